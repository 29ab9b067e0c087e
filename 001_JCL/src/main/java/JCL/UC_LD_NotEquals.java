package JCL;

import java.util.List;

/**
 * An unary constraint requiring that the value is  NotEquals to a
 * certain value.
 */
public class UC_LD_NotEquals extends UnaryConstraint2 {
  /**
   * The value of the constraint.
   */
  private long eq;
  /**
   * Returned by getType. It is fixed per class and does not carry the excluded value.
   */
  private String type = "UC_LD_NotEquals";

  /**
   * Creates empty UC_LD_NotEquals().
   */
  public UC_LD_NotEquals() {
    eq = 0;
  }

  /**
   * Creates a UC_LD_NotEquals for a specific value.
   * @param eq long
   * the value of the constraint.
   */
  public UC_LD_NotEquals(long eq) {
    this.eq = eq;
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
    // The excluded value is returned boxed as a Long.
    return new Long( eq );
    }

    @Override
    public void setValue(Object eq){
    // The argument must be a Long. An Integer throws ClassCastException, and null throws
    // NullPointerException on unboxing.
    this.eq = (Long)eq;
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
    // The element at index must be a non-null Long. Primitive comparison avoids comparing boxed
    // Long references.
    LongDomainLabel idl;
    idl = (LongDomainLabel)l;
    Long i;
    i = (Long) idl.getElement(index);
    return (i.longValue() != eq);
  }

  /**
   * Same test on a bare Long. A null value throws NullPointerException in longValue.
   */
  public boolean satisfies(Object o) {
      Long i;
    i = (Long)o;
    return (i.longValue() != eq);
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
