package JCL.Soft;

import JCL.CSPVariable;
import JCL.Solution;

/**
 * Solver for the CSP. It includes a specific solve method using the Branch and
 * Bound Algorithm. It returns the k-best solutions of the problem.
 * 
 * 
 * @see CSP
 * @see Solver
 */
@SuppressWarnings("all")
public class KBranchNBound extends SoftSolver {

    private int k = 1;
    private static final String NAME = "K-best solution Branch and Bound";

    private int currentVar = 0;
    private int val = 0;
    private int currentSize = 0;

    /**
     * Built with the default k = 1. Every constructor or setter that changes k rebuilds the
     * buffer, so array length and k stay equal.
     */
    SolutionBuffer solutionBuffer = new SolutionBuffer(k);

    /**
     * Constructor of the k-best solution Branch and Bound algorithm.
     */
    public KBranchNBound() {
        super();
    }

    /**
     * Constructor of the k-best solution Branch and Bound algorithm.
     * 
     */
    public KBranchNBound(SoftCSP problem, int k) {
        super(problem);
        this.k = k;
        // Must run after k is assigned, or the buffer keeps the default size.
        this.solutionBuffer = new SolutionBuffer(k);
    }

    /**
     * Constructor of the k-best solution Branch and Bound algorithm.
     * 
     */
    public KBranchNBound(SoftCSP problem) {
        super(problem);
        this.solutionBuffer = new SolutionBuffer(k);
    }

    /**
     * Returns the algorithm name.
     * 
     */
    public String getName() {
        return new String(NAME);
    }

    /**
     * Sets the maximun number of solutions to find. The default value is 1.
     * 
     */
    public void setNumberOfSolutionsToFind(int n) {
        // Any negative n becomes -1, the same marker used for find: all solutions, for which
        // solve sizes the buffer.
        this.k = (n >= 0) ? n : -1;
        find = (n >= 0) ? n : -1;
        if (k >= 0)
            this.solutionBuffer = new SolutionBuffer(k);
    }

    /**
     * Solve the constraint satisfaction problem using the Branch and Bound
     * algorithm. This method returns the k-best bounded solutions, where k is
     * the input parameter.
     * 
     */
    public void solve() {

        // maxBound stays at the problem bound until the buffer holds k solutions. After that it
        // tracks the worst cost kept.
        float actualBound = 0, maxBound = problem.maxBound, bestCost = problem.maxBound;
        boolean isDone = false;

        val = 0;
        currentVar = 0;
        if (find < 0) {
            // room for every complete instantiation
            k = 1;
            for (int i = 0; i < problem.getSize(); i++)
                k *= problem.getVariable(i).getSize();
            solutionBuffer = new SolutionBuffer(k);
        }

        notifyEnterLevel(currentVar); // New variable instantiation

        while (!isDone) {
            // Set current variable and its domain size
            CSPVariable v = problem.getVariable(currentVar);
            currentSize = v.getSize();
            indexes[currentVar] = val; // Try this current value
            notifyInstanciation(currentVar, val);
            // Evaluate if the current instantiation is below the threshold
            actualBound = problem.evaluate(indexes, currentVar);
            if (problem.isBetterEqual(actualBound, maxBound)) {
                // Solution found
                if (currentVar == problem.getSize() - 1) {
                    // Copy instanciation as the best one but continue search for
                    // more
                    Solution newSolution = new Solution(problem.getSize(),
                            indexes, attributes);
                    // Save new best solution
                    if (solutionBuffer.cardinality() >= k) {
                        // The new solution already passed isBetterEqual against the worst kept
                        // cost, so swapping it in keeps the k best seen so far.
                        solutionBuffer.replaceWorst(newSolution, actualBound);
                        // Tighten the cut to the new worst in the buffer, which may be a different
                        // slot from the one just replaced.
                        maxBound = solutionBuffer.getCost(solutionBuffer
                                .worstInBuffer());
                        bestCost = actualBound;
                    }
                    else {
                        solutionBuffer.add(newSolution, actualBound);
                        // Buffer just filled: bound by its worst solution
                        if (solutionBuffer.cardinality() >= k) {
                            maxBound = solutionBuffer.getCost(solutionBuffer
                                    .worstInBuffer());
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

        // Solutions are reported in buffer slot order, not ordered by cost.
        for (int i = 0; i < solutionBuffer.cardinality(); i++)
            notifySolution(solutionBuffer.getSolution(i),
                    solutionBuffer.getCost(i));

    }

    private class SolutionBuffer {
        private Solution[] solutionList;
        private float[] costList;
        private int cardinality = 0;

        public SolutionBuffer(int k) {
            solutionList = new Solution[k];
            costList = new float[k];
        }

        public int add(Solution s, float c) {
            // Compares against the enclosing k, which equals the array length because the buffer
            // is rebuilt whenever k changes.
            if (cardinality == k) {
                return (-1);
            }
            else {
                solutionList[cardinality] = s;
                costList[cardinality] = c;
                cardinality++;
                return (0);
            }
        }

        public int cardinality() {
            return (cardinality);
        }

        public Solution getSolution(int i) {
            return solutionList[i];
        }

        public float getCost(int i) {
            return costList[i];
        }

        public int worstInBuffer() {
            int worstIndex = 0;
            float current, worst;

            // Scans every slot, including unfilled ones. solve only calls this once the buffer is
            // full.
            for (int i = 0; i < costList.length; i++) {
                current = costList[i];
                worst = costList[worstIndex];
                // The index moves when the stored worst is better than current, so the
                // lowest-ranked cost wins. Ties keep the earlier index.
                if (problem.isBetter(worst, current))
                    worstIndex = i;
            }

            return worstIndex;

        }

        public void replaceWorst(Solution s, float c) {
            int worstIndex = worstInBuffer();

            solutionList[worstIndex] = s;
            costList[worstIndex] = c;

        }

        public void sort() {
        }
    }

    /**
     * Looks for a new branch to explore in the search tree.
     *
     * @return true if there are no more new branches to explore
     * 
     */
    private boolean newBranch() {
        boolean isDone = false;

        // Same backtracking as in BranchNBound: climb while the last value is exhausted, then
        // advance the parent.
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
        if (!isDone)
            val++;
        return isDone;
    }

}
