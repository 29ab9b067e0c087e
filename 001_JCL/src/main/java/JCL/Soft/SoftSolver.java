/*
 * Adds a soft-CSP layer over Solver. It keeps a SoftCSP-typed view of the problem and forwards
 * start, end, level entry and instantiation both to the inherited notifications and to an optional
 * soft manager. Solutions arrive with a cost and go only to the soft manager. An alive flag covers
 * the time run is executing.
 */
package JCL.Soft;

import JCL.CSP;
import JCL.Solution;
import JCL.Solver;

/**
 * The base of the solvers of soft CSPs: they report each solution with its cost to a
 * SoftSolutionManagerInterface. run() returns when the search is over; isAlive() tells whether
 * it is still running.
 */
public abstract class SoftSolver extends Solver {
    /**
     * Hides Solver's problem field under the SoftCSP type. The no-argument constructor leaves it
     * null until setProblem is called.
     */
    protected SoftCSP problem;
    protected SoftSolutionManagerInterface softManager;
    private boolean alive = false;

    public SoftSolver() {
        super();
    }

    public SoftSolver(SoftCSP problem) {
        super(problem);
        this.problem = problem;
    }

    public void setProblem(CSP problem) {
        super.setProblem(problem);
        // A CSP that is not a SoftCSP fails this cast with ClassCastException, after
        // super.setProblem has already stored it.
        this.problem = (SoftCSP) problem;
    }

    public void setSolutionManager(SoftSolutionManagerInterface manager) {
        this.softManager = manager;
    }

    public boolean isAlive() {
        return alive;
    }

    public void run() {
        alive = true;
        try {
            super.run();
        } finally {
            alive = false;
        }
    }

    protected void notifyStart() {
        super.notifyStart();
        // Each soft hook checks for null, so a solver can run without a soft manager.
        if (softManager != null)
            softManager.notifyStart(problem, this, attributes);
    }

    protected void notifyEnd() {
        super.notifyEnd();
        if (softManager != null)
            softManager.notifyEnd();
    }

    protected void notifyEnterLevel(int level) {
        super.notifyEnterLevel(level);
        if (softManager != null)
            softManager.notifyEnterLevel();
    }

    protected void notifyInstanciation(int variable, int value) {
        super.notifyInstanciation(variable, value);
        if (softManager != null)
            softManager.notifyInstanciation();
    }

    protected void notifySolution(Solution solution, float cost) {
        // Counts the solution but skips the inherited notifySolution, so only the soft manager
        // receives it and its cost.
        found++;
        if (softManager != null)
            softManager.notifySolution(solution, cost);
    }
}
