// Stand-in for the CraftAR image recognition SDK (not served): a recognised item and the URL stored with it.
package com.craftar;

public class CraftARItem {

    private final String url;

    public CraftARItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
