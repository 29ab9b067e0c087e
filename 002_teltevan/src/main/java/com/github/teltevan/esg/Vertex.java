/*
 * Base type for graph events carrying an id, name, description, code and sensitivity flag;
 * subclasses supply cloning.
 */
package com.github.teltevan.esg;

public abstract class Vertex {

    protected String id;
    public String name;
    public String description;
    public String code;
    public Boolean isSensitive;

    /**
     * Only this constructor sets the id; description, code and isSensitive stay null.
     */
    public Vertex(String id, String name) {
	this.id = id;
	this.name = name;
    }

    public Vertex(String name, String description, String code) {
	this.name = name;
	this.description = description;
	this.code = code;
	this.isSensitive = false;
    }

    /**
     * A null flag is stored as false.
     */
    public Vertex(String name, String description, String code, Boolean isSensitive) {
	this.name = name;
	this.description = description;
	this.code = code;
	if (isSensitive == null) {
	    this.isSensitive = false;
	} else {
	    this.isSensitive = isSensitive;
	}
    }

    public String getId() {
	return this.id;
    }

    public void setId(String id) {
	this.id = id;
    }

    public String getName() {
	return this.name;
    }

    public void setName(String name) {
	this.name = name;
    }

    /**
     * Solvers concatenate this name into their "source##target" coverage keys.
     */
    @Override
    public String toString() {
	return this.name;
    }

    public abstract Vertex getClone();
}
