/*
 * Serves font requests from the app's own font resources instead of the network. A request whose
 * URL contains ".ttf" or ".otf" is looked up by file name as a font resource. When found, its
 * stream goes into the shared InputStreamCache under that name and is returned as the response. A
 * non-font request, a missing resource or any exception yields null, so the WebView fetches the
 * URL normally.
 */
package com.raltarex.motor.dweb.container;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.raltarex.motor.dweb.util.InputStreamCache;
import com.raltarex.motor.lib.utils.log.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class DefaultResourceUrlHandler extends ResourceUrlHandler {
    private static final String TAG = "DefaultResourceUrlHandler";

    public DefaultResourceUrlHandler(Activity activity) {
        super(activity);
    }

    public boolean isFontRes(WebResourceRequest request) {
        String url = request.getUrl().toString();
        return url != null && (url.contains(".ttf") || url.contains(".otf"));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            if (isFontRes(request)) {
                return shouldInterceptTTFRequest(view, request);
            }
        } catch (Exception e) {
            LogUtils.error(Log.getStackTraceString(e));
        }
        return null;
    }

    public WebResourceResponse shouldInterceptTTFRequest(WebView view, WebResourceRequest request) throws IOException {
        Uri resoucesUri;
        String requestUrl = request.getUrl().toString();
        String fontName = requestUrl.substring(requestUrl.lastIndexOf("/") + 1, requestUrl.lastIndexOf("."));
        boolean canmem = canMemCacheRes(fontName);

        InputStream inputStream = null;
        if (canmem) {
            inputStream = InputStreamCache.getInstance().getInputStream(fontName);
        }
        if (inputStream == null) {
            int typefaceId = activity.getResources().getIdentifier(fontName, "font", activity.getPackageName());

            if (typefaceId == 0) {
                return null;
            }
            resoucesUri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + typefaceId);
            inputStream = activity.getContentResolver().openInputStream(resoucesUri);
            if (canmem) {
                // The stream is stored and then read back, so the response uses whatever the cache
                // returns for that name, not the raw stream.
                InputStreamCache.getInstance().putInputStream(fontName, inputStream);
                inputStream = InputStreamCache.getInstance().getInputStream(fontName);
            }
        }
        if (inputStream != null) {
            return new WebResourceResponse("application/x-font-ttf", "UTF8", inputStream);
        }
        return null;
    }

    /**
     * Overridable per name; the default true lets every font go through the cache.
     */
    public boolean canMemCacheRes(String url) {
        return true;
    }

}
