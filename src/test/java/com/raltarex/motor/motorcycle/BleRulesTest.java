/*
 * Fixes the byte-level rules under the Bluetooth key. DLBleUtils.parseVehicleState reads an
 * eight-byte frame, DLICCEKey.parseKeys splits 151-byte key records with the owner's key first,
 * and the pairing code is derived from an advert and a VIN. The inputs are built by hand: advert
 * assembles a raw advertising record into a ScanDevice, and record lays out one key record field
 * by field. BleKeyJobsTest also uses record.
 */
package com.raltarex.motor.motorcycle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.raltarex.motor.motorcycle.bluetooth.v2.DLBleUtils;
import com.raltarex.motor.motorcycle.event.VehicleStateUpdateEvent;
import com.seldetia.decorelink.base.bean.ScanDevice;
import com.seldetia.decorelink.base.util.Sha256Util;
import com.seldetia.decorelink.sdk.bean.keys.DLICCEKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the Bluetooth key rests on: the vehicle's frames, the key records, the pairing code. */
@RunWith(RobolectricTestRunner.class)
public class BleRulesTest {

    @Test
    public void theVehicleStateIsReadFromBytesThreeAndFiveOfAnEightByteFrame() {
        // Both null and seven bytes give null, so eight bytes is the shortest frame that is read.
        assertNull(DLBleUtils.parseVehicleState(null));
        assertNull(DLBleUtils.parseVehicleState(new byte[7]));
        // Here byte 3 is 0 and byte 5 is 2, giving seat locked and power on. In the next frame,
        // byte 3 of 1 and byte 5 of 1 give seat open and power off.
        VehicleStateUpdateEvent lockedOn = DLBleUtils.parseVehicleState(new byte[]{0, 0, 0, 0x00, 0, 0x02, 0, 0});
        assertTrue(lockedOn.seatLocked);
        assertTrue(lockedOn.powerOn);
        VehicleStateUpdateEvent openOff = DLBleUtils.parseVehicleState(new byte[]{0, 0, 0, 0x01, 0, 0x01, 0, 0});
        assertFalse(openOff.seatLocked);
        assertFalse(openOff.powerOn);
    }

    @Test
    public void keyRecordsAreReadAtTheirOffsetsAndTheOwnersKeyComesFirst() {
        ByteArrayOutputStream keys = new ByteArrayOutputStream();
        // The shared key is written before the owner's key, so finding the owner at index 0 shows
        // that parseKeys puts the owner's key first.
        keys.writeBytes(record("SHAREDKEY0000001", "LRXRX2B2025000002", "10000000000002", 2, '0', 0));
        keys.writeBytes(record("OWNERKEY00000001", "LRXRX2B2025000002", "10000000000001", 1, '1', 0x86));
        List<DLICCEKey> parsed = DLICCEKey.parseKeys(keys.toByteArray());

        assertEquals(2, parsed.size());
        DLICCEKey owner = parsed.get(0);
        assertEquals("OWNERKEY00000001", owner.getKeyID());
        assertEquals(1, owner.getStyle());
        assertEquals("LRXRX2B2025000002", owner.getVin());
        assertEquals("10000000000001", owner.getUserID());
        assertTrue(owner.isActivation());
        // Masking with 0xFF compares the byte unsigned, since 0x86 read as a Java byte is
        // negative.
        assertEquals(0x86, owner.getPersonalInfo() & 0xFF);
        assertEquals("C01122334402", owner.getBleMac());
        assertFalse(parsed.get(1).isActivation());
        // less than one whole record is no key, also after whole ones
        assertTrue(DLICCEKey.parseKeys(new byte[150]).isEmpty());
        // 150 bytes is one byte short of a record, so it gives no key. 303 bytes is two records
        // (302) plus one, and the extra byte yields nothing.
        assertEquals(2, DLICCEKey.parseKeys(Arrays.copyOf(keys.toByteArray(), 303)).size());
    }

