package JCL;

import FormulaParser.Parser;

import java.util.List;

/**
 * BC_LD_GreaterThanEquals ist eine Binäre Constraint Klasse für Long Domänen. Hier sollte der Wert von x1 aus l1 größer als oder gleich sein als der Wert von x2 aus l2.
 *
 */
public class BC_LD_GreaterThanEquals extends BinaryConstraint2{

    private String type = "BC_LD_GreaterThanEquals";

    private String varName1 = "";
    private String varName2 = "";
    private String formula1 = "";
    private String formula2 = "";

    public String getType() {
        return type;
    }

     /**
      * Die Methode überprüft, ob die Werte von i1 aus l1 und i2 aus l2
      * gültige Belegungen der Variablen x1 und x2 sind. Das bedeutet, i1 >= i2.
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

        // Raw Long comparison only when both formulas are empty; otherwise both sides are compared
        // as doubles.
        if("".equals(formula1) && "".equals(formula2))
        {
            return (i1 >= i2);
        }
        else
        {
            // The side without a formula keeps its raw value, so formula1 "x+1", varName1 "x",
            // i1=4, i2=5 compares 5.0 >= 5.0 and passes.
            Double wert1 = i1.doubleValue();
            Double wert2 = i2.doubleValue();
            Parser p = new Parser();
            if(!"".equals(formula1))
            {
                // Every occurrence of varName1, taken as plain text, is replaced by the value.
                wert1 = p.parse(formula1.replace(varName1,  i1.toString()));
            }
            if (!"".equals(formula2))
            {
                wert2 = p.parse(formula2.replace(varName2,  i2.toString()));

            }
            System.out.println("...Vergleiche Formel: "+formula1+" >= "+formula2);
            System.out.println("... mit Werten: "+wert1+" >= "+wert2);
            System.out.println("... hat Ergebnis: "+(wert1 >= wert2));
            return  wert1 >= wert2;
        }
    }


     /**
      * Die Methode überprüft, ob die Werte v1 und v2
      * gültige Belegungen der Variablen x1 und x2 sind. Das bedeutet, v1 >= v2.
      * @param v1 Object Wert für den ersten Knoten
      * @param v2 Object Wert für den zweiten Knoten
      * @return boolean true falls gut, false falls schlecht
      */
    public boolean satisfies(Object v1, Object v2) {
        // Formulas play no part here, so this overload can disagree with the label-based one when
        // formulas are set.
        long iv1 = (Long)v1;
        long iv2 = (Long)v2;
        return (iv1 >= iv2);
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
