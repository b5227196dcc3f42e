/*
 * Lists three operations, each with an int code and two string resource ids, one for a description
 * and one for a confirmation message. fromValue maps a code back to its constant. The codes 3 and
 * 5 equal those of NfcKeyBean.DKState FROZEN and REVOKED.
 */
package com.raltarex.motor.motorcycle.entity;

import com.raltarex.motor.motorcycle.R;

public enum NFCOperationType {
    FREEZE(3, R.string.nfcOperationFreeze, R.string.nfcOperationFreezeConfirm),
    UNFREEZE(1, R.string.nfcOperationUnfreeze, R.string.nfcOperationUnfreezeConfirm),
    REVOKE(5, R.string.nfcOperationRevoke, R.string.nfcOperationRevokeConfirm);
    
    private final int confirmMessageResId;
    private final int descriptionResId;
    private final int value;

    private NFCOperationType(int value, int descriptionResId, int confirmMessageResId) {
        this.value = value;
        this.descriptionResId = descriptionResId;
        this.confirmMessageResId = confirmMessageResId;
    }

    /**
     * Scans the constants in declaration order: 3 gives FREEZE, 1 gives UNFREEZE, 5 gives REVOKE.
     * Any other code, such as 0 or 4, gives null, so callers must check the result.
     */
    public static NFCOperationType fromValue(int value) {
        for (NFCOperationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getConfirmMessageResId() {
        return this.confirmMessageResId;
    }

    public int getDescriptionResId() {
        return this.descriptionResId;
    }

    public int getValue() {
        return this.value;
    }
}
