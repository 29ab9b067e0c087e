package JCL;

/**
 * Forward checking and arc consistency on the variables still to assign; the variable with the fewest values left goes first.
 */
public class FC_ARC_DVOSolver extends BTSolver {
    private static final String NAME = "Forward checking + Arc consistency + Dynamic variable ordering";

    public FC_ARC_DVOSolver() {
        super();
        forwardChecking = true;
        arcConsistency = true;
        // Counts values left after both filters; ties go to the lowest index.
        dynamicOrdering = true;
    }

    public String getName() {
        return NAME;
    }
}
