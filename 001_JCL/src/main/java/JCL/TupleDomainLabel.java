package JCL;

import java.util.Vector;

/**
 * The label of a TupleDomain: its Tuples in the domain's order.
 */
public class TupleDomainLabel extends CSPLabel {

	private int arity;
	private Vector Elements;
	private String name;

	/**
	 * Keeps the given Vector itself; TupleDomain.toLabel passes a clone.
	 */
	public TupleDomainLabel(int arity, Vector v){
		// The arity is only stored and returned; nothing here checks the Tuples against it.
		this.arity = arity;
		Elements = v;
		name = "";
	}

	public int getArity(){
		return arity;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public int getSize(){
		return Elements.size();
	}

	public Object getElement(int index){
		return Elements.get(index);
	}

	public void removeElement(int i){
		Elements.remove(i);
	}

	public void removeElement(Object o){
		// Matching goes through equals; an absent Tuple is ignored without an error.
		Elements.remove(o);
	}

	public int getValueIndex(Object o){
		return Elements.indexOf(o);
	}
}
