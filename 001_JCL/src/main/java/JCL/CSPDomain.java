package JCL;

/**
 * The values a variable may take; toLabel gives a fresh label holding them.
 */
public abstract class CSPDomain {
    public abstract String getName();
    public abstract void setName(String name);
    public abstract String getType();
    public abstract int getSize();
    /**
     * Solutions are read back through these indexes, so the label keeps this order.
     */
    public abstract Object getElement(int i);
    public abstract void addElement(Object o);
    public abstract void removeElement(int i);
    public abstract void removeElement(Object o);
    public abstract int getValueIndex(Object o);
    public abstract CSPLabel toLabel();
}
