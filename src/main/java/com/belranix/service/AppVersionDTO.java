/*
 * Serializable description of an app release for one app type and platform: latest version,
 * compatible versions, download and market URLs, and an app version string. Versions are plain
 * strings, so nothing here parses or compares them.
 */
package com.belranix.service;

import com.belranix.core.type.AppType;
import com.belranix.core.type.ZnapPlatformType;

import java.io.Serializable;

public class AppVersionDTO implements Serializable {
    private static final long serialVersionUID = -7517258817407590433L;
    private AppType type;
    private ZnapPlatformType platform;
    private String latestVersion;
    /**
     * A single String, not a list, so any separator or format for several versions is up to the
     * code that builds and reads it.
     */
    private String compatibleVersions;
    private String downloadURL;
    private String marketURL;
    /**
     * Separate field from latestVersion; this class does not relate the two.
     */
    private String appVer;

    public AppType getType() {
        return type;
    }

    public void setType(AppType type) {
        this.type = type;
    }

    public ZnapPlatformType getPlatform() {
        return platform;
    }

    public void setPlatform(ZnapPlatformType platform) {
        this.platform = platform;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getCompatibleVersions() {
        return compatibleVersions;
    }

    public void setCompatibleVersions(String compatibleVersions) {
        this.compatibleVersions = compatibleVersions;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getMarketURL() {
        return marketURL;
    }

    public void setMarketURL(String marketURL) {
        this.marketURL = marketURL;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }
}
