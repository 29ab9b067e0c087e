/*
 * Unary constraint that accepts any integer except a single stored value. The value is set through
 * a constructor or setValue. One satisfies overload reads the value from an IntegerDomainLabel at
 * a position; the other takes the Integer directly.
 */
package JCL;

import java.util.List;

public class UC_ID_NotEquals extends UnaryConstraint2
{

	/**
	 * The excluded value: with eq 4, 4 fails and every other integer passes. The no-argument
	 * constructor leaves it at 0, so only 0 is rejected.
	 */
	private int eq;
	
	private String type; 
	{
		type = "UC_ID_NotEquals";
	}


	public UC_ID_NotEquals()
	{
		eq = 0;
	}


	public UC_ID_NotEquals(int eq)
	{
		this.eq = eq;
	}




	public String getType()
	{
		return type;
	}

	
	public Object getBound()
	{
		return new Integer(eq);
	}


	/**
	 * The argument must be an Integer; any other type throws ClassCastException.
	 */
	public void setValue(Object eq)	
	{
		this.eq = ((Integer)eq).intValue();
	}



   /**
    * Throws ClassCastException unless l is an IntegerDomainLabel holding an Integer at index.
    */
   public boolean satisfies(int index, CSPLabel l)
     {
        IntegerDomainLabel idl = (IntegerDomainLabel)l;
        Integer i = (Integer)idl.getElement(index);
	return (i.intValue() != eq);
     }


   public boolean satisfies(Object o)
     {
        Integer i = (Integer)o;
	return (i.intValue() != eq);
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
