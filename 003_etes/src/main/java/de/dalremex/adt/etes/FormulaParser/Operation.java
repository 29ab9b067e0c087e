package de.dalremex.adt.etes.FormulaParser;

/**
 * Objekte dieser Klasse sind die Operatoren des Parsers.
 * Sie haben eine Operatorpriorität und eine Berechnungsoperation.
 * Die Berechnungsmethode ist eine Instanzmethode.
 * Der Zugriff auf die Eigenschaft erfolgt über die Instanzen. 
 */
public interface Operation {
  
  /**
   * Liefert Anhaltspunkt für das Einordnen eines Operators in einer Argumentfolge
   * @return int Operationspriorität
   */
  public int getPriority();
  
  /**
   * berechnet den Wert des Operators aufgrund der beiden Argumente
   * @return double Berechneter Wert
   */
  public double calculate(double argument1, double argument2);
  
}
