/*
 * Keeps one process-wide list of allowed domains plus two switches, and decides whether a URL may
 * be opened by checking its scheme and then matching its host against that list. Callers set it up
 * through chained setters and adders, each returning the same instance, and then call
 * isWhiteDomain for each URL. While it is enabled with an empty list, every URL is rejected. While
 * it is disabled, every URL passes without being parsed.
 */
package com.raltarex.motor.dweb.container.dweb;

import android.util.Log;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhiteListManager {
    private static final String TAG = "WhiteListManager";
    // 白名单域名，默认为空
    private List<String> whiteList = new ArrayList<>();
    // 是否启用白名单
    private boolean enable = true;
    // 只支持https
    private boolean onlyHttps = true;

    public static WhiteListManager getInstance() {
        return WhiteListManagerHolder.getInstance();
    }

    /**
     * The instance is built when this holder class is initialized, and the JVM runs that
     * initialization once even if several threads ask at the same time.
     */
    public static class WhiteListManagerHolder {
        private static final WhiteListManager INSTANCE = new WhiteListManager();

        private WhiteListManagerHolder() {

        }

        public static WhiteListManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 添加白名单，不会覆盖原有的白名单
     *
     * @param domains https形式的域名数组，如 "www.baidu.com"
     * @return 当前对象
     */
    public WhiteListManager addWhiteList(String[] domains) {
        if (domains != null) {
            List<String> domainsList = new ArrayList<>(Arrays.asList(domains));
            for (int i = 0; i < domainsList.size(); i++) {
                String domain = domainsList.get(i);
                // The linear contains check keeps each domain in the list at most once; a null
                // input array is ignored.
                if (!whiteList.contains(domain)) {
                    whiteList.add(domain);
                }
            }
        }
        return this;
    }

    /**
     * 添加白名单，不会覆盖原有的白名单
     *
     * @param domains https形式的域名数组，如 "www.baidu.com"
     * @return 当前对象
     */
    public WhiteListManager addWhiteList(List<String> domains) {
        if (domains != null) {
            for (int i = 0; i < domains.size(); i++) {
                String domain = domains.get(i);
                if (!whiteList.contains(domain)) {
                    whiteList.add(domain);
                }
            }
        }
        return this;
    }

    public WhiteListManager clearWhiteList() {
        if (whiteList != null && whiteList.size() > 0) {
            whiteList.clear();
        }
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * 判断是否是白域名
     *
     * @param url 检测的url
     * @return 是否为白名单域名，未启用白名单时返回true
     */
    public boolean isWhiteDomain(String url) {
        if (!enable) {
            return true;
        }
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return false;
            }
            if (onlyHttps && !url.startsWith("https://")) {
                return false;
            }
            final URI uri = new URI(url);
            String host = uri.getHost();
            for (int i = 0; i < whiteList.size(); i++) {
                String domain = whiteList.get(i);
                // Example: with "example.com" listed, host "m.example.com" matches by suffix and
                // "example.com" matches by equality, while "myexample.com" matches neither because
                // the suffix must include the dot.
                if (host.endsWith("." + domain) || host.equals(domain)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.error(Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 设置是否启用白名单
     * @return 当前对象
     */
    public WhiteListManager setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isOnlyHttps() {
        return onlyHttps;
    }

    /**
     * 设置是否只支持https
     * @return 当前对象
     */
    public WhiteListManager setOnlyHttps(boolean onlyHttps) {
        this.onlyHttps = onlyHttps;
        return this;
    }

    /**
     * 设置白名单集合，覆盖原有的白名单设置
     * @param whiteList 域名，如 a.baidu.com
     * @return 当前对象
     */
    public WhiteListManager setWhiteList(List<String> whiteList) {
        if (whiteList != null) {
            // Keeps the caller's list object itself, so later changes to that list, and later
            // addWhiteList or clearWhiteList calls, all act on the same list.
            this.whiteList = whiteList;
        }
        return this;
    }

    /**
     * 设置白名单数组，覆盖原有的白名单设置
     * @param whiteList 域名，如 a.baidu.com
     * @return 当前对象
     */
    public WhiteListManager setWhiteList(String[] whiteList) {
        if (whiteList != null) {
            this.whiteList = new ArrayList<>(Arrays.asList(whiteList));
        }
        return this;
    }
}
