/*
 * Unary constraint that compares an integer against a bound using one of six relations. The
 * integer can first be transformed by a formula. The variable name inside the formula text is
 * replaced with the integer, and FormulaParser's Parser then evaluates the result, truncated to
 * int. The same parser also turns a bound given as a String into a number. Both satisfies
 * overloads do substitute, evaluate and then compare, and report failures as false.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UC_ID_SimpleRelation extends UnaryConstraint2 {

    /**
     * String constructors and setRelation(String) map names to these constants through
     * Relations.valueOf, so names must match exactly, such as "LESSTHAN".
     */
    public static enum Relations {

        GREATERTHAN, GREATERTHANEQUALS, LESSTHAN, LESSTHANEQUALS, EQUALS, NOTEQUALS
    }

    private Relations relation;
    private String varName1 = "";
    private String leftPart = "";
    private String rightPart = "";
    /**
     * Bound compared against. When it is given as a String, it is evaluated by the parser and
     * truncated by intValue, so an expression worth 2.5 gives 2.
     */
    private Integer value;
    private Pattern pattern;
    private Matcher matcher;
    /**
     * A single Parser per instance, used by the constructors, setValue and both satisfies methods.
     */
    private Parser parser = new Parser();

    /**
     * Defaults are EQUALS, bound 0 and no left expression, so a fresh instance accepts only 0.
     */
    public UC_ID_SimpleRelation() {
        varName1 = "";
        leftPart = "";
        rightPart = "";
        value = 0;
        relation = Relations.EQUALS;
    }

    /**
     * A value that is neither Integer nor String, including null, leaves the bound at the 0 set by
     * this().
     */
    public UC_ID_SimpleRelation(Relations relation, Object value) {
        this();
        this.relation = relation;
        if (value instanceof Integer) {
            this.value = (Integer) value;
        } else if (value instanceof String) {
            this.value = Double.valueOf(parser.parse((String) value)).intValue();
        }
    }

    /**
     * Relations.valueOf throws IllegalArgumentException for an unknown name, so construction fails
     * instead of falling back to EQUALS.
     */
    public UC_ID_SimpleRelation(String relation, Object value) {
        this(Relations.valueOf(relation), value);
    }

    /**
     * Every occurrence of varName1 in leftExpression, taken as plain text, is later replaced by
     * the value.
     */
    public UC_ID_SimpleRelation(Relations relation, Object value, String v1_name, String leftExpression) {
        this(relation, value);
        varName1 = v1_name;
        leftPart = leftExpression;
    }

    public UC_ID_SimpleRelation(String relation, Object value, String v1_name, String leftExpression) {
        this(Relations.valueOf(relation), value, v1_name, leftExpression);
    }

    @Override
    public boolean satisfies(int index1, CSPLabel label1) {
        IntegerDomainLabel domLabel1 = null;
        Integer oValue = null, ivalue = null;

        try {
            domLabel1 = (IntegerDomainLabel) label1;
            oValue = (Integer) domLabel1.getElement(index1);
            ivalue = oValue.intValue();
        } catch (Exception ex) {
            System.out.println("ERROR in satisfies() while getting value! " + toString());
            ex.printStackTrace();
            return false;
        }

        try {
            // Substitution runs only when a left expression is set and is longer than varName1;
            // otherwise the raw value is compared. With leftPart "v2*3", varName1 "v2" and value
            // 4, tmp is "4*3", which evaluates to 12. Under GREATERTHAN with bound 10, that gives
            // true.
            if (leftPart != "" && leftPart.length() > varName1.length()) {
                // leftPart = " v2+2 ", varName1 = " v2 " .
                String tmp = leftPart.replace(varName1, String.valueOf(ivalue));
                ivalue = Double.valueOf(parser.parse(tmp)).intValue();
            }
        } catch (Exception ex) {
            System.out.println("ERROR in satisfies() while parsing value! " + toString());
            ex.printStackTrace();
            return false;
        }


        // compareTo returns a negative, zero or positive sign, and each case maps its relation
        // onto that sign.
        switch (relation) {
            case EQUALS:
                return ivalue.compareTo(this.value) == 0;
            case NOTEQUALS:
                return ivalue.compareTo(this.value) != 0;
            case GREATERTHAN:
                return ivalue.compareTo(this.value) > 0;
            case GREATERTHANEQUALS:
                return ivalue.compareTo(this.value) >= 0;
            case LESSTHAN:
                return ivalue.compareTo(this.value) < 0;
            case LESSTHANEQUALS:
                return ivalue.compareTo(this.value) <= 0;
        }
        return false;
    }

    @Override
    public boolean satisfies(Object ob) {
        try {
            Integer oValue = (Integer) ob;
            Integer ivalue = oValue.intValue();

            if (leftPart != "" && leftPart.length() > varName1.length()) {
                // leftPart = " v2+2 ", varName1 = " v2 " .
                String tmp = leftPart.replace(varName1, String.valueOf(ivalue));
                ivalue = Double.valueOf(parser.parse(tmp)).intValue();
            }

            switch (relation) {
                case EQUALS:
                    return ivalue.compareTo(this.value) == 0;
                case NOTEQUALS:
                    return ivalue.compareTo(this.value) != 0;
                case GREATERTHAN:
                    return ivalue.compareTo(this.value) > 0;
                case GREATERTHANEQUALS:
                    return ivalue.compareTo(this.value) >= 0;
                case LESSTHAN:
                    return ivalue.compareTo(this.value) < 0;
                case LESSTHANEQUALS:
                    return ivalue.compareTo(this.value) <= 0;
            }
        } catch (Exception ex) {
            System.out.println("ERROR in satisfies(Object) while getting value! " + toString());
            ex.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public String getVarName1() {
        return varName1;
    }

    @Override
    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    @Override
    public String getFormula1() {
        return leftPart;
    }

    @Override
    public void setFormula1(String formula1) {
        leftPart = formula1;
    }

    @Override
    public String getType() {
        // Includes the current relation, giving for example "UC_ID_SimpleRelation[LESSTHAN]",
        // where the other constraints return a fixed type string.
        return this.getClass().getSimpleName() + "[" + relation + "]";
    }

    /**
     * Always returns true; only the String overload can report failure.
     */
    public boolean setRelation(Relations rel) {
        relation = rel;
        return true;
    }

    /**
     * An unknown name returns false and keeps the previous relation.
     */
    public boolean setRelation(String relationName) {
        try {
            relation = Relations.valueOf(relationName);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public Object getBound() {
        return value;
    }

    @Override
    public void setValue(Object o) {
        if (o instanceof Integer) {
            this.value = (Integer) o;
        } else if (o instanceof String) {
            this.value = Double.valueOf(parser.parse((String) o)).intValue();
        }
    }

    /**
     * No second formula or variable list is kept, so these accessors throw
     * UnsupportedOperationException.
     */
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
        return String.format("%s[%s(%s|%s)]", this.getClass().getSimpleName(),
                relation.toString(), leftPart, value);
    }
}
