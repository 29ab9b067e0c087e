package de.dalremex.adt.etes.logik;

import java.io.Serializable;

public class ConditionValue extends DomainValue implements Serializable {

	String tablename = "conditiondomain";

	/**
	 * Constructor, boolean valid added
	 * 
	 * @param fremdID
	 * @param valid
	 *            true:if for a valid domain, else: for invalid domain
	 */
	public ConditionValue(int fremdID, boolean valid) {
		// All condition values share the table "conditiondomain". The valid flag decides whether a
		// value is stored under CONDITION_VALID or CONDITION_INVALID.
		super();
		this.setForeignID(fremdID);
		this.setDBTable(tablename);
		if (valid) {
			domain = VALUETYPE.CONDITION_VALID;
		} else {
			domain = VALUETYPE.CONDITION_INVALID;
		}
	}

	public ConditionValue(int fremdID, boolean valid, String value) {
		this(fremdID, valid);
		this.setValue(value);
	}

}
