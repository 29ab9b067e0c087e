package JCL;

/**
 * A constraint on the values of one variable. CSPVariable.makeConsistent removes from the label
 * every value for which satisfies(index, label) is false.
 */
public abstract class UnaryConstraint {
    public abstract String getType();
    /**
     * index points into l, so callers must pass the label that index belongs to.
     */
    public abstract boolean satisfies(int index, CSPLabel l);
    public abstract boolean satisfies(Object o);

    /**
     * The value the constraint compares with; constraints without one don't answer.
     */
    public Object getBound() {
        // Throws unless a subclass overrides it, as UnaryContinuousConstraint does.
        throw new UnsupportedOperationException(getType() + " has no bound.");
    }

    public void setValue(Object o) {
        throw new UnsupportedOperationException(getType() + " has no bound.");
    }
}
