package JCL;

import FormulaParser.Parser;

import java.util.List;

/**
 * BC_LD_NotEquals ist eine Binäre Constraint Klasse für Long Domänen. Hier sollte der Wert von x1 aus l1 nicht Gleich sein mit dem Wert von x2 aus l2.
 *
 */
public class BC_LD_NotEquals extends BinaryConstraint2{

    private String type = "BC_LD_NotEquals";

    private String varName1 = "";
    private String varName2 = "";
    private String formula1 = "";
    private String formula2 = "";

    public String getType(){return type;}

     /**
      * Die Methode überprüft, ob die Werte von i1 aus l1 und i2 aus l2
      * gültige Belegungen der Variablen x1 und x2 sind. Das bedeutet, i1 Ungleich i2.
      * @param index1 int Elementposition des i1 in l1
      * @param index2 int Elementposition des i2 in l2
      * @param l1 CSPLabel Labels der Knoten
      * @param l2 CSPLabel Label des Knotens
      * @return boolean true falls gut, false falls schlecht
      */
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
        LongDomainLabel idl1, idl2;
        idl1 = (LongDomainLabel) l1;
        idl2 = (LongDomainLabel) l2;
        Long i1 = (Long)idl1.getElement(index1);
        Long i2 = (Long)idl2.getElement(index2);

        if("".equals(formula1) && "".equals(formula2))
        {
            // Compares primitive values; != on the Long objects would compare references.
            return (i1.longValue() != i2.longValue());
        }
        else
        {
            Double wert1 = i1.doubleValue();
            Double wert2 = i2.doubleValue();
            Parser p = new Parser();
            if(!"".equals(formula1))
            {
                wert1 = p.parse(formula1.replace(varName1,  i1.toString()));
            }
            if (!"".equals(formula2))
            {
                wert2 = p.parse(formula2.replace(varName2,  i2.toString()));

            }
            System.out.println("...Vergleiche Formel: "+formula1+" <> "+formula2);
            System.out.println("... mit Werten: "+wert1+" <> "+wert2);
            System.out.println("... hat Ergebnis: "+(wert1.doubleValue() != wert2.doubleValue()));
            // Unboxed to doubles so the test compares values rather than Double references.
            return  wert1.doubleValue() != wert2.doubleValue();
        }
    }

    /**
     * Uses equals, so a Long and an Integer of the same number count as unequal; throws
     * NullPointerException if v1 is null. Formulas are ignored here.
     */
    public boolean satisfies(Object v1, Object v2) {
        return !v1.equals(v2);
    }

    /*
     * fake methode, totally overkill here since we don't have tuples.
     */
    public void addTuple(Object o1, Object o2) {}

    public String getVarName1() {
        return varName1;
    }

    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    public String getVarName2() {
        return varName2;
    }

    public void setVarName2(String varName2) {
        this.varName2 = varName2;
    }

    public String getFormula1() {
        return formula1;
    }

    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    public String getFormula2() {
        return formula2;
    }

    public void setFormula2(String formula2) {
        this.formula2 = formula2;
    }

    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setVarList2(List list2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List getVarList2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
