/*
 * Turns on forward checking and CBJ jumping; levels whose look-ahead emptied a future variable
 * join the dead end's conflicts.
 */
package JCL;

/**
 * Forward checking with conflict-directed backjumping.
 */
public class FC_CBJSolver extends BTSolver {
    private static final String NAME = "Forward checking + Conflict-directed backjumping";

    public FC_CBJSolver() {
        super();
        forwardChecking = true;
        jumping = CBJ;
    }

    public String getName() {
        return NAME;
    }
}
