package JCL.continuous;

/**
 * v <= c: the label loses its values above c.
 */
public class UC_DD_LessThanEquals extends UnaryContinuousConstraint
{
    public UC_DD_LessThanEquals(double c)
    {
        super("UC_DD_LessThanEquals", "<=", c);
    }

    public boolean bound(CSPContinuousVariable var)
    {
        // Closed at c keeps c; negative infinity never raises the lower end.
        return narrow(var, false, Double.NEGATIVE_INFINITY, false, c);
    }
}
