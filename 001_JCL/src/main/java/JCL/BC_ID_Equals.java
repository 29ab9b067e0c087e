package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.Vector;

/**
 * Equality constraint on integer labels, optionally comparing evaluated formulas instead of raw
 * values.
 */
public class BC_ID_Equals extends BinaryConstraint2
{
  /**
   * Used in error description messages
   */
  private String type= "BC_ID_Equals";
  private String varName1= "";
  private String varName2= "";
  private String formula1= "";
  private String formula2= "";

  private List list1 = new Vector();
  private List list2 = new Vector();

  /**
   * Returns type of constraint to assist in automatic information
   * accumulation during simulation runs.
   */
  public String getType()
  {
    return type;
  }

  /**
   * Returns true if the two variables are compatible for this constraint type.
   * If formulas are set, the variable name in each formula is replaced by the
   * value and the evaluated results are compared.
   */
  public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
  {
    IntegerDomainLabel idl1 = (IntegerDomainLabel) l1;
    IntegerDomainLabel idl2 = (IntegerDomainLabel) l2;

    Integer i1 = (Integer) idl1.getElement(index1);
    Integer i2 = (Integer) idl2.getElement(index2);

    if( formula1.equals("") && formula2.equals("") )
      return (i1.intValue() == i2.intValue() );

    // Starts from the raw value so a side without a formula is compared unchanged.
    Double wert1 = (double) i1.intValue();
    Double wert2 = (double) i2.intValue();

    Parser p = new Parser();

    if( !formula1.equals("") )
      wert1 = p.parse( formula1.replace(varName1, i1.toString()) );
    if( !formula2.equals("") )
      wert2 = p.parse( formula2.replace(varName2, i2.toString()) );

    System.out.println("...Vergleiche Formel: " +formula1+ " = " +formula2);
    System.out.println("... mit Werten: " +wert1+ " = " +wert2);
    System.out.println("... hat Ergebnis: " +(wert1.doubleValue() == wert2.doubleValue()));

    // Exact double equality; formulas yielding fractions like 1/3 may compare unequal despite
    // equal math.
    return ( wert1.doubleValue() == wert2.doubleValue() );
  }  // end of satisfies

  /**
   * Forward checking general satisfaction test.  That is, not only binary
   * constraints.  The two values are compared with equals.
   */
  public boolean satisfies(Object v1, Object v2)
  {
      // The Object overload ignores formulas and uses equals, so Integer 1 and Long 1 differ.
      return v1.equals(v2);
  }

  /**
   * Add Tuple to this constraint. Not used
   */
  public void addTuple(Object o1, Object o2)
  {
      //We need to implement this method, but it is not used here
  }

    /**
     * @return the varName1
     */
    public String getVarName1() {
        return varName1;
    }

    /**
     * @param varName1 the varName1 to set
     */
    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    /**
     * @return the varName2
     */
    public String getVarName2() {
        return varName2;
    }

    /**
     * @param varName2 the varName2 to set
     */
    public void setVarName2(String varName2) {
        this.varName2 = varName2;
    }

    /**
     * @return the formula1
     */
    public String getFormula1() {
        return formula1;
    }

    /**
     * @param formula1 the formula1 to set
     */
    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    /**
     * @return the formula2
     */
    public String getFormula2() {
        return formula2;
    }

    /**
     * @param formula2 the formula2 to set
     */
    public void setFormula2(String formula2) {
        this.formula2 = formula2;
    }

    /**
     * @return the list1
     */
    public List getVarList1() {
        return list1;
    }

    /**
     * @param list1 the list1 to set
     */
    public void setVarList1(List list1) {
        this.list1 = list1;
    }

    /**
     * @return the list2
     */
    public List getVarList2() {
        return list2;
    }

    /**
     * @param list2 the list2 to set
     */
    public void setVarList2(List list2) {
        this.list2 = list2;
    }
}
