package de.dalremex.adt.etes.logik;

/**
 * One cell of a global list, which holds its 1-based column number and string value.
 */
public class GlobalValue {

    private int gvid;
    private String dbTable;
    private String dbIDColumn;
    private int column;
    private String value;

    public GlobalValue() {
        // Id 0 marks a value that has no database row yet.
        this.gvid = 0;
        this.dbIDColumn = "ID";
        this.dbTable = "globaldomainvalue";
    }

    public GlobalValue(int id, int column, String val) {
        this();
        this.gvid = id;
        // Columns are 1-based; saveData subtracts 1 to get the row slot.
        this.column = column;
        this.value = val;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * @return the gvid
     */
    public int getID() {
        return gvid;
    }

    /**
     * @param id the gvid to set
     */
    public void setID(int id) {
        this.gvid = id;
    }

    public String getDBTable() {
        return this.dbTable;
    }

    public String getDBIDColumn() {
        return this.dbIDColumn;
    }

    public void deleteMe() {
            Project.myDB.deleteEntry(this.gvid, this.dbTable, this.dbIDColumn);
    }

    /**
     * @return the column
     */
    public int getColumn() {
        return column;
    }

    /**
     * @param column the column to set
     */
    public void setColumn(int column) {
        this.column = column;
    }
}
