/*
 * Checks equality of two LongDomain values, either directly or after passing each through an
 * optional formula. The index-based satisfies reads both Long values from their labels and
 * compares them as longs when both formulas are empty. Otherwise it parses each non-empty formula
 * with the value substituted for its variable name, prints a trace and compares the resulting
 * doubles. The Object-based satisfies ignores the formulas. addTuple does nothing, and the
 * variable-list accessors throw UnsupportedOperationException.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;

/**
 * Binary constraint on two variables of sort LongDomain. It is satisfied if
 * both values, each optionally transformed by its formula, are equal.
 */
public class BC_LD_Equals extends BinaryConstraint2
{
	//<editor-fold defaultstate="collapsed" desc="GLOBALE VARIABLEN">
	private String type = "BC_LD_Equals";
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
		LongDomainLabel idl1 = (LongDomainLabel) l1;
		LongDomainLabel idl2 = (LongDomainLabel) l2;

		Long i1 = (Long) idl1.getElement(index1);
		Long i2 = (Long) idl2.getElement(index2);

		// longValue() is required: == on two Long objects compares references, so two equal values
		// outside the small cached range would compare unequal.
		if (formula1.equals("") && formula2.equals("")) return i1.longValue() == i2.longValue();

		// A side with no formula keeps its raw value converted to double, so one formula can be
		// compared against a plain value.
		Double wert1 = (double) i1;
		Double wert2 = (double) i2;

		Parser p = new Parser();
		if (!formula1.equals(""))
		{
			// Every occurrence of varName1 is replaced by the value, and the result is
			// evaluated as a double.
			wert1 = p.parse(formula1.replace(varName1, i1.toString()));
		}
		if (!formula2.equals(""))
		{
			wert2 = p.parse(formula2.replace(varName2, i2.toString()));
		}
		System.out.println("...Vergleiche Formel: " + this.formula1 + " = " + this.formula2);
		System.out.println("... mit Werten: " + wert1 + " = " + wert2);
		System.out.println("... hat Ergebnis: " + (wert1.doubleValue() == wert2.doubleValue()));
		return wert1.doubleValue() == wert2.doubleValue();
	}

	@Override
	public boolean satisfies(Object v1, Object v2)
	{
		// Long.equals is true only for another Long with the same value, so a Long 5 and an
		// Integer 5 do not satisfy the constraint.
		return v1.equals(v2);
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
