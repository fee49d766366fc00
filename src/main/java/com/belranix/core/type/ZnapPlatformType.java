/*
 * Device platform categories, with valueOfModel classifying a model string by its prefix.
 */
package com.belranix.core.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Types of available Znap platforms
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum ZnapPlatformType {
    
    /**
     * Unknown platform type
     */
	UNKNOWN,
	/**
	 * Apple
	 */
	IOS, 
	/**
	 * Android
	 */
	ANDROID, 
	/**
	 * Microsoft
	 */
	WINDOWS, 
	/**
	 * BlackBerry
	 */
	BLACKBERRY;

	/**
	 * Prefixes are tested in the order ANDROID, IOS or APPLE, WINDOWS or MICROSOFT, then
	 * BLACKBERRY; "Apple TV" gives IOS, but "iPhone" matches none and gives UNKNOWN.
	 */
	public static ZnapPlatformType valueOfModel(String model) {
		if (model != null) {
			// Upper-casing makes the match case-insensitive against the upper-case constant names.
			String uc = model.toUpperCase();
			if (uc.startsWith(ANDROID.toString())) {
				return ZnapPlatformType.ANDROID;
			} else if (uc.startsWith(IOS.toString())
					|| uc.startsWith("APPLE")) {
				return ZnapPlatformType.IOS;
			} else if (uc.startsWith(WINDOWS.toString())
					|| uc.startsWith("MICROSOFT")) {
				return ZnapPlatformType.WINDOWS;
			} else if (uc.startsWith(BLACKBERRY.toString())) {
				return ZnapPlatformType.BLACKBERRY;
			}
		}

		// Null input also lands here.
		return ZnapPlatformType.UNKNOWN;
	}
}