    @Test
    public void thePairingCodeIsSixDigitsMadeFromTheAdvertsNumberAndTheVin() {
        // The advertised name is "RLX" followed by twelve VIN characters, and getVin returns the
        // part after that prefix.
        ScanDevice device = advert("RLXLRXRX2B20250", new byte[]{0x11, 0x22, 0x33, 0x44, 0x55, 0x66});
        assertEquals("LRXRX2B20250", device.getVin());
        int code = Sha256Util.INSTANCE.generatePairingCode(device.getTlvBytes(), "LRXRX2B2025000002");
        // The code is six digits and the same for the same inputs. Changing one advert byte, 0x44
        // to 0x45, changes it.
        assertTrue(code >= 100000 && code <= 999999);
        assertEquals(code, Sha256Util.INSTANCE.generatePairingCode(device.getTlvBytes(), "LRXRX2B2025000002"));
        ScanDevice another = advert("RLXLRXRX2B20250", new byte[]{0x11, 0x22, 0x33, 0x45, 0x55, 0x66});
        assertNotEquals(code, Sha256Util.INSTANCE.generatePairingCode(another.getTlvBytes(), "LRXRX2B2025000002"));
        assertEquals(0, Sha256Util.INSTANCE.generatePairingCode(device.getTlvBytes(), ""));
        // a name shorter than a VIN prefix names no vehicle
        assertEquals("", advert("RLX-SHORT", new byte[6]).getVin());
    }

    private static ScanDevice advert(String name, byte[] random) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Each AD structure is a length, a type and data, and the length counts the type byte.
        // Flags come first, then the complete local name, a 16-bit service UUID list and
        // manufacturer data holding random.
        raw.writeBytes(new byte[]{2, 0x01, 0x06});
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        // One is added to the length because the length byte also covers the 0x09 type byte.
        raw.write(n.length + 1);
        raw.write(0x09);
        raw.writeBytes(n);
        raw.writeBytes(new byte[]{3, 0x03, (byte) 0xF0, (byte) 0xFF});
        raw.write(random.length + 1);
        raw.write(0xFF);
        raw.writeBytes(random);
        ScanRecord record = ScanRecord.parseFromBytes(raw.toByteArray());
        // The advert is tied to the V2 motorcycle's address with an RSSI of -60 and a timestamp of
        // 0.
        return new ScanDevice(new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:02"),
                record, -60, 0));
    }

    /** One 151-byte key record, laid out as the engine hands it over. */
    static byte[] record(String keyId, String vin, String userId, int style, char activated, int personal) {
        // The field widths add up to 151: 6+16+16+16+17+16+14+1+16+1+2+16+1+1+12.
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.writeBytes(new byte[6]);                          // KPRE
        r.writeBytes(new byte[16]);                         // IRR
        r.writeBytes(field("20260101000000", 16));          // STARTTIME
        r.writeBytes(field("20991231235959", 16));          // ENDTIME
        r.writeBytes(field(vin, 17));                       // VIN
        r.writeBytes(field("f31cdcbaa56bdc90", 16));        // DEVICEID
        r.writeBytes(field(userId, 14));                    // USERID
        r.write(style);                                     // STYLE
        r.writeBytes(new byte[16]);                         // PARENTKEYID
        r.write(1);                                         // KEYSLOT
        r.writeBytes(new byte[2]);                          // OFFLINETIME
        r.writeBytes(field(keyId, 16));                     // KEYID
        // The activation flag is written as a character byte. In the tests above, '1' reads back
        // as activated and '0' as not.
        r.write(activated);                                 // ISACTIVATION
        r.write(personal);                                  // PERSONAL
        r.writeBytes(field("C01122334402", 12));            // bleMac
        return r.toByteArray();
    }

    private static byte[] field(String text, int width) {
        // The text is copied as ASCII into a zero-filled array of exactly width bytes, so longer
        // text is cut off and shorter text is zero-padded.
        byte[] out = new byte[width];
        byte[] in = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(in, 0, out, 0, Math.min(width, in.length));
        return out;
    }
}
