/*
 * Keeps an ordered list of Long values. Interval values are read as Integer and widened to Long,
 * without a duplicate check; any other argument is cast to Long first, so an Integer there throws
 * ClassCastException. toLabel gives a LongDomainLabel over a shallow clone, so label removals
 * leave the domain intact.
 */
package JCL;

import java.util.Vector;

public class LongDomain extends CSPDomain{

	

	private String name;
	private Vector Elements;
	private String type = "Long";
	
	public LongDomain(){
		Elements = new Vector();
		name = "";
	}
	
	public LongDomain(String name){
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
		Long nr = new Long(0);
		if(ob.getClass().isInstance(new Interval())){
			System.out.println("INTERVAL");
	//O objecto é um Interval
			Interval it = (Interval)ob;
			for(int i=0;i<it.getSize();i++)
				Elements.add(Long.valueOf(((Integer)it.getElement(i)).longValue()));
		}else{
	//O objecto é um Long
            nr=(Long)ob;	
			if(Elements.contains(ob))
				throw new RuntimeException("Value: "+ob+" already used.");
			else Elements.add(Long.valueOf(nr.longValue()));			
		}
	}
	
	public void removeElement(int i){
		if(i<=getSize())
			Elements.remove(i);
		else
			throw new RuntimeException("Index "+i+" out of BoundsValue already used.");
	}
	
	public void removeElement(Object o){
		if(Elements.contains(o))
			Elements.remove(o);
		else
			throw new RuntimeException("The object "+o+" is not in the Domain.");
	}
	
	public CSPLabel toLabel(){	
		LongDomainLabel sdl = new LongDomainLabel((Vector)Elements.clone());
		sdl.setName(name);
		return sdl;
	}

	/**
	 * Returns -1 when absent; an Integer argument never matches a stored Long.
	 */
	public int getValueIndex(Object o){
		return Elements.indexOf(o);
		
	}
}
