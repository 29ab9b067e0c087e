/*
 * Checks that two IntegerDomain values differ, either directly or after each is passed through an
 * optional formula. The index-based satisfies reads both values from their labels and skips the
 * parser when both formulas are empty. Otherwise it evaluates each non-empty formula with the
 * value substituted for its variable name, printing a trace of the comparison. The Object-based
 * satisfies ignores the formulas. Explicit tuples and variable lists play no part: addTuple does
 * nothing and the list accessors throw UnsupportedOperationException.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;

public class BC_ID_NotEquals extends BinaryConstraint2
{

	//<editor-fold defaultstate="collapsed" desc="GLOBALE VARIABLEN">
	private String type = "BC_ID_NotEquals";
	private String varName1 = "";
	private String varName2 = "";
	private String formula1 = "";
	private String formula2 = "";
	//</editor-fold>

	@Override
	public String getType()
	{
		return this.type;
	}

	@Override
	public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
	{
		IntegerDomainLabel idl1 = (IntegerDomainLabel) l1;
		IntegerDomainLabel idl2 = (IntegerDomainLabel) l2;

		Integer i1 = (Integer) idl1.getElement(index1);
		Integer i2 = (Integer) idl2.getElement(index2);

		// intValue() is needed here, because != on two Integer objects would compare references,
		// not numbers.
		if (formula1.equals("") && formula2.equals("")) return i1.intValue() != i2.intValue();

		// A side without a formula keeps its raw value as a double; with formula1 "x+1", varName1
		// "x" and i1 = 2, only the left side becomes the string "2+1" before parsing.
		Double wert1 = (double) i1;
		Double wert2 = (double) i2;

		Parser p = new Parser();
		if (!formula1.equals(""))
		{
			// Every occurrence of varName1 is replaced by the value, and the result is then
			// evaluated.
			wert1 = p.parse(formula1.replace(varName1, i1.toString()));
		}
		if (!formula2.equals(""))
		{
			wert2 = p.parse(formula2.replace(varName2, i2.toString()));
		}
		System.out.println("...Vergleiche Formel: " + this.formula1 + " <> " + this.formula2);
		System.out.println("... mit Werten: " + wert1 + " <> " + wert2);
		System.out.println("... hat Ergebnis: " + (wert1.doubleValue() != wert2.doubleValue()));
		return wert1.doubleValue() != wert2.doubleValue();
	}

	/**
	 *
	 * @param v1 the value from domain 1 to check
	 * @param v2 the value from domain 2 to check
	 * @return true if values specified are not equal, false otherwise
	 */
	@Override
	public boolean satisfies(Object v1, Object v2)
	{
		// Uses equals, so the result depends on the boxed types: an Integer 3 and a Long 3 count
		// as different and satisfy the constraint.
		return !v1.equals(v2);
	}

	@Override
	public void addTuple(Object o1, Object o2)
	{}

	@Override
	public String getVarName1()
	{
		return varName1;
	}

	@Override
	public void setVarName1(String varName1)
	{
		this.varName1 = varName1;
	}

	@Override
	public String getVarName2()
	{
		return varName2;
	}

	@Override
	public void setVarName2(String varName2)
	{
		this.varName2 = varName2;
	}

	@Override
	public String getFormula1()
	{
		return formula1;
	}

	@Override
	public void setFormula1(String formula1)
	{
		this.formula1 = formula1;
	}

	@Override
	public String getFormula2()
	{
		return formula2;
	}

	@Override
	public void setFormula2(String formula2)
	{
		this.formula2 = formula2;
	}

	@Override
	public void setVarList1(List list1)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setVarList2(List list2)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public List getVarList1()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public List getVarList2()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
