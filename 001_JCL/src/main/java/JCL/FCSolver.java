package JCL;

/**
 * Forward checking: each instantiation removes the conflicting values of the variables still to assign.
 */
public class FCSolver extends BTSolver {
    private static final String NAME = "Forward checking";

    public FCSolver() {
        super();
        // Replaces the backward check; a wiped-out domain rejects the value.
        forwardChecking = true;
    }

    public String getName() {
        return NAME;
    }
}
