/*
 * Extends StatusBean with an originalValue string and reads that string as a power flag.
 */
package com.raltarex.motor.motorcycle.entity;

public class PowerStatusBean extends StatusBean {
    private String originalValue;

    public String getOriginalValue() {
        return this.originalValue;
    }

    /**
     * Only text equal to "true", ignoring case, gives true. Null, "1" or "false" all give false.
     */
    public boolean isPower() {
        String originalValue = this.originalValue;
        return originalValue != null && Boolean.parseBoolean(originalValue);
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }
}
