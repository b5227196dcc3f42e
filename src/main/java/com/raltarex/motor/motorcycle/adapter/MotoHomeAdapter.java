/*
 * Drives the motorcycle home screen, a list of IIovBlockItem blocks of different classes. Each
 * update method calls findBlockIndex to locate the first block of one class, changes that block's
 * fields in place and calls notifyItemChanged on its position, so only that row is redrawn. When
 * the block is not present, most methods do nothing. The control list block is shared by
 * closeFindCar, updateControlOpen, updateEngineAndSeatBox and the fallback in updateSlideLock,
 * which all change the open flag of matching MotoControlData entries.
 */
package com.raltarex.motor.motorcycle.adapter;

import android.text.TextUtils;

import com.raltarex.motor.base.adapter.ComBlockBaseAdapter;
import com.raltarex.motor.base.block.base.IIovBlockItem;
import com.raltarex.motor.motorcycle.block.MotoComfortBlockItem;
import com.raltarex.motor.motorcycle.block.MotoControlListBlock;
import com.raltarex.motor.motorcycle.block.MotoDrivingRecordBlockItem;
import com.raltarex.motor.motorcycle.block.MotoLocationBlockItem;
import com.raltarex.motor.motorcycle.block.MotoSlideLockBlock;
import com.raltarex.motor.motorcycle.block.MotoStatusBlockItem;
import com.raltarex.motor.motorcycle.block.MotoSubChargeBlockItem;
import com.raltarex.motor.motorcycle.entity.DrivingStatisticsDayBean;
import com.raltarex.motor.motorcycle.entity.MotoControlData;
import com.raltarex.motor.motorcycle.entity.VehicleStatusBean;

import java.util.List;

public class MotoHomeAdapter<T extends IIovBlockItem> extends ComBlockBaseAdapter<T> {

