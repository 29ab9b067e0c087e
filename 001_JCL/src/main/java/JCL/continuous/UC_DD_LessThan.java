package JCL.continuous;

/**
 * v < c: the label loses its values from c on.
 */
public class UC_DD_LessThan extends UnaryContinuousConstraint
{
    public UC_DD_LessThan(double c)
    {
        super("UC_DD_LessThan", "<", c);
    }

    public boolean bound(CSPContinuousVariable var)
    {
        // Open at c removes c itself; negative infinity leaves the lower end as it is.
        return narrow(var, false, Double.NEGATIVE_INFINITY, true, c);
    }
}
