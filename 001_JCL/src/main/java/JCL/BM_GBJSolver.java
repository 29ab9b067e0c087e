/*
 * Turns on backmarking and GBJ jumping, so BTSolver seeds each level's conflicts with its earlier
 * constraint-graph neighbours.
 */
package JCL;

/**
 * Backmarking with graph-based backjumping.
 */
public class BM_GBJSolver extends BTSolver {
    private static final String NAME = "Backmarking + Graph-based backjumping";

    public BM_GBJSolver() {
        super();
        backmarking = true;
        jumping = GBJ;
    }

    public String getName() {
        return NAME;
    }
}
