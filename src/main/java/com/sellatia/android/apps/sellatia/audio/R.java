package com.sellatia.android.apps.sellatia.audio;

/**
 * This class is skeleton, it is necessary to resolve link to the android resources (layout, color, string etc.)
 * 
 * 
 */
public final class R {

    public static final class drawable {
    	public static final int ic_launcher = 2130838169;
    }
}
