package JCL;

import java.util.Vector;

/**
 * The label of a StringDomain: its values in the domain's order.
 */
public class StringDomainLabel extends CSPLabel {

	private Vector Elements;
	private String name;

	/**
	 * Keeps the given Vector itself; StringDomain.toLabel passes a clone.
	 */
	public StringDomainLabel(Vector v){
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

	public void removeElement(int i){
		Elements.remove(i);
	}

	public void removeElement(Object o){
		// Unlike StringDomain, removing an absent value here is silently ignored.
		Elements.remove(o);
	}

	public int getValueIndex(Object o){
		// -1 when the value is absent; any removal shifts the indexes after it.
		return Elements.indexOf(o);
	}
}
