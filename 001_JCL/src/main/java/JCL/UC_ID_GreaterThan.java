/*
 * A unary integer constraint that holds when a value is strictly greater than a stored minimum.
 * The value is read either as a label element at an index or as an object given directly. The
 * minimum defaults to 0 and changes through the constructor or setValue.
 */
package JCL;

import java.util.List;

public class UC_ID_GreaterThan extends UnaryConstraint2 {
    private int min;
    private String type = "UC_ID_GreaterThan";

    public UC_ID_GreaterThan() {
        this.min = 0;
    }
    
    public UC_ID_GreaterThan(int i){
        this.min = i;
    }
    
    @Override
    public String getType() {
        return type;
    }
    
    @Override
    public Object getBound() {
        // The minimum is returned boxed as a new Integer on each call.
        return new Integer(min);
    }

    @Override
    public void setValue(Object min){
        // The argument must be an Integer; any other type throws ClassCastException, and null
        // throws on unboxing.
        this.min = ((Integer) min).intValue();
    }
    
    @Override
    public boolean satisfies(int index, CSPLabel l){
        IntegerDomainLabel idl = (IntegerDomainLabel) l;
        Integer i = (Integer) idl.getElement(index);
        // The comparison is strict: with a minimum of 5, 6 passes and 5 fails. With a minimum of
        // Integer.MAX_VALUE, no value passes.
        return (i.intValue() > min);
    }

    @Override
    public boolean satisfies(Object o){
        // Same comparison on an Integer given directly.
        Integer i = (Integer) o;
        return (i.intValue() > min);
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
