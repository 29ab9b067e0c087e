/*
 * A unary constraint on integer values that applies one of eight tests chosen by the Functions
 * enum: list membership, a regex found in or fully matching the decimal text, or a digit count
 * within bounds, each with its negation. The value may first be rewritten by formula1, a text
 * expression in which varName1 is replaced by the value and then evaluated by the formula parser.
 * Test parameters are set through setFunctionParam1 and setFunctionParam2, which read the current
 * function to decide whether to compile a regex or set the length bounds, so the function must be
 * chosen before them. Constructors chain down to the no-argument one for their defaults.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UC_ID_FunctionRelation extends UnaryConstraint2 {

    /**
     * Each NOT constant returns the opposite result of its partner for the same value and
     * parameters.
     */
    public static enum Functions {

        CONTAINS,

        ELEMENTOF,

        LENGTH,

        MATCHES,

        NOTCONTAINS,

        NOTELEMENTOF,

        NOTLENGTH,

        NOTMATCHES,
    };

    /**
     * Selects the branch taken in satisfies and decides how setFunctionParam1 and
     * setFunctionParam2 read their arguments; it defaults to ELEMENTOF.
     */
    private Functions function;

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

    private String varName1 = "";
    private String formula1 = "";
    private String formula2 = "";
    /**
     * Integers tested by ELEMENTOF and NOTELEMENTOF; each entry is cast to Integer when read.
     */
    private List list1 = new Vector();
    private Object functionParam1;
    private Object functionParam2;
    /**
     * The compiled regex used by CONTAINS, NOTCONTAINS, MATCHES and NOTMATCHES. It has no default,
     * so it must be compiled by a constructor or parameter setter before those tests run.
     */
    private Pattern pattern;
    private Matcher matcher;
    private Parser parser = new Parser();
    /**
     * Inclusive bounds on the character count of the decimal text, minus sign included, so -12
     * counts as 3.
     */
    private int minlength;
    private int maxlength;

    public UC_ID_FunctionRelation() {
        this.varName1 = "";
        this.formula1 = "";
        this.formula2 = "";
        this.functionParam1 = "";
        this.functionParam2 = "";
        this.function = Functions.ELEMENTOF;
        this.minlength = 0;
        // The default maximum is the digit count of Integer.MAX_VALUE, which is 10, so every
        // non-negative int passes LENGTH with the default bounds.
        this.maxlength = String.valueOf(Integer.MAX_VALUE).length();
    }

    public UC_ID_FunctionRelation(Functions function) {
        this();
        this.function = function;
    }

    /**
     * The name must match an enum constant exactly, such as "LENGTH"; otherwise valueOf throws
     * IllegalArgumentException.
     */
    public UC_ID_FunctionRelation(String function) {
        this(UC_ID_FunctionRelation.Functions.valueOf(function));
    }

    public UC_ID_FunctionRelation(Functions function, String v1_name) {
        this(function);
        this.function = function;
        this.varName1 = v1_name;
    }

    public UC_ID_FunctionRelation(String function, String v1_name) {
        this(UC_ID_FunctionRelation.Functions.valueOf(function), v1_name);
    }

    /**
     * setFunctionParam1 runs before setFunctionParam2, so for LENGTH the first parameter sets the
     * minimum and the second the maximum. Errors from these setters are thrown, not caught,
     * because they run before the try below.
     */
    public UC_ID_FunctionRelation(Functions function, Object functionParam1, Object functionParam2) {
        this(function);
        this.function = function;
        this.setFunctionParam1(functionParam1);
        this.setFunctionParam2(functionParam2);
        // For CONTAINS, MATCHES and NOTMATCHES the pattern is compiled again from functionParam1,
        // so it wins over functionParam2. Failures here are printed, not thrown, and pattern keeps
        // its earlier value.
        if (function.equals(Functions.CONTAINS) || function.equals(Functions.MATCHES)
                || function.equals(Functions.NOTMATCHES)) {
            try {
                this.pattern = Pattern.compile((String) functionParam1);
            } catch (Exception ex) {
                System.out.println("JCL-Error: error in pattern:'" + functionParam1 + "', message:" + ex.toString());
            }
        }
    }

    public UC_ID_FunctionRelation(String function, Object functionParam1, Object functionParam2) {
        this(UC_ID_FunctionRelation.Functions.valueOf(function), functionParam1, functionParam2);
    }

    public UC_ID_FunctionRelation(String function, String v1_name, Object functionParam1, Object functionParam2) {
        this(UC_ID_FunctionRelation.Functions.valueOf(function), v1_name, functionParam1, functionParam2);
    }

    /**
     * varName1 is set after the parameter handling, which does not read it.
     */
    public UC_ID_FunctionRelation(Functions function, String v1_name, Object functionParam1, Object functionParam2) {
        this(function, functionParam1, functionParam2);
        this.varName1 = v1_name;

    }

    public UC_ID_FunctionRelation(Functions function, String v1_name, String v1_formula) {
        this(function, v1_name);
        this.formula1 = v1_formula;
    }

    public UC_ID_FunctionRelation(String function, String v1_name, String v1_formula) {
        this(UC_ID_FunctionRelation.Functions.valueOf(function), v1_name, v1_formula);
    }

    public UC_ID_FunctionRelation(Functions function, String v1_name, Object functionParam1, Object functionParam2, String formula1) {
        this(function, v1_name, functionParam1, functionParam2);
        this.formula1 = formula1;
    }

    /**
     * list1 becomes the caller's list itself, so later changes to that list show in checks.
     */
    public UC_ID_FunctionRelation(Functions function, String v1_name, List v1_list) {
        this(function, v1_name);
        this.list1 = v1_list;
    }

    public UC_ID_FunctionRelation(String function, String v1_name, List v1_list) {
        this(UC_ID_FunctionRelation.Functions.valueOf(function), v1_name, v1_list);
    }

    @Override
    public boolean satisfies(int index1, CSPLabel label1) {
        // The label must hold Integer elements, which are cast here.
        IntegerDomainLabel domLabel1 = (IntegerDomainLabel) label1;
        Integer oValue = ((Integer) domLabel1.getElement(index1));
        int value;
        // An empty formula1 means the raw value is tested. Otherwise every occurrence of varName1,
        // taken as plain text, is replaced by the value's decimal text and the result is parsed.
        // With formula1 "x*2+1", varName1 "x" and value 7, the parsed text is "7*2+1", giving 15;
        // "x*x" with 3 becomes "3*3".
        if (this.formula1.equals("")) {
            value = oValue.intValue();
        } else {
            String working = this.formula1.replace(this.varName1, oValue.toString());
            // The parser result is read as a double and truncated toward zero by intValue, so 3.5
            // becomes 3 and -3.5 becomes -3.
            oValue = Double.valueOf(this.parser.parse(working)).intValue();
            value = oValue.intValue();
        }
        int len, val;
        // After the step above, oValue and value hold the same number; the list tests read the
        // first and the text tests read the second.
        switch (this.function) {
            case ELEMENTOF:
                // List entries must be Integers. An empty list makes ELEMENTOF false and
                // NOTELEMENTOF true for every value.
                for (int i = 0; i < this.list1.size(); i++) {
                    val = ((Integer) this.list1.get(i)).intValue();
                    if (val == oValue.intValue()) {
                        return true;
                    }
                }
                return false;
            case NOTELEMENTOF:
                for (int i = 0; i < this.list1.size(); i++) {
                    val = ((Integer) this.list1.get(i)).intValue();
                    if (val == oValue.intValue()) {
                        return false;
                    }
                }
                return true;
            case CONTAINS:
                // The regex runs on the decimal text: pattern "3" is found in "1234" but does not
                // match it whole, and negatives carry a leading "-".
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return this.matcher.find();
            case NOTCONTAINS:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return !this.matcher.find();
            // The length counts the characters of the decimal text: with bounds 2 and 3, 42 and
            // -42 pass while 7 and 1000 fail.
            case LENGTH:
                len = String.valueOf(value).length();
                if (len >= this.minlength && len <= this.maxlength) {
                    return true;
                } else {
                    return false;
                }
            case NOTLENGTH:
                len = String.valueOf(value).length();
                if (len >= this.minlength && len <= this.maxlength) {
                    return false;
                } else {
                    return true;
                }
            case MATCHES:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return this.matcher.matches();
            case NOTMATCHES:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return !this.matcher.matches();
        }
        // Reached only by a Functions constant that has no case above.
        return false;
    }

    @Override
    public boolean satisfies(Object ob) {
        Integer oValue = (Integer) ob;
        int value;
        if (this.formula1.equals("")) {
            value = oValue.intValue();
        } else {
            String working = this.formula1.replace(this.varName1, oValue.toString());
            oValue = Double.valueOf(this.parser.parse(working)).intValue();
            value = oValue.intValue();
        }
        int len, val;
        switch (this.function) {
            case ELEMENTOF:
                for (int i = 0; i < this.list1.size(); i++) {
                    val = ((Integer) this.list1.get(i)).intValue();
                    if (val == oValue.intValue()) {
                        return true;
                    }
                }
                return false;
            case NOTELEMENTOF:
                for (int i = 0; i < this.list1.size(); i++) {
                    val = ((Integer) this.list1.get(i)).intValue();
                    if (val == oValue.intValue()) {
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
                len = String.valueOf(value).length();
                if (len >= this.minlength && len <= this.maxlength) {
                    return true;
                } else {
                    return false;
                }
            case NOTLENGTH:
                len = String.valueOf(value).length();
                if (len >= this.minlength && len <= this.maxlength) {
                    return false;
                } else {
                    return true;
                }
            case MATCHES:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return this.matcher.matches();
            case NOTMATCHES:
                this.matcher = this.pattern.matcher(String.valueOf(value));
                return !this.matcher.matches();
        }
        return false;
    }

    /**
     * @return the functionParam1
     */
    public Object getFunctionParam1() {
        return functionParam1;
    }

    /**
     * @param functionParam1 the functionParam1 to set
     */
    public void setFunctionParam1(Object functionParam1) {
        // The value is stored before the null check, so null clears the parameter but leaves the
        // pattern and length bounds as they were.
        this.functionParam1 = functionParam1;
        if (functionParam1 == null) {
            return;
        }
        // For the four regex functions, the parameter must be a String regex. For LENGTH and
        // NOTLENGTH it is an Integer minimum, or "" for 0. ELEMENTOF and NOTELEMENTOF ignore it.
        switch (this.function) {
            case CONTAINS:
                this.pattern = Pattern.compile((String) functionParam1);
                break;
            case NOTCONTAINS:
                this.pattern = Pattern.compile((String) functionParam1);
                break;
            case LENGTH:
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
                this.pattern = Pattern.compile((String) functionParam1);
                break;
            case NOTMATCHES:
                this.pattern = Pattern.compile((String) functionParam1);
                break;
        }
    }

    /**
     * @return the functionParam2
     */
    public Object getFunctionParam2() {
        return functionParam2;
    }

    /**
     * @param functionParam2 the functionParam2 to set
     */
    public void setFunctionParam2(Object functionParam2) {
        this.functionParam2 = functionParam2;
        // Null is stored and nothing else changes.
        if (functionParam2 == null) {
            return;
        }
        // For LENGTH and NOTLENGTH the parameter is the maximum digit count, with "" restoring the
        // default of 10. For MATCHES and NOTMATCHES it is a regex that replaces the pattern. The
        // other functions ignore it.
        switch (this.function) {
            case LENGTH:
                if (functionParam2.equals("")) {
                    this.setMaxlength(String.valueOf(Integer.MAX_VALUE).length());
                } else {
                    this.setMaxlength((Integer) functionParam2);
                }
                break;
            case NOTLENGTH:
                if (functionParam2.equals("")) {
                    this.setMaxlength(String.valueOf(Integer.MAX_VALUE).length());
                } else {
                    this.setMaxlength((Integer) functionParam2);
                }
                break;

            case MATCHES:
                this.pattern = Pattern.compile((String) functionParam2);
                break;
            case NOTMATCHES:
                this.pattern = Pattern.compile((String) functionParam2);
                break;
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
        return this.formula1;
    }

    @Override
    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    @Override
    public void setVarList1(List list1) {
        this.list1 = list1;
    }

    @Override
    public List getVarList1() {
        return this.list1;
    }

    @Override
    public String getType() {
        // Gives, for example, "UC_ID_FunctionRelation[LENGTH]", so instances with different
        // functions report different types.
        return (this.getClass().getSimpleName()) + "["+this.function+"]";
    }

    /**
     * Changing the function does not redo the parameter handling, so the parameters must be set
     * again after it.
     */
    public boolean setFunction(Functions f) {
        this.function = f;
        return true;
    }

    /**
     * Returns false and keeps the current function when the name is not an enum constant.
     */
    public boolean setFunction(String functionName) {
        try {
            UC_ID_FunctionRelation.Functions f = UC_ID_FunctionRelation.Functions.valueOf(functionName);
            this.function = f;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void setValue(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getBound() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula2(String formula2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormula2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {
        // LENGTH with parameters 2 and 5 prints "UC_ID_FunctionRelation[LENGTH(2|5)]".
        return String.format("%s[%s(%s|%s)]", this.getClass().getSimpleName(), this.function.toString(), this.functionParam1, this.functionParam2);
    }
}
