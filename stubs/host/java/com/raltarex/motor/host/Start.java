/*
 * Host stand-in: Robolectric plays the phone. This is the start command's runner (see README): it
 * lets Robolectric create the Application, opens the launcher activity or the screen of a route,
 * then does the user's part step by step, printing the text each screen shows and writing a
 * screenshot after each step. It is run by name only (mvn test -Dtest=Start), never with the tests.
 *
 * When the build gives it a port (stub.port), it first starts the stand-in server there; the app is
 * pointed at it by the same build (see pom.xml).
 *
 * System properties: route (empty: the launcher activity), extras ("key=value|key=int:5"),
 * steps ("type:<id>=<text, where {code:<account>} is the code the server sent>|tap:<id>|imeAction:<id>|tapText:<text>|longTap:<id>|tapLink:<id>=<text>|slide:<id>=<0..1>|back|wait[:ms]|open:<route>[;key=value,..., where {share:<vid>} is the vehicle's newest key share, {ota:<vid>} its OTA task]|locate:<lat>,<lng>|place:<name>=<lat>,<lng>=<address>|wheel:<wheels' id>/<n>=<rows>|qr:<text>|bluetooth:on|off|park:<mac>=<name>=<vin>=<1|2>|js:<interface>.<method>=<argument>|link:<uri>"), out (PNG folder).
 */
package com.raltarex.motor.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.raltarex.motor.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-port-hdpi")
public class Start {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** A screen started for a result: the screen that asked, and the intent it started. */
    public final java.util.Map<ActivityController<? extends Activity>, Object[]> resultTo = new java.util.HashMap<>();
    public File out;
    public int shot;
    public String lastToast;
    public StubServer server;
    /** Where the phone is (the locate step), or null. */
    public android.location.Location phone;

