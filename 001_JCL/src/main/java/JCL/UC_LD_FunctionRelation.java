/*
 * Tests one long value against a chosen relation: membership in a list, a regular-expression
 * search or full match on its decimal text, or a decimal-text length range, each with a negated
 * form. Both satisfies overloads first get the value, either from a LongDomainLabel at an index or
 * as a Long passed directly. When formula1 is non-empty, they substitute the value into it and
 * evaluate it with Parser, then switch on function. The parameter setters turn
 * functionParam1/functionParam2 into the compiled pattern or the length bounds, and how they do so
 * depends on the current function, so function must be set before the parameters.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UC_LD_FunctionRelation extends UnaryConstraint2 {



    /**
     * Inclusive lower bound on the character count of the value's decimal text, used by LENGTH and
     * NOTLENGTH.
     */
    public int getMinlength() {

        return minlength;

    }

    public void setMinlength(final int minlength) {

        this.minlength = minlength;

    }

    /**
     * Inclusive upper bound on the same character count; the sign counts, so -45 has length 3.
     */
    public int getMaxlength() {

        return maxlength;

    }

    public void setMaxlength(final int maxlength) {

        this.maxlength = maxlength;

    }

    /**
     * Selects the test run by satisfies; each NOT member returns exactly the opposite of its
     * partner for the same value and parameters.
     */
    public enum Functions {

        CONTAINS,

        ELEMENTOF,

        LENGTH,

        MATCHES,

        NOTCONTAINS,

        NOTELEMENTOF,

        NOTLENGTH,

        NOTMATCHES;

    }

    /**
     * The name of the first variable.
     */
    private String varName1 = "";

    /**
     * The formula evaluated for the first variable.
     */
    private String formula1 = "";

    private String formula2 = "";

    /**
     * The list of values used by the element-of evaluation.
     */
    private List list1 = new Vector();

    /**
     * For CONTAINS, NOTCONTAINS, MATCHES and NOTMATCHES this holds the pattern text; for LENGTH
     * and NOTLENGTH it holds the minimum length as an Integer, or "" for 0.
     */
    private Object functionParam1;

    /**
     * For LENGTH and NOTLENGTH this holds the maximum length as an Integer, or "" for 19; MATCHES
     * and NOTMATCHES also compile it into pattern.
     */
    private Object functionParam2;

    private Functions function;

    /**
     * Compiled by the parameter setters and the three-argument constructor, and read by the four
     * regex cases of satisfies.
     */
    private Pattern pattern;

    /**
     * Replaced on every regex check, so it only ever refers to the most recently tested value.
     */
    private Matcher matcher;

    /**
     * One parser per instance, reused for every formula evaluation.
     */
    private Parser parser = new Parser();

    private int minlength;

    private int maxlength;



    /**
     * Creates an empty UC_LD_FunctionRelation.
     */
    public UC_LD_FunctionRelation() {

        varName1 = "";

        formula1 = "";

        formula2 = "";

        functionParam1 = "";

        functionParam2 = "";

        // ELEMENTOF is the default relation; with the default empty list it rejects every value.
        function = Functions.ELEMENTOF;

        minlength = 0;

        // The digit count of Integer.MAX_VALUE, which gives a default upper length of 10.
        maxlength = String.valueOf(Integer.MAX_VALUE).length();

    }



    /**
     * Chains to the no-arg constructor first, so all other fields keep their defaults.
     */
    public UC_LD_FunctionRelation(final Functions function) {

        this();

        this.function = function;

    }



    public UC_LD_FunctionRelation(final String function) {

        // Functions.valueOf throws IllegalArgumentException for a name that is not exactly one of
        // the enum constants.
        this(UC_LD_FunctionRelation.Functions.valueOf(function));

    }



    public UC_LD_FunctionRelation(final Functions function, final String v1_name) {

        this(function);

        this.function = function;

        varName1 = v1_name;

    }



    public UC_LD_FunctionRelation(final String function, final String v1_name) {

        this(UC_LD_FunctionRelation.Functions.valueOf(function), v1_name);

    }





    public UC_LD_FunctionRelation(final Functions function, final Object functionParam1, final Object functionParam2) {


        // Sets function before the parameter setters run, because those setters choose what to
        // derive from the current function.
        this(function);


        this.function = function;


        // For LENGTH, functionParam1 = 2 and functionParam2 = 5 give bounds 2..5, so 123 passes
        // and 123456 fails.
        this.setFunctionParam1(functionParam1);


        this.setFunctionParam2(functionParam2);


        // For CONTAINS, MATCHES and NOTMATCHES the pattern is compiled again from param1, so it
        // ends up built from param1. Errors caught here are printed, not thrown.
        if(function.equals(Functions.CONTAINS) || function.equals(Functions.MATCHES)
                || function.equals(Functions.NOTMATCHES)) {


            try {


                pattern = Pattern.compile((String)functionParam1);


            }


            catch(Exception ex) {


                System.out.println("JCL-Error: error in pattern:'" + functionParam1 + "', message:" + ex.toString());

            }

        }

    }



    public UC_LD_FunctionRelation(final String function, final Object functionParam1, final Object functionParam2) {

        this(UC_LD_FunctionRelation.Functions.valueOf(function), functionParam1, functionParam2);

    }



    public UC_LD_FunctionRelation(final String function, final String v1_name, final Object functionParam1, final Object functionParam2) {

        this(UC_LD_FunctionRelation.Functions.valueOf(function), v1_name, functionParam1, functionParam2);

    }



    public UC_LD_FunctionRelation(final Functions function, final String v1_name, final Object functionParam1, final Object functionParam2) {

        // Runs the pattern compilation first, then records the variable name.
        this(function, functionParam1, functionParam2);

        varName1 = v1_name;

    }



    public UC_LD_FunctionRelation(final Functions function, final String v1_name, final String v1_formula) {

        this(function, v1_name);

        formula1 = v1_formula;

    }



    public UC_LD_FunctionRelation(final String function, final String v1_name, final String v1_formula) {

        this(UC_LD_FunctionRelation.Functions.valueOf(function), v1_name, v1_formula);

    }



    public UC_LD_FunctionRelation(final Functions function, final String v1_name, final Object functionParam1, final Object functionParam2, final String formula1) {

        this(function, v1_name, functionParam1, functionParam2);

        // The formula is assigned last and overrides nothing set by the chained constructors.
        this.formula1 = formula1;

    }



    /**
     * Creates a UC_LD_FunctionRelation for a specific variable, and adds a
     * variable for the list.
     *
     * @param v1_name String the name of the first variable
     * @param v1_list List the list of values used for evaluating the variable
     */
    public UC_LD_FunctionRelation(final Functions function, final String v1_name, final List v1_list) {

        // The list is stored as given, not copied; ELEMENTOF checks cast each element to Long.
        this(function, v1_name);

        list1 = v1_list;

    }



    public UC_LD_FunctionRelation(final String function, final String v1_name, final List v1_list) {

        this(UC_LD_FunctionRelation.Functions.valueOf(function), v1_name, v1_list);

    }



    /**
     * Checks whether the variable satisfies the unary constraint.
     *
     * @param index int
     *              the index of the variable.
     * @param label1 CSPLabel
     *              the label of the variable.
     * @return boolean
     *         true if the constraint is satisfied.
     */
    @Override
    public boolean satisfies(final int index, final CSPLabel label1) {

        LongDomainLabel domLabel1;

        // The label must be a LongDomainLabel whose element at index is a Long, or the casts throw
        // ClassCastException.
        domLabel1 = (LongDomainLabel) label1;
        Long oValue;
        oValue = (Long) domLabel1.getElement(index);

        long value;

        // With no formula, the raw domain value is tested.
        if (this.formula1.equals("")) {

            value = oValue.longValue();

        } else {

            String working;

            // Every occurrence of varName1, taken as plain text, is replaced. For example,
            // formula "x*2" with variable "x" and value 7 becomes "7*2", which parses to 14.
            working = this.formula1.replace(this.varName1,
                    oValue.toString());

            // The parsed result is converted to long, which truncates any fraction toward zero: a
            // result of 3.5 becomes 3. From here on, oValue and value both hold the formula
            // result.
            oValue = Double.valueOf(this.parser.parse(working)).longValue();

            value = oValue.longValue();

        }

        switch (this.function) {

            case ELEMENTOF:

                // A linear scan that stops at the first equal element; an empty list returns
                // false, while the same list under NOTELEMENTOF returns true.
                for (int i = 0; i < this.list1.size(); i++) {
                    final long val = ((Long) this.list1.get(i)).longValue();

                    if (val == oValue.longValue()) {

                        return true;

                    }

                }

                return false;

            case NOTELEMENTOF:

                for (int i = 0; i < this.list1.size(); i++) {
                    final long val = ((Long) this.list1.get(i)).longValue();

                    if (val == oValue.longValue()) {

                        return false;

                    }

                }

                return true;

            case CONTAINS:

                // find succeeds on a match anywhere in the text: pattern "23" finds a match in
                // 1234, but MATCHES with the same pattern fails because it needs the whole string.
                this.matcher = this.pattern.matcher(String.valueOf(value));

                return this.matcher.find();

            case NOTCONTAINS:

                this.matcher = this.pattern.matcher(String.valueOf(value));

                return !this.matcher.find();

            case LENGTH:

                // The length is that of the signed decimal text, and both bounds are inclusive.
                final int len = String.valueOf(value).length();

                if ((len >= this.minlength) && (len <= this.maxlength)) {

                    return true;

                }

                return false;

            case NOTLENGTH:

                final int len2 = String.valueOf(value).length();

                if ((len2 >= this.minlength) && (len2 <= this.maxlength)) {

                    return false;

                }

                return true;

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



    /**
     * Same evaluation as the index-based overload, except the value is passed in directly and must
     * be a Long.
     */
    @Override
    public boolean satisfies(final Object ob) {

        Long oValue;

        oValue = (Long) ob;

        long value;

        if (this.formula1.equals("")) {

            value = oValue.longValue();

        } else {

            String working;

            working = this.formula1.replace(this.varName1,
                    oValue.toString());

            oValue = Double.valueOf(this.parser.parse(working)).longValue();

            value = oValue.longValue();

        }

        switch (this.function) {

            case ELEMENTOF:

                for (int i = 0; i < this.list1.size(); i++) {
                    final long val = ((Long) this.list1.get(i)).longValue();

                    if (val == oValue.longValue()) {

                        return true;

                    }

                }

                return false;

            case NOTELEMENTOF:

                for (int i = 0; i < this.list1.size(); i++) {
                    final long val = ((Long) this.list1.get(i)).longValue();

                    if (val == oValue.longValue()) {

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

                final int len = String.valueOf(value).length();

                if ((len >= this.minlength) && (len <= this.maxlength)) {

                    return true;

                }

                return false;

            case NOTLENGTH:

                final int len2 = String.valueOf(value).length();

                if ((len2 >= this.minlength) && (len2 <= this.maxlength)) {

                    return false;

                }

                return true;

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

        return this.functionParam1;

    }



    public void setFunctionParam1(final Object functionParam1) {

        this.functionParam1 = functionParam1;

        // A null parameter is stored, but pattern and bounds keep their previous values.
        if (functionParam1 == null) return;

        switch (this.function) {

            case CONTAINS:

                this.pattern = Pattern.compile((String) functionParam1);

                break;

            case NOTCONTAINS:

                this.pattern = Pattern.compile((String) functionParam1);

                break;

            case LENGTH:

                // An empty string means no lower limit (0); any other value must be an Integer or
                // the cast throws.
                if (functionParam1.equals("")) {

                    this.setMinlength(0);

                } else {

                    this.setMinlength(((Integer) functionParam1).intValue());

                }

                break;

            case NOTLENGTH:

                if (functionParam1.equals("")) {

                    this.setMinlength(0);

                } else {

                    this.setMinlength(((Integer) functionParam1).intValue());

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



    public Object getFunctionParam2() {

        return this.functionParam2;

    }



    public void setFunctionParam2(final Object functionParam2) {

        this.functionParam2 = functionParam2;

        if (functionParam2 == null) return;

        switch (this.function) {

            case LENGTH:

                if (functionParam2.equals("")) {

                    // An empty string sets the limit to the digit count of Long.MAX_VALUE, which
                    // is 19.
                    this.setMaxlength(String.valueOf(Long.MAX_VALUE).length());

                } else {

                    this.setMaxlength(((Integer) functionParam2).intValue());

                }

                break;

            case NOTLENGTH:

                if (functionParam2.equals("")) {

                    this.setMaxlength(String.valueOf(Long.MAX_VALUE).length());

                } else {

                    this.setMaxlength(((Integer) functionParam2).intValue());

                }

                break;

            // For MATCHES and NOTMATCHES, a later call to this setter replaces the pattern
            // compiled from functionParam1 with one compiled from functionParam2.
            case MATCHES:

                this.pattern = Pattern.compile((String) functionParam2);

                break;

            case NOTMATCHES:

                this.pattern = Pattern.compile((String) functionParam2);

                break;

        }

    }



    /**
     * Gets the first variable of the node label comparison.
     *
     * @return String
     *         the name of the first variable.
     */
    @Override
    public String getVarName1() {

        return this.varName1;

    }



    /**
     * Sets the first variable of the node label comparison.
     *
     * @param varName1 String
     *                 the name of the first variable
     */
    @Override
    public void setVarName1(final String varName1) {

        this.varName1 = varName1;

    }



    @Override
    public String getFormula1() {

        return this.formula1;

    }



    @Override
    public void setFormula1(final String formula1) {

        this.formula1 = formula1;

    }



    @Override
    public String getFormula2() {

        throw new UnsupportedOperationException("Not supported yet.");

    }



    @Override
    public void setFormula2(final String formula2) {

        throw new UnsupportedOperationException("Not supported yet.");

    }



    @Override
    public void setVarList1(final List list1) {

        this.list1 = list1;

    }



    @Override
    public List getVarList1() {

        return this.list1;

    }



    /**
     * Gets the type of the constraint.
     *
     * @return String
     *         the type name.
     */
    @Override
    public String getType() {

        // For example, this returns "UC_LD_FunctionRelation[LENGTH]", so instances with different
        // relations report different types.
        return this.getClass().getSimpleName() + "[" + this.function + "]";

    }


    /**
     * Only the relation changes; stored parameters are not reinterpreted, so the parameter setters
     * must be called again to rebuild the pattern or bounds.
     */
    public boolean setFunction(final Functions f) {

        this.function = f;

        return true;

    }



    /**
     * Unlike the String constructors, an unknown name here returns false and leaves function
     * unchanged.
     */
    public boolean setFunction(final String functionName) {

        try {

            this.function = Functions.valueOf(functionName);

            return true;

        } catch (final Exception ex) {

            return false;

        }

    }



    @Override
    public Object getBound() {

        throw new UnsupportedOperationException("Not supported yet.");

    }



    @Override
    public void setValue(final Object o) {

        throw new UnsupportedOperationException("Not supported yet.");

    }

    @Override
    public String toString() {

        // For example, a LENGTH instance with parameters 2 and 5 prints
        // "UC_LD_FunctionRelation[LENGTH(2|5)]".
        return String.format("%s[%s(%s|%s)]",
                this.getClass().getSimpleName(),
                this.function.toString(),
                this.functionParam1,
                this.functionParam2);

    }

}
