package JCL.Soft;

import JCL.CSPLabel;
import JCL.UnaryConstraint;

import java.util.Vector;

/**
 * The penalties of one variable's values, added as (value, penalty) pairs in the order of the
 * variable's domain. It removes no value: SoftCSP.evaluate reads the penalties, taking this
 * constraint as the variable's first one.
 */
public class SoftUnaryConstraint extends UnaryConstraint {
    private Vector values = new Vector();
    private Vector penalties = new Vector();
    private String type = "Unary Constraint Soft";

    public String getType() {
        return type;
    }

    public void addTuple(Object value, Object penalty) {
        values.addElement(value);
        penalties.addElement(penalty);
    }

    /**
     * The penalty (a Float) of the value with this index in the domain.
     */
    public Object getPenalty(int index) {
        // Looked up by position of addition, so tuples must follow the domain's order; the stored
        // value is not consulted.
        return penalties.elementAt(index);
    }

    public boolean satisfies(int index, CSPLabel l) {
        // Always true: penalties never remove values from the label.
        return true;
    }

    public boolean satisfies(Object o) {
        return true;
    }

    public String toString() {
        String s = getType() + "= ";
        for (int i = 0; i < values.size(); i++)
            s += values.elementAt(i) + ":" + penalties.elementAt(i) + (i < values.size() - 1 ? "," : "");
        return s;
    }
}
