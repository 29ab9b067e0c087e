/*
 * Unary constraint that accepts an integer when it is at most a stored inclusive upper bound. The
 * bound is set through a constructor or setValue. One satisfies overload reads the value from an
 * IntegerDomainLabel at a position; the other takes the Integer directly.
 */
package JCL;

import java.util.List;

public class UC_ID_LessThanEquals extends UnaryConstraint2
{

	/**
	 * Inclusive upper bound: with max 5, the value 5 passes and 6 fails. The no-argument
	 * constructor leaves it at 0, so zero and negative values pass.
	 */
	private int max;
	
	private String type; 
	{
		type = "UC_ID_LessThanEquals";
	}


	public UC_ID_LessThanEquals()
	{
		max = 0;
	}


	public UC_ID_LessThanEquals(int max)
	{
		this.max = max;
	}




	public String getType()
	{
		return type;
	}

	
	public Object getBound()
	{
		return new Integer(max);
	}


	/**
	 * The argument must be an Integer; any other type throws ClassCastException.
	 */
	public void setValue(Object max)	
	{
		this.max = ((Integer)max).intValue();
	}






   /**
    * Throws ClassCastException unless l is an IntegerDomainLabel holding an Integer at index.
    */
   public boolean satisfies(int index, CSPLabel l)
     {
        IntegerDomainLabel idl = (IntegerDomainLabel)l;
        Integer i = (Integer)idl.getElement(index);
	return (i.intValue() <= max);
     }


   public boolean satisfies(Object o)
     {
        Integer i = (Integer)o;
	return (i.intValue() <= max);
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
