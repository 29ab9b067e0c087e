package JCL;

/**
 * Graph-based backjumping: from a dead end back to the deepest earlier neighbour in the constraint graph.
 */
public class GBJSolver extends BTSolver {
    private static final String NAME = "Graph-based backjumping";

    public GBJSolver() {
        super();
        // Jump target: the deepest earlier neighbour, even one not in conflict.
        jumping = GBJ;
    }

    public String getName() {
        return NAME;
    }
}
