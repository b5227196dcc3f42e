/*
 * Request that pairs a ControlIdentifierBean built from a vid with a map of operation key-value
 * pairs and an optional type string. Both constructors create an empty map, so addOperation works
 * at once; the one-argument constructor leaves type null.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;
import java.util.HashMap;

public class ControlRequest implements Serializable {
    private ControlIdentifierBean identifier;
    private HashMap<String, Object> operation;

    private String type;

    public ControlRequest(String vid, String type) {
        this.identifier = new ControlIdentifierBean(vid);
        this.type = type;
        this.operation = new HashMap<>();
    }

    public ControlRequest(String vid) {
        this.identifier = new ControlIdentifierBean(vid);
        this.operation = new HashMap<>();
    }

    /**
     * Putting the same key twice overwrites the earlier value, as HashMap.put does.
     */
    public void addOperation(String key, Object value) {
        operation.put(key, value);
    }

    public ControlIdentifierBean getIdentifier() {
        return identifier;
    }

    public HashMap<String, Object> getOperation() {
        return operation;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null instead of throwing when setIdentifier has set the identifier to null.
     */
    public String getVid() {
        return identifier != null ? identifier.getVid() : null;
    }

    public void setIdentifier(ControlIdentifierBean identifier) {
        this.identifier = identifier;
    }

    /**
     * Replaces the map as a whole; passing null makes a later addOperation throw
     * NullPointerException.
     */
    public void setOperation(HashMap<String, Object> operation) {
        this.operation = operation;
    }

    public void setType(String type) {
        this.type = type;
    }
}
