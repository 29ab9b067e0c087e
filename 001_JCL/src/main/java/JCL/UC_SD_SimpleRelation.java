/*
 * Checks a string value against a stored string using one of six comparison relations, chosen at
 * construction or through setRelation. Every constructor chains down to the no-argument one, which
 * sets all strings to empty and the relation to EQUALS. The other constructors then overwrite the
 * relation, value, variable name and left expression as given. Both satisfies overloads run the
 * same switch over String.compareTo: one takes the value from a StringDomainLabel, and the other
 * converts any object with String.valueOf. getType and toString embed the current relation.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UC_SD_SimpleRelation extends UnaryConstraint2 {

    /**
     * Names are matched exactly by Relations.valueOf in the String-taking constructors and
     * setRelation, e.g. "LESSTHAN" but not "lessthan".
     */
    public static enum Relations {GREATERTHAN, GREATERTHANEQUALS, LESSTHAN, LESSTHANEQUALS, EQUALS, NOTEQUALS};
    private Relations relation;
    private String varName1 = "";
    private String leftPart = "";
    private String rightPart = "";
    /**
     * Right-hand side of every comparison; set by the constructors and setValue.
     */
    private String value;
    private Pattern pattern;
    private Matcher matcher;
    private Parser parser = new Parser();

    public UC_SD_SimpleRelation() {
        this.varName1 = "";
        this.leftPart = "";
        this.rightPart = "";
        this.value = "";
        this.relation = Relations.EQUALS;
    }

    public UC_SD_SimpleRelation(Relations relation, Object value) {
        this();
        this.relation = relation;
        // A non-String value throws ClassCastException out of the constructor.
        this.value = (String)value;
    }
    public UC_SD_SimpleRelation(String relation, Object value) {
        // An unknown relation name makes valueOf throw IllegalArgumentException out of the
        // constructor, whereas setRelation(String) reports it as false.
        this( UC_SD_SimpleRelation.Relations.valueOf(relation), value);
    }
    
    public UC_SD_SimpleRelation(Relations relation, Object value, String v1_name, String leftExpression) {
        this( relation, value);
        this.varName1 = v1_name;
        this.leftPart = leftExpression;
    }
    public UC_SD_SimpleRelation(String relation, Object value, String v1_name, String leftExpression) {
        this( UC_SD_SimpleRelation.Relations.valueOf(relation), value, v1_name, leftExpression);
    }

    @Override
    public boolean satisfies(int index1, CSPLabel label1) {
        StringDomainLabel domLabel1 = null;
        String oValue = null;
        String ivalue = null;
        
        // Only the label cast and element fetch are guarded. A failure there prints the error and
        // yields false, but exceptions from the comparison below, such as a null element, reach
        // the caller.
        try {
            domLabel1 = (StringDomainLabel)label1;
            oValue = (String)domLabel1.getElement(index1);
            ivalue = oValue;
        } catch (Exception ex) {
            System.out.println("ERROR in satisfies() while getting value! "+this.toString());
            ex.printStackTrace();
            return false;
        }

        // Comparisons are lexicographic, not numeric. With GREATERTHAN and value "10", the string
        // "9" passes because '9' sorts after '1'.
        switch (relation) {
            case EQUALS:
                return (ivalue.compareTo(value) == 0);
            case NOTEQUALS:
                return (ivalue.compareTo(value) != 0);
            case GREATERTHAN:
                return (ivalue.compareTo(value) > 0);
            case GREATERTHANEQUALS:
                return (ivalue.compareTo(value) >= 0);
            case LESSTHAN:
                return (ivalue.compareTo(value) < 0);
            case LESSTHANEQUALS:
                return (ivalue.compareTo(value) <= 0);
            default:
                return false;
        }
    }

    @Override
    public boolean satisfies(Object ob) {
        try {
            // String.valueOf accepts any object, so an Integer 42 is compared as "42" and a null
            // argument as the text "null".
            String ivalue = String.valueOf(ob);

            switch (relation) {
                case EQUALS:
                    return (ivalue.compareTo(value) == 0);
                case NOTEQUALS:
                    return (ivalue.compareTo(value) != 0);
                case GREATERTHAN:
                    return (ivalue.compareTo(value) > 0);
                case GREATERTHANEQUALS:
                    return (ivalue.compareTo(value) >= 0);
                case LESSTHAN:
                    return (ivalue.compareTo(value) < 0);
                case LESSTHANEQUALS:
                    return (ivalue.compareTo(value) <= 0);
                default:
                    return false;
            }

        } catch (Exception ex) {
            // Any exception from the conversion or comparison, for example a null stored value, is
            // printed and turned into false.
            System.out.println("ERROR in satisfies(Object) while getting value! "+this.toString());
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public String getVarName1() {
        return this.varName1;
    }

    @Override
    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    @Override
    public String getFormula1() {
        return this.leftPart;
    }

    @Override
    public void setFormula1(String formula1) {
        this.leftPart = formula1;
    }

    @Override
    public String getType() {
        // Yields e.g. "UC_SD_SimpleRelation[LESSTHAN]", so instances that differ only in relation
        // report different types.
        return this.getClass().getSimpleName()+"["+this.relation+"]";
    }
    public boolean setRelation(Relations rel) {
        this.relation = rel;
        return true;
    }
    /**
     * Returns false and keeps the previous relation when the name matches no constant.
     */
    public boolean setRelation(String relationName) {
        try {
            this.relation = Relations.valueOf(relationName);
            return true;
        } catch(Exception ex) {
            return false;
        }
    }

    @Override
    public Object getBound() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setValue(Object o) {
        this.value = (String)o;
    }

    @Override
    public String getFormula2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula2(String formula2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    @Override
    public String toString() {
        // Formats as class[relation(left|value)], e.g. "UC_SD_SimpleRelation[EQUALS(x|abc)]" for
        // left expression "x" and value "abc"; the error messages in both satisfies overloads use
        // this text.
        return String.format("%s[%s(%s|%s)]", this.getClass().getSimpleName(), this.relation.toString(), this.leftPart, this.value);
    }
}
