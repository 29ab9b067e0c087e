/*
 * Abstract base for two-variable constraints on continuous domains. Subclasses supply bound for
 * variables and satisfies1 for labels, and the inherited value-based entry points are shut off.
 */
package JCL.continuous;

import JCL.BinaryConstraint;
import JCL.CSPLabel;

public abstract class BinaryContinuousConstraint extends BinaryConstraint
{
    /**
     * Width threshold shared through this static field; satisfies1 in the BC_DD constraints
     * returns 3 only when both compared labels have width at most this value.
     */
    static double epsilon = -1.0;

    public abstract boolean bound (CSPContinuousVariable var1 , CSPContinuousVariable var2);
    public abstract int satisfies1(CSPLabel l1,CSPLabel l2);

    public BinaryContinuousConstraint()
    {
    }

    /**
     * addTuple does nothing and both satisfies overloads throw, so callers must use bound or
     * satisfies1.
     */
    public void addTuple(Object o1, Object o2) {}

    public boolean satisfies(Object v1, Object v2)
    {
        throw new RuntimeException("illegal use of method");
    }

    public boolean satisfies(int i1, int i2, CSPLabel l1, CSPLabel l2)
    {
        throw new RuntimeException("illegal use of method");
    }
}
