/*
 * Unary constraint that accepts an integer when it is at least a stored inclusive lower bound. The
 * bound is set through a constructor or setValue, and both satisfies overloads compare against it.
 * One overload reads the value from an IntegerDomainLabel at a position; the other takes the
 * Integer directly.
 */
package JCL;

import java.util.List;

public class UC_ID_GreaterThanEquals extends UnaryConstraint2
{

	/**
	 * Inclusive lower bound: with min 3, the value 3 passes and 2 fails. The no-argument
	 * constructor leaves it at 0, so only non-negative values pass.
	 */
	private int min;
	
	private String type; 
	{
		type = "UC_ID_GreaterThanEquals";
	}


	public UC_ID_GreaterThanEquals()
	{
		min = 0;
	}


	public UC_ID_GreaterThanEquals(int min)
	{
		this.min = min;
	}




	public String getType()
	{
		return type;
	}

	
	public Object getBound()
	{
		return new Integer(min);
	}


	/**
	 * The argument must be an Integer; any other type throws ClassCastException, and null throws
	 * NullPointerException.
	 */
	public void setValue(Object min)	
	{
		this.min = ((Integer)min).intValue();
	}





   /**
    * Throws ClassCastException unless l is an IntegerDomainLabel holding an Integer at index.
    */
   public boolean satisfies(int index, CSPLabel l)
     {
        IntegerDomainLabel idl = (IntegerDomainLabel)l;
        Integer i = (Integer)idl.getElement(index);
	return (i.intValue() >= min);
     }


   public boolean satisfies(Object o)
     {
        Integer i = (Integer)o;
	return (i.intValue() >= min);
     }

    /**
     * This constraint keeps no variable name, formula or variable list, so each of these accessors
     * throws UnsupportedOperationException.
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
