/*
 * Describes one control item through an int icon, a type string, a controlType, an optional
 * controlTag and an open flag. Four overloaded constructors each set a different subset of these
 * and leave the rest null or false. The setters can change any field afterwards.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class MotoControlData implements Serializable {
    private int controlIcon;
    private String controlTag;
    private String controlType;
    private boolean isOpen;
    private String type;

    public MotoControlData() {
    }

    /**
     * Sets only the icon and type, leaving controlType and controlTag null and isOpen false. It is
     * marked deprecated, and the three-argument overload sets controlType as well.
     */
    @Deprecated
    public MotoControlData(int controlIcon, String type) {
        this.controlIcon = controlIcon;
        this.type = type;
    }

    public MotoControlData(int controlIcon, String type, String controlType) {
        this.controlIcon = controlIcon;
        this.type = type;
        this.controlType = controlType;
    }

    public MotoControlData(int controlIcon, String type, String controlType, String controlTag) {
        this.controlIcon = controlIcon;
        this.type = type;
        this.controlType = controlType;
        this.controlTag = controlTag;
    }

    /**
     * Sets the icon, the type and the open state, but leaves controlType and controlTag null.
     */
    public MotoControlData(int controlIcon, String type, boolean isOpen) {
        this.controlIcon = controlIcon;
        this.type = type;
        this.isOpen = isOpen;
    }

    public int getControlIcon() {
        return this.controlIcon;
    }

    public String getControlTag() {
        return this.controlTag;
    }

    public String getControlType() {
        return this.controlType;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The boolean accessors are named isOpen and setOpen, following bean naming for booleans, not
     * getIsOpen.
     */
    public boolean isOpen() {
        return this.isOpen;
    }

    public void setControlIcon(int controlIcon) {
        this.controlIcon = controlIcon;
    }

    public void setControlTag(String controlTag) {
        this.controlTag = controlTag;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setType(String type) {
        this.type = type;
    }
}
