package JCL;

import FormulaParser.Parser;

import java.util.List;

/**
 * The BC_ID_LessThan instances represent binary integer domain constraints of the form (var1 relOp var2). The
 * domain constraint is satisfied if and only if the value of var1 is smaller than the value of var2.
 */
public class BC_ID_LessThan extends BinaryConstraint2 {

  // type used in error description messages
  private String type = "BC_ID_LessThan";
  private String varName1 = "";
  private String varName2 = "";
  private String formula1 = "";
  private String formula2 = "";

  // basic constructor for BC_ID_LessThan domain constraint
  public BC_ID_LessThan() {
  }

  // returns the type of the constraint
  public String getType() {
    return type;
  }

  // Returns true if these two values satisfy this constraint
  public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
    // The casts require integer-domain labels holding Integer values.
    IntegerDomainLabel idl1 = (IntegerDomainLabel) l1;
    IntegerDomainLabel idl2 = (IntegerDomainLabel) l2;
    Integer i1 = (Integer) idl1.getElement(index1);
    Integer i2 = (Integer) idl2.getElement(index2);

    if( formula1.equals("") && formula2.equals("") )
      return ( i1 < i2 );

    // A side without a formula keeps its raw value in the comparison.
    Double wert1 = (double) i1.intValue();
    Double wert2 = (double) i2.intValue();

    Parser p = new Parser();
    if( !formula1.equals("") )
      wert1 = p.parse( formula1.replace(varName1, i1.toString()) );
    if( !formula2.equals("") )
      wert2 = p.parse( formula2.replace(varName2, i2.toString()) );

    System.out.println("...Vergleiche Formel: " +formula1+ " < " +formula2);
    System.out.println("... mit Werten: " +wert1+ " < " +wert2);
    System.out.println("... hat Ergebnis: " +(wert1.doubleValue() < wert2.doubleValue()));

    // Unboxing double comparison, so a null parse result throws here.
    return ( wert1 < wert2 ); 
  }  // end of satisfies

  /**
   * Returns true if these two values satisfy this constraint. The values must be Integers.
   */
  public boolean satisfies(Object v1, Object v2) {
    // Formulas are not applied here; only the raw Integer values are compared.
    int iv1 = ((Integer) v1).intValue();
    int iv2 = ((Integer) v2).intValue();
    return (iv1 < iv2);
  }

  /** Add Tuple to this constraint. Not used for this particular constraint. */
  public void addTuple(Object o1, Object o2) {
    // We need to implement this method, but it is not used here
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
     * The list accessors are not supported by this constraint and always throw.
     */
    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setVarList2(List list2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List getVarList2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
