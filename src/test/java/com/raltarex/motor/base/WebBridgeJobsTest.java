/*
 * Logs a user in, opens the main screen and then the in-app browser, and checks that the page was
 * given the bridge script wrapped in a function that runs at once. It then calls the "dsbridge"
 * interface directly with JSON requests and reads each reply through answer, from the last script
 * the web view evaluated. A known plugin returns the access token with code "0", an unknown plugin
 * is refused with code "6", and a callback answered from another thread still reaches the page.
 */
package com.raltarex.motor.base;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.ResourceUtils;
import com.raltarex.motor.account.AccountScreens;
import com.raltarex.motor.activity.MainActivity;
import com.raltarex.motor.base.utils.BrowserUtils;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.dweb.container.dweb.DWebContainerActivity;
import com.raltarex.motor.dweb.jsbrige.JSCallbackContext;
import com.raltarex.motor.host.ShadowStandInWebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser's bridge: a page's call reaches the plugin the main screen registered, and the answer its callback. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobsTest extends AccountScreens {

    @Test
    public void aPluginAnswersThePagesCallbackAndAnUnknownPluginIsRefused() throws Exception {
        logIn("reader@example.com");
        open(MainActivity.class, new Intent());
        BrowserUtils.openAgreement(2);
        WebView web = open(started("ComBrowserActivity")).findViewById(R.id.web_common_view);
        // Runs the main-looper tasks that loading the page queued, so the injected scripts are
        // recorded before takeScripts reads them.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowStandInWebView page = Shadow.extract(web);
        assertTrue(page.takeScripts().contains("(function(){" + ResourceUtils.readAssets2String("jds-sdk.js") + "})();"));

        DWebContainerActivity.InnerJavascriptInterface bridge =
                (DWebContainerActivity.InnerJavascriptInterface) page.getJavascriptInterface("dsbridge");
        // The callbackId is the key of the reply, so answer looks for window["cb1"] in the
        // evaluated script.
        bridge.invoke("{\"plugin\":\"accountWebHandle\",\"method\":\"getToken\",\"callbackId\":\"cb1\",\"params\":{}}");
        JSONObject token = answer(page, "cb1");
        assertEquals("0", token.getString("code"));
        assertEquals(OauthTokenUtils.getInstance().getAccessToken(), token.getString("data"));

        bridge.invoke("{\"plugin\":\"payHandle\",\"method\":\"pay\",\"callbackId\":\"cb2\"}");
        JSONObject refused = answer(page, "cb2");
        assertEquals("6", refused.getString("code"));
        assertEquals("pluginName unknown", refused.getString("msg"));

        // a plugin answers from its worker thread
        Thread worker = new Thread(() -> new JSCallbackContext(web, "cb3").success("done"));
        worker.start();
        // Joining makes sure success has returned before answer idles the main looper, so anything
        // it queued there runs in that idle.
        worker.join();
        assertEquals("done", answer(page, "cb3").getString("data"));
    }

    /** The answer the container gave the page's callback: window["id"]("<the answer's JSON text>"). */
    private static JSONObject answer(ShadowStandInWebView page, String callbackId) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String script = page.getLastEvaluatedJavascript();
        // For the token call the script is javascript:window["cb1"]("{\"code\":\"0\",...}");
        // stripping this prefix and the last ")" leaves a quoted JSON string.
        String call = "javascript:window[\"" + callbackId + "\"](";
        assertTrue(script, script.startsWith(call));
        // nextValue decodes that quoted literal into the plain JSON text, which is then parsed as
        // an object.
        String text = (String) new JSONTokener(script.substring(call.length(), script.length() - 1)).nextValue();
        return new JSONObject(text);
    }
}
