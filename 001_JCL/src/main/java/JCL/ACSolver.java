package JCL;

/**
 * Arc consistency on all variables, then chronological backtracking.
 */
public class ACSolver extends BTSolver {
    private static final String NAME = "Arc consistency + Backtracking";

    public ACSolver() {
        super();
        // Runs once before the search; a wipeout ends it with no solution.
        initialArcConsistency = true;
    }

    public String getName() {
        return NAME;
    }
}
