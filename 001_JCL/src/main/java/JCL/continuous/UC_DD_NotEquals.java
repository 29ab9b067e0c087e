package JCL.continuous;

/**
 * v != c: c is taken out where it is an end of the label; inside, an interval cannot leave it out.
 */
public class UC_DD_NotEquals extends UnaryContinuousConstraint
{
    public UC_DD_NotEquals(double c)
    {
        super("UC_DD_NotEquals", "!=", c);
    }

    public boolean bound(CSPContinuousVariable var)
    {
        DoubleDomainLabel l = (DoubleDomainLabel)var.getLabel();
        // Doubles are compared exactly: an end that differs from c at all is left as it is.
        if(l.bound_Inf == c)
            return narrow(var, true, c, false, Double.POSITIVE_INFINITY);
        if(l.bound_Sup == c)
            return narrow(var, false, Double.NEGATIVE_INFINITY, true, c);
        // Nothing was narrowed; true unless the label was already empty.
        return !l.isEmpty();
    }
}
