package de.dalremex.adt.etes.logik;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Vector;

/**
 * @see VariableValue this class represents a variable in the decision table
 */
public class Field implements Serializable {

    /**
     * saveMe stores the type as the enum constant's name, and the String constructors and setter
     * read it back with valueOf.
     */
    public enum DomainType {

        DATE, TEXT, NUMBER, REALNUMBER, TIME
    };
    private int id;
    private String dbTable;
    private String dbIDColumn;
    private String name;
    private int dtid;
    private String description;
    private DomainType fieldType;
    private Vector<VariableValue> trueDomain;
    private Vector<VariableValue> falseDomain;
    // Lists for temporally deleted good and bad values 
    private Vector<VariableValue> tempDeletedGood;
    private Vector<VariableValue> tempDeletedBad;



    /**
     * Sorts by descending name length, for example "amount" (6) comes before "sum" (3); names of
     * equal length keep no defined order.
     */
    public static Comparator<Field> compFieldLength = new Comparator<Field>() {

        @Override
        public int compare(Field o1, Field o2) {
            String c1 = o1.getName();
            String c2 = o2.getName();
            return c2.length() - c1.length();
        }
    };

    
    /**
     * Creates a new instance of Variable
     */
    private Field() {
        this.id = 0;
        this.dbIDColumn = "ID";
        // Every field uses the "variable" table with the ID key column.
        this.dbTable = "variable";
        // Each domain starts as an empty list, so save and the temporary-delete methods need no
        // null checks.
        this.trueDomain = new Vector<VariableValue>();
        this.falseDomain = new Vector<VariableValue>();
        this.tempDeletedGood = new Vector<VariableValue>();
        this.tempDeletedBad = new Vector<VariableValue>();

    }

    private Field(String name) {
        this();
        this.name = name;
    }

    private Field(String name, String description) {
        this(name);
        this.description = description;
    }

    private Field(String name, String description, String type) {
        this(name, description);
        // valueOf throws IllegalArgumentException when the text is not exactly one of the constant
        // names, and NullPointerException when it is null.
        this.fieldType = DomainType.valueOf(type);
    }

    public Field(int dtid, String name, String description) {
        this(name, description);
        this.dtid = dtid;
    }

    public Field(int dtid, String name, String description, String type) {
        this(name, description);
        this.fieldType = DomainType.valueOf(type);
        this.dtid = dtid;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param val the name to set
     */
    public void setName(String val) {
        this.name = val;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param txt the description to set
     */
    public void setDescription(String txt) {
        this.description = txt;
    }

    /**
     * @return the fieldType
     */
    public String getFieldType() {
        // null while no type is set, which is possible through the constructor without a type.
        return fieldType == null ? null : fieldType.toString();
    }

    /**
     * @return the fieldType
     */
    public DomainType getFieldType2() {
        return fieldType;
    }

    /**
     * @param type the fieldType to set
     */
    public void setFieldType(String type) throws Exception {
        try {
            // null, as a field saved without a type reads back, leaves the field without a type.
            this.fieldType = type == null ? null : DomainType.valueOf(type);
        } catch (Exception ex) {
            // The new exception keeps only the original message, not its stack trace.
            Exception e = new Exception("Error on setting the field type\n\r" + ex.getMessage());
            throw e;
        }
    }
    /**
     * @param type the fieldType to set
     */
    
   
    public void setFieldType(DomainType type){
    
    this.fieldType = type;
    
    }

    @Override
    public String toString() {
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
     * Removes the variable and its values from the database.
     */
    public void deleteMe() {
        if (this.getId() > 0)
            Project.myDB.deleteEntry(this.getId(), this.getDBTable(), this.getDBIDColumn());
    }

    public void saveMe() {
        if (this.getId() > 0) {
            Project.myDB.updateMe_Variable(this.getId(), this.getDBTable(), this.getDBIDColumn(), this.getName(),
                    this.getDescription(), this.getFieldType());
        } else {
            // A new field gets its id from the insert; save relies on this before it hands the id
            // to the domain values.
            this.setId(Project.myDB.createVariable(this.dtid, this.getName(), this.getDescription(), this.getFieldType()));
        }
    }

    public void save() {
        // The field must be saved first, because each domain value takes the field id as its
        // foreign id before it is saved.
        this.saveMe();
        for (VariableValue val : this.trueDomain) {
            val.setForeignID(this.getId());
            val.save(true);
        }
        for (VariableValue val : this.falseDomain) {
            val.setForeignID(this.getId());
            val.save(false);
        }

    }

    /**
     * @return the DB table
     */
    public String getDBTable() {
        return dbTable;
    }

  
    /**
     * @return the DB ID column
     */
    public String getDBIDColumn() {
        return dbIDColumn;
    }

    /**
     * @return the dtid
     */
    public int getDTID() {
        return dtid;
    }

    /**
     * @param dtid the dtid to set
     */
    public void setDTID(int dtid) {
        this.dtid = dtid;
    }

    /**
     * @return the trueDomain
     */
    public Vector<VariableValue> getTrueDomain() {
        return trueDomain;
    }

    /**
     * @param trueDomain the trueDomain to set
     */
    public void setTrueDomain(Vector<VariableValue> trueDomain) {
        this.trueDomain = trueDomain;
    }

    /**
     * @return the falseDomain
     */
    public Vector<VariableValue> getFalseDomain() {
        return falseDomain;
    }

    /**
     * @param falseDomain the falseDomain to set
     */
    public void setFalseDomain(Vector<VariableValue> falseDomain) {
        this.falseDomain = falseDomain;
    }
    
    /**
     * Moves the value aside without touching the database; it is then either deleted for good or
     * restored.
     */
    public void tempDeleteGoodValue(VariableValue value) {
        this.trueDomain.remove(value);
        this.tempDeletedGood.add(value);
    }
    public void tempDeleteBadValue(VariableValue value) {
        this.falseDomain.remove(value);
        this.tempDeletedBad.add(value);
    }
    public void deleteTempDeletedGoodValues(){
        for(VariableValue val: this.tempDeletedGood){
            // Values with id 0 were never stored, so they are only dropped from the list.
            if(val.getId()>0)
                val.deleteMe();
        }
        tempDeletedGood.clear();
    }
    public void deleteTempDeletedBadValues(){
        for(VariableValue val: this.tempDeletedBad){
            if(val.getId()>0)
                val.deleteMe();
        }
        tempDeletedBad.clear();
    }
    public void restoreTempDeletedGoodValues(){
        for(VariableValue val: this.tempDeletedGood){
            // Restored values are added at the end of the domain, not at their former position.
            this.trueDomain.add(val);
        }
        tempDeletedGood.clear();
    }
    
    public void restoreTempDeletedBadValues(){
        for(VariableValue val: this.tempDeletedBad){
            this.falseDomain.add(val);
        }
        tempDeletedBad.clear();
    }
    public Vector<VariableValue> getListTempDelGoodValues(){
        return this.tempDeletedGood;
    }
    public Vector<VariableValue> getListTempDelBadValues(){
        return this.tempDeletedBad;
    }
}
