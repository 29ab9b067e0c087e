package JCL;

/**
 * Backtracking with backmarking: a value is not checked again against levels that have not changed since it last failed or passed.
 */
public class BMSolver extends BTSolver {
    private static final String NAME = "Backmarking";

    public BMSolver() {
        super();
        // Failing values are rejected from stored levels without new checks.
        backmarking = true;
    }

    public String getName() {
        return NAME;
    }
}
