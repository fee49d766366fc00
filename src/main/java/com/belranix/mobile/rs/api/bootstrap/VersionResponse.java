package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

/**
 * 
 * Response object for getting the version of the application
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VersionResponse extends ZnapResponse {

    /**
     * Changing this value breaks Java deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -6330022574715864801L;

    /**
     * Flag indicating whether the current app in use is still compatible
     */
    @JsonProperty(value = "ac", required = true)
    private Boolean appCompatible;

    /**
     * Flag indicating whether an update is available
     */
    @JsonProperty(value = "aua", required = true)
    private Boolean appUpdateAvailable;

    /**
     * The version of the latest app that is available
     */
    @JsonProperty(value = "alv", required = true)
    private String appLatestVersion;

    /**
     * The URL from which the latest app can be downloaded
     */
    @JsonProperty(value = "au", required = true)
    private String appDownloadURL;

    /**
     * Unlike the four fields above, "site" is not marked required. It is omitted from the JSON
     * when null.
     */
    @JsonProperty("site")
    private String site;

    /**
     * @return the appCompatible
     */
    public Boolean getAppCompatible() {
        return appCompatible;
    }

    /**
     * @param appCompatible the appCompatible to set
     */
    public void setAppCompatible(Boolean appCompatible) {
        this.appCompatible = appCompatible;
    }

    /**
     * @return the appUpdateAvailable
     */
    public Boolean getAppUpdateAvailable() {
        return appUpdateAvailable;
    }

    /**
     * @param appUpdateAvailable the appUpdateAvailable to set
     */
    public void setAppUpdateAvailable(Boolean appUpdateAvailable) {
        this.appUpdateAvailable = appUpdateAvailable;
    }

    /**
     * @return the appLatestVersion
     */
    public String getAppLatestVersion() {
        return appLatestVersion;
    }

    /**
     * @param appLatestVersion the appLatestVersion to set
     */
    public void setAppLatestVersion(String appLatestVersion) {
        this.appLatestVersion = appLatestVersion;
    }

    /**
     * @return the appDownloadURL
     */
    public String getAppDownloadURL() {
        return appDownloadURL;
    }

    /**
     * @param appDownloadURL the appDownloadURL to set
     */
    public void setAppDownloadURL(String appDownloadURL) {
        this.appDownloadURL = appDownloadURL;
    }

    /**
     * @return the site
     */
    public String getSite() {
        return site;
    }

    /**
     * @param site the site to set
     */
    public void setSite(String site) {
        this.site = site;
    }
}
