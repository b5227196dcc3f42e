/*
 * Mutable holder of one vehicle reading. It is filled either through the empty constructor or with
 * value, unit and code through the three-argument one. Name, value, unit and status can be changed
 * later; code and type have no setters.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * One status reading of the vehicle (a tyre's pressure, the drive state, ...): its name, value and
 * unit, its code and type ("F" front, "R" rear), and whether it is normal.
 */
public class StatusBean implements Serializable {
    private String name;
    private String value;
    private String unit;
    private String code;
    private String type;
    private boolean status;

    public StatusBean() {
    }

    /**
     * Leaves name and type null and status false, so a reading built here counts as not normal
     * until setStatus(true) is called.
     */
    public StatusBean(String value, String unit, String code) {
        this.value = value;
        this.unit = unit;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
