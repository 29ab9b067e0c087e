package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A unary constraint comparing a long value, optionally transformed by the left-hand formula,
 * against a fixed long bound using one of the relations below.
 */
public class UC_LD_SimpleRelation extends UnaryConstraint2 {

    // define available relations
    public static enum Relations {

        GREATERTHAN, GREATERTHANEQUALS,
        LESSTHAN, LESSTHANEQUALS,
        EQUALS, NOTEQUALS
    }
    private Relations relation;
    // name of the variable (param) at the left side
    private String varName1 = "";
    // left expression with variable and constants in it e.g. 5*x - 3
    private String leftPart = "";
    // right expression with variable and constants in it e.g. 30
    private String rightPart = "";
    // the right part of expression will be calculated how single expression
    // e.g. "30"
    private Long value;
    // movable values
    private Pattern pattern;
    private Matcher matcher;
    // internal variable for parsing formula
    private Parser parser = new Parser();

    public UC_LD_SimpleRelation() {
        varName1 = "";
        leftPart = "";
        rightPart = "";
        value = 0L;
        relation = Relations.EQUALS;
    }

    public UC_LD_SimpleRelation(Relations relation, Object value) {
        this();
        this.relation = relation;
        //value cn be string or object, need to convert to one type.
        try {
            if (value instanceof Long) {
                this.value = (Long) value;
            } else if (value instanceof Integer) {
                this.value = ((Integer) value).longValue();
            } else if (value instanceof String) {
                // A string bound is evaluated by the formula parser and truncated toward zero by
                // longValue, so "7.9" becomes 7; an argument of another type leaves the bound at 0
                // from the default constructor.
                this.value = Double.valueOf(parser.parse((String) value)).longValue();
            }
        } catch (Exception ex) {
            System.out.println("ERROR in constructor of JCL constraint! " + this.toString());
            ex.printStackTrace();
        }
    }

    public UC_LD_SimpleRelation(String relation, Object value) {
        // Relations.valueOf throws IllegalArgumentException for a name that is not an exact,
        // case-sensitive enum constant.
        this(Relations.valueOf(relation), value);
    }

    public UC_LD_SimpleRelation(Relations relation, Object value, String v1_name, String leftExpression) {
        this(relation, value);
        varName1 = v1_name;
        leftPart = leftExpression;
    }

    public UC_LD_SimpleRelation(String relation, Object value, String v1_name, String leftexpression) {
        this(Relations.valueOf(relation), value, v1_name, leftexpression);
    }

    @Override
    public boolean satisfies(int index1, CSPLabel label1) {
        LongDomainLabel domLabel1 = null;
        Long oValue = null;
        Long ivalue = null;
        // get the value from label
        try {
            domLabel1 = (LongDomainLabel) label1;
            oValue = (Long) domLabel1.getElement(index1);
            ivalue = oValue.longValue();
        } catch (Exception ex) {
            System.out.println("ERROR in satisfies() while getting value! " + this.toString());
            ex.printStackTrace();
            return false;
        }
        // parse the formula if any
        try {
            // The formula is applied only when it is longer than the variable name; a formula
            // equal to just the variable name is skipped, so the raw value is compared.
            if (leftPart != "" && leftPart.length() > varName1.length()) {
                // Every occurrence of varName1, taken as plain text, is substituted; with
                // varName1 "x", formula "5*x-3" and value 6, the parser sees "5*6-3" and gives 27.
                String tmp = leftPart.replace(varName1, String.valueOf(ivalue));
                // The parsed double is truncated to a long before comparing, so a formula result
                // of 4.5 compares as 4.
                ivalue = Double.valueOf(parser.parse(tmp)).longValue();
            }
        } catch (Exception ex) {
            System.out.println("ERROR in satisfies() while parsing value! " + this.toString());
            ex.printStackTrace();
            return false;
        }

        // how was relation defined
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
        // get the value
        try {
            Long oValue = (Long) ob;
            Long ivalue = oValue.longValue();
            // parse the formula if any
            if (leftPart != "" && leftPart.length() > varName1.length()) {
                String tmp = leftPart.replace(varName1, String.valueOf(ivalue));
                ivalue = Double.valueOf(parser.parse(tmp)).longValue();
            }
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
            System.out.println("ERROR in satisfies(Object) while getting value! " + this.toString());
            ex.printStackTrace();
            return false;
        }
    }

    public String getVarName1() {
        return varName1;
    }

    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    public String getFormula1() {
        return this.leftPart ;
    }

    public void setFormula1(String formula1) {
        this.leftPart = formula1;
    }

    /**
     * The type string includes the relation, e.g. "UC_LD_SimpleRelation[LESSTHAN]".
     */
    public String getType() {
        return this.getClass().getSimpleName() + "[" + this.relation + "]";
    }

    public boolean setRelation(Relations rel) {
        this.relation = rel;
        return true;
    }

    /**
     * Returns false and keeps the current relation when the name is not an enum constant.
     */
    public boolean setRelation(String relationName) {
        try {
            this.relation = Relations.valueOf(relationName);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public Object getBound() {
        return this.value;
    }

    /**
     * An argument other than a Long, Integer or String is ignored and the bound is left
     * unchanged; a String is parsed and truncated like in the constructor.
     */
    public void setValue(Object o) {
        if (o instanceof Long) {
            this.value = Long.valueOf(o.toString());
        } else if (o instanceof Integer) {
            this.value = ((Integer) o).longValue();
        } else if (o instanceof String) {
            this.value = Double.valueOf(parser.parse((String) o)).longValue();
        }
    }

    public String getFormula2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setFormula2(String formula2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {
        return String.format("%s[%s(%s|%s)]", this.getClass().getSimpleName(), this.relation.toString(), this.leftPart, this.value);
    }
}
