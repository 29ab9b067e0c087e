package JCL;

/**
 * Backjumping: from a dead end where no value passed the checks, back to the deepest level in conflict.
 */
public class BJSolver extends BTSolver {
    private static final String NAME = "Backjumping";

    public BJSolver() {
        super();
        // Jumps only from dead ends where no value went deeper.
        jumping = BJ;
    }

    public String getName() {
        return NAME;
    }
}
