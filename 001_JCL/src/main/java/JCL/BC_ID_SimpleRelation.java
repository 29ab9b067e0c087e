/*
 * Compares two IntegerDomain values under one of six relations after mapping each value through a
 * formula. Every constructor chains to the no-argument one, which sets empty names and formulas,
 * relation GREATERTHAN and a Parser kept for the life of the object. The longer constructors then
 * overwrite the names, formulas and relation. Both satisfies methods substitute each value for its
 * variable name in the matching formula, parse both results and switch on the relation. Tuples and
 * variable lists are not supported.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;

public class BC_ID_SimpleRelation extends BinaryConstraint2
{

	//<editor-fold defaultstate="collapsed" desc="GLOBALE VARIABLEN">
	public enum Relations
	{
				GREATERTHAN, GREATERTHANEQUALS,
				LESSTHAN, LESSTHANEQUALS,
				EQUALS, NOTEQUALS
	}
	private Relations relation;

	private String varName1 = "";
	private String varName2 = "";
	private String formula1 = "";
	private String formula2 = "";
	private Parser parser;

	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="CONSTRUCTORS">
	public BC_ID_SimpleRelation()
	{
		this.varName1 = "";
		this.varName2 = "";
		this.formula1 = "";
		this.formula2 = "";
		relation = Relations.GREATERTHAN;
		parser = new Parser();
		System.out.println("JCL BC CREATED " + getType());
	}

	public BC_ID_SimpleRelation(Relations relation)
	{
		this();
		this.relation = relation;
	}

	public BC_ID_SimpleRelation(String relation)
	{
		// Relations.valueOf throws IllegalArgumentException for a name that is not an enum
		// constant, such as "LESS"; unlike setrelation(String), this constructor does not catch
		// it.
		this(Relations.valueOf(relation));
	}

	public BC_ID_SimpleRelation(Relations relation, String v1_name, String v2_name)
	{
		this(relation);
		this.varName1 = v1_name;
		this.varName2 = v2_name;
		// Each formula starts out as the bare variable name, so substitution yields the value
		// itself: formula "x" with name "x" and value 5 becomes the string "5".
		this.formula1 = v1_name;
		this.formula2 = v2_name;
	}

	public BC_ID_SimpleRelation(String relation, String v1_name, String v2_name)
	{
		this(Relations.valueOf(relation), v1_name, v2_name);
	}

	public BC_ID_SimpleRelation(Relations relation, String v1_name, String v1_formula, String v2_name, String v2_formula)
	{
		this(relation, v1_name, v2_name);
		this.formula1 = v1_formula;
		this.formula2 = v2_formula;
	}

	public BC_ID_SimpleRelation(String relation, String v1_name, String v1_formula, String v2_name, String v2_formula)
	{
		this(Relations.valueOf(relation), v1_name, v1_formula, v2_name, v2_formula);
	}
	//</editor-fold>

	@Override
	public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
	{
		IntegerDomainLabel idl1 = (IntegerDomainLabel) l1;
		IntegerDomainLabel idl2 = (IntegerDomainLabel) l2;

		Integer i1 = (Integer) idl1.getElement(index1);
		Integer i2 = (Integer) idl2.getElement(index2);

		// There is no shortcut for empty formulas here: both sides always go through the parser,
		// and these initial values are replaced by its results.
		Double wert1 = (double) i1;
		Double wert2 = (double) i2;

		//TRANSFORM INTEGERS WITH FORMULA PARSER
		wert1 = this.parser.parse(this.formula1.replace(this.varName1, i1.toString()));
		wert2 = this.parser.parse(this.formula2.replace(this.varName2, i2.toString()));

		//CHECK RELATION
		switch (this.relation)
		{
							case GREATERTHAN:
								return wert1 > wert2;
							case GREATERTHANEQUALS:
								return wert1 >= wert2;
							case LESSTHAN:
								return wert1 < wert2;
							case LESSTHANEQUALS:
								return wert1 <= wert2;
							case EQUALS:
								// EQUALS and NOTEQUALS unbox explicitly, because == and != on two
								// Double objects compare references; the ordering operators above
								// unbox on their own.
								return wert1.doubleValue() == wert2.doubleValue();
							case NOTEQUALS:
								return wert1.doubleValue() != wert2.doubleValue();
							default:
								return false;
		}
	}

	@Override
	public boolean satisfies(Object v1, Object v2)
	{
		// Performs the same computation as the index-based method, applied to values passed in
		// directly instead of read from domain labels.
		Integer i1 = (Integer) v1;
		Integer i2 = (Integer) v2;

		Double wert1 = (double) i1;
		Double wert2 = (double) i2;

		//TRANSFORM INTEGERS WITH FORMULA PARSER
		wert1 = this.parser.parse(this.formula1.replace(this.varName1, i1.toString()));
		wert2 = this.parser.parse(this.formula2.replace(this.varName2, i2.toString()));

		//CHECK RELATION
		switch (this.relation)
		{
							case GREATERTHAN:
								return wert1 > wert2;
							case GREATERTHANEQUALS:
								return wert1 >= wert2;
							case LESSTHAN:
								return wert1 < wert2;
							case LESSTHANEQUALS:
								return wert1 <= wert2;
							case EQUALS:
								return wert1.doubleValue() == wert2.doubleValue();
							case NOTEQUALS:
								return wert1.doubleValue() != wert2.doubleValue();
							default:
								return false;
		}
	}

	//<editor-fold defaultstate="collapsed" desc="GETTER & SETTER">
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

	//</editor-fold>
	@Override
	public String getType()
	{
		// For example "BC_ID_SimpleRelation[LESSTHAN]"; because the relation is part of the text,
		// instances with different relations report different types.
		return getClass().getSimpleName() + "[" + this.relation + "]";
	}

	public boolean setrelation(Relations f)
	{
		this.relation = f;
		return true;
	}

	/**
	 * Returns false and leaves the current relation unchanged when the name is not a constant of
	 * Relations.
	 */
	public boolean setrelation(String relationName)
	{
		try
		{
			this.relation = Relations.valueOf(relationName);
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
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

	@Override
	public void addTuple(Object o1, Object o2)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String toString()
	{
		// For relation LESSTHAN and formulas "x" and "y+1", this gives
		// "BC_ID_SimpleRelation[LESSTHAN(x|y+1)]".
		return String.format("%s[%s(%s|%s)]", this.getClass().getSimpleName(), this.relation.toString(), getFormula1(), getFormula2());
	}

}
