/*
 * Carries the state of a QR-code login scan as a serializable bean: an expired flag, an integer
 * status and a ticket string, each stored and returned unchanged by plain accessors.
 */
package com.raltarex.motor.entity.app;

import java.io.Serializable;

public class QrCodeLoginScanBean implements Serializable {

    private boolean expired;
    /**
     * The status value is not interpreted anywhere in this class and stays 0 while unset.
     */
    private int qrCodeStatus;
    private String qrCodeTicket;

    public boolean isExpired() {
        return expired;
    }

    public int getQrCodeStatus() {
        return qrCodeStatus;
    }

    public String getQrCodeTicket() {
        return qrCodeTicket;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setQrCodeStatus(int qrCodeStatus) {
        this.qrCodeStatus = qrCodeStatus;
    }

    public void setQrCodeTicket(String qrCodeTicket) {
        this.qrCodeTicket = qrCodeTicket;
    }
}
