/*
 * Turns on backmarking and BJ jumping in BTSolver's shared search; only getName differs from it.
 */
package JCL;

/**
 * Backmarking with backjumping.
 */
public class BM_BJSolver extends BTSolver {
    private static final String NAME = "Backmarking + Backjumping";

    public BM_BJSolver() {
        super();
        backmarking = true;
        jumping = BJ;
    }

    public String getName() {
        return NAME;
    }
}
