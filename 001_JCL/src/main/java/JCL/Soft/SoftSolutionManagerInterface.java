package JCL.Soft;

import JCL.CSP;
import JCL.Solution;
import JCL.SolutionAttributes;
import JCL.Solver;

/**
 * Receives what a SoftSolver does: its start, each solution with its cost, and its end.
 */
public interface SoftSolutionManagerInterface {
    public void notifyStart(CSP problem, Solver solver, SolutionAttributes attributes);
    public void notifySolution(Solution solution, float bestCost);
    public void notifyEnd();
    /**
     * These two carry no level or value, only that the event happened.
     */
    public void notifyEnterLevel();
    public void notifyInstanciation();
}
