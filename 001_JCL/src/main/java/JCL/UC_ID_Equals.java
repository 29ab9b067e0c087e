/*
 * A unary integer constraint that holds when a value equals a stored integer. The value is checked
 * either as a label element at an index or as an object passed in directly. The stored integer
 * defaults to 0 and is changed through the constructor or setValue.
 */
package JCL;

import java.util.List;

public class UC_ID_Equals extends UnaryConstraint2 {
    private int eq;
    private String type = "UC_ID_Equals";

    public UC_ID_Equals() {
        this.eq = 0;
    }
    
    public UC_ID_Equals(int i){
        eq = i;
    }
    
    @Override
    public String getType() {
        return type;
    }

    @Override
    public Object getBound() {
        // The stored integer is returned boxed as a new Integer on each call.
        return new Integer(eq);
    }

    @Override
    public void setValue(Object eq) {
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        this.eq = ((Integer) eq).intValue();
    }
    
    @Override
    public boolean satisfies(int index, CSPLabel l){
        // The label must be an IntegerDomainLabel holding Integer elements, or the casts throw.
        IntegerDomainLabel idl = (IntegerDomainLabel) l;
        Integer i = (Integer) idl.getElement(index);
        return (i.intValue() == eq);
    }

    @Override
    public boolean satisfies(Object o){
        // Same test as the indexed overload, on an Integer given directly; a null argument throws
        // on unboxing.
        Integer i = (Integer) o;
        return (i.intValue() == eq);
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
