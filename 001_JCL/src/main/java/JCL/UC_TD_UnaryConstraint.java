/*
 * Applies a single-value constraint to one chosen element of a tuple-domain value. The tuple is
 * fetched from a TupleDomainLabel by index or taken as given. The element at the stored position
 * is then handed to the wrapped UnaryConstraint's satisfies(Object). Any other label or object
 * type yields false. getBound returns the wrapped constraint, setValue changes nothing, and the
 * variable and formula accessors throw UnsupportedOperationException.
 */
package JCL;

import java.util.List;

public class UC_TD_UnaryConstraint extends UnaryConstraint2 {
    private UnaryConstraint uc;
    private int elementNo;
    private String type = "UC_TD_UnaryConstraint";

    public UC_TD_UnaryConstraint(UnaryConstraint uc,
                                 int elementNo) {

        // element number is given 1-based, stored 0-based
        this.uc = uc;
        // For example, elementNo = 2 makes every check read tuple element 1; passing 0 stores -1,
        // which is not checked here.
        this.elementNo = elementNo-1;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public Object getBound() {
        return this.uc;
    }

    /**
     * Ignores its argument; the wrapped constraint and element position stay as constructed.
     */
    @Override
    public void setValue(Object o) {
    }

    @Override
    public boolean satisfies(int index, CSPLabel l) {
        // Non-tuple labels give false instead of a ClassCastException.
        if (!(l instanceof TupleDomainLabel)) return false;

        TupleDomainLabel tdl = (TupleDomainLabel) l;
        Tuple t = (Tuple) tdl.getElement(index);

        // The wrapped constraint sees only the selected element, never the whole tuple or the
        // label.
        return uc.satisfies(t.getElement(elementNo));
    }

    @Override
    public boolean satisfies(Object o) {
        if (!(o instanceof Tuple)) return false;
        Tuple t = (Tuple) o;
        return uc.satisfies(t.getElement(elementNo));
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
