/*
 * Holds the build configuration in one shared instance: init swaps in the AppConfigInfo the
 * Application built, and every getter reads straight from the current info object, so values set
 * on it later are seen too. Before init the getters return field defaults: false, null and 0.
 */
package com.raltarex.motor.base;

/**
 * The build's configuration, as the Application hands it over at start.
 */
public class AppConfigUtils {
    public static final AppConfigUtils instance = new AppConfigUtils();

    /**
     * Replaced wholesale by init; the default object is no longer read after that.
     */
    public AppConfigInfo info = new AppConfigInfo();

    public static AppConfigUtils getInstance() {
        return instance;
    }

    public static void init(AppConfigInfo appConfigInfo) {
        instance.info = appConfigInfo;
    }

    public boolean isDebugMode() {
        return info.debugMode;
    }

    /**
     * The build's own debug flag (BuildConfig), which the Application passes as strict mode.
     */
    public boolean isDebug() {
        // strictMode is a boxed Boolean; null, as left when setStrictMode is never called, reads
        // as false.
        return Boolean.TRUE.equals(info.strictMode);
    }

    public boolean isShowMapInfo() {
        return info.enabled;
    }

    public String getAppId() {
        return info.appId;
    }

    /**
     * The version shown to users; the app id carries it.
     */
    public String getVersionName() {
        return info.appId;
    }

    public int getVersionCode() {
        return info.versionCode;
    }

    public int getBuildCode() {
        return info.buildCode;
    }

    public String getChannel() {
        return info.channel;
    }

    /**
     * Filled through its setters and handed to init; nothing validates it, so a String that is
     * never set stays null.
     */
    public static class AppConfigInfo {
        public boolean enabled;
        public String appId;
        public int buildCode;
        public boolean debugMode;
        public int versionCode;
        public String channel;
        public Boolean strictMode;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBuildCode(int buildCode) {
            this.buildCode = buildCode;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setStrictMode(Boolean strictMode) {
            this.strictMode = strictMode;
        }
    }
}
