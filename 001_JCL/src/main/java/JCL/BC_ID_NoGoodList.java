/*
 * Stores forbidden pairs of Integer values in two parallel vectors and answers satisfaction checks
 * by searching them in order. addTuple appends one pair, and getTuple and getNumberTuples expose
 * the stored pairs by position. Both satisfies methods return false only when the pair under test
 * equals a stored pair element by element.
 */
package JCL;

import java.util.Vector;

/**
 * Binary constraint on two variables of sort IntegerDomain. Every pair of
 * values added with addTuple is forbidden; all other pairs satisfy the
 * constraint.
 */
public class BC_ID_NoGoodList extends BC_ExplicitConstraint
{

	/**
	 * Entry i of first_var and entry i of second_var together form the i-th forbidden pair;
	 * addTuple grows both vectors together.
	 */
	private Vector first_var, second_var;
	private String type = "BC_ID_NoGoodList";

	// constructor
	public BC_ID_NoGoodList()
	{
		first_var = new Vector();
		second_var = new Vector();
	}

	// accessor
	@Override
	public String getType()
	{
		return type;
	}

	@Override
	public void addTuple(Object s1, Object s2)
	{
		// The casts make a non-Integer argument fail with ClassCastException.
		first_var.addElement((Integer) s1);
		second_var.addElement((Integer) s2);
	}

	@Override
	public int getNumberTuples()
	{
		return first_var.size();
	}

	@Override
	public Tuple getTuple(int i)
	{
		Object[] elements = new Object[2];
		elements[0] = first_var.elementAt(i);
		elements[1] = second_var.elementAt(i);
		return new Tuple(elements, 2);
	}

	@Override
	public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
	{
		IntegerDomainLabel sdl1 = (IntegerDomainLabel) l1;
		IntegerDomainLabel sdl2 = (IntegerDomainLabel) l2;
		Integer i1 = (Integer) sdl1.getElement(index1);
		Integer i2 = (Integer) sdl2.getElement(index2);

		// compareTo compares by number rather than object identity; with no stored pairs the loop
		// is skipped and every pair satisfies.
		for (int i = 0; i < first_var.size(); i++)
		{
			Integer num1 = (Integer) this.first_var.elementAt(i);
			Integer num2 = (Integer) this.second_var.elementAt(i);
			if ((num1.compareTo(i1) == 0) && (num2.compareTo(i2) == 0))
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean satisfies(Object v1, Object v2)
	{
		Integer i1 = (Integer) v1;
		Integer i2 = (Integer) v2;

		for (int i = 0; i < first_var.size(); i++)
		{
			Integer num1 = (Integer) this.first_var.elementAt(i);
			Integer num2 = (Integer) this.second_var.elementAt(i);
			if ((num1.compareTo(i1) == 0) && (num2.compareTo(i2) == 0))
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public String toString()
	{
		int size = this.first_var.size();
		String s = this.getType() + "= ";
		for (int i = 0; i < size; i++)
		{
			s = s + "(" + this.first_var.elementAt(i) + ","
				+ this.second_var.elementAt(i) + ")" + ",";
		}
		// Drops the last character: the trailing comma after the final pair, or, with no pairs,
		// the space after "=", giving "BC_ID_NoGoodList=".
		s = s.substring(0, s.length() - 1);
		return s;
	}
}
