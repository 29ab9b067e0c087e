/*
 * Turns on backmarking and CBJ jumping, so BTSolver merges each dead end's conflict levels into
 * the level it jumps to.
 */
package JCL;

/**
 * Backmarking with conflict-directed backjumping.
 */
public class BM_CBJSolver extends BTSolver {
    private static final String NAME = "Backmarking + Conflict-directed backjumping";

    public BM_CBJSolver() {
        super();
        backmarking = true;
        jumping = CBJ;
    }

    public String getName() {
        return NAME;
    }
}
