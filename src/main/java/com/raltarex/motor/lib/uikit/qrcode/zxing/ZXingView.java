/*
 * Implements QRCodeView's decoder with ZXing's MultiFormatReader. processData wraps the cropped
 * luminance in a PlanarYUVLuminanceSource, binarizes it and decodes it on the decoding thread.
 * switchToQrCodeStyle swaps in a new reader limited to QR codes. The volatile reader field is the
 * only state this class shares between that thread and its callers.
 */
package com.raltarex.motor.lib.uikit.qrcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.raltarex.motor.lib.uikit.qrcode.QRCodeView;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Camera scanner view that decodes preview frames with ZXing. By default it reads QR codes and
 * the common 1D barcodes; {@link #switchToQrCodeStyle()} limits it to QR codes.
 */
public class ZXingView extends QRCodeView {

    /**
     * Formats a new view decodes until switchToQrCodeStyle is called.
     */
    private static final Collection<BarcodeFormat> DEFAULT_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE,
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF);

    /**
     * Used only on the decoding thread; replaced as a whole when the formats change, so that
     * thread never sees a reader whose hints are half set.
     */
    private volatile MultiFormatReader mReader = createReader(DEFAULT_FORMATS);

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decodes QR codes only from now on.
     */
    public void switchToQrCodeStyle() {
        mReader = createReader(EnumSet.of(BarcodeFormat.QR_CODE));
    }

    private static MultiFormatReader createReader(Collection<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER spends more time per frame to find codes more reliably.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Character set used for code text that does not declare its own encoding.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return reader;
    }

    @Override
    protected String processData(byte[] luminance, int width, int height, Rect crop) {
        // Read once into a local, so a swap during a decode does not mix two readers.
        MultiFormatReader reader = mReader;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height,
                crop.left, crop.top, crop.width(), crop.height(), false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No code found, or a checksum or format failure, yields null, so the next frame is
            // tried.
            return null;
        } finally {
            // reset clears what decodeWithState keeps between calls, so each frame starts fresh.
            reader.reset();
        }
    }
}
