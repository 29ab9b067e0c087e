package JCL.continuous;

/**
 * v = c: the label becomes the point [c,c], if it holds c.
 */
public class UC_DD_Equals extends UnaryContinuousConstraint
{
    public UC_DD_Equals(double c)
    {
        super("UC_DD_Equals", "=", c);
    }

    public boolean bound(CSPContinuousVariable var)
    {
        // Both ends closed at c; a label without c becomes empty and returns false.
        return narrow(var, false, c, false, c);
    }
}
