package JCL;

/**
 * A constraint on the values of one variable. CSPVariable.makeConsistent removes from the label
 * every value for which satisfies(index, label) is false.
 */
public abstract class UnaryConstraint {
    public abstract String getType();
    public abstract boolean satisfies(int index, CSPLabel l);
    public abstract boolean satisfies(Object o);
    public abstract Object getBound();
    public abstract void setValue(Object o);
}
