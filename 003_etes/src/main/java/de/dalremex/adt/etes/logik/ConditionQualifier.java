package de.dalremex.adt.etes.logik;

/**
 * repräsentiert die Bedingung auf ein Field in einer Relation bzw. einer Tabelle
 */
public class ConditionQualifier extends Qualifier {

	/**
	 * die ID der Bedingung, auf die sich der Qualifizierer bezieht
	 */
	private int conditionID;

	// Konstruktoren
	/**
	 * Standardkonstruktor
	 */
	private ConditionQualifier() {
		super();
		type = "Condition";
		dbTable = "conditionentry";
		// A new condition qualifier starts with value "T" and id 0, so its first save inserts a
		// row.
		setValue("T");
		setId(0);
		conditionID = 0;
	}

	/**
	 * Parametrisierter Konstruktor
	 *
	 * @param idC
	 *            ID der Bedingung die transferiert wird
	 * @param idR
	 *            ID der Regel auf die sich die Bedingung bezieht
	 */
	public ConditionQualifier(int idC, int idR) {
		this();
		setRuleID(idR);
		conditionID = idC;
	}

	// Methoden

	/**
	 * speichert die ConditionQualifier-Verbindung-Regel in der Datenbank
	 */
	private void saveMe() {
		if (this.getId() > 0) {
			// Existing rows are written only when edited is set, while inserts happen regardless.
			// edited is cleared afterwards, so a repeated save without changes does nothing.
			if (edited) {
				// aktualisiere Daten in DATENBANK
				Project.myDB.updateMe_QualifierC(this.getId(),
						this.getRuleID(), this.getConditionID(),
						this.getDBTable(), this.getDbIDSpalte(),
						this.getValue());
			}
		} else {
			// speichere Daten in DATENBANK
			this.setId(Project.myDB.createConditionEntry(this.getConditionID(),
					this.getRuleID(), this.getValue()));
		}
		edited = false;
	}

	/**
	 * speichert ConditionQualifier-Regel-Verbindung in der Datenbank (ruft
	 * saveMe auf)
	 **/
	public void save() {
		saveMe();
	}

	// Getter/Setter
	/**
	 * Getter Condition
	 *
	 * @return Gibt die ID von Condition zurück
	 */
	public int getConditionID() {
		return conditionID;
	}

	/**
	 * Setter Condition
	 *
	 * @param idC
	 *            ID von Condition
	 */
	public void setConditionID(int idC) {
		conditionID = idC;
	}

}
