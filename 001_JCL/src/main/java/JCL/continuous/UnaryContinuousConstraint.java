package JCL.continuous;

import JCL.CSPLabel;
import JCL.UnaryConstraint;

/**
 * A unary constraint on a continuous variable: bound narrows the variable's label to the values
 * that satisfy it, as far as one interval can hold them.
 */
public abstract class UnaryContinuousConstraint extends UnaryConstraint
{
    private String type;
    private String relation;
    /** The constant the variable is compared with. */
    protected double c;

    protected UnaryContinuousConstraint(String type, String relation, double c)
    {
        this.type = type;
        this.relation = relation;
        this.c = c;
    }

    public String getType()
    {
        return type;
    }

    public Object getBound()
    {
        // Boxed for UnaryConstraint's Object interface; setValue expects a Double back.
        return new Double(c);
    }

    public void setValue(Object o)
    {
        // Anything but a Double, an Integer included, throws ClassCastException here.
        c = ((Double)o).doubleValue();
    }

    public String toString()
    {
        return "v " + relation + " " + c;
    }

    /**
     * Narrows the label of var; answers false when no value is left.
     */
    public abstract boolean bound(CSPContinuousVariable var);

    /**
     * Continuous constraints narrow labels through bound; these discrete forms always throw.
     */
    public boolean satisfies(int index, CSPLabel l)
    {
        throw new RuntimeException("illegal use of method");
    }

    public boolean satisfies(Object o)
    {
        throw new RuntimeException("illegal use of method");
    }

    /**
     * Intersects the label of var with the interval from low to high; an open end excludes its
     * bound. An empty result becomes the empty label ]0,0[.
     */
    protected boolean narrow(CSPContinuousVariable var, boolean openLow, double low, boolean openHigh, double high)
    {
        DoubleDomainLabel l = (DoubleDomainLabel)var.getLabel();
        // At an equal bound an open new end still wins, since it excludes one more point: [2,5]
        // narrowed by > 2 gives ]2,5].
        if(low > l.bound_Inf || (low == l.bound_Inf && openLow))
        {
            l.bound_Inf = low;
            l.open_Bound_Inf = openLow;
        }
        // The same rule for the upper end: [2,5] narrowed by < 5 gives [2,5[.
        if(high < l.bound_Sup || (high == l.bound_Sup && openHigh))
        {
            l.bound_Sup = high;
            l.open_Bound_Sup = openHigh;
        }
        // Crossed bounds, e.g. [1,2] narrowed by >= 3 giving [3,2], or the label's own
        // isInconsistent test, empty it.
        if(l.bound_Inf > l.bound_Sup || l.isInconsistent())
        {
            // Every empty result takes this one form, whatever bounds produced it.
            l.bound_Inf = 0.0;
            l.bound_Sup = 0.0;
            l.open_Bound_Inf = true;
            l.open_Bound_Sup = true;
            return false;
        }
        return true;
    }
}
