/*
 * Declares three public string constants used as keys for a scanned image and its height and
 * width.
 */
package com.belranix;

public class CraftAR {
    public static final String SCANNED_IMAGE = "scanned_image";
    public static final String SCANNED_IMAGE_HEIGHT = "scanned_image_height";
    public static final String SCANNED_IMAGE_WIDTH = "scanned_image_width";
}
