/*
 * Pairs a vid with a positionSwitch flag.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class PositionSwitchBean implements Serializable {
    /**
     * positionSwitch is a boxed Boolean, so it can be null as well as true or false. Unboxing the
     * getter's result without a null check throws NullPointerException.
     */
    private Boolean positionSwitch;
    private String vid;

    public PositionSwitchBean() {
    }

    public Boolean getPositionSwitch() {
        return this.positionSwitch;
    }

    public String getVid() {
        return this.vid;
    }

    public void setPositionSwitch(Boolean positionSwitch) {
        this.positionSwitch = positionSwitch;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
