/*
 * Runs a camera preview under a scan-box overlay and feeds frames, one at a time, to a decoder
 * that subclasses supply. startCamera opens and configures the back camera, and startPreview
 * starts it once both the camera and the surface exist, in whichever order they arrive.
 * requestFrame then arms a one-shot preview callback, and onPreviewFrame works out rotation and
 * crop before handing the frame to a single worker thread. The worker posts its result back to
 * onFrameDecoded, which either reports a hit and stops or arms the next frame. mFrameBusy keeps at
 * most one frame in flight, and mSpotGeneration discards results from frames taken before the last
 * stopSpot.
 */
package com.raltarex.motor.lib.uikit.qrcode;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Camera preview (old Camera API) with a {@link ScanBoxView} on top that feeds preview frames to a
 * decoder supplied by subclasses. All public methods are for the main thread and are safe to call
 * whether or not the camera is open.
 */
@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRCodeView";
    /** Preview sizes outside this range are either too blurry or too slow to decode. */
    private static final int MIN_PREVIEW_PIXELS = 640 * 480;
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final SurfaceView mSurfaceView;
    private final ScanBoxView mScanBoxView;
    /**
     * Decoded results are posted through this handler, so onFrameDecoded runs on the main looper
     * like the public methods.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker decodes frames in submission order; release shuts it down, after which
     * submissions are rejected.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private Delegate mDelegate;
    private Camera mCamera;
    /**
     * Preview size as the camera reports it, in the sensor's orientation, before any display
     * rotation.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Clockwise rotation of the preview on screen, a multiple of 90 from 0 to 270, set in
     * configureCamera.
     */
    private int mDisplayOrientation;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview only starts while it is true.
     */
    private boolean mSurfaceReady;
    private boolean mPreviewing;
    /**
     * Set by startSpot and cleared by stopSpot, which onFrameDecoded also calls after a hit.
     */
    private boolean mSpotting;
    /** True while a one-shot callback is armed or its frame is still being decoded. */
    private boolean mFrameBusy;
    /** Bumped by stopSpot so that results of frames taken before it are dropped. */
    private int mSpotGeneration;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The preview goes in first so the scan box, added second, is drawn above it; both fill
        // this layout.
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Decodes one frame's luminance, looking only inside crop. Runs on the decoding thread.
     *
     * @return the decoded text, or null when nothing was found
     */
    protected abstract String processData(byte[] luminance, int width, int height, Rect crop);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * Opens the back camera and starts the preview once the surface exists; does nothing if the
     * camera is already open. Reports the outcome through {@link Delegate#onCameraProcess}.
     */
    public void startCamera() {
        // A second call while open neither reopens the camera nor reports to the delegate again.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = openBackCamera();
            if (mCamera == null) {
                throw new RuntimeException("No camera available");
            }
            configureCamera(mCamera);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not open the camera", e);
            // configureCamera can throw after the camera opened, so it is released here and
            // mCamera is left null for a later retry.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            if (mDelegate != null) {
                mDelegate.onCameraProcess(false);
            }
            return;
        }
        // Does nothing yet if the surface has not been created; surfaceCreated starts the preview
        // later.
        startPreview();
        if (mDelegate != null) {
            mDelegate.onCameraProcess(true);
        }
    }

    /**
     * Stops decoding and the preview, then releases the camera.
     */
    public void stopCamera() {
        // Spotting stops first, so a result still decoding is discarded when it arrives.
        stopSpot();
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mDelegate != null) {
            // Reported even when no camera was open.
            mDelegate.onCameraProcess(false);
        }
    }

    /**
     * Starts decoding preview frames, now or as soon as the preview runs. Decoding stops by itself
     * after a hit; call this again to resume.
     */
    public void startSpot() {
        mSpotting = true;
        // Arms nothing if the preview is not running or a frame is already in flight; startPreview
        // and onFrameDecoded call requestFrame again later.
        requestFrame();
    }

    /**
     * Stops decoding and drops any result still on its way; the camera stays open.
     */
    public void stopSpot() {
        mSpotting = false;
        // A decode already running keeps going, but its generation no longer matches, so
        // onFrameDecoded drops its result.
        mSpotGeneration++;
    }

    public void openFlashlight() {
        // Ignored when no camera is open or torch mode is unsupported; nothing here re-applies it
        // after the camera is reopened.
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Closes the camera and shuts the decoding thread down; the view cannot scan afterwards.
     */
    public void release() {
        stopCamera();
        // Once shut down, requestFrame refuses to arm callbacks and submissions from
        // onPreviewFrame are rejected, so the view stays idle.
        mExecutor.shutdownNow();
        // Drops decoded results still queued for onFrameDecoded.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDelegate != null) {
            // Fires on every attach, not just the first.
            mDelegate.onPageReady();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // Starts the preview if startCamera already opened the camera; otherwise startCamera does
        // it.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The camera scales its preview to the surface by itself.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // The camera stays open; the preview restarts when a new surface is created.
        stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Drops frames that arrive after stopSpot, come from a camera already replaced or
        // released, or carry no data; clearing mFrameBusy lets a later startSpot arm a new
        // callback.
        if (!mSpotting || camera != mCamera || data == null) {
            mFrameBusy = false;
            return;
        }
        // Everything the worker needs is copied now, because these fields may change on this
        // thread while it decodes.
        final int generation = mSpotGeneration;
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        // The display shows the frame turned by mDisplayOrientation clockwise; a quarter turn is
        // decoded turned 90° clockwise, and a further half turn is matched by mirroring the crop.
        final boolean rotate = mDisplayOrientation % 180 != 0;
        // For a 1280x720 preview shown at 90 degrees, the decoded frame is 720 wide and 1280 high.
        final int frameWidth = rotate ? height : width;
        final int frameHeight = rotate ? width : height;
        final Rect crop = cropRect(frameWidth, frameHeight);
        // At 180 or 270 the crop is mirrored about the frame centre, e.g. a crop starting at left
        // 100 in a 720-wide frame ends at right 620.
        if (mDisplayOrientation >= 180) {
            crop.set(frameWidth - crop.right, frameHeight - crop.bottom, frameWidth - crop.left, frameHeight - crop.top);
        }
        try {
            mExecutor.execute(() -> {
                String text = null;
                try {
                    // rotateLuminance reads only the first width*height bytes, the Y plane;
                    // unrotated, the whole NV21 buffer goes on, with its Y plane first.
                    byte[] luminance = rotate ? rotateLuminance(data, width, height) : data;
                    text = processData(luminance, frameWidth, frameHeight, crop);
                } catch (RuntimeException e) {
                    // A decoder exception counts as no result, so the next frame is still
                    // requested.
                    Log.w(TAG, "Decoding a frame failed", e);
                }
                final String result = text;
                // Posting back means onFrameDecoded runs on the main looper and does not race the
                // public methods.
                mMainHandler.post(() -> onFrameDecoded(result, generation));
            });
        } catch (RejectedExecutionException e) {
            // The executor rejects work only after release; clearing the flag leaves no frame
            // counted as in flight.
            mFrameBusy = false;
        }
    }

    /**
     * Delivers a hit if spotting was not stopped since the frame was taken; otherwise asks for the
     * next frame.
     */
    private void onFrameDecoded(String text, int generation) {
        // Cleared first, so requestFrame below can arm the next callback.
        mFrameBusy = false;
        if (text != null && mSpotting && generation == mSpotGeneration) {
            // Stopping before calling the delegate means a delegate that calls startSpot again
            // gets a fresh generation and a new frame.
            stopSpot();
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(text);
            }
        } else {
            requestFrame();
        }
    }

    private void requestFrame() {
        // Arming is blocked when not spotting, when a frame is armed or decoding, when no preview
        // runs, when there is no camera, or after release.
        if (!mSpotting || mFrameBusy || !mPreviewing || mCamera == null || mExecutor.isShutdown()) {
            return;
        }
        try {
            // A one-shot callback delivers a single frame, so frames are pulled one by one and
            // none pile up while decoding is slow.
            mCamera.setOneShotPreviewCallback(this);
            // Set only after the call succeeds, so a failure leaves a later requestFrame free to
            // try again.
            mFrameBusy = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not request a preview frame", e);
        }
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            mPreviewing = true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Could not start the camera preview", e);
            return;
        }
        // Picks up a startSpot made before the preview was running.
        requestFrame();
    }

    private void stopPreview() {
        // An armed callback never fires once the preview stops.
        mFrameBusy = false;
        if (mCamera == null || !mPreviewing) {
            return;
        }
        // Cleared before the calls below, so even a failed stop leaves the flag false.
        mPreviewing = false;
        try {
            // Disarms any pending one-shot callback before stopping.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not stop the camera preview", e);
        }
    }

    private static Camera openBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // The first back-facing camera found is used.
                return Camera.open(i);
            }
        }
        // With no back-facing camera Camera.open() returns null, and startCamera then reports
        // failure.
        return Camera.open();
    }

    /**
     * Sets orientation, preview size and focus; parameters the camera rejects are left at their
     * defaults, and the preview size actually in use is read back.
     */
    private void configureCamera(Camera camera) {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Screen rotation from the display's natural orientation, in degrees.
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        // Sensor orientation assumed when no back camera reports one.
        int sensor = 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                sensor = info.orientation;
                break;
            }
        }
        // With a sensor at 90 and the display in its natural orientation (0) this gives 90; at
        // rotation 90 it gives 0; adding 360 keeps it non-negative, e.g. 0 - 270 + 360 = 90.
        mDisplayOrientation = (sensor - degrees + 360) % 360;
        camera.setDisplayOrientation(mDisplayOrientation);
        Camera.Parameters params = camera.getParameters();
        // NV21 stores the full-resolution Y plane first, which is the part rotateLuminance and
        // processData read.
        params.setPreviewFormat(ImageFormat.NV21);
        Camera.Size size = choosePreviewSize(params.getSupportedPreviewSizes());
        if (size != null) {
            params.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        try {
            // Rejection is logged, not thrown, so the camera still opens with its defaults.
            camera.setParameters(params);
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera rejected the parameters", e);
        }
        // Read back because size may be null or setParameters may have failed; frame dimensions
        // for decoding depend on it.
        Camera.Size actual = camera.getParameters().getPreviewSize();
        mPreviewWidth = actual.width;
        mPreviewHeight = actual.height;
    }

    /**
     * Picks the size whose aspect ratio is closest to the screen's, the larger one on a near tie.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Long side over short side, so screen orientation does not matter; 1920x1080 gives about
        // 1.78, and Math.max(1, ...) avoids dividing by zero.
        float target = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int area = s.width * s.height;
            // E.g. 1280x720 (921600 pixels) is kept while 320x240 and 3840x2160 are skipped; if
            // nothing fits, null keeps the camera's default size.
            if (area < MIN_PREVIEW_PIXELS || area > MAX_PREVIEW_PIXELS) {
                continue;
            }
            float diff = Math.abs((float) Math.max(s.width, s.height) / Math.min(s.width, s.height) - target);
            // On a 1920x1080 screen, 1280x720 and 1920x1080 both differ by 0, a tie, so the larger
            // wins whatever the list order; a 640x480 size (about 1.33) wins only if nothing
            // closer exists.
            boolean tie = Math.abs(diff - bestDiff) <= 0.01f;
            if (best == null || (!tie && diff < bestDiff) || (tie && area > best.width * best.height)) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * The part of a frame to decode: the whole frame, or the scan box's share of it.
     */
    private Rect cropRect(int frameWidth, int frameHeight) {
        Rect full = new Rect(0, 0, frameWidth, frameHeight);
        Rect box = mScanBoxView.getBoxRect();
        int viewWidth = mScanBoxView.getWidth();
        int viewHeight = mScanBoxView.getHeight();
        // Falls back to the full frame when box-only decoding is off or the overlay has not been
        // laid out yet.
        if (!mScanBoxView.isOnlyDecodeScanBoxArea() || box.isEmpty() || viewWidth == 0 || viewHeight == 0) {
            return full;
        }
        // The preview is stretched over the whole view, so shares map linearly.
        Rect crop = new Rect(box.left * frameWidth / viewWidth, box.top * frameHeight / viewHeight,
                box.right * frameWidth / viewWidth, box.bottom * frameHeight / viewHeight);
        // E.g. a box at 420..660 across a 1080-wide view maps to 280..440 of a 720-wide frame;
        // intersect clips to the frame, and an empty result falls back to the whole frame.
        return crop.intersect(full) && !crop.isEmpty() ? crop : full;
    }

    /**
     * Rotates the Y plane of an NV21 frame 90° clockwise; the result is height wide.
     */
    private static byte[] rotateLuminance(byte[] data, int width, int height) {
        // Sized for the Y plane only; chroma is not copied.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int column = height - 1 - y;
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands at row x, column height-1-y; in a 4x2 frame the
                // top-left pixel goes to index 1, the top-right of the 2-wide result.
                rotated[x * height + column] = data[row + x];
            }
        }
        return rotated;
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            // Skips the parameter write when the mode is unsupported or already set.
            if (modes != null && modes.contains(mode) && !mode.equals(params.getFlashMode())) {
                params.setFlashMode(mode);
                mCamera.setParameters(params);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not set flash mode " + mode, e);
        }
    }

    /**
     * Callbacks from the scanner, all on the main thread.
     */
    public interface Delegate {

        /**
         * Called once per hit, after spotting has already stopped.
         */
        void onScanQRCodeSuccess(String result);

        /**
         * @param open true once the camera is open, false when it failed to open or was closed
         */
        void onCameraProcess(boolean open);

        /** Called when the view is attached to its window. */
        void onPageReady();
    }
}
