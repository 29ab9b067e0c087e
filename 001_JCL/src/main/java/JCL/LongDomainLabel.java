/*
 * Working list of Long values for one variable; the constructor taking a vector uses it directly,
 * so LongDomain passes a clone. Index removals shift later values down, and getValueIndex returns
 * -1 for an absent value.
 */
package JCL;

import java.util.Vector;

public class LongDomainLabel extends CSPLabel {

	private Vector Elements;
	private String name;

	public LongDomainLabel(){
		Elements = new Vector();
		name = "";
	}
	
	public LongDomainLabel(Vector v){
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
	
	public void addElement(Long num){
		Elements.add(num);
	}

	public Object getElement(int index){
		return Elements.get(index);
	}
	
	public void removeElement(int i){
		Elements.remove(i);
	}
	
	public void removeElement(Object o){
		Elements.remove(o);
	}
	
	public int getValueIndex(Object o){
		return Elements.indexOf(o);
	}
}
