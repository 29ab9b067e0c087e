package de.dalremex.adt.etes.data;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * An action of a rule and whether the rule's data are valid for it (qualifier "x") or not ("t");
 * written as an "Action" element with the attribute "Valid".
 */
public class ActionObject implements Serializable {

	private String action;
	private boolean valid;

	@XmlValue
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@XmlAttribute(name="Valid")
	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
