package JCL.continuous;

/**
 * v >= c: the label loses its values below c.
 */
public class UC_DD_GreaterThanEquals extends UnaryContinuousConstraint
{
    private String type = "UC_DD_GreaterThanEquals";
    private double c;

    public UC_DD_GreaterThanEquals(double c)
    {
        this.c = c;
    }

    public boolean bound(CSPContinuousVariable var)
    {
        return narrow(var, false, c, false, Double.POSITIVE_INFINITY);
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
        return "v >= " + c;
    }
}
