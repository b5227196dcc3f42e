/*
 * Drives the two shared screens that ask for the camera. PermissionRequestActivity is started with
 * a type code, a caller tag and a trigger flag. The first instance requests CAMERA, and a second
 * one opened straight after finishes without asking. A grant delivered to the first instance
 * finishes it with RESULT_OK and hands the caller tag back. ScanQrCodeActivity requests the camera
 * itself. After a grant, a preview surface and one synthetic frame, it finishes with the decoded
 * text as its result.
 */
package com.raltarex.motor.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.raltarex.motor.base.activity.PermissionRequestActivity;
import com.raltarex.motor.base.activity.ScanQrCodeActivity;
import com.raltarex.motor.host.Start;
import com.raltarex.motor.lib.uikit.qrcode.QRCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared screens of the com group: the permission request and the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class ComScreensJobsTest {
    /**
     * A single-entry array used both as the expected request and as the granted list, so
     * assertArrayEquals compares length and order exactly.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Grants in two separate steps. The shadow application's permission state must change so that
     * later permission checks see CAMERA as granted. The activity's callback must then receive the
     * result the system dialog would send.
     */
    static void grant(Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        screen.onRequestPermissionsResult(9900119, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void theRequestedPermissionIsAskedForAndItsGrantReturnsTheCaller() {
        // The sc_from value goes in at launch and is read back from the result intent at the end,
        // so 7 here is what the last assertion expects.
        Intent camera = new Intent().putExtra("type_key", 85001).putExtra("sc_from", 7).putExtra("isTriggerSelf", false);
        ActivityController<PermissionRequestActivity> first = Robolectric.buildActivity(PermissionRequestActivity.class, camera).setup();
        // setup() runs the lifecycle from create through resume, so the request must already have
        // been made by the time the built activity is returned.
        assertArrayEquals(CAMERA, shadowOf(first.get()).getLastRequestedPermission().requestedPermissions);

        // asked a moment ago and not granted: a second screen within 48 hours does not ask again
        PermissionRequestActivity second = Robolectric.buildActivity(PermissionRequestActivity.class, camera).setup().get();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertTrue(second.isFinishing());

        // Only the first instance asked, so only it is given the grant. Its result must carry
        // RESULT_OK and the sc_from value passed at launch.
        grant(first.get());
        assertTrue(first.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first.get()).getResultCode());
        assertEquals(7, shadowOf(first.get()).getResultIntent().getIntExtra("sc_from", 0));
    }

    @Test
    public void theScannerStartsOnceTheCameraIsAllowedAndHandsBackTheCodeItSees() throws Exception {
        // The scanner is built with an empty intent. Asking for the camera is its own first step,
        // not something the caller requests.
        ScanQrCodeActivity scanner = Robolectric.buildActivity(ScanQrCodeActivity.class, new Intent()).setup().get();
        QRCodeView view = scanner.findViewById(R.id.zxing_scan_view);
        assertArrayEquals(CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions);

        grant(scanner);
        // the device's part: the preview surface is ready (Robolectric makes none)
        SurfaceView preview = (SurfaceView) view.getChildAt(0);
        // getChildAt(0) relies on the preview SurfaceView being the scan view's first child.
        // Calling surfaceCreated by hand is what lets the camera preview start.
        view.surfaceCreated(preview.getHolder());
        // The opened camera is read by reflection from the private mCamera field. A null here
        // means the grant and surface did not lead to the camera being opened.
        Field field = QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        assertNotNull(camera);
        // The synthetic frame is built at the camera's own preview size, so the decoder gets the
        // width and height it reads the buffer with.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(Start.frameWithQrCode("LRXRX1A2025000001", size.width, size.height));

        // The result arrives asynchronously. The loop alternates idling the main looper with real
        // 50 ms sleeps, giving up after 100 rounds (about 5 s) so the assertion below can fail
        // rather than hang.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The decoded text comes back unchanged in the details_key extra, exactly as it was drawn
        // into the frame.
        assertEquals("LRXRX1A2025000001", shadowOf(scanner).getResultIntent().getStringExtra("details_key"));
    }
}
