package JCL;

/**
 * Follows a Solver step by step: levels are search depths, variables and values are indexes.
 */
public interface StepByStepManager {
    public void notifyStart(CSP problem);
    public void notifyEnterLevel(int level);
    public void notifyLeaveLevel(int level);
    public void notifyInstanciation(int variable, int value);
    /**
     * Solver forwards these two only here; the solution manager never sees domain changes.
     */
    public void notifyDomainRestriction(int v1, int v2, int[] domain, int old_count, int shrink);
    public void notifyDomainRestoration(int v1, int v2, int[] domain, int restore_count);
    public void notifyConsistencyCheck();
    public void notifyBackjump();
    public void notifyEnd();
}
