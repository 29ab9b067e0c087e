/*
 * Turns on forward checking and BJ jumping; BTSolver then skips backward checks and prunes future
 * values instead.
 */
package JCL;

/**
 * Forward checking with backjumping.
 */
public class FC_BJSolver extends BTSolver {
    private static final String NAME = "Forward checking + Backjumping";

    public FC_BJSolver() {
        super();
        forwardChecking = true;
        jumping = BJ;
    }

    public String getName() {
        return NAME;
    }
}
