package de.dalremex.adt.etes.logik;

/**
 * ActionQualifier repräsentiert die Information, wie eine Aktion sich auf eine
 * Regel auswirkt.
 */
public class ActionQualifier extends Qualifier {

	/**
	 * Die ID der Aktion, auf die sich der Qualifizierer bezieht
	 */
	private int actionID;

	// Konstruktoren

	/**
	 * Standardkonstruktor
	 */
	private ActionQualifier() {
		super();
		dbTable = "actionentry";
		type = "Action";
		// A new action qualifier starts with value "-" and id 0, so its first save inserts a row.
		setValue("-");
		setId(0);
		actionID = 0;
	}

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param idA
	 *            ID der Aktion
	 * @param idR
	 *            ID der Regel
	 */
	public ActionQualifier(int idA, int idR) {
		this();
		setRuleID(idR);
		actionID = idA;
	}

	// Methoden

	/**
	 * Diese Methode speichert den ActionQualifier in die Datenbank
	 */
	private void saveMe() {
		if (this.getId() > 0) {
			// Existing rows are written only when edited is set, while inserts happen regardless.
			// edited is cleared on both paths, so a second save with no changes writes nothing.
			if (edited) {
				// aktualisiere Daten in DATENBANK
				Project.myDB.updateMe_QualifierA(this.getId(),
						this.getRuleID(), this.getActionID(),
						this.getDBTable(), this.getDbIDSpalte(),
						this.getValue());
			}
		} else {
			// speichere Daten in DATENBANK
			this.setId(Project.myDB.createActionEntry(this.getActionID(),
					this.getRuleID(), this.getValue()));
		}
		edited = false;
	}

	/**
	 * Diese Methode speichert den ActionQualifier in die Datenbank (ruft saveMe
	 * auf)
	 */
	public void save() {
		saveMe();
	}

	/**
	 * Getter der ACTION
	 * 
	 * @return gibt ID der Aktion zurück
	 */
	public int getActionID() {
		return actionID;
	}

	/**
	 * Setter der ACTION
	 * 
	 * @param idA
	 *            ID der Aktion
	 */
	public void setActionID(int idA) {
		actionID = idA;
	}
}
