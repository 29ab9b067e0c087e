package de.dalremex.adt.etes.logik;

import java.io.Serializable;

/**
 * Common fields of an entry in a decision table; edited is set only by setters that change a
 * value, and nothing here clears it.
 */
public class Entry implements Serializable {

    protected int id;
    protected String dbTable;
    protected String dbIDColumn;
    /**
     * Zero in a new instance means no decision table has been assigned yet.
     */
    protected int tableID;  //ID of the decisiontable (HyperTable) in which the entry is in
    protected int projectID; //ID of the Project in which the entry is in
    protected String name;
    protected String description;
    protected boolean edited;

    public Entry() {
        this.id = 0;
        // Name and description start empty so their setters can compare with equals without a null
        // check.
        this.name = "";
        this.description = "";
        this.dbIDColumn = "ID";
        this.projectID = 0;
        this.tableID = 0;
    }

    public Entry(int dtid) {
        this();
        // Going through the setter sets edited whenever the id is not 0, so a new entry with a
        // table id starts out edited.
        this.setTableID(dtid);
    }

    public Entry(int pid, int etid) {
        this();
        this.setProjectID(pid);
        this.setTableID(etid);
    }

    /**
     * Name of the Value (column) in the table
     *
     * @return active value
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        // The value is assigned either way; edited only records whether it actually differed.
        if (!this.name.equals(name)) {
            this.edited = true;
        }
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * @return active value
     */
    public String getValue() {
        // An entry's value is its name, the same string toString returns.
        return this.name;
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
     * @return the info
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param info the info to set
     */
    public void setDescription(String info) {
        if (!this.description.equals(info)) {
            this.edited = true;
        }
        this.description = info;
    }

    /**
     * @return the dbTabelle
     */
    public String getDbTable() {
        return dbTable;
    }

    /**
     * @return the dbIDColumn
     */
    public String getDBIDColumn() {
        return dbIDColumn;
    }

    protected void deleteMe() {
            Project.myDB.deleteEntry(this.id, this.dbTable, this.dbIDColumn);
    }

    public int getTableID() {
        return this.tableID;
    }

    public void setTableID(int tabid) {
        if (this.tableID != tabid) {
            this.edited = true;
        }
        this.tableID = tabid;
    }

    public int getProjectID() {
        return this.projectID;
    }

    public void setProjectID(int projectid) {
        if (this.projectID != projectid) {
            this.edited = true;
        }
        this.projectID = projectid;
    }
}
