/*
 * Three one-letter geo comparison codes, each also reachable through a longer-named constant that
 * aliases the same instance.
 */
package com.belranix.segmentation;

public enum GeoComparisonTypeDTO {
	A, C, R; // ALL, Current Location, Residential Address
	
	public static final GeoComparisonTypeDTO ResidentialAddress = R;
	public static final GeoComparisonTypeDTO CurrentLocation = C;
	public static final GeoComparisonTypeDTO ALL = A;
}
