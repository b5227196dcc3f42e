/*
 * Carries a vid, an int command and a ReserveSettingBean operation. All three fields are public
 * and can be read or assigned directly.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ReserveResponse implements Serializable {
    public int command;
    public ReserveSettingBean operation;
    public String vid;

    public ReserveResponse() {
    }

    /**
     * Sets only vid and command, so operation stays null until setOperation is called or the field
     * is assigned.
     */
    public ReserveResponse(String vid, int command) {
        this.vid = vid;
        this.command = command;
    }

    public int getCommand() {
        return this.command;
    }

    public ReserveSettingBean getOperation() {
        return this.operation;
    }

    public String getVid() {
        return this.vid;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setOperation(ReserveSettingBean operation) {
        this.operation = operation;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
