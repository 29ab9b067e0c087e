package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.Vector;

/**
 * Binary Constraint that performs simple relation evaluations between two
 * string domain variables. The relation defaults to GREATERTHAN and can be
 * given at construction or changed later through setrelation.
 */
public class BC_SD_SimpleRelation extends BinaryConstraint2 {

    public enum Relations {
        GREATERTHAN, GREATERTHANEQUALS, LESSTHAN, LESSTHANEQUALS, EQUALS, NOTEQUALS
    }

    private Relations relation;

    private String varName1 = "";
    private String varName2 = "";

    private String formula1 = "";
    private String formula2 = "";

    /**
     * Written only by addTuple, in pairs, so list1 and list2 always have equal length and entry i
     * of each forms one tuple.
     */
    private List list1 = new Vector();
    private List list2 = new Vector();

    private Parser parser;

    public BC_SD_SimpleRelation() {
        super();
        varName1 = "";
        varName2 = "";
        formula1 = "";
        formula2 = "";
        relation = Relations.GREATERTHAN;
        this.parser = new Parser();
        System.out.println("JCL BC CREATED " + this.getType());
    }

    /**
     * Runs this() first so the parser and name defaults exist before the relation is replaced.
     */
    private BC_SD_SimpleRelation(Relations relation) {
        this();
        this.relation = relation;
    }

    private BC_SD_SimpleRelation(String relation) {
        // An unknown or null name throws from Relations.valueOf, whereas setrelation(String)
        // returns false instead.
        this(Relations.valueOf(relation));
    }

    public BC_SD_SimpleRelation(Relations relation, String v1_name, String v2_name) {
        this(relation);
        this.relation = relation;
        varName1 = v1_name;
        varName2 = v2_name;
    }

    public BC_SD_SimpleRelation(String relation, String v1_name, String v2_name) {
        this(Relations.valueOf(relation), v1_name, v2_name);
    }

    @Override
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
        StringDomainLabel sdl1 = (StringDomainLabel) l1;
        StringDomainLabel sdl2 = (StringDomainLabel) l2;

        // Both indices must be valid positions in their labels, and both labels must be
        // StringDomainLabel; any other label type fails the cast with ClassCastException.
        String s1 = (String) sdl1.getElement(index1);
        String s2 = (String) sdl2.getElement(index2);

        // Ordering is String.compareTo, so comparison is lexicographic by UTF-16 code unit and
        // case-sensitive: "B" is less than "a", and "10" is less than "9".
        switch (this.relation) {
            case GREATERTHAN:
                return (s1.compareTo(s2) > 0);

            case GREATERTHANEQUALS:
                return (s1.compareTo(s2) >= 0);

            case LESSTHAN:
                return (s1.compareTo(s2) < 0);

            case LESSTHANEQUALS:
                return (s1.compareTo(s2) <= 0);

            case EQUALS:
                return (s1.compareTo(s2) == 0);

            case NOTEQUALS:
                return (s1.compareTo(s2) != 0);
        }
        // Reached only when the relation is null, which no constructor produces; a null relation
        // actually throws in the switch first.
        return false;
    }

    @Override
    public boolean satisfies(Object v1, Object v2) {
        // Must stay in step with the index-based overload; a null value throws
        // NullPointerException in compareTo.
        String s1 = (String) v1;
        String s2 = (String) v2;

        switch (this.relation) {
            case GREATERTHAN:
                return (s1.compareTo(s2) > 0);

            case GREATERTHANEQUALS:
                return (s1.compareTo(s2) >= 0);

            case LESSTHAN:
                return (s1.compareTo(s2) < 0);

            case LESSTHANEQUALS:
                return (s1.compareTo(s2) <= 0);

            case EQUALS:
                return (s1.compareTo(s2) == 0);

            case NOTEQUALS:
                return (s1.compareTo(s2) != 0);
        }
        return false;
    }

    @Override
    public void addTuple(Object o1, Object o2) {
        this.list1.add(o1);
        this.list2.add(o2);
    }

    /**
     * @return the varName1
     */
    @Override
    public String getVarName1() {
        return varName1;
    }

    /**
     * @param varName1 the varName1 to set
     */
    @Override
    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    /**
     * @return the varName2
     */
    @Override
    public String getVarName2() {
        return varName2;
    }

    /**
     * @param varName2 the varName2 to set
     */
    @Override
    public void setVarName2(String varName2) {
        this.varName2 = varName2;
    }

    /**
     * @return the formula1
     */
    @Override
    public String getFormula1() {
        return formula1;
    }

    /**
     * @param formula1 the formula1 to set
     */
    @Override
    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    /**
     * @return the formula2
     */
    @Override
    public String getFormula2() {
        return formula2;
    }

    /**
     * @param formula2 the formula2 to set
     */
    @Override
    public void setFormula2(String formula2) {
        this.formula2 = formula2;
    }

    /**
     * @return the list1
     */
    @Override
    public List getVarList1() {
        return list1;
    }

    /**
     * @return the list2
     */
    @Override
    public List getVarList2() {
        return list2;
    }

    @Override
    public String getType() {
        // Includes the relation so instances with different relations print distinct type names,
        // as in the construction message.
        return this.getClass().getSimpleName() + "[" + this.relation + "]";
    }

    /**
     * Set method to change relation.
     *
     * @param f new relation to set
     * @return true
     */
    public boolean setrelation(Relations f) {
        this.relation = f;
        return true;
    }

    /**
     * Overloaded setrelation that accepts a String and resolves it with
     * Relations.valueOf().
     *
     * @param relationName name of the relation to set
     * @return true if the name matched a relation, false otherwise
     */
    public boolean setrelation(String relationName) {
        try {
            // The name must match a constant exactly, e.g. "LESSTHAN"; "lessThan" fails. On
            // failure the previous relation is kept.
            this.relation = Relations.valueOf(relationName);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Not Supported
     *
     * @param list1 not used
     */
    @Override
    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not Supported
     *
     * @param list2 not used
     */
    @Override
    public void setVarList2(List list2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {
        // Example output: BC_SD_SimpleRelation[EQUALS(|)] when both formulas are empty.
        return String.format("%s[%s(%s|%s)]", this.getClass().getSimpleName(), this.relation.toString(), this.getFormula1(), this.getFormula2());
    }
}
