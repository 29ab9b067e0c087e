/*
 * Unary constraint that accepts a long value only when it equals one stored long. The value is set
 * through a constructor or setValue. One satisfies overload reads the value from a LongDomainLabel
 * at a position; the other takes the Long directly.
 */
package JCL;

import java.util.List;

public class UC_LD_Equals extends UnaryConstraint2
{

	/**
	 * The required value. The no-argument constructor leaves it at 0, so only 0 passes until it is
	 * set.
	 */
	private long eq;
	
	private String type; 
	{
		type = "UC_LD_Equals";
	}


	public UC_LD_Equals()
	{
		eq = 0;
	}


	public UC_LD_Equals(long eq)
	{
		this.eq = eq;
	}




	public String getType()
	{
		return type;
	}

	
	public Object getBound()
	{
		return new Long(eq);
	}


	/**
	 * The argument must be a Long; an Integer such as 5 throws ClassCastException even though its
	 * number fits.
	 */
	public void setValue(Object eq)	
	{
		this.eq = ((Long)eq).longValue();
	}



   /**
    * Throws ClassCastException unless l is a LongDomainLabel holding a Long at index.
    */
   public boolean satisfies(int index, CSPLabel l)
     {
        LongDomainLabel idl = (LongDomainLabel)l;
        Long i = (Long)idl.getElement(index);
	return (i.longValue() == eq);
     }


   /**
    * o must be a Long, not an Integer.
    */
   public boolean satisfies(Object o)
     {
        Long i = (Long)o;
	return (i.longValue() == eq);
     }

    /**
     * No variable name, formula or variable list is kept, so each of these accessors throws
     * UnsupportedOperationException.
     */
    @Override
    public String getVarName1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVarName1(String varName1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormula1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula1(String formula1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormula2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula2(String formula2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

	@Override
	public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
	}

}
