package JCL;

/**
 * The working values of a variable, built from its domain by CSPDomain.toLabel. Solvers and
 * constraints refer to a value by its index in the label.
 */
public abstract class CSPLabel {
    public abstract String getName();
    public abstract void setName(String name);
    /**
     * BTSolver sizes its per-value arrays from this once, when solve starts.
     */
    public abstract int getSize();
    public abstract Object getElement(int i);
    public abstract void removeElement(int i);
    public abstract void removeElement(Object o);
    public abstract int getValueIndex(Object o);
}
