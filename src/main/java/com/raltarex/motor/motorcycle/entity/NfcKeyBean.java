/*
 * Holds one key record: dkState as a raw int, plus hwDeviceSn, id, seId and vin. The nested
 * DKState enum turns the int into a state with a string resource id. The String getters other than
 * getId turn null into an empty string, and getDisplayNumber uses seId when it is present and
 * otherwise falls back to hwDeviceSn.
 */
package com.raltarex.motor.motorcycle.entity;

import com.raltarex.motor.motorcycle.R;

import java.io.Serializable;

public class NfcKeyBean implements Serializable {
    private int dkState;
    private String hwDeviceSn;
    private String id;
    private String seId;
    private String vin;

    /**
     * Declaration order differs from code order, since EXPIRED is 4 but listed after REVOKED at 5.
     * ordinal() therefore does not match getValue, so compare states by constant or by value.
     */
    public enum DKState {
        INACTIVE(0, R.string.nfcStateInactive),
        ACTIVE(1, R.string.nfcStateActive),
        FROZEN(3, R.string.nfcStateFrozen),
        REVOKED(5, R.string.nfcStateRevoked),
        EXPIRED(4, R.string.nfcStateExpired);

        private final int descriptionResId;
        private final int value;

        private DKState(int value, int descriptionResId) {
            this.value = value;
            this.descriptionResId = descriptionResId;
        }

        /**
         * Unknown codes, such as 2 or -1, fall back to INACTIVE rather than null, unlike
         * NFCOperationType.fromValue.
         */
        public static DKState fromValue(int value) {
            for (DKState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return INACTIVE;
        }

        public int getDescriptionResId() {
            return this.descriptionResId;
        }

        public int getValue() {
            return this.value;
        }
    }

    public NfcKeyBean() {
    }

    /**
     * With seId "A1" it returns "A1". With seId null or "" it returns hwDeviceSn, or "" when that
     * is null too, so the result is never null.
     */
    public String getDisplayNumber() {
        String seId = this.seId;
        return (seId == null || seId.isEmpty()) ? this.hwDeviceSn != null ? this.hwDeviceSn : "" : this.seId;
    }

    public int getDkState() {
        return this.dkState;
    }

    /**
     * The stored int is converted on each call, so a dkState of 2 reads as INACTIVE here while
     * getDkState still returns 2.
     */
    public DKState getDkStateEnum() {
        return DKState.fromValue(this.dkState);
    }

    public String getHwDeviceSn() {
        String hwDeviceSn = this.hwDeviceSn;
        return hwDeviceSn == null ? "" : hwDeviceSn;
    }

    /**
     * Unlike the other String getters, getId returns null when no id has been set.
     */
    public String getId() {
        return this.id;
    }

    public String getSeId() {
        String seId = this.seId;
        return seId == null ? "" : seId;
    }

    public String getVin() {
        String vin = this.vin;
        return vin == null ? "" : vin;
    }

    public void setDkState(int dkState) {
        this.dkState = dkState;
    }

    public void setHwDeviceSn(String hwDeviceSn) {
        this.hwDeviceSn = hwDeviceSn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
