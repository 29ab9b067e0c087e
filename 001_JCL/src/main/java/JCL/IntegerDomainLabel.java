package JCL;

import java.util.Vector;

/**
 * The label of a IntegerDomain: its values in the domain's order.
 */
public class IntegerDomainLabel extends CSPLabel {

	private Vector Elements;
	private String name;

	/**
	 * Keeps the given Vector itself; IntegerDomain.toLabel passes a clone.
	 */
	public IntegerDomainLabel(Vector v){
		Elements = v;
		name = "";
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

	/**
	 * Later values shift down one index.
	 */
	public void removeElement(int i){
		Elements.remove(i);
	}

	/**
	 * Removes the first equal element only; nothing when absent.
	 */
	public void removeElement(Object o){
		Elements.remove(o);
	}

	/**
	 * -1 when absent.
	 */
	public int getValueIndex(Object o){
		return Elements.indexOf(o);
	}
}
