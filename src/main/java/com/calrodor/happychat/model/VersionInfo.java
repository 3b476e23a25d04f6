package com.calrodor.happychat.model;

/**
 * Latest app versions from the app server; android is null when none is published.
 */
public class VersionInfo {
    private AndroidVersion android;

    public AndroidVersion getAndroid() {
        return android;
    }

    public static class AndroidVersion {
        private String version;
        private String url;
        private int is_force; // 1：强制更新

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_force() {
            return is_force;
        }
    }
}
