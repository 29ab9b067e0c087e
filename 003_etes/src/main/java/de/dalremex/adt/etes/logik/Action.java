package de.dalremex.adt.etes.logik;

/***
 * Datenklasse Action
 * Die Aktion ist ein Feld einer Tabelle bzw. einer Relation.
 * Aktionen haben Namen und Beschreibungen.
 * Durch die explizite Modellierung von Aktionen können Datenaktualisierung in Relationen definiert werden.
 */
public class Action extends Entry {

	/***
	 * Konstruktoren
	 */
	private Action(){
		super();
		// Column name and table name used by the shared update and delete calls for actions.
		dbIDColumn = "ID";
		dbTable = "dtaction";
	}
	
	/***
	 * Konstruktor
	 * erzeugt eine Aktion mit den Parametern
	 * @param name
	 * @param description
	 */
	private Action(String name, String description) {
		this();
		setName(name);
		setDescription(description);
	}
	
	/***
	 * Konstruktor erzeugt eine Aktion mit den Parametern
	 * @param etid
	 * @param name
	 * @param description
	 */
	public Action(int etid, String name, String description) {
		this();
		setTableID(etid);
		setName(name);
		setDescription(description);
	}
	
	/***
	 * speichert einen Eintrag in der 
	 * Datenbank.
	 */
	private void saveMe(){
		// An id above 0 marks a row that already exists. Otherwise the id returned by createAction
		// is stored, so the next save updates instead of inserting again.
		if (getId() > 0){
			Project.myDB.updateMe(getId(), dbTable, dbIDColumn, getName(), getDescription());
		} else {
			//Aktion Name, Tabellen ID und Beschreibung in Datenbank Tabelle Aktion (DTACTION) speichern
			setId(Project.myDB.createAction(getTableID(), getName(), getDescription()));
		}
	}

	/***
	 * speichert einen Eintrag
	 */
	public void save(){
		saveMe();
	}
	
	/***
	 * löscht einen Eintrag aus
	 * der Datenbank.
	 * Der Eintrag wird nicht aus der
	 * GUI gelöscht.
	 */
	public void delete(){
		// Only stored actions are deleted. The object stays in memory, renamed "deleted" with an
		// empty description.
		if (getId() > 0){
			deleteMe();
			name = "deleted";
			setDescription("");
		}
		
	}

}
