package JCL;

/**
 * Forward checking; the variable with the fewest values left goes first.
 */
public class FC_DVOSolver extends BTSolver {
    private static final String NAME = "Forward checking + Dynamic variable ordering";

    public FC_DVOSolver() {
        super();
        forwardChecking = true;
        // The next variable is the unassigned one with the fewest live values.
        dynamicOrdering = true;
    }

    public String getName() {
        return NAME;
    }
}
