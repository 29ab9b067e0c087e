package JCL;

/**
 * The base of every solver. run() solves the problem set with setProblem: it makes the labels
 * consistent with the unary constraints, tells the solution manager and the step-by-step manager
 * that it starts, calls solve(), which hands each solution on through notifySolution, and tells
 * them that it ends. Solutions hold indexes into the labels, which stay as makeConsistent left
 * them.
 */
public abstract class Solver {
    protected CSP problem;
    protected SolutionManagerInterface manager;
    protected StepByStepManager stepByStep;
    protected SolutionAttributes attributes = new SolutionAttributes();
    /** How many solutions to find; -1: all of them. */
    protected int find = 1;
    /** The solutions handed on in this run. */
    protected int found = 0;
    /** For each variable the index of its current value in its label. */
    protected int[] indexes;

    public Solver() {
    }

    public Solver(CSP problem) {
        setProblem(problem);
    }

    public abstract String getName();

    public abstract void solve();

    public void setProblem(CSP problem) {
        this.problem = problem;
    }

    public void setSolutionManager(SolutionManagerInterface manager) {
        this.manager = manager;
    }

    public void setStepByStepManager(StepByStepManager stepByStep) {
        this.stepByStep = stepByStep;
    }

    /**
     * A negative n asks for all solutions.
     */
    public void setNumberOfSolutionsToFind(int n) {
        // Every negative count is stored as -1, which notifySolution reads as "all"; zero is kept
        // and makes run skip solve.
        find = (n >= 0) ? n : -1;
    }

    public void run() {
        // Unary constraints prune the labels first; indexes and every solution then refer to the
        // pruned labels.
        problem.makeConsistent();
        // A fresh array for each run, one zeroed entry per variable.
        indexes = new int[problem.getSize()];
        // The algorithm's name is the subclass's getName.
        attributes = new SolutionAttributes(problem.getName(), problem.getAuthor(), getName());
        // Reset so that a second run counts its own solutions from zero.
        found = 0;
        notifyStart();
        // With find 0 the managers still get start and end, but no solution.
        if (find != 0)
            solve();
        notifyEnd();
    }

    protected void notifyStart() {
        if (manager != null)
            manager.notifyStart(problem, this, attributes);
        if (stepByStep != null)
            stepByStep.notifyStart(problem);
    }

    protected void notifyEnd() {
        if (manager != null)
            manager.notifyEnd();
        if (stepByStep != null)
            stepByStep.notifyEnd();
    }

    /**
     * Hands a solution on and answers whether more are wanted.
     */
    protected boolean notifySolution(Solution solution) {
        // Counted before the test: with find 1 the first solution answers false (1 < 1), with find
        // -1 every solution answers true.
        found++;
        if (manager != null)
            manager.notifySolution(solution);
        return find < 0 || found < find;
    }

    protected void notifyEnterLevel(int level) {
        if (manager != null)
            manager.notifyEnterLevel();
        if (stepByStep != null)
            stepByStep.notifyEnterLevel(level);
    }

    protected void notifyLeaveLevel(int level) {
        if (manager != null)
            manager.notifyLeaveLevel();
        if (stepByStep != null)
            stepByStep.notifyLeaveLevel(level);
    }

    protected void notifyInstanciation(int variable, int value) {
        if (manager != null)
            manager.notifyInstanciation();
        if (stepByStep != null)
            stepByStep.notifyInstanciation(variable, value);
    }

    protected void notifyConsistencyCheck() {
        if (manager != null)
            manager.notifyConsistencyCheck();
        if (stepByStep != null)
            stepByStep.notifyConsistencyCheck();
    }

    protected void notifyBackjump() {
        if (manager != null)
            manager.notifyBackjump();
        if (stepByStep != null)
            stepByStep.notifyBackjump();
    }

    /**
     * Domain events go only to the step-by-step manager; SolutionManagerInterface has no method
     * for them.
     */
    protected void notifyDomainRestriction(int v1, int v2, int[] domain, int old_count, int shrink) {
        if (stepByStep != null)
            stepByStep.notifyDomainRestriction(v1, v2, domain, old_count, shrink);
    }

    protected void notifyDomainRestoration(int v1, int v2, int[] domain, int restore_count) {
        if (stepByStep != null)
            stepByStep.notifyDomainRestoration(v1, v2, domain, restore_count);
    }
}
