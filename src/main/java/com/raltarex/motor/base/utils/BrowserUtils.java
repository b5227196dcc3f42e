/*
 * Builds H5 agreement URLs and opens pages through the "/com/comBrowser" ARouter route, passing
 * the URL, title and share flag as extras.
 */
package com.raltarex.motor.base.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.base.authority.ApiConstant;

public class BrowserUtils {

    public static String buildAgreementUrl(int type) {
        // Example: type 2 with language "en" gives the H5 base followed by
        // /client/agreement-detail?type=2&lang=en.
        String url = ApiConstant.getH5BaseUrl() + "/client/agreement-detail?type=" + type;
        url += "&lang=" + AppLanguageUtils.getLanguageCode();
        return url;
    }

    public static void openBrowser(String url) {
        // A null title and a false share flag are the defaults for a plain page.
        openBrowserWithTitle(url, null, false);
    }

    public static void openBrowserWithTitle(String url, String title, boolean showShare) {
        ARouter.getInstance().build("/com/comBrowser")
                .withString("browser_url", url)
                .withString("browser_title", title)
                .withBoolean("browser_show_share", showShare)
                .navigation();
    }

    public static void openAgreement(int type) {
        openBrowser(buildAgreementUrl(type));
    }
}
