package JCL;

import java.util.List;

/**
 * An unary constraint requiring that the value is less
 * than or equal to a certain value.
 */
public class UC_LD_LessThanEquals extends UnaryConstraint2 {
  /**
   * The upper bound of the constraint.
   */
  private long max;
  /**
   * Returned by getType. It is fixed per class and does not carry the bound.
   */
  private String type = "UC_LD_LessThanEquals";

  /**
   * Creates empty UC_LD_LessThanEquals.
   */
  public UC_LD_LessThanEquals() {
    max = 0;
  }

  /**
   * Creates a UC_LD_LessThanEquals for a specific limit.
   * @param max long
   * the upper bound of the value.
   */
  public UC_LD_LessThanEquals(long max) {
    this.max = max;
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
return new Long( max );
}

@Override
public void setValue(Object max){
    // The argument must be a Long. An Integer throws ClassCastException, and null throws
    // NullPointerException on unboxing.
    this.max = (Long)max;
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
    // The element at index must be a non-null Long. The bound is inclusive: with max 5, value 5
    // passes and 6 fails.
    LongDomainLabel idl;
    idl = (LongDomainLabel)l;
    Long i;
    i = (Long) idl.getElement(index);
    return (i <= max);
  }

  /**
   * Same inclusive test on a bare Long. A null value throws NullPointerException on unboxing.
   */
  public boolean satisfies(Object o) {
      Long i;
    i = (Long)o;
    return (i <= max);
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
