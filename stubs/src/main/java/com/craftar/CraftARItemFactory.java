// Stand-in for the CraftAR image recognition SDK (not served): builds the items of a search result.
package com.craftar;

public class CraftARItemFactory {

    public CraftARItem createItem(String url) {
        return new CraftARItem(url);
    }
}
