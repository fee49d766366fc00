/*
 * Sort direction; toString gives the constant's own name, ASC or DESC.
 */
package com.belranix.util.pagination;

public enum SortingOrder {
	ASC, DESC;

	@Override
	public String toString() {
		switch(this) {
		case ASC:
			return "ASC";
		case DESC:
			return "DESC";
		default:
			assert false : "Invalid Sort Type";
			throw new IllegalArgumentException("Invalid Sort type");
		}
	}	
}
