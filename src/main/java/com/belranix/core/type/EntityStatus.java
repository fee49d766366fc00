/*
 * Yes-or-no flag with two alias pairs, so YES and MARK_DELETE_YES are the same constant.
 */
package com.belranix.core.type;

public enum EntityStatus {
	Y, N;

	public static final EntityStatus YES = Y;
	public static final EntityStatus NO = N;

	public static final EntityStatus MARK_DELETE_YES = Y;
	public static final EntityStatus MARK_DELETE_NO = N;
}
