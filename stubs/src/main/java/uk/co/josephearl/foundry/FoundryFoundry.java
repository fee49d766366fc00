// Stand-in for the Foundry font library (not served): loads typefaces from a folder of the assets, once each.
package uk.co.josephearl.foundry;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FoundryFoundry {

    private final AssetManager assets;
    private final String folder;
    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public FoundryFoundry(AssetManager assets, String folder) {
        this.assets = assets;
        this.folder = folder;
    }

    /** The typeface in the asset file folder/name, e.g. "fonts/Roboto-Medium.ttf". */
    public synchronized Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, folder + "/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
