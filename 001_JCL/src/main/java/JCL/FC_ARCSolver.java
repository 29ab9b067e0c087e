package JCL;

/**
 * Forward checking, then arc consistency on the variables still to assign.
 */
public class FC_ARCSolver extends BTSolver {
    private static final String NAME = "Forward checking + Arc consistency";

    public FC_ARCSolver() {
        super();
        forwardChecking = true;
        // Runs after each successful forward check, tagged with the same level.
        arcConsistency = true;
    }

    public String getName() {
        return NAME;
    }
}
