/*
 * Contract for a binary numeric operation that has an integer priority and combines two doubles
 * into one.
 */
package FormulaParser;

public interface Operation {
    public int getPriority();
    public double calculate(double number1, double number2);
}
