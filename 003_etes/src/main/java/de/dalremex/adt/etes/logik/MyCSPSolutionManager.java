/*
 * Collects the solutions reported by the JCL solver in the order they are found, alongside the
 * inherited solutions counter and problem, and lets listeners follow progress through property
 * change events. notifySolution is the entry point: it stores the solution, formats it as name :
 * value lines, fires solutionFound and lastSolution, and then advances the counter. The other
 * methods read stored solutions back as text or as name/value pairs, turning each stored value
 * into a display element through the matching problem variable's label. reset empties the list,
 * text and counter for a new run.
 */
package de.dalremex.adt.etes.logik;

import JCL.MySolutionManager;
import JCL.Solution;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Vector;

/**
 * This custom solution manager handles the events in which new solutions are
 * found for the problem. Its purpose is to store the found solutions and fire
 * event, so the listeners get informed about new solutions.
 */
public class MyCSPSolutionManager extends MySolutionManager implements PropertyChangeListener {

    /**
     * Grows only in notifySolution and is emptied only in reset, so its size matches the inherited
     * solutions counter as long as both change through these methods.
     */
    private List<Solution> foundSolutions;
    /**
     * Text of the most recent solution; setLastSolution fires an event when it changes, while
     * getLastSolution and reset write it directly.
     */
    private String lastSolution;
    private final java.beans.PropertyChangeSupport pcs = new java.beans.PropertyChangeSupport(this);

    public MyCSPSolutionManager() {
        super();
        this.foundSolutions = new Vector<Solution>();
        this.lastSolution = "";
    }

    public int getNoOfSolutions() {
        return solutions;
    }


    public List<Solution> getSolutionList() {
        return foundSolutions;
    }

    public List<String> getSolutions() {
        return new Vector<String>();
    }

    public String getLastSolution() {
        StringBuilder s = new StringBuilder();
        // With nothing found, a fixed message is returned and lastSolution keeps whatever it held
        // before.
        if (this.foundSolutions.size() == 0) {
            return ("There are no solutions!");
        } else {
            Solution ls = foundSolutions.get((this.foundSolutions.size() - 1));
            s.append("This is Solution ").append(solutions).append(" \n");
            for (int i = 0; i < problem.getSize(); i++) {
                s.append("  ").append(problem.getVariable(i).getName());
                s.append(" : ");
                // For each variable index i, the solution's value at i is turned into the shown
                // element through variable i's label.
                s.append(problem.getVariable(i).getLabel().getElement(ls.getValue(i)));
                s.append("\n");
            }
            this.lastSolution = s.toString();
        }
        return s.toString();
    }

    /**
     * number is a 0-based list index; the result looks like Nr:0;name:value;name:value; with a
     * trailing semicolon.
     */
    public String getStringSolution(int number) {
        StringBuilder s = new StringBuilder();
        Solution ls = this.foundSolutions.get(number);
        s.append("Nr:").append(number).append(";");
        for (int i = 0; i < this.problem.getSize(); i++) {
            s.append(this.problem.getVariable(i).getName());
            s.append(":");
            s.append(this.problem.getVariable(i).getLabel().getElement(ls.getValue(i)));
            s.append(";");
        }
        return s.toString();
    }

    public Vector<String[]> getSolutionVarAndVal(int number) {
        Vector<String[]> list = new Vector<String[]>();
        Solution sol = this.foundSolutions.get(number);
        for (int j = 0; j < this.problem.getSize(); j++) {
            String[] pairs = new String[2];
            pairs[0] = this.problem.getVariable(j).getName();
            pairs[1] = String.valueOf(this.problem.getVariable(j).getLabel().getElement(sol.getValue(j)));
            list.add(pairs);
        }
        return list;
    }

    /**
     * returns a list with all solution pairs and the variables
     *
     * @return the solutions list
     */
    public Vector<Vector<String[]>> getSolutionsVarAndVal(int from, int to) {
        Vector<Vector<String[]>> list = new Vector<Vector<String[]>>();
        Vector<String[]> inner = new Vector<String[]>();
        int start = from;
        int end;
        // The range is half-open and capped at the counter: with 5 solutions, from 2 and to 10
        // yield solutions 2, 3 and 4, and a from at or past the end yields an empty list.
        if (to > this.solutions) {
            end = this.solutions;
        } else {
            end = to;
        }

        for (int i = start; i < end; i++) {

            String[] pairs = new String[2];
            Solution sol = this.foundSolutions.get(i);
            inner = new Vector<String[]>();
            for (int j = 0; j < this.problem.getSize(); j++) {
                pairs = new String[2];
                pairs[0] = this.problem.getVariable(j).getName();
                pairs[1] = String.valueOf(this.problem.getVariable(j).getLabel().getElement(sol.getValue(j)));
                inner.add(pairs);
            }
            list.add(inner);
        }
        return list;
    }

    /**
     * @param number
     * @return the solution specified by its number
     */
    public Solution getSolution(int number) {
        // Unlike the other lookups, number counts from 1 here, so getSolution(1) returns the first
        // stored solution.
        return this.foundSolutions.get(number - 1);
    }

    public String getSolutionVarValue(Solution solution, int i) {
        return "" + problem.getVariable(i).getLabel().getElement(solution.getValue(i));
    }

    public String getSolutionVarName(int i) {
        return this.problem.getVariable(i).getName();
    }

    public void notifySolution(Solution solution) {
        StringBuilder s = new StringBuilder();
        List<Solution> oldList = foundSolutions;
        foundSolutions.add(solution);
        // Uses solutions + 1 because the counter is only increased further down.
        s.append(" Solution '").append(solutions + 1).append("' \n");
        for (int i = 0; i < this.problem.getSize(); i++) {
            s.append("  ");
            s.append(this.problem.getVariable(i).getName());
            s.append(" : ");
            s.append(this.problem.getVariable(i).getLabel().getElement(solution.getValue(i)));
            s.append("\n");
        }
        System.out.printf(" Solution found: '%d'", solutions + 1);
        // Fired before the counter is increased, so a listener calling getNoOfSolutions during
        // this event still sees the old count; the new count is the event's new value.
        pcs.firePropertyChange("solutionFound", solutions, solutions + 1);
        this.setLastSolution(s.toString());
        this.solutions++;
        pcs.firePropertyChange("listSolutions", oldList, foundSolutions);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    //add listener for property changes
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    //remove listener for property changes
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * PropertyChangeSupport sends no event when the old and new text are equal and not null.
     */
    public void setLastSolution(String lastSolution) {
        String old = this.lastSolution;
        this.lastSolution = lastSolution;
        pcs.firePropertyChange("lastSolution", old, lastSolution);
    }

    /**
     * Fires no events, so listeners are not told that the list and the count went back to empty.
     */
    public void reset() {
        this.foundSolutions.clear();
        this.lastSolution = "";
        solutions = 0;
    }
}
