/*
 * Keeps an ordered list of Integer values for a variable. addElement expands an Interval argument
 * value by value, without the duplicate check that a single value gets, and casts anything else to
 * Integer. toLabel wraps a shallow clone of the list in an IntegerDomainLabel, so removing values
 * from the label leaves the domain unchanged.
 */
package JCL;

import java.util.Vector;

public class IntegerDomain extends CSPDomain{

	

	private String name;
	private Vector Elements;
	private String type = "Integer";
	
	public IntegerDomain(){
		Elements = new Vector();
		name = "";
	}
	
	public IntegerDomain(String name){
		Elements = new Vector();
		this.name = name;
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
		if(i>getSize())
			throw new RuntimeException("Index "+i+" out of Bounds.");
		return Elements.get(i);
	}
	
	public void addElement(Object ob){
		if(ob.getClass().isInstance(new Interval())){
			System.out.println("INTERVAL");
	//O objecto é um Interval
			Interval it = (Interval)ob;
			for(int i=0;i<it.getSize();i++)
				Elements.add(it.getElement(i));
		}else{
	//O objecto é um Integer
			if(Elements.contains(ob))
				throw new RuntimeException("Value: "+ob+" already used.");
			else Elements.add((Integer)ob);			
		}
	}
	
	public void removeElement(int i){
		if(i<=getSize())
			Elements.remove(i);
		else
			throw new RuntimeException("Index "+i+" out of BoundsValue already used.");
	}
	
	/**
	 * Removes the first equal value and throws if none is present.
	 */
	public void removeElement(Object o){
		if(Elements.contains(o))
			Elements.remove(o);
		else
			throw new RuntimeException("The object "+o+" is not in the Domain.");
	}
	
	public CSPLabel toLabel(){	
		IntegerDomainLabel sdl = new IntegerDomainLabel((Vector)Elements.clone());
		sdl.setName(name);
		return sdl;
	}

	/**
	 * Returns -1 when the value is absent.
	 */
	public int getValueIndex(Object o){
		return Elements.indexOf(o);
		
	}
}
