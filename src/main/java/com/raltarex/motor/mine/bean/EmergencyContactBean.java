/*
 * Serializable emergency contact made of an id, a name and a phone. The id has no setter.
 * EmergencyContactListView passes the id to the delete call. A contact built with the two-argument
 * constructor for adding has a null id.
 */
package com.raltarex.motor.mine.bean;

import java.io.Serializable;

/**
 * An emergency contact of the user; sent with the name and phone enciphered.
 */
public class EmergencyContactBean implements Serializable {
    private String id;
    private String name;
    private String phone;

    public EmergencyContactBean() {
    }

    public EmergencyContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
