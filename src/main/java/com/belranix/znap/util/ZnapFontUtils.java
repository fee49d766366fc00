/*
 * Loads the bundled Roboto fonts by style. A static map, filled once when the class loads, links
 * each TF_TYPE value to its file in the app's assets fonts folder. getTypeface looks the path up
 * and builds the Typeface with Typeface.createFromAsset. The class has only static members and
 * cannot be instantiated.
 */
package com.belranix.znap.util;

import android.content.Context;
import android.graphics.Typeface;

import com.belranix.znap.core.util.FontUtils;

import java.util.HashMap;

/**
 * Simplifies the usage of Typeface.
 */
@SuppressWarnings("deprecation")
public final class ZnapFontUtils extends FontUtils {
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                      Constants / Enums                        //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	public enum TF_TYPE {
		TF_ROBOTO_BOLD,
		TF_ROBOTO_BOLD_ITALIC,
		TF_ROBOTO_ITALIC,
		TF_ROBOTO,
		TF_ROBOTO_MEDIUM_ITALIC,
		TF_ROBOTO_MEDIUM
	};
	
	private static final String PATH_ROBOTO_BOLD = "fonts/Roboto-Bold.ttf";
	private static final String PATH_ROBOTO_BOLD_ITALIC = "fonts/Roboto-BoldItalic.ttf";
	private static final String PATH_ROBOTO_ITALIC = "fonts/Roboto-Italic.ttf";
	private static final String PATH_ROBOTO = "fonts/Roboto-Regular.ttf";
	private static final String PATH_ROBOTO_MEDIUM_ITALIC = "fonts/Roboto-MediumItalic.ttf";
	private static final String PATH_ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf";
	
	/**
	 * Holds one entry for each of the six TF_TYPE values, so any non-null type finds a path.
	 */
	private static final HashMap<TF_TYPE, String> pathMap = new HashMap<TF_TYPE, String>();
	
	static {
		pathMap.put(TF_TYPE.TF_ROBOTO_BOLD, PATH_ROBOTO_BOLD);
		pathMap.put(TF_TYPE.TF_ROBOTO_BOLD_ITALIC, PATH_ROBOTO_BOLD_ITALIC);
		pathMap.put(TF_TYPE.TF_ROBOTO_ITALIC, PATH_ROBOTO_ITALIC);
		pathMap.put(TF_TYPE.TF_ROBOTO, PATH_ROBOTO);
		pathMap.put(TF_TYPE.TF_ROBOTO_MEDIUM_ITALIC, PATH_ROBOTO_MEDIUM_ITALIC);
		pathMap.put(TF_TYPE.TF_ROBOTO_MEDIUM, PATH_ROBOTO_MEDIUM);
	}

	@Deprecated
	public static Typeface getTypeface(Context context, TF_TYPE type) {
		// Reads the font file from the APK assets on each call; nothing here keeps the result.
		return Typeface.createFromAsset(context.getAssets(), pathMap.get(type));
	}

	private ZnapFontUtils() {}
}
