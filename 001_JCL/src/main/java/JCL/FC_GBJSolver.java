/*
 * Turns on forward checking and GBJ jumping; from a dead end, BTSolver jumps to the deepest
 * earlier neighbour or pruning level.
 */
package JCL;

/**
 * Forward checking with graph-based backjumping.
 */
public class FC_GBJSolver extends BTSolver {
    private static final String NAME = "Forward checking + Graph-based backjumping";

    public FC_GBJSolver() {
        super();
        forwardChecking = true;
        jumping = GBJ;
    }

    public String getName() {
        return NAME;
    }
}
