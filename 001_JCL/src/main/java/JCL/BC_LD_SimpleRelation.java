package JCL;

import FormulaParser.Parser;

import java.util.List;

/**
 * BC_LD_SimpleRelation ist eine Binäre Constraint Klasse für Long Domänen. 
 * Hier sollte der Wert von x1 aus l1 in der gewählten Relation
 * (> >= < <= = !=) zum Wert von x2 aus l2 stehen.
 *
 */
public class BC_LD_SimpleRelation extends BinaryConstraint2 {

    public enum Relations {

        GREATERTHAN, GREATERTHANEQUALS, LESSTHAN, LESSTHANEQUALS, EQUALS, NOTEQUALS
    };
    private String varName1 = "";
    private String varName2 = "";
    private String formula1 = "";
    private String formula2 = "";
    private Relations relation;
    private Parser parser;

    public BC_LD_SimpleRelation() {
        varName1= "";
        varName2= "";
        formula1= "";
        formula2= "";
        relation = Relations.GREATERTHAN;
        parser = new Parser();
        // Calls getType() while the constructor is running; for delegating constructors this
        // prints the default relation GREATERTHAN, not the requested one.
        System.out.println("JCL BC CREATED "+this.getType());
    }

    public BC_LD_SimpleRelation(Relations relation) {
        this();
        this.relation = relation;
    }

    public BC_LD_SimpleRelation(String relation) {
        // Relations.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null.
        this(Relations.valueOf(relation));
    }

    public BC_LD_SimpleRelation(Relations relation, String v1_name, String v2_name) {
        this(relation);

        this.varName1 = v1_name;
        this.varName2 = v2_name;
        // With no formula given, each formula is just the variable name, so parsing yields the raw
        // value, e.g. "x" with 7 gives 7.0.
        this.formula1 = v1_name;
        this.formula2 = v2_name;
    }

    public BC_LD_SimpleRelation(String relation, String v1_name, String v2_name) {
        this(Relations.valueOf(relation), v1_name, v2_name);
    }

    public BC_LD_SimpleRelation(Relations relation, String v1_name, String v1_formula, String v2_name, String v2_formula) {
        this(relation, v1_name, v2_name);
        this.formula1 = v1_formula;
        this.formula2 = v2_formula;
    }

    public BC_LD_SimpleRelation(String relation, String v1_name, String v1_formula, String v2_name, String v2_formula) {
        this(Relations.valueOf(relation), v1_name, v1_formula, v2_name, v2_formula);
    }

     /**
      * Die Methode überprüft, ob die Werte von i1 aus l1 und i2 aus l2
      * gültige Belegungen der Variablen x1 und x2 sind. 
      * Das bedeutet, i1 ? i2.
      * @param index1 int Elementposition des i1 in l1
      * @param index2 int Elementposition des i2 in l2
      * @param l1 CSPLabel Labels der Knoten
      * @param l2 CSPLabel Label des Knotens
      * @return boolean true falls gut, false falls schlecht
      */
    @Override
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
        LongDomainLabel idl1, idl2;
        idl1 = (LongDomainLabel) l1;
        idl2 = (LongDomainLabel) l2;
        Long i1 = (Long) idl1.getElement(index1);
        Long i2 = (Long) idl2.getElement(index2);
        // These initial values are always overwritten by the two parse calls below.
        Double wert1 = i1.doubleValue();
        Double wert2 = i2.doubleValue();
        // formula1 must contain varName1 (every occurrence is replaced), or the
        // unsubstituted name goes to the parser; an empty formula is also passed to the parser
        // unchanged.
        wert1 = parser.parse(formula1.replace(varName1, i1.toString()));
        wert2 = parser.parse(formula2.replace(varName2, i2.toString()));
        switch (relation) {
            case GREATERTHAN:
                return wert1 > wert2;
            case GREATERTHANEQUALS:
                return wert1 >= wert2;
            case LESSTHAN:
                return wert1 < wert2;
            case LESSTHANEQUALS:
                return wert1 <= wert2;
            case EQUALS:
                // Unboxed so EQUALS compares numeric values, not Double references.
                return wert1.doubleValue() == wert2.doubleValue();
            case NOTEQUALS:
                return wert1.doubleValue() != wert2.doubleValue();
            // Unreachable for non-null relation, since all six values are handled; a null relation
            // throws NullPointerException at the switch instead.
            default:
                return false;
        }
    }

    /**
      * Die Methode überprüft, ob die Werte v1 und v2
      * gültige Belegungen der Variablen x1 und x2 sind. Das bedeutet, 
      * v1 ? v2.
      * @param v1 Object Wert für den ersten Knoten
      * @param v2 Object Wert für den zweiten Knoten
      * @return boolean true falls gut, false falls schlecht
      */
    @Override
    public boolean satisfies(Object v1, Object v2) {
        Long i1 = (Long) v1;
        Long i2 = (Long) v2;
        Double wert1 = i1.doubleValue();
        Double wert2 = i2.doubleValue();
        // Unlike the fixed-relation classes, this overload applies the formulas too, so both
        // satisfies methods agree.
        wert1 = parser.parse(formula1.replace(varName1, i1.toString()));
        wert2 = parser.parse(formula2.replace(varName2, i2.toString()));
        switch (relation) {
            case GREATERTHAN:
                return wert1 > wert2;
            case GREATERTHANEQUALS:
                return wert1 >= wert2;
            case LESSTHAN:
                return wert1 < wert2;
            case LESSTHANEQUALS:
                return wert1 <= wert2;
            case EQUALS:
                return wert1.doubleValue() == wert2.doubleValue();
            case NOTEQUALS:
                return wert1.doubleValue() != wert2.doubleValue();
            default:
                return false;
        }
    }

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

    public String getType() {
        // The type includes the relation, e.g. "BC_LD_SimpleRelation[LESSTHAN]".
        return getClass().getSimpleName() + "[" + relation + "]";
    }

    /**
     * Accepts null without complaint; satisfies then throws NullPointerException at the switch.
     */
    public boolean setrelation(Relations f) {
        relation = f;
        return true;
    }

    /**
     * Returns false and keeps the old relation for an unknown or null name.
     */
    public boolean setrelation(String relationName) {
        try {
            relation = Relations.valueOf(relationName);
        } catch (Exception ex) {
            return false;
        }
        return true;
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

    /**
     * Unlike the other relation classes, this throws instead of ignoring the call.
     */
    public void addTuple(Object o1, Object o2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString(){
        return String.format("%s[%s(%s|%s)]", getClass().getSimpleName(), relation.toString(), getFormula1(), getFormula2());
    }
}
