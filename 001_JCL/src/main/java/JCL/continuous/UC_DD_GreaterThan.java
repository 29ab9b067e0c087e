package JCL.continuous;

/**
 * v > c: the label loses its values up to c.
 */
public class UC_DD_GreaterThan extends UnaryContinuousConstraint
{
    private String type = "UC_DD_GreaterThan";
    private double c;

    public UC_DD_GreaterThan(double c)
    {
        this.c = c;
    }

    public boolean bound(CSPContinuousVariable var)
    {
        return narrow(var, true, c, false, Double.POSITIVE_INFINITY);
    }

    public Object getBound()
    {
        return new Double(c);
    }

    public void setValue(Object o)
    {
        c = ((Double)o).doubleValue();
    }

    public String getType()
    {
        return type;
    }

    public String toString()
    {
        return "v > " + c;
    }
}
