/*
 * Concrete vertex; its clone is built from name, description, code and sensitivity only, so the id
 * is not carried over.
 */
package com.github.teltevan.esg;

public class GenericVertex extends Vertex {

    public GenericVertex(String id, String name) {
        super(id, name);
    }

    public GenericVertex(String name, String description, String code, Boolean isSensitive) {
        super(name, description, code, isSensitive);
    }

    @Override
    public GenericVertex getClone() {
        return new GenericVertex(this.name, this.description, this.code, this.isSensitive);
    }

}
