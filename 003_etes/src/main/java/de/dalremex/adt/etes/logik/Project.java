package de.dalremex.adt.etes.logik;

import de.dalremex.adt.etes.data.AccessDB;
import de.dalremex.adt.etes.data.Log2;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
 * An object of this type contains all the information of a project.
 */
public class Project {

    private int ID;
    private String dbTable;
    private String dbIDColumn;
    private String name;
    private String description;
    private boolean isNew;
    private boolean changed;
    private List<DecisionTable> listTables; //List of over all Tabellen
    private DecisionTable curTable; //active table of the project
    private List<GlobalList> globalLists; //Project independent list of values
    /**
     * Shared by all domain classes. If the driver cannot be loaded or the connection fails, the
     * error is only printed and myDB stays null.
     */
    public static AccessDB myDB;
    // Log - Dateien anlegen
    private Log2 log;

    static {
        try {
            myDB = new AccessDB();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public Project() throws IOException {
        log = new Log2();
        log.fine(this, "Entering");
        this.ID = 0;
        this.dbIDColumn = "ID";
        this.dbTable = "project";
        this.name = "NEW PROJEKT";
        this.description = "";
        // A new project counts as changed so that it is saved at least once.
        this.changed = true;
        this.isNew = true;
        this.globalLists = new Vector<GlobalList>();
        this.listTables = new Vector<DecisionTable>();
        log.fine(this, "Exiting");

    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * sets the name of the project
     *
     * @param val the name to set
     */
    public void setName(String val) {
        this.name = val;
        this.changed = true;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * sets the description of the project
     *
     * @param val to set
     */
    public void setDescription(String val) {
        this.description = val;
        this.changed = true;
    }

    /**
     * @return the id
     */
    public int getID() {
        return ID;
    }

    /**
     * sets the id of the project
     *
     * @param val the id to set
     */
    public void setID(int val) {
        this.ID = val;
        // Also called by saveMe after an insert, so changed is true for a moment until saveMe sets
        // it back to false.
        this.changed = true;
    }

    /**
     * @return the listTables
     */
    public List<DecisionTable> getListTables() {
        return listTables;
    }

    /**
     * @param val the listTables to set
     */
    public void setListTables(List<DecisionTable> val) {
        this.listTables = val;
        this.changed = true;
    }

    public List<GlobalList> getGlobalLists() {
        return this.globalLists;
    }

    public void setGlobalLists(List<GlobalList> globaleListe) {
        this.globalLists = globaleListe;
        this.changed = true;
    }

    @Override
    public String toString() {
        return name;
    }

    public String getDBTable() {
        return dbTable;
    }

    /**
     * @return the dbIDColumn
     */
    public String getDBIDColumn() {
        return dbIDColumn;
    }

    private void deleteMe() {
        log.fine(this, "Entering deleteMe()");
            myDB.deleteEntry(ID, dbTable, dbIDColumn);
        log.fine(this, "Exiting deleteMe()");
    }

    public void delete() {
        log.fine(this, "Entering delete()");
        // A project that was never saved has nothing to delete and is left untouched.
        if (this.ID > 0) {
            this.deleteMe();
            this.globalLists.clear();
            this.listTables.clear();
            this.name = "deleted";
            this.description = "";
        }
        log.fine(this, "Exiting delete()");
    }

    /**
     * saves the information of the project to the current access file.
     */
    public void saveMe() {

        log.fine(this, "Entering saveMe()");
        if (this.ID > 0) {
            myDB.updateMe(this.ID, this.dbTable, this.dbIDColumn, this.name, this.description);
        } else {
            // An id of 0 or below means the project has no row yet; the insert returns the new id.
            this.setID(myDB.createProject(this.name, this.description));
        }
        this.changed = false;
        log.fine(this, "Exiting saveMe()");

    }

    /**
     * Saves the complete project
     */
    public void save() {
        log.fine(this, "Entering save()");
        // The project is saved first so its id exists before the tables are saved under it.
        this.saveMe();
        if (this.getCurrentTable() != null) {
            // The current table is saved on its own and again in the loop if it is also in
            // listTables.
            this.getCurrentTable().save(this.ID);
        }
        if (!this.listTables.isEmpty()) {
            for (DecisionTable dt : this.listTables) {
                dt.save(this.ID);

            }
        }
        log.fine(this, "Exiting save()");
    }
// Table-Liste aus der DB für das Projekt

    public void loadTables() {
        //Ermitteln aller Listen der Tabellen in der DB
        //erst killen, dann laden
        if (this.ID != 0) {
            List<String> listDTs = myDB.loadDecisionTableList(this.getID());
            this.getListTables().clear();
            String[] listEntry;
            for (int i = 0; i < listDTs.size(); i++) {
                listEntry = listDTs.get(i).split(";");
                // The first semicolon-separated part of each entry must be the table id; other
                // parts are ignored.
                this.getListTables().addAll(myDB.loadDecisionTable(this.getID(), Integer.valueOf(listEntry[0]).intValue()));
            }
        }
    }

    /**
     * loads all global lists of values
     */
    public void loadGlobalLists() {
        this.globalLists.clear();
        // The clear only affects the old list; the field is then replaced by the list read from
        // the database.
        this.globalLists = myDB.loadListGlobalList(this.getID());

    }

    /**
     * @return the current active table of this project
     */
    public DecisionTable getCurrentTable() {
        return curTable;
    }

    /**
     * sets the current active table for this project
     *
     * @param current the active table to set
     */
    public void setCurrentTable(DecisionTable current) {
        this.curTable = current;
    }

    /**
     * @return true if the project is unsaved, false otherwise
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * sets the project to changed or unchanged
     *
     * @param changed the state of the project to set
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * @return true if the project is not in the database, false otherwise
     */
    public boolean isNew() {
        return isNew;
    }

    /**
     * @param isNew the isNew to set
     */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
