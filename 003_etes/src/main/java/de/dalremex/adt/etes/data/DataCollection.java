/*
 * Holds one numbered data set of DataObject entries for XML binding: the number becomes attribute
 * "No" and each entry a "Feld" element, as ActionCollection nests these under "Data".
 */
package de.dalremex.adt.etes.data;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class DataCollection implements Serializable {

	/**
	 * Starts as an empty Vector, so getDataset returns null only after setDataset(null).
	 */
	private List<DataObject> dataset;
	private Log2 logger = new Log2();
	private int no;
	
	
	public DataCollection(){
		
		dataset = new Vector<DataObject>();
		logger.fine(this,"Entering Constructor "+this.getClass().getSimpleName());

		
		
	}
	
	/**
	 * Calls the default constructor first so dataset exists before no is set.
	 */
	public DataCollection(int number){
		this();
		no=number;
	}
	@XmlElement(name="Feld")
	public List<DataObject> getDataset() {
		return dataset;
	}

	public void setDataset(List<DataObject> dataset) {
		this.dataset = dataset;
	}

	@XmlAttribute(name="No")
	public int getNumber() {
		return no;
	}

	public void setNumber(int number) {
		no = number;
	}
	
	
}
