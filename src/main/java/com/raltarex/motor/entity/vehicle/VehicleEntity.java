/*
 * Describes one vehicle as a serializable bean whose identity is its vid string. equals and
 * hashCode look only at vid, so lists and hash-based sets match entities by that value regardless
 * of plate, name or any other field. All the other fields are plain getters and setters with no
 * checks.
 */
package com.raltarex.motor.entity.vehicle;

import java.io.Serializable;

public class VehicleEntity implements Serializable {
    private long bindTime;
    private String modelName;
    private String modelVrPath;
    private boolean nfc;
    private String plateNo;
    private String softwareVersion;
    private String vehicleImgUrl;
    private String vehicleNickname;
    private String vid;
    private String vin;
    /**
     * Exposed as isOwner() and setOwner(), so by bean naming the property is owner, not isOwner.
     */
    private boolean isOwner;

    /**
     * Two entities are equal only when the other side's vid is non-null and matches this vid, so
     * entities with a null vid never match each other. hashCode is derived from the vid, so
     * hash-based collections treat equal entities alike.
     */
    @Override
    public boolean equals(Object o) {
        // A non-VehicleEntity argument falls back to Object.equals, which compares identity and so
        // is false here, because o cannot be this object.
        if (o instanceof VehicleEntity) {
            VehicleEntity home = (VehicleEntity) o;
            // If the other vid is null, the result is false even when this vid is null too.
            if (home.getVid() == null) {
                return false;
            } else if (home.getVid().equals(this.getVid())) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // A null vid hashes to 0; two entities both with vid "V1" get the same String hash, as
        // equals requires.
        return this.vid != null ? this.vid.hashCode() : 0;
    }

    public long getBindTime() {
        return this.bindTime;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getModelVrPath() {
        return this.modelVrPath;
    }

    public String getPlateNo() {
        return this.plateNo;
    }

    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public String getVehicleImgUrl() {
        return this.vehicleImgUrl;
    }

    public String getVehicleNickname() {
        return this.vehicleNickname;
    }

    public String getVid() {
        return this.vid;
    }

    public String getVin() {
        return this.vin;
    }

    public boolean isNfc() {
        return this.nfc;
    }

    public boolean isOwner() {
        return this.isOwner;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelVrPath(String modelVrPath) {
        this.modelVrPath = modelVrPath;
    }

    public void setNfc(boolean nfc) {
        this.nfc = nfc;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setVehicleImgUrl(String vehicleImgUrl) {
        this.vehicleImgUrl = vehicleImgUrl;
    }

    public void setVehicleNickname(String vehicleNickname) {
        this.vehicleNickname = vehicleNickname;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
