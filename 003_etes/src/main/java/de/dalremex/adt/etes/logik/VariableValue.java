/*
 * Ties a DomainValue to the "variabledomain" table and a foreign ID. The valid flag picks the
 * valid or invalid variable domain.
 */
package de.dalremex.adt.etes.logik;

import java.io.Serializable;

/**
 * Repräsentiert Features und Funktionen der Variablen von der Werttabelle
 * Variable(domain, true)
 * 
 *
 */
public class VariableValue extends DomainValue implements Serializable {

	String tablename = "variabledomain";
	
	public VariableValue(int fremdID, boolean valid) {
		super();
		this.setForeignID(fremdID);
		// The field initializer has already run once super() returns, so tablename holds
		// "variabledomain" here.
		this.setDBTable(tablename);
		if (valid ) {
			this.domain = DomainValue.VALUETYPE.VARIABLE_VALID;
		}
		else {
			this.domain = DomainValue.VALUETYPE.VARIABLE_INVALID;
		}
	}
	
	public VariableValue(int fremdID, boolean valid, String value) {
		this(fremdID, valid);
		this.setValue(value);
	}
}
