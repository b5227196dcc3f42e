/*
 * Holds one boolean, readable through the public field or isShared().
 */
package com.raltarex.motor.base.event;

public class WebShareEvent {
    public boolean shared ;

    public WebShareEvent(boolean shared)
    {
        this.shared = shared ;
    }


    public boolean isShared() {
        return shared;
    }
}
