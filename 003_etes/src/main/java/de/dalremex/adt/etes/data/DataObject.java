package de.dalremex.adt.etes.data;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One variable of a solution and its value; written as a "Feld" element with the attribute
 * "Name".
 */
public class DataObject implements Serializable {

	private String field;
	private String value;

	@XmlAttribute(name="Name")
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@XmlValue
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
