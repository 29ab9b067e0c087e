/*
 * Tests a single string against one of eight functions: membership in list1, a regex searched for
 * or matched in full, or a length inside the inclusive range minlength to maxlength, each paired
 * with its negation. Constructors chain down to the no-argument one for defaults and set the
 * function. They then pass parameters through setFunctionParam1 and setFunctionParam2, which turn
 * them into the compiled pattern or the length bounds according to the function current at that
 * moment. Both satisfies overloads read that shared state; one takes the value from a
 * StringDomainLabel by index, and the other receives it directly.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UC_SD_FunctionRelation extends UnaryConstraint2 {

    /**
     * ELEMENTOF and NOTELEMENTOF use list1; CONTAINS, NOTCONTAINS, MATCHES and NOTMATCHES use
     * pattern; LENGTH and NOTLENGTH use minlength and maxlength. Each NOT form returns the
     * negation of its partner.
     */
    public static enum Functions {

        CONTAINS, ELEMENTOF, LENGTH, MATCHES, NOTCONTAINS, NOTELEMENTOF, NOTLENGTH, NOTMATCHES
    }
    // function
    private Functions function;
    // name of the variable (param) at the left side
    private String varName1 = "";
    // entire expression with variable and constants in it e.g. 5*x - 3 == 27
    private String formula1 = "";
    // entire expression with variable and constants in it e.g. 5*x - 3 == 27
    private String formula2 = "";
    // list of values to compare with e.g. "3, 7, 13"
    private List list1;
    /**
     * Raw first parameter as given; setFunctionParam1 also derives pattern or minlength from it.
     */
    private Object functionParam1;

    public int getMinlength() {
        return minlength;
    }

    public void setMinlength(int minlength) {
        this.minlength = minlength;
    }

    public int getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(int maxlength) {
        this.maxlength = maxlength;
    }
    /*
     * for CONTAINS, NOTCONTAINS, MATCHES and NOTMATCHES the first parameter is a regular expression;
     * for LENGTH and NOTLENGTH the parameters are the Integer bounds of the length interval
     */
    private Object functionParam2;
    // movable values
    private Pattern pattern;
    /**
     * Replaced on every pattern test by a new matcher over the value, so no match state carries
     * from one call to the next.
     */
    private Matcher matcher;
    private Parser parser;
    // length bounds used in functions LENGTH and NOTLENGTH
    private int minlength;// included ([)
    private int maxlength;// included (])
    private String entrypoint = "";

    public UC_SD_FunctionRelation() {
        // With this empty list, ELEMENTOF rejects every value and NOTELEMENTOF accepts every value
        // until setVarList1 or a list constructor replaces it.
        list1 = new Vector();
        parser = new Parser();
        varName1 = "";
        formula1 = "";
        formula2 = "";
        // Parameters start as empty strings, not null; setFunctionParam1 and setFunctionParam2
        // read an empty string as the default length bounds.
        functionParam1 = "";
        functionParam2 = "";
        // ELEMENTOF is the default, so an instance built without a function tests membership in
        // list1.
        function = Functions.ELEMENTOF;
        minlength = 0;
        // Without an upper length any length from minlength up passes.
        maxlength = java.lang.Integer.MAX_VALUE;
        if(this.entrypoint.equals("")) this.entrypoint = "()";
    }

    public UC_SD_FunctionRelation(Functions function) {
        this();
        this.function = function;
    }

    public UC_SD_FunctionRelation(String function) {
        this(Functions.valueOf(function));
    }

    public UC_SD_FunctionRelation(Functions function, String v1_name) {
        this(function);
        this.function = function;
        varName1 = v1_name;
    }

    public UC_SD_FunctionRelation(String function, String v1_name) {
        this(Functions.valueOf(function), v1_name);
    }

    public UC_SD_FunctionRelation(Functions function, Object functionParam1, Object functionParam2) {
        this(function);
        this.function = function;

        // The function is assigned before the parameters because both setters switch on it. For
        // LENGTH, parameters 3 and 8 give minlength 3 and maxlength 8, while for MATCHES the first
        // parameter is compiled into pattern and the second is only stored.
        setFunctionParam1(functionParam1);
        setFunctionParam2(functionParam2);

        // For CONTAINS and MATCHES the same text is compiled once more, replacing the pattern that
        // setFunctionParam1 built.
        if (function.equals(Functions.CONTAINS) || function.equals(Functions.MATCHES)) {
            try {
                pattern = Pattern.compile((String) functionParam1);
            } catch (Exception ex) {
                System.out.println("JCL-Error: error in pattern:'" + functionParam1 + "', message:" + ex.toString());
            }
        }
    }

    public UC_SD_FunctionRelation(String function, Object functionParam1, Object functionParam2) {
        this(Functions.valueOf(function), functionParam1, functionParam2);
    }

    public UC_SD_FunctionRelation(String function, String v1_name, Object functionParam1, Object functionParam2) {
        this(Functions.valueOf(function), v1_name, functionParam1, functionParam2);
    }

    public UC_SD_FunctionRelation(Functions function, String v1_name, Object functionParam1, Object functionParam2) {
        this(function, functionParam1, functionParam2);
        varName1 = v1_name;
    }

    public UC_SD_FunctionRelation(Functions function, String v1_name, String v1_formula) {
        this(function, v1_name);
        // formula1 is kept as given; outside the four pattern functions it is only stored, since
        // neither satisfies overload reads it.
        this.formula1 = v1_formula;

        if (function.equals(Functions.CONTAINS) || function.equals(Functions.MATCHES)
                || function.equals(Functions.NOTCONTAINS) || function.equals(Functions.NOTMATCHES)) {
            try {
                // For this constructor the formula is the regex of the four pattern functions.
                pattern = Pattern.compile(v1_formula);
            } catch (Exception ex) {
                System.out.println("JCL-Error: error in pattern:'" + v1_formula + "', message:" + ex.toString());
            }
        }
    }

    public UC_SD_FunctionRelation(String function, String v1_name, String v1_formula) {
        this(Functions.valueOf(function), v1_name, v1_formula);
    }

    /**
     * Here formula1 is only stored; any pattern comes from functionParam1.
     */
    public UC_SD_FunctionRelation(Functions function, String v1_name, Object functionParam1, Object functionParam2, String formula1) {
        this(function, functionParam1, functionParam2);
        varName1 = v1_name;
        this.formula1 = formula1;
    }

    public UC_SD_FunctionRelation(Functions function, String v1_name, List v1_list) {
        this(function, v1_name);
        // The list is held by reference, so later changes the caller makes to it change what
        // ELEMENTOF and NOTELEMENTOF see.
        list1 = v1_list;
    }

    public UC_SD_FunctionRelation(String function, String v1_name, List v1_list) {
        this(Functions.valueOf(function), v1_name, v1_list);
    }

    /**
     * A label of another type fails with ClassCastException. Each list comparison calls equals on
     * the list entry, so a null entry throws NullPointerException. The pattern cases need pattern
     * to have been compiled by a constructor or setFunctionParam1, or the matcher call throws
     * NullPointerException.
     */
    public boolean satisfies(int index1, CSPLabel label1) {
        StringDomainLabel domLabel1 = (StringDomainLabel) label1;
        String oValue = (String) domLabel1.getElement(index1);
        String value = oValue;
        switch (function) {
            case ELEMENTOF:
                for (int i = 0; i < list1.size(); i++) {
                    String val = (String) list1.get(i);
                    if (val.equals(oValue)) {
                        return true;
                    }
                }
                return false;
            case NOTELEMENTOF:
                for (int i = 0; i < list1.size(); i++) {
                    String val = (String) list1.get(i);
                    if (val.equals(oValue)) {
                        return false;
                    }
                }
                return true;
            case CONTAINS:
                // find succeeds on a match anywhere in the value: pattern "ab" accepts "xaby".
                this.matcher = this.pattern.matcher(value);
                return this.matcher.find();
            case NOTCONTAINS:
                this.matcher = this.pattern.matcher(value);
                return !this.matcher.find();
            case LENGTH:
                int len = value.length();
                // Both length bounds are inclusive: with bounds 0 and 10, a string of length 10
                // passes and one of length 11 fails.
                if (len >= this.minlength && len <= this.maxlength) {
                    return true;
                }
                return false;
            case NOTLENGTH:
                len = value.length();
                if (!(len >= this.minlength && len <= this.maxlength)) {
                    return true;
                }
                return false;
            case MATCHES:
                // matches requires the whole value to fit: pattern "ab" rejects "xaby" but accepts
                // "ab".
                this.matcher = this.pattern.matcher(value);
                boolean result = this.matcher.matches();
                this.matcher.reset();
                return result;
            case NOTMATCHES:
                this.matcher = this.pattern.matcher(value);
                result = this.matcher.matches();
                return !result;
            default:
                return false;
        }
    }

    /**
     * ELEMENTOF and NOTELEMENTOF compare with Objects.equals, so null entries and a null value
     * compare without exception and a null value equals a null entry. The other cases go through
     * String.valueOf, which turns a null value into the text "null": LENGTH then sees length 4,
     * and patterns are tested against those four letters.
     */
    public boolean satisfies(Object ob) {
        String oValue = (String) ob;
        String value = oValue;

        switch (function) {
            case ELEMENTOF:
                for (int i = 0; i < list1.size(); i++) {
                    String val = (String) list1.get(i);
                    if (Objects.equals(val, oValue)) {
                        return true;
                    }
                }
                return false;
            case NOTELEMENTOF:
                for (int i = 0; i < list1.size(); i++) {
                    String val = (String) list1.get(i);
                    if (Objects.equals(val, oValue)) {
                        return false;
                    }
                }
                return true;
            case CONTAINS:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return this.matcher.find();
            case NOTCONTAINS:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return !this.matcher.find();
            case LENGTH:
                int len = String.valueOf(value).length();
                if (len >= this.minlength && len <= this.maxlength) {
                    return true;
                }
                return false;
            case NOTLENGTH:
                len = String.valueOf(value).length();
                if (!(len >= this.minlength && len <= this.maxlength)) {
                    return true;
                }
                return false;
            case MATCHES:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return this.matcher.matches();
            case NOTMATCHES:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return !this.matcher.matches();
            default:
                return false;
        }
    }

    public Object getFunctionParam1() {
        return functionParam1;
    }

    /**
     * Stores the raw value, then derives state for the current function. Calling setFunction
     * afterwards does not rerun this, so the function must be set first. A null value is stored
     * but derives nothing, leaving any earlier pattern or bounds in place.
     */
    public void setFunctionParam1(Object functionParam1) {
        this.functionParam1 = functionParam1;

        // check for null
        if (functionParam1 == null) {
            return;
        }

        switch (function) {
            case CONTAINS:
                // An invalid regex throws PatternSyntaxException out of this method.
                pattern = Pattern.compile((String) functionParam1);
                break;
            case NOTCONTAINS:
                pattern = Pattern.compile((String) functionParam1);
                break;
            case LENGTH:
                // An empty string resets the lower bound to 0; any other value must be an Integer,
                // or the cast throws ClassCastException.
                if (functionParam1.equals("")) {
                    this.setMinlength(0);
                } else {
                    this.setMinlength((Integer) functionParam1);
                }
                break;
            case NOTLENGTH:
                if (functionParam1.equals("")) {
                    this.setMinlength(0);
                } else {
                    this.setMinlength((Integer) functionParam1);
                }
                break;
            case MATCHES:
                pattern = Pattern.compile((String) functionParam1);
                break;
            case NOTMATCHES:
                pattern = Pattern.compile((String) functionParam1);
                break;
            default:
                break;
        }
    }

    public Object getFunctionParam2() {
        return functionParam2;
    }

    /**
     * Only the length functions read this parameter, as the upper bound; every other function just
     * stores it.
     */
    public void setFunctionParam2(Object functionParam2) {
        this.functionParam2 = functionParam2;

        // check for null
        if (functionParam2 == null) {
            return;
        }

        switch (function) {
            case LENGTH:
                // An empty string restores the default: no upper bound.
                if (functionParam2.equals("")) {
                    this.setMaxlength(java.lang.Integer.MAX_VALUE);
                } else {
                    // Non-empty values must be Integer. A maxlength below minlength makes LENGTH
                    // reject every string and NOTLENGTH accept every one.
                    this.setMaxlength((Integer) functionParam2);
                }
                break;
            case NOTLENGTH:
                if (functionParam2.equals("")) {
                    this.setMaxlength(java.lang.Integer.MAX_VALUE);
                } else {
                    this.setMaxlength((Integer) functionParam2);
                }
                break;
            default:
                break;
        }
    }

    public String getVarName1() {
        return varName1;
    }

    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    public String getFormula1() {
        return formula1;
    }

    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    public void setVarList1(List list1) {
        this.list1 = list1;
    }

    public List getVarList1() {
        return this.list1;
    }

    /**
     * Appends the current function, giving for example "UC_SD_FunctionRelation[LENGTH]".
     */
    public String getType() {
        return this.getClass().getSimpleName() + "[" + this.function + "]";
    }

    public boolean setFunction(Functions f) {
        this.function = f;
        return true;
    }

    /**
     * Returns false instead of throwing when the name is null or not a constant of Functions;
     * names are case-sensitive, so "contains" fails.
     */
    public boolean setFunction(String functionName) {
        try {
            this.function = Functions.valueOf(functionName);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public Object getBound() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setValue(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getFormula2() {
        return formula2;
    }

    public void setFormula2(String formula2) {
        this.formula2 = formula2;
    }

    @Override
    public String toString() {
        // Shows the function and both raw parameters, but not list1 or the compiled pattern.
        return String.format("%s[%s(%s|%s)]", this.getClass().getSimpleName(), this.function.toString(), this.functionParam1, this.functionParam2);
    }
}
