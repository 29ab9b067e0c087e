package JCL.continuous;

/**
 * v <= c: the label loses its values above c.
 */
public class UC_DD_LessThanEquals extends UnaryContinuousConstraint
{
    private String type = "UC_DD_LessThanEquals";
    private double c;

    public UC_DD_LessThanEquals(double c)
    {
        this.c = c;
    }

    public boolean bound(CSPContinuousVariable var)
    {
        return narrow(var, false, Double.NEGATIVE_INFINITY, false, c);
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
        return "v <= " + c;
    }
}
