package JCL;

import FormulaParser.Parser;

import java.util.List;

/**
 * Binary constraint on two variables of sort IntegerDomain. It is satisfied if the first value,
 * optionally transformed by its formula, is less than or equal to the second.
 */
public class BC_ID_LessThanEquals extends BinaryConstraint2
{
	//<editor-fold defaultstate="collapsed" desc="GLOBALE VARIABLEN">
	private String type = "BC_ID_LessThanEquals";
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

	/**
	 *
	 * @param index1 the index of the value in domain 1 to check
	 * @param index2 the index of the value in domain 2 to check
	 * @param l1 the related variable in CSP
	 * @param l2 the related variable in CSP
	 * @return true if first value is less than or equals second value
	 */
	@Override
	public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
	{
		IntegerDomainLabel idl1 = (IntegerDomainLabel) l1;
		IntegerDomainLabel idl2 = (IntegerDomainLabel) l2;

		Integer i1 = (Integer) idl1.getElement(index1);
		Integer i2 = (Integer) idl2.getElement(index2);

		if (formula1.equals("") && formula2.equals("")) return i1 <= i2;

		// Without a formula, a side keeps its plain value, widened to double so that both sides
		// can be compared in one way.
		Double wert1 = (double) i1;
		Double wert2 = (double) i2;

		Parser p = new Parser();
		if (!formula1.equals(""))
		{
			// Every occurrence of varName1, taken as plain text, is replaced. For example,
			// formula "x*2" with varName1 "x" and value 3 is parsed as "3*2", giving 6.0.
			wert1 = p.parse(formula1.replace(varName1, i1.toString()));
		}
		if (!formula2.equals(""))
		{
			wert2 = p.parse(formula2.replace(varName2, i2.toString()));
		}
		System.out.println("...Vergleiche Formel: " + this.formula1 + " <= " + this.formula2);
		System.out.println("... mit Werten: " + wert1 + " <= " + wert2);
		System.out.println("... hat Ergebnis: " + (wert1 <= wert2));
		// The comparison unboxes both Doubles, so it compares numeric values and not object
		// identity.
		return wert1 <= wert2;
	}

	/**
	 *
	 * @param v1 the value from domain 1 to check
	 * @param v2 the value from domain 2 to check
	 * @return true if first value is less than or equals second value
	 */
	@Override
	public boolean satisfies(Object v1, Object v2)
	{
		// satisfies(Object, Object) ignores both formulas and compares only the raw Integers. A
		// non-Integer argument throws ClassCastException.
		int iv1 = (Integer) v1;
		int iv2 = (Integer) v2;
		return iv1 <= iv2;
	}

	/**
	 * This is a no-op because the relation is fixed and does not use stored tuples.
	 */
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

	/**
	 * Variable lists are not used by this constraint, so all four list accessors throw.
	 */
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
