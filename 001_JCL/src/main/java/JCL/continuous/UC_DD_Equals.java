package JCL.continuous;

/**
 * v = c: the label becomes the point [c,c], if it holds c.
 */
public class UC_DD_Equals extends UnaryContinuousConstraint
{
    private String type = "UC_DD_Equals";
    private double c;

    public UC_DD_Equals(double c)
    {
        this.c = c;
    }

    public boolean bound(CSPContinuousVariable var)
    {
        return narrow(var, false, c, false, c);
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
        return "v = " + c;
    }
}
