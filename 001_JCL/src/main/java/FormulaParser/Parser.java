/*
 * Evaluates a formula by precedence climbing. parse resets the cursor and calls expression at
 * priority 1. expression reads one operand, then keeps applying each following operation of high
 * enough priority to the result of a deeper expression call. operand handles leading signs,
 * parenthesised sub-expressions and runs of digits and dots. formula and pos are shared by every
 * method during one parse, so an instance evaluates one formula at a time.
 */
package FormulaParser;

import java.util.HashMap;

/**
 * Evaluates an arithmetic formula whose variables the constraint classes have already replaced by
 * their values: numbers (with decimals and signs), the operations + - * / by their priority, and
 * parentheses. Anything else, a name left over for example, raises an IllegalArgumentException.
 */
public class Parser {

    /**
     * Priority 1 for + and -, 2 for * and /; a character missing from this map ends an expression.
     */
    private HashMap<Character, Operation> operations = new HashMap<Character, Operation>();
    private String formula;
    private int pos;

    public Parser() {
        operations.put('+', new Operation() {
            public int getPriority() { return 1; }
            public double calculate(double number1, double number2) { return number1 + number2; }
        });
        operations.put('-', new Operation() {
            public int getPriority() { return 1; }
            public double calculate(double number1, double number2) { return number1 - number2; }
        });
        operations.put('*', new Operation() {
            public int getPriority() { return 2; }
            public double calculate(double number1, double number2) { return number1 * number2; }
        });
        operations.put('/', new Operation() {
            public int getPriority() { return 2; }
            public double calculate(double number1, double number2) { return number1 / number2; }
        });
    }

    public double parse(String formula) {
        this.formula = formula;
        this.pos = 0;
        // Anything left after the outermost expression, such as a stray ')' in "1)", is an error
        // rather than being ignored.
        double value = expression(1);
        if (skipSpaces() < formula.length())
            throw error();
        return value;
    }

    /**
     * Reads operands joined by operations of at least the given priority; operations of equal
     * priority group from the left.
     */
    private double expression(int minPriority) {
        double left = operand();
        while (skipSpaces() < formula.length()) {
            Operation op = operations.get(formula.charAt(pos));
            // A lower priority goes back to the caller. In "1-2-3", the inner call at priority 2
            // stops at the second '-', so the result is (1-2)-3 = -4.
            if (op == null || op.getPriority() < minPriority)
                break;
            pos++;
            // Asking for one priority higher makes the right side take only tighter operations. In
            // "1+2*3", the right side of + is 2*3 = 6, giving 7.
            left = op.calculate(left, expression(op.getPriority() + 1));
        }
        return left;
    }

    private double operand() {
        if (skipSpaces() >= formula.length())
            throw error();
        char c = formula.charAt(pos);
        // A sign applies to a single operand, so "-2*3" is (-2)*3 = -6, and "2*-3" works because
        // the right side begins with an operand.
        if (c == '-' || c == '+') {
            pos++;
            double value = operand();
            return c == '-' ? -value : value;
        }
        if (c == '(') {
            pos++;
            double value = expression(1);
            if (skipSpaces() >= formula.length() || formula.charAt(pos) != ')')
                throw error();
            pos++;
            return value;
        }
        int start = pos;
        // Takes any run of digits and dots; Double.parseDouble then rejects a malformed run such
        // as "1.2.3", or an empty one when no digit is present.
        while (pos < formula.length() && (Character.isDigit(formula.charAt(pos)) || formula.charAt(pos) == '.'))
            pos++;
        try {
            return Double.parseDouble(formula.substring(start, pos));
        } catch (NumberFormatException ex) {
            // Moves the cursor back so the error message points at the start of the bad number.
            pos = start;
            throw error();
        }
    }

    private int skipSpaces() {
        while (pos < formula.length() && Character.isWhitespace(formula.charAt(pos)))
            pos++;
        return pos;
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Cannot evaluate '" + formula + "' at position " + pos);
    }
}
