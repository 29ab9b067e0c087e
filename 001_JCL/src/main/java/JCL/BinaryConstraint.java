package JCL;

/**
 * A constraint on the values of two variables, stored in CSP for one ordered pair: the first
 * value belongs to the first variable.
 */
public abstract class BinaryConstraint {
    public abstract String getType();
    public abstract boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2);
    public abstract boolean satisfies(Object v1, Object v2);

    /**
     * Adds a pair of values to a constraint given by its pairs; the others take none.
     */
    public void addTuple(Object o1, Object o2) {
        throw new UnsupportedOperationException(getType() + " takes no pairs.");
    }
}
