/*
 * Pairs a vid with an int command. Both fields are public, so they can be set directly as well as
 * through the constructor or the setters.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ReserveRequest implements Serializable {
    public int command;
    public String vid;

    public ReserveRequest() {
    }

    public ReserveRequest(String vid, int command) {
        this.vid = vid;
        this.command = command;
    }

    public int getCommand() {
        return this.command;
    }

    public String getVid() {
        return this.vid;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