    // Returns the first block of the given type together with its position, or null.
    public final <T> MotoHomeBlockIndex findBlockIndex(Class<T> tClass) {
        // Any exception during the scan also yields null, so callers cannot tell a failure from a
        // missing block. The method's own type parameter T hides the class's T.
        try {
            for (int index = 0; index < getItemCount(); index++) {
                Object obj = getItem(index);
                // isInstance also matches subclasses. The scan stops at the first hit, so a second
                // block of the same class is never found or updated.
                if (tClass.isInstance(obj)) {
                    return new MotoHomeBlockIndex<T>(index, (T) obj);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public void updateChargeThreshold(int chargingThreshold, int calculatedSocValue) {
        MotoHomeBlockIndex index = findBlockIndex(MotoSubChargeBlockItem.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            ((MotoSubChargeBlockItem) MotoHomeBlockIndex.getItem2(index)).setChargingThreshold(chargingThreshold);
            ((MotoSubChargeBlockItem) MotoHomeBlockIndex.getItem2(index)).setCalculatedSocValue(calculatedSocValue);
            // Only the charge block's row is redrawn, using both new values set just above.
            notifyItemChanged(MotoHomeBlockIndex.getPosition(index));

        }
    }

    public void closeFindCar(String findCarTag) {
        MotoHomeBlockIndex index = findBlockIndex(MotoControlListBlock.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            List<MotoControlData> list = ((MotoControlListBlock) MotoHomeBlockIndex.getItem2(index)).getMotoControlData();
            if (list != null) {
                for (MotoControlData motoControlData : list) {
                    // Only entries whose control type is "findCar" are touched. A null or empty
                    // tag closes all of them; otherwise only the entry whose control tag matches
                    // closes. For example, tag "" with two find-car entries closes both.
                    if (TextUtils.equals(motoControlData.getControlType(), "findCar")) {
                        if (TextUtils.isEmpty(findCarTag)) {
                            motoControlData.setOpen(false);
                        } else if (TextUtils.equals(findCarTag, motoControlData.getControlTag())) {
                            motoControlData.setOpen(false);
                        }
                    }
                }
            }

            ((MotoControlListBlock) MotoHomeBlockIndex.getItem2(index)).setMotoControlData(list);
            // The list is written back through setMotoControlData before the redraw, even when it
            // was null.
            notifyItemChanged(MotoHomeBlockIndex.getPosition(index));
        }
    }

    public void updateAddress(String address) {
        MotoHomeBlockIndex index = findBlockIndex(MotoLocationBlockItem.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            ((MotoLocationBlockItem) MotoHomeBlockIndex.getItem2(index)).setAddressStr(address);
            notifyItemChanged(MotoHomeBlockIndex.getPosition(index));

        }
    }

    /**
     * If the home screen has a slide-lock block, its power flag takes the state. Otherwise the
     * same state goes to the "remoteStart" control entry, so either layout shows the switch.
     */
    public void updateSlideLock(boolean isOpen) {
        MotoHomeBlockIndex index = findBlockIndex(MotoSlideLockBlock.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            ((MotoSlideLockBlock) MotoHomeBlockIndex.getItem2(index)).setPower(isOpen);
            notifyItemChanged(MotoHomeBlockIndex.getPosition(index));
        } else {
            updateControlOpen("remoteStart", isOpen);
        }
    }

    public void updateSeatBox(boolean isOpen) {
        updateControlOpen("seatBox", isOpen);
    }

    /**
     * One status bean updates two blocks. The status block gets the whole bean, and the comfort
     * block gets only the handlebar and seat heat values. A null bean is stored as-is and clears
     * both heat values to null. Each block that is found is redrawn on its own.
     */
    public void updateStatus(VehicleStatusBean item) {
        MotoHomeBlockIndex index = findBlockIndex(MotoStatusBlockItem.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            ((MotoStatusBlockItem) MotoHomeBlockIndex.getItem2(index)).setStatusBean(item);
            notifyItemChanged(MotoHomeBlockIndex.getPosition(index));

        }
        MotoHomeBlockIndex comfortIndex = findBlockIndex(MotoComfortBlockItem.class);
        if (comfortIndex != null && MotoHomeBlockIndex.getItem2(comfortIndex) != null) {
            ((MotoComfortBlockItem) MotoHomeBlockIndex.getItem2(comfortIndex)).setHeatHandleBar(item != null ? item.getHeatHandleBar() : null);
            ((MotoComfortBlockItem) MotoHomeBlockIndex.getItem2(comfortIndex)).setHeatSeat(item != null ? item.getHeatSeat() : null);
            notifyItemChanged(MotoHomeBlockIndex.getPosition(comfortIndex));

        }
    }

    /**
     * Entries are matched on getType, not on getControlType as closeFindCar does, and every entry
     * of that type gets the same open flag.
     */
    public final void updateControlOpen(String type, boolean open) {
        MotoHomeBlockIndex index = findBlockIndex(MotoControlListBlock.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            List<MotoControlData> list = ((MotoControlListBlock) MotoHomeBlockIndex.getItem2(index)).getMotoControlData();
            for (MotoControlData motoControlData : list) {
                if (TextUtils.equals(motoControlData.getType(), type)) {
                    motoControlData.setOpen(open);
                }
            }
            ((MotoControlListBlock) MotoHomeBlockIndex.getItem2(index)).setMotoControlData(list);
            notifyItemChanged(MotoHomeBlockIndex.getPosition(index));
        }
    }

    /**
     * A null bean sets both mileage and record count to null before the redraw.
     */
    public void updateDrivingRecord(DrivingStatisticsDayBean item) {
        MotoHomeBlockIndex index = findBlockIndex(MotoDrivingRecordBlockItem.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            ((MotoDrivingRecordBlockItem) MotoHomeBlockIndex.getItem2(index)).setMileage(item != null ? item.getTotalMileage() : null);
            ((MotoDrivingRecordBlockItem) MotoHomeBlockIndex.getItem2(index)).setRecordCount(item != null ? item.getCount() : null);
            notifyItemChanged(MotoHomeBlockIndex.getPosition(index));
        }
    }

    /**
     * isChange records whether any entry actually changed, so repeated identical reports cause no
     * redraw.
     */
    public void updateEngineAndSeatBox(boolean engine, boolean seatBox) {
        boolean isChange = false;
        MotoHomeBlockIndex index = findBlockIndex(MotoControlListBlock.class);
        if (index != null && MotoHomeBlockIndex.getItem2(index) != null) {
            List<MotoControlData> list = ((MotoControlListBlock) MotoHomeBlockIndex.getItem2(index)).getMotoControlData();
            for (MotoControlData motoControlData : list) {
                // The seat box control's open state is the inverse of the reported flag
                if (TextUtils.equals(motoControlData.getType(), "seatBox") && motoControlData.isOpen() == seatBox) {
                    // For example, seatBox true with the entry open closes it, and seatBox false
                    // with the entry closed opens it. seatBox false with the entry already open
                    // needs no change.
                    isChange = true;
                    motoControlData.setOpen(!seatBox);
                }
                // The engine entry is matched on control type, and its open flag follows the
                // engine flag directly. For example, engine true with the entry closed opens it
                // and marks a change.
                if (TextUtils.equals(motoControlData.getControlType(), "engine") && motoControlData.isOpen() != engine) {
                    isChange = true;
                    motoControlData.setOpen(engine);
                }
            }
            if (isChange) {
                ((MotoControlListBlock) MotoHomeBlockIndex.getItem2(index)).setMotoControlData(list);
                notifyItemChanged(MotoHomeBlockIndex.getPosition(index));
            }
        }
    }

    /**
     * Carries a found block's adapter position and the block itself from the lookup to the redraw.
     * item is stored as Object, so callers cast it back to the class they searched for.
     */
    public static class MotoHomeBlockIndex<T> {
        public Object item;
        public int position;

        public MotoHomeBlockIndex(int position, T item) {
            this.position = position;
            this.item = item;
        }

        public static int getPosition(MotoHomeBlockIndex blockIndex) {
            return blockIndex.position;
        }

        public static Object getItem2(MotoHomeBlockIndex blockIndex) {
            return blockIndex.item;
        }
    }
}
