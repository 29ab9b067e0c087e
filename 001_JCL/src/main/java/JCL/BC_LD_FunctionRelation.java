/*
 * Tests whether a pair of LongDomain values is, or is not, one of a stored set of pairs. The pairs
 * live in two parallel lists, where entry i of list1 and entry i of list2 form pair i. addTuple
 * appends to both lists, and the list constructor or setters can supply them directly. The
 * index-based satisfies can first map each value through an optional formula, while the
 * Object-based one always uses the raw values. Both then search the pairs in order: ELEMENTOF
 * succeeds on a match and NOTELEMENTOF succeeds when nothing matches.
 */
package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.Vector;

public class BC_LD_FunctionRelation extends BinaryConstraint2
{

	//<editor-fold defaultstate="collapsed" desc="GLOBALE VARIABLEN">
	public enum Functions
	{
				ELEMENTOF, NOTELEMENTOF
	}
	private Functions function;

	private String varName1 = "";
	private String varName2 = "";
	private String formula1 = "";
	private String formula2 = "";
	/**
	 * Elements are read back as Long, so every stored entry must be a Long, or the lookup throws
	 * ClassCastException.
	 */
	private List list1 = new Vector();
	private List list2 = new Vector();

	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="CONSTRUCTORS">
	public BC_LD_FunctionRelation()
	{
		this.varName1 = "";
		this.varName2 = "";
		this.formula1 = "";
		this.formula2 = "";
		function = Functions.ELEMENTOF;
		System.out.println("JCL BC CREATED " + getType());
	}

	public BC_LD_FunctionRelation(Functions function)
	{
		this();
		this.function = function;
	}

	public BC_LD_FunctionRelation(String function)
	{
		this(Functions.valueOf(function));
	}

	/**
	 * The formulas stay empty here, so the index-based satisfies looks up the raw values without
	 * the parser.
	 */
	public BC_LD_FunctionRelation(Functions function, String v1_name, String v2_name)
	{
		this(function);
		this.function = function;
		this.varName1 = v1_name;
		this.varName2 = v2_name;
	}

	public BC_LD_FunctionRelation(String function, String v1_name, String v2_name)
	{
		this(Functions.valueOf(function), v1_name, v2_name);
	}

	public BC_LD_FunctionRelation(Functions function, String v1_name, String v1_formula, String v2_name, String v2_formula)
	{
		this(function, v1_name, v2_name);
		this.formula1 = v1_formula;
		this.formula2 = v2_formula;
	}

	public BC_LD_FunctionRelation(String function, String v1_name, String v1_formula, String v2_name, String v2_formula)
	{
		this(Functions.valueOf(function), v1_name, v1_formula, v2_name, v2_formula);
	}

	public BC_LD_FunctionRelation(Functions function, String v1_name, List v1_list, String v2_name, List v2_list)
	{
		this(function, v1_name, v2_name);
		// The given lists are stored as they are, not copied, so later addTuple calls append to
		// the caller's lists, and the caller's changes show here.
		this.list1 = v1_list;
		this.list2 = v2_list;
	}

	public BC_LD_FunctionRelation(String function, String v1_name, List v1_list, String v2_name, List v2_list)
	{
		this(Functions.valueOf(function), v1_name, v1_list, v2_name, v2_list);
	}
	//</editor-fold>

