package JCL;

import java.util.List;

/**
 * An unary constraint requiring that the value is greater
 * than or equal to a certain value.
 */
public class UC_LD_GreaterThanEquals extends UnaryConstraint2 {
  /**
   * The lower bound of the constraint.
   */
  private long min;
  /**
   * Returned by getType. It is fixed per class and does not carry the bound.
   */
  private String type = "UC_LD_GreaterThanEquals";

  /**
   * Creates empty UC_LD_GreaterThanEquals.
   */
  public UC_LD_GreaterThanEquals() {
    min = 0;
  }

  /**
   * Creates a UC_LD_GreaterThanEquals for a specific limit.
   * @param min long
   * the lower bound of the value.
   */
  public UC_LD_GreaterThanEquals(long min) {
    this.min = min;
  }

  /**
   * Gets the type of the constraint.
   * 
   * @return
   * the type name.
   */
public String getType() {
  return type;
}

@Override
public Object getBound() {
    // The bound is returned boxed as a Long.
    return new Long( min );
    }

    @Override
    public void setValue(Object min){
    // The argument must be a Long. An Integer throws ClassCastException, and null throws
    // NullPointerException on unboxing.
    this.min = (Long)min;
    }

  /**
   * Checks whether the variable satisfies the unary constraint.
   * @param index int
   * the index of the variable.
   * @param l CSPLabel
   * the label of the variable.
   * @return boolean
   * true if the variable satisfies the unary constraint.
   */
  public boolean satisfies(int index, CSPLabel l) {
    // The element at index must be a non-null Long. The bound is inclusive: with min 5, value 5
    // passes and 4 fails.
    LongDomainLabel idl;
    idl = (LongDomainLabel)l;
    Long i;
    i = (Long) idl.getElement(index);
    return (i >= min);
  }

  /**
   * Same inclusive test on a bare Long. A null value throws NullPointerException on unboxing.
   */
  public boolean satisfies(Object o) {
      Long i;
    i = (Long)o;
    return (i >= min);
    }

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
