/*
 * Keeps solutions in the order they were added, one table row each, with nbVariable columns. Every
 * change fires fireTableDataChanged so attached tables redraw.
 */
package JCL.continuous.gui;

import JCL.Solution;
import JCL.continuous.ContinuousSolution;
import JCL.continuous.IndiscernibleSolution;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class SolutionTableModel extends AbstractTableModel {
  /**
   * The list is raw and accepts any Solution; getValueAt decides per row how to read it.
   */
  private ArrayList solutions = new ArrayList();
  private int nbVariable;

  public SolutionTableModel(int nbVar) {
    nbVariable = nbVar;
  }

  public void addSolution(Solution sol) {
    solutions.add(sol);
    fireTableDataChanged();
  }

  public void addAllSolutions(Solution[] sols) {
    int m = sols.length;
    for (int i=0;i<m;i++) {
      solutions.add(sols[i]);
    }
    fireTableDataChanged();
  }

  public void removeAllSolutions() {
    solutions.clear();
    fireTableDataChanged();
  }

  public int getRowCount() {
    return solutions.size();
  }

  public int getColumnCount() {
    return nbVariable;
  }

  /**
   * A cell is read through getValueAti for ContinuousSolution and IndiscernibleSolution rows. Any
   * other Solution type returns null, which shows as an empty cell.
   */
  public Object getValueAt(int row, int column) {
    Object rowOfSols = solutions.get(row);
    if (rowOfSols instanceof ContinuousSolution){
      ContinuousSolution sol = (ContinuousSolution)rowOfSols;
      return (Object)sol.getValueAti(column);
    }
    if (rowOfSols instanceof IndiscernibleSolution){
      IndiscernibleSolution sol = (IndiscernibleSolution)rowOfSols;
      return (Object)sol.getValueAti(column);
    }
    return null;
  }
}