    @Test
    public void start() throws Exception {
        out = new File(System.getProperty("out", "target/start"));
        out.mkdirs();
        Integer port = Integer.getInteger("stub.port");
        if (port != null) {
            server = StubServer.shared();
            System.out.println("stub server: " + server.baseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " started");
        String route = System.getProperty("route", "");
        Intent intent;
        if (route.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("no launcher activity in the manifest");
                return;
            }
        } else {
            Postcard postcard = ARouter.getInstance().build(route);
            putExtras(postcard, System.getProperty("extras", ""));
            postcard.navigation(app);
            intent = awaitStarted(shadowOf(app)::getNextStartedActivity, 5000);
            if (intent == null) {
                System.out.println("route " + route + " opened no screen");
                return;
            }
        }
        launch(intent);
        report("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\|")) {
            System.out.println();
            System.out.println("== step: " + step);
            act(step.trim());
            report(step);
        }
    }

    public void putExtras(Postcard postcard, String extras) {
        for (String pair : extras.isEmpty() ? new String[0] : extras.split("\\|")) {
            int eq = pair.indexOf('=');
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.startsWith("int:")) {
                postcard.withInt(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                postcard.withLong(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("bool:")) {
                postcard.withBoolean(key, Boolean.parseBoolean(value.substring(5)));
            } else {
                postcard.withString(key, value);
            }
        }
    }

    interface Next {
        Intent next();
    }

    /** Runs the main looper (its clock with real time) and lets background work go on until an activity is started. */
    public Intent awaitStarted(Next next, long millis) throws InterruptedException {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = next.next();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // the task as Android keeps it: a cleared task closes every screen, and a singleTask screen
        // already open comes back to the top with the new intent
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        int launchMode = 0;
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // not in the manifest: started as a standard screen
        }
        // Only singleTask and FLAG_ACTIVITY_CLEAR_TASK reshape this stack; a singleTop screen
        // already on top, singleInstance or FLAG_ACTIVITY_CLEAR_TOP all get a new screen pushed
        // here, where Android would reuse or clear existing ones.
        for (int i = stack.size() - 1; i >= 0 && launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && !clearTask; i--) {
            if (stack.get(i).get().getClass() == cls) {
                while (stack.size() > i + 1) {
                    close(stack.remove(stack.size() - 1));
                }
                System.out.println("screen brought back: " + cls.getName());
                stack.get(i).newIntent(intent).resume();
                return;
            }
        }
        while (clearTask && !stack.isEmpty()) {
            close(stack.remove(stack.size() - 1));
        }
        if (!stack.isEmpty()) {
            // The covered screen is only paused, never stopped, whereas Android stops an activity
            // once another fully covers it; this is why a screen that comes back later is only
            // resumed.
            stack.get(stack.size() - 1).pause();
        }
        System.out.println("screen: " + cls.getName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private void close(ActivityController<? extends Activity> screen) {
        System.out.println("screen closed: " + screen.get().getClass().getName());
        screen.pause().stop().destroy();
        resultTo.remove(screen);
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for a while, following activities that are started and finished. */
    public void settle(long millis) throws Exception {
        if (phone != null) {
            // the phone's GPS gives a fix
            phone.setTime(System.currentTimeMillis());
            // The fix is given once per settle call, stamped with the current time, rather than at
            // the interval a listener asked for as a GPS would; between steps no new fix arrives.
            shadowOf(locationManager()).simulateLocation(new android.location.Location(phone));
        }
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // one log of started activities (with their request codes) serves the whole app
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = started == null || stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            android.content.pm.ResolveInfo own = started == null || started.getComponent() != null ? null
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0);
            // Only the app's own activities resolve here; an implicit intent that Android would
            // hand to another app is never launched and just drops out of the log.
            if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // an intent without a screen goes to the app's screen whose filter takes it, as Android resolves it
                started.setClassName(own.activityInfo.packageName, own.activityInfo.name);
            }
            if (started != null && started.getComponent() != null) {
                ActivityController<? extends Activity> caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                launch(started);
                if (forResult != null && forResult.requestCode >= 0) {
                    resultTo.put(stack.get(stack.size() - 1), new Object[] {caller, started});
                }
                continue;
            }
            if (stack.isEmpty()) {
                // a navigation that passed ARouter's interceptors off the main thread may still come
                Thread.sleep(50);
                continue;
            }
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (top.get().isFinishing()) {
                System.out.println("screen finished: " + top.get().getClass().getName());
                top.pause().stop().destroy();
                stack.remove(top);
                Object[] to = resultTo.remove(top);
                if (to != null && stack.contains(to[0])) {
                    // the screen that asked for a result gets it, as Android hands it back
                    shadowOf(((ActivityController<?>) to[0]).get()).receiveResult((Intent) to[1],
                            shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
                }
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
                continue;
            }
            Thread.sleep(50);
        }
    }

    public void act(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "type": {
                int eq = arg.indexOf('=');
                View view = find(arg.substring(0, eq));
                EditText edit = view instanceof EditText ? (EditText) view : firstEditText(view);
                if (edit == null) {
                    throw new IllegalArgumentException("no text field at " + arg.substring(0, eq));
                }
                edit.requestFocus();
                edit.setText(withCodes(arg.substring(eq + 1)));
                break;
            }
            case "tap": {
                // the touch goes to the view, or through it to the nearest ancestor that takes clicks;
                // a finger presses it while it clicks
                View pressed = clickable(find(arg));
                pressed.setPressed(true);
                pressed.performClick();
                // performClick alone runs the click listener; no touch events reach the view, so
                // an OnTouchListener or a drag-threshold check never sees this tap.
                pressed.setPressed(false);
                break;
            }
            case "imeAction": {
                // the keyboard's action key (search, done) on a text field
                TextView field = (TextView) find(arg);
                // The editor action is delivered straight to the field; no soft keyboard shows and
                // no input method commits text.
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "longTap":
                find(arg).performLongClick();
                break;
            case "tapLink": {
                // tapLink:<text view id>=<link text>: the link (a clickable span) showing that text
                int eq = arg.indexOf('=');
                TextView view = (TextView) find(arg.substring(0, eq));
                android.text.Spanned text = (android.text.Spanned) view.getText();
                int at = text.toString().indexOf(arg.substring(eq + 1));
                android.text.style.ClickableSpan[] links = text.getSpans(at, at + 1, android.text.style.ClickableSpan.class);
                if (at < 0 || links.length == 0) {
                    throw new IllegalArgumentException("no link " + arg);
                }
                links[0].onClick(view);
                break;
            }
            case "slide": {
                // slide:<slider id>=<0..1>
                int eq = arg.indexOf('=');
                slide(find(arg.substring(0, eq)), Float.parseFloat(arg.substring(eq + 1)));
                break;
            }
            case "tapText": {
                View shown = awaitShown(() -> findText(arg));
                // a row of a list (a dialog's items) is picked through its list, as a touch would
                for (View row = shown; row.getParent() instanceof View; row = (View) row.getParent()) {
                    if (row.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                        int position = list.getPositionForView(row);
                        // The row is picked through performItemClick, not a touch, so no press
                        // state or touch listener on the row sees it.
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        shown = null;
                        break;
                    }
                }
                if (shown != null) {
                    clickable(shown).performClick();
                }
                break;
            }
            case "tapItem": {
                // tapItem:<list id>=<n>[/<view id>]: row n of a list (counted from 0), or a view inside it;
                // <view id> may be <list id>=<m> again: row m of a list inside that row
                int eq = arg.indexOf('=');
                String[] at = arg.substring(eq + 1).split("/", 2);
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(arg.substring(0, eq));
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(Integer.parseInt(at[0]));
                if (holder == null) {
                    throw new IllegalArgumentException("no row " + at[0] + " in " + arg.substring(0, eq));
                }
                View row = holder.itemView;
                // .../<list id>=<m>: row m of a list inside that row
                while (at.length > 1 && at[1].contains("=")) {
                    String[] inner = at[1].split("=", 2);
                    at = inner[1].split("/", 2);
                    list = row.findViewById(row.getResources().getIdentifier(inner[0], "id", current().getPackageName()));
                    row = list.findViewHolderForAdapterPosition(Integer.parseInt(at[0])).itemView;
                }
                (at.length > 1 ? row.findViewById(row.getResources().getIdentifier(at[1], "id", current().getPackageName())) : row).performClick();
                break;
            }
            case "allow":
            case "deny": {
                // the system's permission dialog: allow or deny what the screen asked for last
                ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
                if (asked == null) {
                    throw new IllegalArgumentException("no permission was asked for");
                }
                int[] results = new int[asked.requestedPermissions.length];
                if ("allow".equals(verb)) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                } else {
                    java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
                }
                System.out.println("permission " + verb + ": " + String.join(", ", asked.requestedPermissions));
                current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                break;
            }
            case "back": {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // a dialog of a screen underneath does not take the key
                if (dialog != null && dialog.isShowing() && ownerOf(dialog) == current()) {
                    dialog.onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            }
            case "open": {
                // open:<route>[;key=value,key=int:5] navigates as the app would, from the current screen
                String[] parts = arg.split(";", 2);
                Postcard postcard = ARouter.getInstance().build(parts[0]);
                putExtras(postcard, parts.length > 1 ? withCodes(parts[1]).replace(',', '|') : "");
                postcard.navigation(current());
                break;
            }
            case "locate": {
                // locate:<lat>,<lng>: where the phone is; its GPS reports that again at each later step
                String[] at = arg.split(",");
                phone = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                phone.setLatitude(Double.parseDouble(at[0]));
                phone.setLongitude(Double.parseDouble(at[1]));
                phone.setAccuracy(10);
                shadowOf(locationManager()).setLocationEnabled(true);
                shadowOf(locationManager()).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                break;
            }
            case "place": {
                // place:<name>=<lat>,<lng>=<address>: a place the phone's geocoder knows
                String[] parts = arg.split("=", 3);
                String[] at = parts[1].split(",");
                ShadowStandInGeocoder.addPlace(parts[0], Double.parseDouble(at[0]), Double.parseDouble(at[1]), parts[2]);
                break;
            }
            case "wheel": {
                // wheel:<wheels' id>/<n>=<rows>: a tap on the row that many rows below the middle of wheel n
                String[] parts = arg.split("=");
                String[] at = parts[0].split("/");
                View wheel = ((ViewGroup) find(at[0])).getChildAt(Integer.parseInt(at[1]));
                java.lang.reflect.Field rowHeight = wheel.getClass().getDeclaredField("itemHeight");
                rowHeight.setAccessible(true);
                float y = wheel.getHeight() / 2f + Integer.parseInt(parts[1]) * rowHeight.getInt(wheel);
                long now = android.os.SystemClock.uptimeMillis();
                for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    touch(wheel, now, now, action, wheel.getWidth() / 2f, y);
                }
                break;
            }
            case "qr": {
                // qr:<text>: the scanner's camera sees the QR code of the text (the preview surface is the device's part)
                showQrCode(find("zxing_scan_view"), arg);
                break;
            }
            case "bluetooth": {
                // bluetooth:on|off: the phone's Bluetooth switch (off, its links end), then its broadcast
                boolean on = arg.equals("on");
                android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
                // The adapter jumps straight to ON or OFF and the broadcast carries only
                // EXTRA_STATE, whereas Android passes through STATE_TURNING_ON or
                // STATE_TURNING_OFF and also sends EXTRA_PREVIOUS_STATE; the LE feature is
                // declared present either way.
                shadowOf(adapter).setState(on ? android.bluetooth.BluetoothAdapter.STATE_ON : android.bluetooth.BluetoothAdapter.STATE_OFF);
                shadowOf(adapter).setEnabled(on);
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
                if (!on) {
                    StandInMotorcycle.radioOff();
                }
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, adapter.getState()));
                break;
            }
            case "park": {
                // park:<mac>=<advertised name>=<vin>=<key version 1|2>: a motorcycle in the phone's range
                String[] parts = arg.split("=");
                StandInMotorcycle.park(parts[0], parts[1], parts[2], Integer.parseInt(parts[3]));
                break;
            }
            case "js": {
                // js:<interface>.<method>=<argument>: the page's script calls an object the screen registered on its
                // WebView (window.<interface>.<method>(argument)); the WebView runs no script, so this is the page's part
                String[] call = arg.split("=", 2);
                String[] names = call[0].split("\\.");
                View web = first(current().getWindow().getDecorView(), v -> v instanceof android.webkit.WebView);
                // The interface method is called by reflection on this thread; on Android a page's
                // call reaches a JavascriptInterface method on a background thread of the WebView,
                // not the main one.
                Object bridge = shadowOf((android.webkit.WebView) web).getJavascriptInterface(names[0]);
                bridge.getClass().getMethod(names[1], String.class).invoke(bridge, call[1]);
                break;
            }
            case "link": {
                // link:<uri>: a link opened on the phone from another app
                RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }
            case "wait":
                settle(arg.isEmpty() ? 3000 : Long.parseLong(arg));
                return;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(1000);
    }

    /** The scanner's preview surface is made (the device's part) and its camera sees the QR code of the text. */
    public static void showQrCode(View scanner, String text) throws Exception {
        android.view.SurfaceView preview = (android.view.SurfaceView) ((ViewGroup) scanner).getChildAt(0);
        ((android.view.SurfaceHolder.Callback) scanner).surfaceCreated(preview.getHolder());
        java.lang.reflect.Field field = com.raltarex.motor.lib.uikit.qrcode.QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) field.get(scanner);
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // One preview frame is delivered, once, after surfaceCreated is called by hand; a real
        // camera keeps calling the preview callback with fresh frames while the preview runs.
        shadowOf(camera).invokePreviewCallback(frameWithQrCode(text, size.width, size.height));
    }

    /** A camera frame (NV21) whose picture is the QR code of the text on white. */
    public static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x < side && y < side && code.get(x, y);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    public android.location.LocationManager locationManager() {
        return (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    /**
     * "{code:<account>}" stands for the last code the stand-in server sent to that account,
     * "{share:<vid>}" for the id of the vehicle's newest key share, "{ota:<vid>}" for its OTA task's.
     */
    public String withCodes(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(code|share|ota):([^}]*)}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, String.valueOf(server == null ? "" : m.group(1).equals("code") ? server.lastCode(m.group(2))
                    : m.group(1).equals("share") ? server.lastShare(m.group(2)) : server.otaTask(m.group(2))));
        }
        return m.appendTail(out).toString();
    }

    @SuppressWarnings("unchecked")
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // a dialog of a screen underneath is not on top
            if (dialog.isShowing() && dialog.getWindow() != null && !stack.isEmpty() && ownerOf(dialog) == current()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        try {
            // popup windows (menus, the vehicle switcher) of the current screen sit above it too
            java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
            views.setAccessible(true);
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (View view : new ArrayList<>((List<View>) views.get(global))) {
                if (view.getClass().getName().contains("Popup") && view.isShown() && !stack.isEmpty() && ownerOf(view.getContext()) == current()) {
                    roots.add(0, view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private static Activity ownerOf(Dialog dialog) {
        return ownerOf(dialog.getContext());
    }

    private static Activity ownerOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The view with that id, waiting up to five seconds for it to show. */
    public View find(String idName) throws Exception {
        return awaitShown(() -> findNow(idName));
    }

    /** What the lookup finds, waiting up to five seconds for it to show, as a user waits for it. */
    private View awaitShown(java.util.concurrent.Callable<View> lookup) throws Exception {
        for (int waited = 0; waited < 5000; waited += 200) {
            try {
                return lookup.call();
            } catch (IllegalArgumentException absent) {
                settle(200);
            }
        }
        return lookup.call();
    }

    public View findNow(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View first = null;
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            withId(root, id, found);
            for (View view : found) {
                // a page of a pager that is not shown, or a row scrolled away, comes after the shown one
                if (view.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return view;
                }
                first = first == null ? view : first;
            }
        }
        if (id != 0 && first != null) {
            return first;
        }
        throw new IllegalArgumentException("no view with id " + idName + " on the screen");
    }

    private static void withId(View view, int id, List<View> found) {
        if (id != 0 && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    public View findText(String text) {
        for (View root : roots()) {
            View view = findText(root, text);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view shows the text " + text);
    }

    public View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger slides the slider: down on its thumb (the first point from its left end that takes the
     * touch: a seek bar takes it at its left end), along to that fraction of its width, up there.
     */
    public static void slide(View bar, float fraction) {
        float y = bar.getHeight() / 2f, to = bar.getWidth() * fraction;
        long now = android.os.SystemClock.uptimeMillis();
        float x = bar.getPaddingLeft();
        while (!touch(bar, now, now, android.view.MotionEvent.ACTION_DOWN, x, y) && x < bar.getWidth()) {
            x++;
        }
        touch(bar, now, now + 100, android.view.MotionEvent.ACTION_MOVE, to, y);
        // The finger reaches the target in a single ACTION_MOVE 100 ms after the press, where a
        // real drag delivers many moves along the way.
        touch(bar, now, now + 200, android.view.MotionEvent.ACTION_UP, to, y);
    }

    /** A finger's touch (begun at downTime) on the view at (x, y); true when the view takes it. */
    public static boolean touch(View view, long downTime, long time, int action, float x, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(downTime, time, action, x, y, 0);
        try {
            return view.dispatchTouchEvent(event);
        } finally {
            event.recycle();
        }
    }

    /** The view, or the nearest ancestor that takes clicks. */
    public static View clickable(View view) {
        View v = view;
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v != null && v.isClickable() ? v : view;
    }

    /** The first view of the tree, depth first, that matches. */
    public static View first(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public EditText firstEditText(View view) {
        return (EditText) first(view, v -> v instanceof EditText && v.getVisibility() == View.VISIBLE);
    }

    public void report(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("no screen is open");
            return;
        }
        Activity activity = current();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                System.out.println("dialog:");
            }
            printTexts(roots.get(i), "  ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
            lastToast = toast;
        }
        screenshot(step, roots);
    }

    public void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof com.amap.api.maps.MapView) {
            // the map stand-in draws nothing: what is on the map, as text
            ShadowStandInAMap map = org.robolectric.shadow.api.Shadow.extract(((com.amap.api.maps.MapView) view).getMap());
            System.out.println(indent + "[map] " + map.describe().replace("\n", "\n" + indent));
        }
        if (view instanceof android.webkit.WebView) {
            // the WebView stand-in draws no page: the URL it loads and the scripts the app had it evaluate
            ShadowStandInWebView web = org.robolectric.shadow.api.Shadow.extract(view);
            System.out.println(indent + "[web] " + web.getLastLoadedUrl());
            for (String script : web.takeScripts()) {
                script = script.replaceAll("\\s+", " ");
                System.out.println(indent + "  script: " + (script.length() > 200 ? script.substring(0, 200) + "... (" + script.length() + " characters)" : script));
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            String name = view.getId() > 0 ? idName(view) : "";
            if (view instanceof android.widget.CompoundButton) {
                // switches, radio buttons and check boxes show whether they are on
                name += ((android.widget.CompoundButton) view).isChecked() ? " [on]" : " [off]";
            }
            if (shown.length() > 0 || view instanceof android.widget.CompoundButton) {
                System.out.println(indent + name + (text instanceof EditText ? " [field] " : " ") + shown);
            } else if (text instanceof EditText && text.getHint() != null) {
                System.out.println(indent + name + " [field, hint] " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    public String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The activity's window with each dialog drawn over it, as a PNG. */
    public void screenshot(String step, List<View> roots) throws Exception {
        View decor = roots.get(roots.size() - 1);
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (int i = roots.size() - 2; i >= 0; i--) {
            View dialog = roots.get(i);
            canvas.drawColor(0x66000000);
            canvas.save();
            // Each dialog or popup is drawn centred over the window, each adding its own 0x66
            // black dim, whereas Android places a window by its gravity, offsets and layout and
            // dims only where the window asks for it.
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        String name = String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "_"));
        File file = new File(out, name.length() > 60 ? name.substring(0, 56) + ".png" : name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
