/*
 * Models one place result as a serializable bean with three parts: a display name made of a
 * language code and text, a formatted address string, and a location held as an AppLocationBean.
 * The nested DisplayName implements Serializable, so it does not stop the outer bean from being
 * serialized. Java serialization of the whole bean also requires the location object's type to be
 * serializable.
 */
package com.raltarex.motor.entity.map;

import java.io.Serializable;

public class GoogleGeoBean implements Serializable {

    private DisplayName displayName;
    private String formattedAddress;
    private AppLocationBean location;

    public DisplayName getDisplayName() {
        return displayName;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public AppLocationBean getLocation() {
        return location;
    }

    public void setDisplayName(DisplayName displayName) {
        this.displayName = displayName;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setLocation(AppLocationBean location) {
        this.location = location;
    }

    /**
     * Keeps the two name parts, language code and text, side by side so the text can be read with
     * its language.
     */
    public static class DisplayName implements Serializable {
        private String languageCode;
        private String text;

        public String getLanguageCode() {
            return languageCode;
        }

        public String getText() {
            return text;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * Declares no fields or methods.
     */
    public static class GoogleLocation {

    }

}
