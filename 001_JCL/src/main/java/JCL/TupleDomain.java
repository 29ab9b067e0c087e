/*
 * A CSP domain whose values are tuples, filled either one tuple at a time or by enumerating the
 * Cartesian product of per-position domains. setDomain drives the product: it steps an odometer of
 * indexes over the component domains and passes each combination through addElement, which rejects
 * duplicates by value. The type string joins the component types with '|'. Tuples are stored in a
 * Vector whose contains, indexOf and remove rely on Tuple.equals(Object) to find them by value,
 * and toLabel hands a clone of that Vector to a new label.
 */
package JCL;

import java.util.Vector;

public class TupleDomain extends CSPDomain {

    private int arity;
    private String name;
    private Vector Elements;
    private CSPDomain[] domains;
    private String type = "";

    public TupleDomain(String name) {
        this.arity = arity;
        this.name = name;
        this.Elements = new Vector();
    }

    public TupleDomain(int arity, CSPDomain[] domains) {
        this.arity = arity;
        this.name = "";
        this.Elements = new Vector();
        this.setDomain(domains);
    }

    /**
     * Uses one domain at every position, so a domain of n distinct values with arity 3 yields
     * n*n*n tuples.
     */
    public TupleDomain(int arity, CSPDomain domain) {
        CSPDomain[] dom = new CSPDomain[arity];
        this.arity = arity;
        this.name = "";
        this.Elements = new Vector();
        for (int i = 0; i < arity; i++) {
            dom[i] = domain;
        }
        this.setDomain(dom);
    }

    /**
    set the name of the TupleDomain
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return (this.name);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Gives the type of each component domain in position order. The domains field is assigned
     * only by setDomain, so that call must have run first.
     */
    public Vector getTypes() {
        Vector dom = new Vector();
        for (int i = 0; i < this.arity; i++) {
            dom.add(domains[i].getType());
        }
        return dom;
    }

    /**
    set the Domain using its composing CSPDomains 
     */
    public void setDomain(CSPDomain[] domains) {
        this.domains = domains;
        int[] domain_size = new int[this.arity];
        int[] index = new int[this.arity];

        for (int i = 0; i < this.arity; i++) {
            domain_size[i] = domains[i].getSize();
            index[i] = 0;
            // Each component type is appended with a trailing '|', and the cut below removes the
            // last one, so types A and B give "A|B". Arity must be at least 1, because the cut on
            // an empty string throws.
            type += domains[i].getType() + "|";
        }
        type = type.substring(0, type.length() - 1);
        // When the first domain is empty, no tuples are added.
        if (domain_size[0] > 0) {
            for (;;) {
                Object[] obj = new Object[this.arity];
                for (int i = 0; i < this.arity; i++) {
                    obj[i] = domains[i].getElement(index[i]);
                }
                Tuple t = new Tuple(obj, this.arity);
                this.addElement((Object) t);
                // Advances the indexes like an odometer, with the last position moving fastest:
                // each index that wraps to 0 carries into the one before it. With sizes 2 and 3
                // the order is (0,0), (0,1), (0,2), (1,0), (1,1), (1,2).
                int j = this.arity - 1;
                for (; j >= 0; j--) {
                    index[j] = (index[j] + 1) % domain_size[j];
                    if (index[j] != 0) {
                        break;
                    }
                }
                // j reaches -1 only when every index has wrapped back to 0, which means every
                // combination has been emitted.
                if ((j == -1) && (index[0] == 0)) {
                    break;
                }
            }
        }
    }

    /**
    Adds a new value to the Domain
    
     */
    @Override
    public void addElement(Object o) {
        // A linear scan using Tuple.equals(Tuple), so each add costs one pass over the domain. A
        // value that is already present throws instead of being skipped, so setDomain fails if its
        // component domains produce a repeated tuple.
        boolean existo = false;
        Tuple t = (Tuple) o;
        for (int i = 0; (existo == false) && (i < this.getSize()); i++) {
            if (t.equals((Tuple) this.Elements.elementAt(i))) {
                existo = true;
            }
        }
        if (existo == false) {
            this.Elements.addElement(t);
        } else {
            throw new RuntimeException("Value: " + t.toString() + " already used.");
        }
    }

    /**
    Returns the Size of the Domain
    
     */
    @Override
    public int getSize() {
        return (this.Elements.size());
    }

    public int getArity() {
        return (this.arity);
    }

    /**
    return the i-th element of the Domain
    
     */
    @Override
    public Object getElement(int i) {
        if (i > this.getSize()) {
            throw new RuntimeException("Index " + i + " out of Bounds.");
        }
        return (this.Elements.get(i));
    }

    /**
    Removes the i-th element of the Domain
    
     */
    @Override
    public void removeElement(int i) {
        if (i <= this.getSize()) {
            this.Elements.remove(i);
        } else {
            throw new RuntimeException("Index " + i + " out of BoundsValue already used.");
        }
    }

    /**
    Removes the element o of the Domain
    
     */
    @Override
    public void removeElement(Object o) {
        // contains and remove find a Tuple by its values.
        if (this.Elements.contains(o)) {
            this.Elements.remove(o);
        } else {
            throw new RuntimeException("The object " + o + " is not in the Domain.");
        }
    }

    @Override
    public CSPLabel toLabel() {
        // The label gets a shallow clone of the Vector. It shares the same Tuple objects, but
        // later adds or removes on this domain do not change it.
        TupleDomainLabel ndal = new TupleDomainLabel(this.arity, (Vector) this.Elements.clone());
        ndal.setName(this.name);
        return ndal;
    }

    @Override
    public int getValueIndex(Object o) {
        // Returns -1 when no tuple with equal values is present.
        return this.Elements.indexOf(o);
    }
    
}
