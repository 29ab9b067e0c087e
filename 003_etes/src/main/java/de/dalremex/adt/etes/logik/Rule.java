package de.dalremex.adt.etes.logik;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Geschäftsregel, Condition und Action zu einer Rule kann eingesehen werden
 * 
 *
 */
public class Rule implements Serializable {

	private  int id = 0;
	private String dbTable;
	private String dbIDColumn = "ID";
	private String name;
	private int dtid;
	private String description;
	private List<ConditionQualifier> listConditionQualifiers;
	private List<ActionQualifier> listActionQualifiers;

	/**
	 * Initializes a new instance of a rule.
	 */
	public Rule() {
		this.dbTable = "rule";
		this.listConditionQualifiers = new Vector<ConditionQualifier>();
		this.listActionQualifiers = new Vector<ActionQualifier>();
	}
	
	/**
	 * Initializes a new instance of a rule with a name.
	 * @param name
	 * 		The rule's name
	 */
	public Rule(String name) {
		this();
		this.name = name;
	}

	public Rule(int dtid, String name) {
		this(name);
		this.dtid = dtid;
	}
	
	
	/**
	 * Returns the condition-values associated with the rule.
	 * @return
	 * 		A list of type ConditionQualifier
	 */
	public List<ConditionQualifier> getListConditionQualifiers() {
		return listConditionQualifiers;
	}

	/**
	 * Sets the condition-values associated with the rule.
	 * @param list
	 * 		A list of type ConditionQualifier
	 */
	public void setListConditionQualifiers(List<ConditionQualifier> list) {
		this.listConditionQualifiers = list;
	}

	/**
	 * Returns the action-values associated with the rule.
	 * @return
	 * 		A list of type ActionQualifier
	 */
	public List<ActionQualifier> getListActionQualifiers() {
		return listActionQualifiers;
	}

	/**
	 * Sets the action-values associated with the rule.
	 * @param list
	 * 		A list of type ActionQualifier
	 */
	public void setListActionQualifiers(List<ActionQualifier> list) {
		this.listActionQualifiers = list;
	}

	/**
	 * Returns the rule id.
	 * 
	 * @return
	 * 		The id of the rule
	 */
	public int getID() {
		return id;
	}

	/**
	 * Sets the rule id.
	 * 
	 * @param id
	 * 		The id to be set
	 */
	public void setID(int id) {
		this.id = id;
	}
	
	/**
	 * Returns the name of the rule.
	 * 
	 * @return
	 * 		The name of the related rule
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name of the rule.
	 * 
	 * @param name
	 * 		The name to be set
	 */
	public void setName(String name) {
		this.name = name;		
	}
	
	/**
	 * Returns the name of the table in the database to which the rule referrs.
	 * 
	 * @return
	 * 		A string with the name of the DB table
	 */
	public String getDBTable() {
		return this.dbTable;
	}

	/**
	 * Returns the column in the rule's related database table that contains the ID. 
	 * @return
	 * 		A string with the name of the related database column
	 */
	public String getDBIDColumn() {
		return this.dbIDColumn;
	}

	private void deleteMe() {
		Project.myDB.deleteEntry(
				this.id, 
				this.dbTable, 
				this.dbIDColumn
				);
	}
	
	/**
	 * Deletes the rule and all its associated qualifiers from the database.
	 */
	public void delete() {
		// Nothing happens for an unsaved rule (id 0), so its qualifiers are left untouched as
		// well.
		if (this.id > 0) {
			deleteMe();
			Iterator<ConditionQualifier> itcq = this.listConditionQualifiers.iterator();
			ConditionQualifier myCQualf;
			while (itcq.hasNext()) {
				myCQualf = itcq.next();
				myCQualf.delete();
			}
			Iterator<ActionQualifier> itaq = this.listActionQualifiers.iterator();
			ActionQualifier myAQualf;
			while (itaq.hasNext()) {
				myAQualf = itaq.next();
				myAQualf.delete();
			}
			this.listConditionQualifiers.clear();
			this.listActionQualifiers.clear();
			// The rule object stays usable after deletion but keeps its old id; only name,
			// description and both lists are reset.
			this.name = "xx";
			this.description = "";
		}
	}
	
	/**
	 * An id above 0 means the row exists and is updated; otherwise a new rule row is created under
	 * the DTID and the returned id is adopted.
	 */
	private void saveMe() {
		if (this.getID()>0) {
			Project.myDB.updateMe(
				this.getID(),
				this.getDBTable(),
				this.getDBIDColumn(),
				this.getName(), this.getDescription()
				);
		}
		else {
			this.setID(Project.myDB.createRule(
				this.getDTID(),
				this.getName(), 
				this.getDescription()
			));
		}
	}
	
	/**
	 * Saves the changed rule to the database.
	 */
	public void save() {
		saveMe();
	}
	
	/** 
	 * Saves the list of changed qualifiers to the database together with the referrenced Entries.
	 * 
	 * @param clist
	 * 		A list of type Condition holding the referenced Conditions
	 * @param alist
	 * 		A list of type Action holding the referenced Actions
	 */
	public void saveQualifiers(List<Condition> clist, List<Action> alist) {
		//muss auf jeden Fall eine id haben, also rule speichern!
		if (this.getID()==0)
			saveMe();
		int count = this.listConditionQualifiers.size(), countc = clist.size();
		if (countc<count)
			count=countc; //nimm das Kleinere beider!
		for (int i=0;i<count;i++) {
			ConditionQualifier cqualifier = this.listConditionQualifiers.get(i);
			// Setting the rule ID marks the qualifier as edited only when the id actually changes.
			cqualifier.setRuleID(this.getID());
			Condition condition = clist.get(i);
			cqualifier.setConditionID(condition.getId());
			cqualifier.save();
		}
		count = this.listActionQualifiers.size();
		countc = alist.size();
		if (countc<count)
			count=countc;
		for (int j=0;j<count;j++) {
			ActionQualifier aqualifier = this.listActionQualifiers.get(j);
			aqualifier.setRuleID(this.getID());
			Action action = alist.get(j);
			aqualifier.setActionID(action.getId());
			aqualifier.save();
		}
	
	}

	/**
	 * Gets the rule's description.
	 * 
	 * @return
	 * 		The description line of the rule
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the rule's description.
	 * 
	 * @param info
	 * 		The description line of the rule
	 */
	public void setDescription(String info) {
		this.description = info;
	}
	
	public int getDTID() {
		return dtid;
	}
	
	public void setDTID(int dtid) {
		this.dtid = dtid;
	}
	
}
