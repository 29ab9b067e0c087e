package de.dalremex.adt.etes.logik;

import java.util.List;
import java.util.Vector;

/**
 * Condition repräsentiert ein testbares Kriterium, wie z.B. "enthält ein "a"",
 * "ist 40 Zeichen", "ist eine Zahl".
 */
public class Condition extends Entry {

	/**
	 * Liste eines Testkriteriums erfüllenden Werte
	 */
	private Vector<ConditionValue> listValidValues;

	/**
	 * Liste eines Testkriteriums nicht erfüllender Werte
	 */
	private Vector<ConditionValue> listInvalidValues;

	/**
	 * Zeigt nach den Modul Extensions, welche Interpretation dieses Kriterium
	 * erfuellen kann.
	 */
	private DomainType domainType;

	/**
	 * Verwendete Relationen, um auf Wertemengen zu verweisen und diese
	 * mächtigkeiten (Builder)
	 */
	public static final String REL_ELEMENTOF = "ELEMENTOF";
	public static final String REL_CONTAINS = "CONTAINS";
	public static final String REL_REGEXMATCH = "MATCHES";
	public static final String REL_SUBSET = "SUBSET";
	public static final String REL_LENGTH = "LENGTH";
	public static final String REL_NOTELEMENTOF = "NOTELEMENTOF";
	public static final String REL_NOTCONTAINS = "NOTCONTAINS";
	public static final String REL_NOTMATCH = "NOTMATCHES";
	public static final String REL_NOTSUBSET = "NOTSUBSET";
	public static final String REL_NOTLENGTH = "NOTLENGTH";

	/**
	 * Enum für den Domänentypen der Bedingung
	 */
	public enum DomainType {
		DATE, TEXT, REALNUMBER, NUMBER, TIME
	}

	// Konstruktoren

	public Condition() {
		super();
		dbIDColumn = "ID";
		dbTable = "dtcondition";
		// Both lists start empty, so save and delete can call isEmpty and clear on them without
		// null checks.
		listValidValues = new Vector<ConditionValue>();
		listInvalidValues = new Vector<ConditionValue>();
		setName("");
		setDescription("");
	}

	/**
	 * Konstruktor erzeugt eine Bedinung mit den Parametern
	 *
	 * @param name
	 * @param description
	 */
	public Condition(String name, String description) {
		this();
		setName(name);
		setDescription(description);
	}

	/**
	 * Konstruktor erzeugt eine Bedinung mit den Parametern
	 * 
	 * @param etid
	 * @param name
	 * @param description
	 */
	public Condition(int etid, String name, String description) {
		this();
		// The table id is set directly here, and save passes it to createCondition when the
		// condition is first stored.
		tableID = etid;
		listValidValues = new Vector<ConditionValue>();
		listInvalidValues = new Vector<ConditionValue>();
		setName(name);
		setDescription(description);
	}

	// Methoden

	/**
	 * Liefert die Werte, die an diesem Test erfolgreich teilnehmen.
	 *
	 * @return Liste von Werten
	 */
	public List<ConditionValue> getListValidValues() {
		// Returns the stored vector itself; values a caller adds to it are written by the next
		// save.
		return listValidValues;
	}

	/**
	 * Setzt die Werte, die an diesem Test erfolgreich teilnehmen.
	 *
	 * @param L
	 *            Werte, die an diesem Test erfolgreich teilnehmen
	 */
	public void setListValidValues(Vector<ConditionValue> L) {
		// Keeps the given vector as is, so later changes the caller makes to it are seen by save.
		listValidValues = L;
	}

	/**
	 * Liefert die Werte, die an diesem Test nicht erfolgreich teilnehmen.
	 *
	 * @return Liste von Werten
	 */
	public List<ConditionValue> getListInvalidValues() {
		return listInvalidValues;
	}

	/**
	 * Setzt die Werte, die an diesem Test nicht erfolgreich teilnehmen.
	 *
	 * @param L
	 *            Werte, die an diesem Test nicht erfolgreich teilnehmen
	 */
	public void setListInvalidValues(Vector<ConditionValue> L) {
		listInvalidValues = L;
	}

	/**
	 * Diese Methode speichert die Bedingung in die Datenbank
	 * 
	 * @param dtid
	 */
	private void saveMe(int dtid) {
		if (this.getId() > 0) {
			// aktualisiere Daten in DATENBANK
			Project.myDB.updateMe(this.getId(), this.getDbTable(),
					this.getDBIDColumn(), this.getName(),
					this.getDescription());
		} else {
			// speichere neue Bedingung
			this.setId(Project.myDB.createCondition(dtid, getName(),
					getDescription()));
		}

	}

	/**
	 * Diese Methode speichert die Bedingung in die Datenbank (ruft saveMe auf)
	 */
	public void save() {
		// The condition is saved first so that getId() holds the database id. Each value then
		// receives that id as its foreign key. Valid values are saved with true, invalid ones with
		// false.
		saveMe(this.getTableID());
		if (!listValidValues.isEmpty()) {
			ConditionValue w;
			for (int i = 0; i < listValidValues.size(); i++) {
				w = listValidValues.get(i);
				w.setForeignID(getId());
				w.save(true);
			}
		}
		if (!listInvalidValues.isEmpty()) {
			ConditionValue w;
			for (int i = 0; i < listInvalidValues.size(); i++) {
				w = listInvalidValues.get(i);
				w.setForeignID(getId());
				w.save(false);
			}
		}
	}

	/**
	 * Diese Methode löscht die Bedingung aus der Datenbank
	 */
	public void delete() {
		if (this.getId() > 0) {
			// aus Datenbank löschen und Namen setzen
			deleteMe();
			name = "deleted";
			// setze Beschreibung
			setDescription("");
			// The lists are emptied only when the condition was stored; an unsaved condition keeps
			// its values.
			listValidValues.clear();
			listInvalidValues.clear();
		}
	}

	/**
	 * returns the domainType as a string
	 * 
	 * @return
	 */
	public String getDomainType2() {
		// Needs a domain type to be set first; while domainType is null this call throws
		// NullPointerException.
		return getDomainType().toString();
	}

	/**
	 * sets the domainType of this condition
	 * 
	 * @param type
	 */
	public void setDomainType(String type) {
		// type must match a DomainType constant exactly, for example "TEXT". valueOf throws
		// IllegalArgumentException for any other text and NullPointerException for null.
		setDomainType(DomainType.valueOf(type));
	}

	/**
	 * @return the domainType
	 */
	public DomainType getDomainType() {
		return domainType;
	}

	/**
	 * @param domainType
	 *            the domainType to set
	 */
	public void setDomainType(DomainType domainType) {
		this.domainType = domainType;
	}
}
