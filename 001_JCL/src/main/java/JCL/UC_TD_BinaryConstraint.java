/*
 * Lifts a binary constraint onto tuple-domain values: a tuple satisfies it when the wrapped
 * BinaryConstraint accepts the elements at two fixed positions. Both satisfies overloads get the
 * tuple, either from a TupleDomainLabel by index or as given. Both return false for any other
 * label or object type. getBound exposes the wrapped constraint, setValue leaves all state
 * untouched, and the variable and formula accessors throw UnsupportedOperationException.
 */
package JCL;

import java.util.List;

public class UC_TD_BinaryConstraint extends UnaryConstraint2 {
    private BinaryConstraint bc;
    private int e1,e2;
    private String type = "UC_TD_BinaryConstraint";

    public UC_TD_BinaryConstraint(BinaryConstraint bc,
                                 int e1, int e2) {

        // element numbers are given 1-based, stored 0-based
        this.bc = bc;
        // For example, e1 = 1 and e2 = 3 select tuple elements 0 and 2; passing 0 stores -1, which
        // is not checked here.
        this.e1 = e1-1;
        this.e2 = e2-1;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public Object getBound() {
        return this.bc;
    }

    /**
     * Ignores its argument; the wrapped constraint and both positions are fixed once constructed.
     */
    @Override
    public void setValue(Object o) {
    }

    @Override
    public boolean satisfies(int i, CSPLabel l) {
        // Non-tuple labels are rejected with false instead of a ClassCastException.
        if (!(l instanceof TupleDomainLabel)) return false;

        TupleDomainLabel tdl = (TupleDomainLabel) l;
        Tuple t = (Tuple) tdl.getElement(i);

        // Order matters: the element at e1 is the first argument and the element at e2 the second.
        return bc.satisfies(t.getElement(e1),t.getElement(e2));
    }

    @Override
    public boolean satisfies(Object v) {
        if (!(v instanceof Tuple)) return false;
        Tuple t = (Tuple) v;
        return bc.satisfies(t.getElement(e1),t.getElement(e2));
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
