package de.dalremex.adt.etes.logik;

import java.io.Serializable;

/**
 * @see Value
 * @see VariableValue
 * @see ConditionValue
 * This class contains the common parts (attributes and methods) of all possible domain values 
 *
 * there are 4 types of domains
 * the first 2 inner domains are used when editing a VARIABLE: 
 * - values for the variable to satisfy the condition (VARIABLE_VALID)
 * - values that do not satisfy the condition (VARIABLE_INVALID)
 * the last 2 inner domains are used when editing a CONDITION:
 * - values for the column to satisfy the condition (CONDITION_VALID)
 * - values that do not satisfy the condition (CONDITION_INVALID)
 */
public abstract class DomainValue implements Serializable {

    /**
     * Aufzählung der verschiedenen Domainen
     */
    public enum VALUETYPE {

        VARIABLE_VALID, VARIABLE_INVALID, CONDITION_VALID, CONDITION_INVALID
    };
    
    /**
     * Zero means the value has no database row yet; saveMe then inserts it and stores the id
     * returned by the database.
     */
    protected int id;
    protected int refID;
    protected String dbTable;
    protected String dbIDColumn;
    protected String value;
    /**
     * Set only when setValue gets a different string; saveMe clears it, so an unchanged value
     * saved again causes no update.
     */
    protected boolean edited = false;
    /**
     * Never set in this class; saveMe switches on it when the id is 0, so it must be set before
     * the first save or the switch throws a NullPointerException.
     */
    protected VALUETYPE domain;

    /**
     * default constructor of the abstract class 
     */
    public DomainValue() {
        this.id = 0;
        this.dbIDColumn = "ID";
        this.dbTable = "";
        // Starting at an empty string lets setValue call equals without a null check.
        this.value = "";
    }

    /**
     * constructor with value and its foreign id
     * @param refID the foreign id (such as condition id or variable id)
     * @param value the string representation of the domain value
     */
    public DomainValue(int refID, String value) {
        this();
        this.value = value;
        this.refID = refID;
    }

    /** 
     * @return the string value of the instance
     */
    public String getValue() {
        return value;
    }

    /** 
     * @param value the value to set
     */
    public void setValue(String value) {
        // A value equal to the current one changes nothing and does not mark the instance as
        // edited.
        if (!this.value.equals(value)) {
            this.edited = true;
            this.value = value;
        }

    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the dbTabelle
     */
    public String getDBTable() {
        return dbTable;
    }

    /**
     * @return the dbIDColumn
     */
    public String getDBIDColumn() {
        return dbIDColumn;
    }

    /**
     * @param dBTableName the dbTabelle to set
     */
    public void setDBTable(String dBTableName) {
        this.dbTable = dBTableName;
    }
    /**
     * Removes the Domain Value from the database
     */
    public void deleteMe() {
            Project.myDB.deleteEntry(id, dbTable, dbIDColumn);
    }

    /**
     * saves the domain value to the database
     * @param valid if this domain is valid or invalid (called by the public save methode)
     */
    private void saveMe(boolean valid) {
        // A positive id means the row exists: it is updated only if edited, otherwise a new row is
        // created through the create method for this domain.
        if (this.getId() > 0) {
            if (this.edited) {
                Project.myDB.updateMe_Value(this.getId(), this.getDBTable(), this.getDBIDColumn(), this.getValue());
            }
        } else {
            switch (this.domain) {
                case VARIABLE_VALID:
                    this.id = Project.myDB.createVariableValueValid(this.refID, this.value);
                    break;
                case VARIABLE_INVALID:
                    this.id = Project.myDB.createVariableValueInvalid(this.refID, this.value);
                    break;
                case CONDITION_VALID:
                    this.id = Project.myDB.createConditionValueValid(this.refID, this.value);
                    break;
                case CONDITION_INVALID:
                    this.id = Project.myDB.createConditionValueInvalid(this.refID, this.value);
                    break;
                default:
                    break;

            }
        }
        // Cleared on both paths, so a later save updates the row only after another real change.
        this.edited = false;
    }

    /**
     * Saves the domain value to the database
     * @param valid if this domain is valid or invalid
     */
    public void save(boolean valid) {
        this.saveMe(valid);
    }

    /**
     * @return the foreign id
     */
    public int getForeignID() {
        return refID;
    }

    /**
     * @param id the foreign id
     */
    public void setForeignID(int id) {
        this.refID = id;
    }

    /** 
     * @return the string representation of this instance
     */
    @Override
    public String toString() {
        return this.getValue();
    }
}
