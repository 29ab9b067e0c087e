package de.dalremex.adt.etes.data;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * The solutions of one decision table, one ActionCollection per rule; XMLOutputter3 writes it as
 * a "DTable" element with the attributes "ID", "Name" and "Ref" and one "Rule" element per rule.
 */
public class SolutionCollection implements Serializable {

	private int id;
	private String name;
	private String refTag;
	private List<ActionCollection> actionCollection;

	/**
	 * The list exists from construction and there is no setter, so callers add rules to the list
	 * the getter returns.
	 */
	public SolutionCollection(){
		actionCollection = new Vector<ActionCollection>();
	}

	@XmlAttribute(name="ID")
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@XmlAttribute(name="Name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name="Ref")
	public String getRefTag() {
		return refTag;
	}

	public void setRefTag(String refTag) {
		this.refTag = refTag;
	}

	/**
	 * Each ActionCollection, in list order, becomes one Rule element; an empty list writes no Rule
	 * element at all.
	 */
	@XmlElement(name="Rule")
	public List<ActionCollection> getActionCollection() {
		return actionCollection;
	}
}
