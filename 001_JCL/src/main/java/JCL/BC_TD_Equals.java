/*
 * Checks that two values are equal under Object.equals, either given directly or picked by index
 * from two TupleDomainLabel domains. Only the type name, both satisfies checks and a no-op
 * addTuple do any work; every name, formula and list accessor throws
 * UnsupportedOperationException, so callers must not use those with this constraint.
 */
package JCL;

import java.util.List;

/**
 * This binary constraint takes two TupleDomain labels and performs the
 * equals operator on their elements.
 */
public class BC_TD_Equals extends BinaryConstraint2 {

    /**
     * Fixed label returned by getType, with no relation suffix because the only operation is
     * equality.
     */
    private String type = "BC_TD_Equals";

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
        // Both labels must be TupleDomainLabel, or the cast throws ClassCastException.
        TupleDomainLabel idl1 = (TupleDomainLabel) l1;
        TupleDomainLabel idl2 = (TupleDomainLabel) l2;
        Object i1 = idl1.getElement(index1);
        Object i2 = idl2.getElement(index2);
        // A null element at index1 throws NullPointerException, while a null at index2 gives false
        // under the equals contract.
        return i1.equals(i2);
    }

    @Override
    public boolean satisfies(Object v1, Object v2) {
        return v1.equals(v2);
    }

    /**
     * Tuples are discarded, so there is no stored list behind getVarList1 or getVarList2.
     */
    @Override
    public void addTuple(Object o1, Object o2) {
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
    public String getVarName2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVarName2(String varName2) {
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
    public void setVarList2(List list2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getVarList2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
