package JCL;

/**
 * A binary constraint given by its list of value pairs, good or no-good.
 */
public abstract class BC_ExplicitConstraint extends BinaryConstraint {
    public abstract int getNumberTuples();
    public abstract Tuple getTuple(int i);
}
