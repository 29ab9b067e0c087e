package de.dalremex.adt.etes.FormulaParser;

/**
 * validNrOfArguments reports whether a count is within the function's bounds; calculate receives
 * all arguments together as one array.
 */
public interface Function {
  /**
   * Diese Operation prüft, ob bei der Funktion die korrekte Anzahl
   * von Argumenten vorliegt.
   * @return true bedeutet, dass die Anzahl der Parameter innerhalb der Grenzen ist
   */
  public boolean validNrOfArguments(int nrOfArguments);
  
  /**
   * berechnet die Werte aufgrund einer Folge von Funktionsparametern
   */
  public double calculate(double argList[]);
}
