/*
 * Holds a named variable with a domain, a working label made from it, and a list of unary
 * constraints. The label comes from d.toLabel() whenever a domain is set and again in
 * makeConsistent, so removals narrow the label while the domain keeps its values. Size and element
 * access go through the label, so the constructors without a domain need setDomain before those
 * calls.
 */
package JCL;

import java.util.Vector;

public class CSPVariable  {
	private String name;
	Vector uc;
	CSPDomain d;
	CSPLabel l;

	public CSPVariable() {
	    d=null;
	    l=null;
	    uc=new Vector();
	    name="";
	}

	public CSPVariable(String name) {
	    d=null;
	    l=null;
	    uc=new Vector();
	    this.name=name;
	}

	public CSPVariable(CSPDomain d) {
	    super();
	    this.d=d;
	    l=d.toLabel();
	    uc=new Vector();
	    this.name="";
	}

	public CSPVariable(CSPDomain d,String name) {
	    super();
	    this.d=d;
	    l=d.toLabel();
	    uc=new Vector();
	    this.name=name;
	}

	public void setDomain(CSPDomain d) {
	    this.d=d;
	    l=d.toLabel();
	}

	public void setName(String name) {
	    this.name=name;
	}
	 
	public String getName() {
		return name;
	}

	public int getNumberOfConstraints() {
		return uc.size();
	}

	public void removeElement(Object o) {
		l.removeElement(o);
	}

	public void removeElement(int i) {
		l.removeElement(i);
	}

	public int getSize() {
		return l.getSize();
	}

	public CSPDomain getDomain() {
	    return this.d;
	}

	public Object getElement(int i) {
		if (i >= this.l.getSize())
			throw new RuntimeException("Value: " + i + " out of range.");
		return l.getElement(i);
	}
	
	public int getIndex(Object o) {
	    return l.getValueIndex(o);
	}
		
	public void setConstraint(UnaryConstraint c) {
	    uc.addElement(c);
	}

	public UnaryConstraint getConstraint(int i) {
	    if (i>=uc.size())
			throw new RuntimeException("Value: " + i + " out of range.");
		return (UnaryConstraint)uc.elementAt(i);
	}

	public UnaryConstraint removeConstraint(int i) {
	    if (i>=uc.size())
			throw new RuntimeException("Value: " + i + " out of range.");
		return (UnaryConstraint)uc.remove(i);
	}

	/**
	 * For each unary constraint, drops every label index that fails satisfies; j-- retests the
	 * same index because removal shifts later values down, e.g. label 1, 2, 3 failing at index 0
	 * becomes 2, 3 and index 0 is checked again.
	 */
	public void makeConsistent() {
	    l=d.toLabel();
	    for (int i=0;i<uc.size();i++) {
	        UnaryConstraint cuc = (UnaryConstraint)uc.elementAt(i);
	        for (int j=0;j<this.getSize();j++)
	            if (!cuc.satisfies(j,l)) {
        	        this.removeElement(j);
	                j--; //No skip elements of vector
	            }
	    }
	}

	public CSPLabel getLabel() {
		return this.l;
	}

	public String toString() {
		return name;
	}

	public void clearLabel() {
		this.l = null;
	}

}
