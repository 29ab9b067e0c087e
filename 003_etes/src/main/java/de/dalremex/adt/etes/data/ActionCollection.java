package de.dalremex.adt.etes.data;

import de.dalremex.adt.etes.logik.Rule;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Bound to XML via the annotated getters: number becomes attribute "No", each action an "Action"
 * element and each data set a "Data" element. The rule is not written.
 */
public class ActionCollection implements Serializable{

	private int number;
	private Log2 logger = new Log2();
	private Rule rule;

	
	private List<ActionObject> actionList;
	private List<DataCollection> dataList;
	
	
	
	/**
	 * The lists start empty rather than null, so callers can iterate the getters right away.
	 */
	public ActionCollection(){
		number = 0;
		actionList = new Vector<ActionObject>();
		dataList = new Vector<DataCollection>();

		logger.fine(this,"Entering Constructor "+this.getClass().getSimpleName());
	}
	
	
	@XmlAttribute(name="No")
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	
	@XmlElement(name="Action")
	public List<ActionObject> getActionList() {
		return actionList;
	}

	public void setActionList(List<ActionObject> actionList) {
		this.actionList = actionList;
	}


	@XmlElement(name="Data")
	public List<DataCollection> getDataList() {
		return dataList;
	}

	public void setDataList(List<DataCollection> dataList) {
		this.dataList = dataList;
	}


	@XmlTransient
	public Rule getRule() {
		return rule;
	}


	public void setRule(Rule rule) {
		this.rule = rule;
	}
	
	
}
