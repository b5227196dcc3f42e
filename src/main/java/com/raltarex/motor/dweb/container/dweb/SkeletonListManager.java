package com.raltarex.motor.dweb.container.dweb;

import android.text.TextUtils;
import android.util.Log;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkeletonListManager {
    private final static String TAG = "SkeletonListManager";
    /**
     * The add methods skip entries already present, while the set methods replace the list.
     * setSkeletonList(List) keeps the caller's own list, so later changes by either side are
     * visible to both.
     */
    private List<String> skeletonList = new ArrayList<>();
    private boolean enable = true;

    public static SkeletonListManager getInstance() {
        return SkeletonListManagerHolder.getInstance();
    }

    public static class SkeletonListManagerHolder {
        /**
         * Created when the holder class is first initialized on the first getInstance call. Class
         * initialization makes this happen exactly once.
         */
        private static final SkeletonListManager inputStreamCache = new SkeletonListManager();

        private SkeletonListManagerHolder() {
        }

        public static SkeletonListManager getInstance() {
            return inputStreamCache;
        }
    }

    public SkeletonListManager addSkeletonList(List<String> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String e = list.get(i);
                // Entries added earlier in the same call are also checked, so duplicates within
                // the input are skipped too.
                if (!skeletonList.contains(e)) {
                    skeletonList.add(e);
                }
            }
        }
        return this;
    }

    public SkeletonListManager addSkeletonList(String[] list) {
        if (list != null) {
            List<String> stringList = new ArrayList<>(Arrays.asList(list));
            for (int i = 0; i < stringList.size(); i++) {
                String e = stringList.get(i);
                if (!skeletonList.contains(e)) {
                    skeletonList.add(e);
                }
            }
        }
        return this;
    }

    public SkeletonListManager clearSkeletonList() {
        if (skeletonList != null && skeletonList.size() > 0) {
            skeletonList.clear();
        }
        return this;
    }


    /**
     * 设置骨架页urls
     */
    public SkeletonListManager setSkeletonList(List<String> list) {
        // A null list is ignored and the current list is kept.
        if (list != null) {
            skeletonList = list;
        }
        return this;
    }

    public SkeletonListManager setSkeletonList(String[] list) {
        if (list != null) {
            List<String> stringList = new ArrayList<>(Arrays.asList(list));
            skeletonList = stringList;
        }
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public SkeletonListManager setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isSkeletonUrl(String contentUrl) {
        // When disabled, no URL matches.
        if (!enable) return false;
        try {
            // Only http and https URLs can match. A null contentUrl throws here, is caught below
            // and gives false.
            if (!(contentUrl.startsWith("http://") || contentUrl.startsWith("https://"))) {
                return false;
            }
            StringBuilder builder = new StringBuilder();
            URL url = new URL(contentUrl);
            builder.append(url.getProtocol()).append("://").append(url.getHost()).append(url.getPath());
            if (!TextUtils.isEmpty(url.getQuery())) {
                builder.append("?").append(url.getQuery());
            }
            contentUrl = builder.toString();
            for (int i = 0; i < skeletonList.size(); i++) {
                if (contentUrl.startsWith(skeletonList.get(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A malformed URL is logged and treated as not matching.
            LogUtils.error(Log.getStackTraceString(e));
        }
        return false;
    }
}
