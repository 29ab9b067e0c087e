package JCL;

/**
 * A binary constraint given by its list of value pairs, good or no-good.
 */
public abstract class BC_ExplicitConstraint extends BinaryConstraint {
    public abstract int getNumberTuples();
    public abstract Tuple getTuple(int i);

    /**
     * The pair satisfies when it stands among the constraint's tuples.
     */
    public boolean satisfies(Object v1, Object v2) {
        for (int i = 0; i < getNumberTuples(); i++) {
            Tuple t = getTuple(i);
            // Compared with equals and in order: a tuple (a, b) does not admit (b, a).
            if (t.getElement(0).equals(v1) && t.getElement(1).equals(v2))
                return true;
        }
        // With no tuples, no pair satisfies.
        return false;
    }

    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
        return satisfies(l1.getElement(index1), l2.getElement(index2));
    }
}
