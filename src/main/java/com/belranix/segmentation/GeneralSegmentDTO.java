/*
 * Declares a serializable segment data type with no fields or behavior.
 */
package com.belranix.segmentation;

import java.io.Serializable;

public class GeneralSegmentDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
