package JCL.Soft;

import JCL.BinaryConstraint;
import JCL.CSP;
import JCL.CSPVariable;

/**
 * A CSP whose constraints give costs: evaluate gives the cost of a partial instantiation, and
 * isBetter orders costs. maxBound is the worst cost a solution may have.
 */
public abstract class SoftCSP extends CSP {
    protected float maxBound;

    public SoftCSP(int size) {
        // maxBound stays 0 with this constructor.
        super(size);
    }

    public SoftCSP(String name, String author, int size, float maxBound) {
        super(name, author, size);
        this.maxBound = maxBound;
    }

    public float getMaxBound() {
        return maxBound;
    }

    /**
     * The cost of the values indexes[0..assigned] of the first variables.
     */
    public abstract float evaluate(int[] indexes, int assigned);

    public abstract boolean isBetter(float cost1, float cost2);

    public boolean isBetterEqual(float cost1, float cost2) {
        // Exact equality first; isBetter decides the rest.
        return cost1 == cost2 || isBetter(cost1, cost2);
    }

    public void setConstraint(int i, int j, SoftBinaryConstraint c) {
        // c must also be a BinaryConstraint, or the cast throws ClassCastException.
        super.setConstraint(i, j, (BinaryConstraint) c);
    }

    public void setConstraint(CSPVariable first, CSPVariable second, SoftBinaryConstraint c) {
        super.setConstraint(first, second, (BinaryConstraint) c);
    }
}
