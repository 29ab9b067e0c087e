/*
 * Holds the values of a string domain in a Vector, rejecting duplicates, and turns them into a
 * StringDomainLabel. The label gets a clone of the Vector, so solvers may shrink it without
 * changing the domain.
 */
package JCL;

import java.util.Vector;

/**
 * String values kept in insertion order; a value's index is its position.
 */
public class StringDomain extends CSPDomain{

	private String name;
	private Vector Elements;
	private String type = "String";

	public StringDomain(){
		Elements = new Vector();
		name = "";
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public String getType(){
		return type;
	}

	public int getSize(){
		return Elements.size();
	}

	public Object getElement(int i){
		return Elements.get(i);
	}

	/**
	 * Duplicates are checked before the cast, so a repeated value throws the RuntimeException
	 * while a new value that is not a String throws ClassCastException.
	 */
	public void addElement(Object ob){
		if(Elements.contains(ob))
			throw new RuntimeException("Value: "+ob+" already used.");
		Elements.add((String)ob);
	}

	public void removeElement(int i){
		Elements.remove(i);
	}

	public void removeElement(Object o){
		if(!Elements.remove(o))
			throw new RuntimeException("The object "+o+" is not in the Domain.");
	}

	public CSPLabel toLabel(){
		StringDomainLabel sdl = new StringDomainLabel((Vector)Elements.clone());
		sdl.setName(name);
		return sdl;
	}

	/**
	 * Answers -1 when the value is not in the domain.
	 */
	public int getValueIndex(Object o){
		return Elements.indexOf(o);
	}
}
