package JCL;

/**
 * Receives what a Solver does: its start, each solution and its end, and counts of its steps.
 */
public interface SolutionManagerInterface {
    public void notifyStart(CSP problem, Solver solver, SolutionAttributes attributes);
    public void notifySolution(Solution solution);
    public void notifyEnd();
    /**
     * These carry no level or value; Solver passes those only to the StepByStepManager.
     */
    public void notifyEnterLevel();
    public void notifyLeaveLevel();
    public void notifyInstanciation();
    public void notifyConsistencyCheck();
    public void notifyBackjump();
}
