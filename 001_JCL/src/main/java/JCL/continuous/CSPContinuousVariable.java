/*
 * Variable whose domain and unary constraints are the continuous kinds; the overridden getters
 * cast the inherited values to those types. makeConsistent applies each unary constraint's bound
 * to the variable in index order. It stops at the first one that returns false, leaving the later
 * constraints unapplied.
 */
package JCL.continuous;

import JCL.CSPDomain;
import JCL.CSPVariable;
import JCL.UnaryConstraint;

public class CSPContinuousVariable extends CSPVariable
{
    public CSPContinuousVariable()
    {
    }

    public CSPContinuousVariable(String name)
    {
        super(name);
    }

    public CSPContinuousVariable(CSPContinuousDomain d)
    {
        super(d);
    }

    public CSPContinuousVariable(CSPContinuousDomain d , String name)
    {
        super(d , name);
    }

    public UnaryConstraint getConstraint(int i)
    {
        // The cast throws ClassCastException if a unary constraint that is not continuous was
        // stored through the base class.
        return (UnaryContinuousConstraint)super.getConstraint(i);
    }

    public CSPDomain getDomain()
    {
        // The same cast rule applies: a domain that is not continuous, stored through the base
        // class, throws here.
        return (CSPContinuousDomain)super.getDomain();
    }

    public int getNumberOfConstraints()
    {
        return super.getNumberOfConstraints();
    }

    public void makeConsistent()
    {
        // getNumberOfConstraints is read again on each pass of the loop.
        for(int i = 0; i < getNumberOfConstraints(); i++)
        {
            UnaryContinuousConstraint ucc = (UnaryContinuousConstraint)getConstraint(i);
            if(!ucc.bound(this))
                return;
        }
    }

    public void setConstraint(UnaryContinuousConstraint c)
    {
        super.setConstraint(c);
    }

    public void setDomain(CSPContinuousDomain d)
    {
        super.setDomain(d);
    }

    public String toString()
    {
        // Name, a space, then the domain's own text; this throws NullPointerException when no
        // domain has been set.
        return getName() + " " + getDomain().toString();
    }
}
