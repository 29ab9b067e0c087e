package JCL.continuous;

/**
 * v >= c: the label loses its values below c.
 */
public class UC_DD_GreaterThanEquals extends UnaryContinuousConstraint
{
    public UC_DD_GreaterThanEquals(double c)
    {
        super("UC_DD_GreaterThanEquals", ">=", c);
    }

    public boolean bound(CSPContinuousVariable var)
    {
        // Closed at c keeps c; infinity never lowers the upper end.
        return narrow(var, false, c, false, Double.POSITIVE_INFINITY);
    }
}
