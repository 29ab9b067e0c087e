package JCL.continuous;

/**
 * v > c: the label loses its values up to c.
 */
public class UC_DD_GreaterThan extends UnaryContinuousConstraint
{
    public UC_DD_GreaterThan(double c)
    {
        super("UC_DD_GreaterThan", ">", c);
    }

    public boolean bound(CSPContinuousVariable var)
    {
        // Open at c, so c itself is removed; infinity leaves the upper end as it is.
        return narrow(var, true, c, false, Double.POSITIVE_INFINITY);
    }
}