	@Override
	public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
	{
		LongDomainLabel idl1 = (LongDomainLabel) l1;
		LongDomainLabel idl2 = (LongDomainLabel) l2;

		Long i1 = (Long) idl1.getElement(index1);
		Long i2 = (Long) idl2.getElement(index2);

		switch (this.function)
		{
							case ELEMENTOF:
							{
								// Without formulas the values themselves are looked up.
								// Under ELEMENTOF, with no pairs stored, nothing matches and the
								// method returns false.
								if (formula1.equals("") && formula2.equals(""))
								{
									for (int i = 0; i < this.list1.size(); i++)
									{
										long val = (Long) this.list1.get(i);
										if (val == i1.longValue() && (Long) this.list2.get(i) == i2.longValue())
										{
											return true;
										}
									}
								}
								else
								{

									Double wert1 = (double) i1;
									Double wert2 = (double) i2;

									Parser p = new Parser();
									if (!formula1.equals(""))
									{
										// Every occurrence of varName1 is replaced.
										wert1 = p.parse(formula1.replace(varName1, i1.toString()));
									}
									if (!formula2.equals(""))
									{
										wert2 = p.parse(formula2.replace(varName2, i2.toString()));
									}
									for (int i = 0; i < this.list1.size(); i++)
									{
										long o = (Long) this.list1.get(i);
										// Parsed results are cut to long with Double.longValue,
										// which truncates toward zero: a result of 3.5 matches a
										// stored 3, and -3.5 matches -3.
										if (o == wert1.longValue() && (Long) this.list2.get(i) == wert2.longValue())
										{
											return true;
										}
									}
								}
								// No pair matched, so control leaves the switch and reaches the
								// final return false.
								break;
							}
							case NOTELEMENTOF:
							{
								if (formula1.equals("") && formula2.equals(""))
								{
									for (int i = 0; i < this.list1.size(); i++)
									{
										long val = (Long) this.list1.get(i);
										if (val == i1.longValue() && (Long) this.list2.get(i) == i2.longValue())
										{
											return false;
										}
									}
									// With no stored pairs, NOTELEMENTOF always holds, while
									// ELEMENTOF never does.
									return true;
								}

								Double wert1 = (double) i1;
								Double wert2 = (double) i2;

								Parser p = new Parser();
								if (!formula1.equals(""))
								{
									wert1 = p.parse(formula1.replace(varName1, i1.toString()));
								}
								if (!formula2.equals(""))
								{
									wert2 = p.parse(formula2.replace(varName2, i2.toString()));
								}
								for (int i = 0; i < this.list1.size(); i++)
								{
									long o = (Long) this.list1.get(i);
									if (o == wert1.longValue() && (Long) this.list2.get(i) == wert2.longValue())
									{
										return false;
									}
								}
								return true;
							}
		}
		return false;
	}

	@Override
	public boolean satisfies(Object v1, Object v2)
	{
		// Formulas and variable names are ignored here. Once any pair is stored, v1 and v2 must be
		// Long values, and they are checked against each pair by numeric value.
		switch (this.function)
		{
							case ELEMENTOF:
								for (int i = 0; i < this.list1.size(); i++)
								{
									long val1 = (Long) this.list1.get(i);
									if (val1 == ((Long) v1).longValue() && ((Long) v2).longValue() == (Long) this.list2.get(i))
									{
										return true;
									}
								}
								break;
							case NOTELEMENTOF:
								for (int i = 0; i < this.list1.size(); i++)
								{
									long val1 = (Long) this.list1.get(i);
									if (val1 == ((Long) v1).longValue() && ((Long) v2).longValue() == (Long) this.list2.get(i))
									{
										return false;
									}
								}
								// NOTELEMENTOF returns inside the switch in every case, so the
								// final return false is reached only under ELEMENTOF when nothing
								// matched.
								return true;
		}
		return false;
	}

	@Override
	public void addTuple(Object o1, Object o2)
	{
				// Appending to both lists in the same call keeps the pairs aligned; with a list
				// passed to the constructor or setVarList1, this also adds to that caller-owned
				// list.
				this.list1.add(o1);
				this.list2.add(o2);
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

	@Override
	public void setVarList1(List list1)
	{
		// Replaces only list1; list2 must have matching length, since entry i of each is read as
		// one pair.
		this.list1 = list1;
	}

	@Override
	public void setVarList2(List list2)
	{
		this.list2 = list2;
	}

	@Override
	public List getVarList1()
	{
		return this.list1;
	}

	@Override
	public List getVarList2()
	{
		return this.list2;
	}
	//</editor-fold>

	@Override
	public String getType()
	{
		// For example "BC_LD_FunctionRelation[NOTELEMENTOF]".
		return getClass().getSimpleName() + "[" + this.function + "]";
	}

	public boolean setFunction(Functions f)
	{
		this.function = f;
		return true;
	}

	/**
	 * Returns false and keeps the current function when the name is not a constant of Functions.
	 */
	public boolean setFunction(String functionName)
	{
		try
		{
			this.function = Functions.valueOf(functionName);
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	@Override
	public String toString()
	{
		// Shows only the function; the stored pairs and formulas are left out.
		return String.format("%s[%s]", this.getClass().getSimpleName(), this.function.toString());
	}
}
