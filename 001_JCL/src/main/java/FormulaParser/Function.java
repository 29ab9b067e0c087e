/*
 * Contract for a numeric function: an argument-count check plus a calculation over a double array.
 */
package FormulaParser;

public interface Function {
    public boolean validNrOfArguments(int nr);
    public double calculate(double[] arguments);
}
