package JCL.Soft;

import JCL.CSPVariable;
import JCL.Solution;

import java.util.Vector;

/**
 * Solver for the CSP. It includes a specific solve method using the Branch and
 * Bound Algorithm.
 * 
 * 
 * @see CSP
 * @see Solver
 */
@SuppressWarnings("all")
public class BranchNBound extends SoftSolver {
    private static final String NAME = "Branch and Bound";

    private int currentVar = 0;
    private int val = 0;
    private int currentSize = 0;
    private int found_sols = 0;
    Solution bestSolution;

    public BranchNBound(SoftCSP problem) {
        super(problem);
    }

    public BranchNBound() {
        super();
    }

    public String getName() {
        return new String(NAME);
    }

    /**
     * Solve the constraint satisfaction problem using the Branch and Bound
     * algorithm.
     * 
     */
    public void solve() {

        // maxBound is the pruning threshold and tightens as full solutions are found. bestCost is
        // the cost of the solutions kept in solutionSet.
        float actualBound = 0, maxBound = problem.getMaxBound(), bestCost = problem.getMaxBound();
        boolean isDone = false;
        Vector solutionSet = new Vector();

        val = 0;
        currentVar = 0;
        found_sols = 0;

        notifyEnterLevel(currentVar); // New variable instantiation

        while (!isDone) {
            // Set current variable and its domain size
            CSPVariable v = problem.getVariable(currentVar);
            currentSize = v.getSize();
            // Only slots 0..currentVar are meaningful. Deeper slots hold stale values from earlier
            // branches, but evaluate reads only up to currentVar.
            indexes[currentVar] = val; // Try this current value
            notifyInstanciation(currentVar, val);
            // Evaluate if the current instantiation is below the threshold
            actualBound = problem.evaluate(indexes, currentVar);
            // For FuzzyCSP the bound is a minimum over pairs, so extending an assignment can only
            // keep or lower it. That is why cutting here loses no better completion.
            if (problem.isBetterEqual(actualBound, maxBound)) {
                // Solution found
                if (currentVar == problem.getSize() - 1) {
                    // Copy instanciation as the best one but continue search for
                    // more
                    bestSolution = new Solution(problem.getSize(), indexes, attributes);
                    // Later branches must be at least as good as this solution to survive the cut.
                    maxBound = actualBound;
                    if (problem.isBetter(actualBound, bestCost)) {
                        // Save new best solution
                        bestCost = actualBound;
                        // A strictly better solution discards all the earlier ties and their count.
                        solutionSet.removeAllElements();
                        found_sols = 0;
                        solutionSet.add(bestSolution);
                    }
                    else if (find == -1 || find > found_sols) {
                        if (actualBound == bestCost) {
                            solutionSet.add(bestSolution);
                            found_sols++;
                        }
                    }
                    isDone = newBranch();
                }
                else {
                    // New level in the search tree
                    currentVar++;
                    val = 0;
                }
            }
            else {
                // cut branch
                isDone = newBranch();
            }

        }

        // The number of reported solutions is capped at find when a limit is set.
        int num_sols = (find == -1) ? solutionSet.size() : Math.min(find,
                solutionSet.size());
        for (int i = 0; i < num_sols; i++)
            notifySolution((Solution) solutionSet.elementAt(i), bestCost);
    }

    /**
     * Looks for a new branch to explore in the search tree.
     *
     * @return true if there are no more new branches to explore
     */

    private boolean newBranch() {
        boolean isDone = false;

        // Backtrack while the current variable has tried its last value. Restoring val from
        // indexes resumes the parent at the value it was on.
        while ((val == currentSize - 1) && !isDone) {
            // Go back one level
            currentVar--;
            if (currentVar >= 0) {
                val = indexes[currentVar];
                // Get the previous variable
                CSPVariable v = problem.getVariable(currentVar);
                currentSize = v.getSize();
            }
            else
                isDone = true; // No more branches to explore
        }
        // The next loop iteration tries the following value of currentVar.
        if (!isDone)
            val++;
        return isDone;
    }

}
