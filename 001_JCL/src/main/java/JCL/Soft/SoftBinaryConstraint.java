package JCL.Soft;

/**
 * A binary constraint that gives each pair of values a penalty instead of allowing or forbidding
 * it; SoftCSP.evaluate adds or combines the penalties.
 */
public interface SoftBinaryConstraint {
    /**
     * The penalty (a Float) of the pair, or Float(-1) when the pair has none.
     */
    public Object getPenalty(Object s1, Object s2);
}
