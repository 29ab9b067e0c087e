/*
 * Constrains a tuple-domain value to differ from one fixed Tuple, negating Tuple.equals. The
 * no-argument constructor starts from new Tuple(1); setValue swaps in another tuple and getBound
 * returns the current one. Candidates come either from a TupleDomainLabel by index or as a direct
 * object cast to Tuple. The variable-name, formula and variable-list accessors throw
 * UnsupportedOperationException.
 */
package JCL;

import java.util.List;

public class UC_TD_NotEquals extends UnaryConstraint2 {

    /**
     * Stored by reference, not copied, both by the constructor and by setValue.
     */
    private Tuple t;
    private String type = "UC_TD_NotEquals";

    public UC_TD_NotEquals() {
        this.t = new Tuple(1);
    }

    public UC_TD_NotEquals(Tuple tuple) {
        this.t = tuple;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public Object getBound() {
        return this.t;
    }

    @Override
    public void setValue(Object tuple) {
        this.t = (Tuple) tuple;
    }

    @Override
    public boolean satisfies(int index, CSPLabel l) {
        // A non-tuple label causes ClassCastException rather than a false result.
        TupleDomainLabel idl = (TupleDomainLabel) l;
        Tuple tuple = (Tuple) idl.getElement(index);

        // This is the exact negation of the UC_TD_Equals test, so for the same tuple and bound
        // exactly one of the two holds whenever neither throws.
        return !tuple.equals(this.t);
    }

    @Override
    public boolean satisfies(Object o) {
        Tuple tuple = (Tuple) o;

        // A null argument passes the cast and then throws NullPointerException on the equals call.
        return !tuple.equals(this.t);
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
