package de.dalremex.adt.etes.logik;

import java.io.Serializable;

/**
 * Starts with id 0, meaning not yet stored in the database, and an empty value and type.
 */
public abstract class Qualifier implements Serializable {

	protected int id;
	protected String dbTable;
	protected String dbIDColumn;
	private String value;
	protected String type;
	protected boolean edited = false;
	private int ruleID;
	private Entry referenz;

	public Qualifier() {
		this.id = 0;
		this.dbIDColumn = "ID";
		this.value = "";
		this.ruleID = 0;
		type= "";
	}

	/**
	 * Returns the value of the qualifier.
	 * 
	 * @return
	 * 		The value string of the qualifier. Might be a scalar value or a complex expression
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Sets the value of the qualifier.
	 * 
	 * @param value
	 * 		The value to be passed. Might be a scalar value or a complex expression
	 */
	public void setValue(String value) {
		// Only a change of value marks the qualifier as edited; setting the same string again
		// keeps the edited flag as it was. A null argument throws here, since equals is called on
		// it through the current value.
		if (! this.value.equals(value))
			this.edited = true;		
		this.value = value;
	}

        /**
         * Returns the type of the qualifier.
         *
         * @return
         * 		The type string of the qualifier
         */
        public String getTyp() {
            return type;
    }

    /**
     * Sets the qualifier type.
     *
     * @param typ
     * 		The type string to be passed
     */
    public void setTyp(String typ) {
            this.type = typ;
    }

    public Entry getReference() {
    	return this.referenz;
    }
    
    public void setReference(Entry ref) {
    	// The first reference ever set always marks the qualifier as edited, even when it is null.
    	if (this.referenz == null || ! this.referenz.equals(ref))
    		this.edited = true;
    	this.referenz = ref;
    }

    public String toString() {
		return this.getValue();
	}

	public int getId() {
		return this.id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getDbIDSpalte() {
		return this.dbIDColumn;
	}

	private void deleteMe() {
		Project.myDB.deleteEntry(
				this.getId(), 
				this.getDBTable(), 
				this.getDbIDSpalte()
				);
	}
	
	/**
	 * A qualifier with id 0 was never stored, so only the value is cleared and no database call is
	 * made.
	 */
	public void delete() {
		if (this.id > 0) deleteMe();
		this.value = "";
	}
	
	
	/**
	 * Returns the name of the DBTable whare the Qualifierobject is represented at
	 */
	public String getDBTable() {
		return dbTable;
	}

	/**
	 * Sets the name of the DBTable whare the Qualifierobject is represented at
	 */
	public void setDBTable(String name) {
		dbTable=name;
	}

	/**
	 * Gets a int to the related rule
	 */	
	public int getRuleID() {
		return this.ruleID;
	}
	
	public void setRuleID(int ruleID) {
		if (this.ruleID != ruleID)
			this.edited = true;
		this.ruleID = ruleID;
	}
}
