/*
 * Holds one global value list as a Swing table model: the list's id, project id, name and
 * description, a header list of GlobalValue objects naming the columns, and a flat list of
 * GlobalValue cells read as consecutive rows of ten. The table reads and edits cells by computing
 * an index into that flat list. load, loadHeader and loadData fill the fields from Project.myDB,
 * and saveData writes the name, description, header row and each full row of ten back through it.
 */
package de.dalremex.adt.etes.logik;

import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GlobalList extends AbstractTableModel {

    private int pid;
    /**
     * Database key of the list; deleteMe, load, loadHeader and loadData all use it, so it must be
     * set before any of them is called.
     */
    private int glid;
    private String dbTable;
    private String dbIDColumn;
    private String name;
    private String description;
    /**
     * getColumnName reads entry i for column i, so this list needs one entry per column, in column
     * order.
     */
    private List<GlobalValue> headers;
    private List<GlobalValue> valueList;
    /**
     * Ten columns per row; saveData also steps through the values by it.
     */
    private final int ROWSIZE = 10;
    
    public GlobalList() {
        this.pid = 0;
        this.glid = 0;
        this.dbIDColumn = "ID";
        this.dbTable = "globaldomainlist";
        this.valueList = new Vector<GlobalValue>();
        this.headers = new Vector<GlobalValue>();
    }

    private GlobalList(int id, String name) {
        this();
        this.glid = id;
        this.name = name;
    }

    public GlobalList(int id, int pid, String name) {
        this(id, name);
        this.pid = pid;
    }

    private GlobalList(int id, String name, String description) {
        this(id, name);
        this.description = description;
    }

    public GlobalList(int id, int pid, String name, String description) {
        this(id, name, description);
        this.pid = pid;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the valueList
     */
    public List<GlobalValue> getValueList() {
        return valueList;
    }

    /**
     * @param werteliste the valueList to set
     */
    public void setValueList(List<GlobalValue> werteliste) {
        this.valueList = werteliste;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * @return the glid
     */
    public int getGLID() {
        return glid;
    }

    /**
     * @param glid the glid to set
     */
    public void setGLID(int glid) {
        this.glid = glid;
    }

    /**
     * @return the columnHeader
     */
    public List<GlobalValue> getColumnHeader() {
        return headers;
    }

    /**
     * @param clist the columnHeader to set
     */
    public void setColumnHeader(List<GlobalValue> clist) {
        this.headers = clist;
    }

    public String getDBTable() {
        return this.dbTable;
    }

    public String getDBIDColumn() {
        return this.dbIDColumn;
    }

    public void deleteMe() {
            Project.myDB.deleteEntry(this.glid, this.dbTable, this.dbIDColumn);
    }

    public void loadHeader() {
        this.headers = Project.myDB.loadGlobalDomainHeader(this.glid);
    }

    public void loadData() {
        this.valueList = Project.myDB.loadGlobalDomainValues(this.glid);

    }

// load Liste aus DB nach GL
    public void load() {
        // Expects a semicolon-separated record of id, project id, name and description; the limit
        // of 4 keeps any semicolons in the description inside the last part, while a record with
        // fewer than four parts or a non-numeric id throws.
        String info = Project.myDB.loadGlobalList(this.glid);
        String[] values = info.split(";", 4);
        this.glid = Integer.valueOf(values[0]).intValue();
        this.pid = Integer.valueOf(values[1]).intValue();
        this.name = values[2];
        this.description = values[3];

    }

    public void saveData() {
        this.saveMe();
        // A buffer of ten slots, all null at first; each value goes to its 1-based column minus
        // one, so a column outside 1 to 10 throws ArrayIndexOutOfBoundsException.
        Vector<String> datarow = new Vector<String>();
        datarow.setSize(this.ROWSIZE);
        GlobalValue gv;
        int elementID = 0;

        // Used only for the table name and id column of global values in the row updates.
        GlobalValue dummy = new GlobalValue();
        for (GlobalValue g : headers) {
            gv = g;
            datarow.setElementAt(gv.getValue(), (gv.getColumn() - 1));
            // The header row is written under the id of the last header in list order; with no
            // headers the id stays 0 and an all-null row is sent.
            elementID = gv.getID();
        }
        Project.myDB.updateMe_GlobalValueRow(elementID, dummy.getDBTable(), dummy.getDBIDColumn(), datarow);
        // Steps through complete groups of ten: with 25 values r takes 0 and 10, and values 20 to
        // 24 are not written here.
        for (int r = 0; r + this.ROWSIZE <= this.valueList.size(); r = r + this.ROWSIZE) {

            // Clear followed by setSize refills the buffer with nulls, so a slot that no value of
            // this row fills does not keep the previous row's text.
            datarow.clear();
            datarow.setSize(this.ROWSIZE);

            for (int c = 0; c < this.ROWSIZE; c++) {
                gv = this.valueList.get(r + c);
                // As with the header, each row is updated under the id of its last cell.
                elementID = gv.getID();
                datarow.setElementAt((gv.getValue()), (gv.getColumn() - 1));
            }
            Project.myDB.updateMe_GlobalValueRow(elementID, dummy.getDBTable(), dummy.getDBIDColumn(), datarow);
        }
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the pid
     */
    public int getPid() {
        return pid;
    }

    /**
     * @param pid the pid to set
     */
    public void setPid(int pid) {
        this.pid = pid;
    }

    private void saveMe() {
        Project.myDB.updateMe(this.glid, this.dbTable, this.dbIDColumn, this.name, this.description);

    }

    public int getRowCount() {
        // The integer division runs before Math.round, so a partial row is dropped: 25 values give
        // 2 rows.
        return Math.round((this.valueList.size() / this.ROWSIZE));
    }

    public int getColumnCount() {
        return this.ROWSIZE;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        GlobalValue gv;
        // Cells are stored row by row, so row 2, column 3 maps to index 23.
        gv = this.valueList.get((rowIndex * this.ROWSIZE) + columnIndex);
        return gv.toString();

    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    public void setValueAt(Object val, int row, int col) {
        // The cast fails unless the edit arrives as a String; the new text stays in memory until
        // saveData writes it.
        String value = (String) val;
        GlobalValue gv;
        gv = valueList.get(row * this.ROWSIZE + col);
        gv.setValue(value);
        // Tells the attached table that this cell changed so it can repaint it.
        this.fireTableCellUpdated(row, col);
    }

    @Override
    public String getColumnName(int ColumnIndex) {
        return this.headers.get(ColumnIndex).toString();
    }

    @Override
    public Class getColumnClass(int c) {
        return (String.class);
    }
}
