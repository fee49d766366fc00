package com.belranix.service.pui;

/**
 * CollectPUIOptionType
 * 
 *
 */
public enum CollectPUIOptionType {
	/**
	 * Single option
	 */
	S,
	/**
	 * Multiple options that payment gateway processor provide
	 */
	M,
	N;

	/**
	 * Single option
	 */
	public static final CollectPUIOptionType SINGLE = S;

	/**
	 * Multiple options that payment gateway processor provide
	 */
	public static final CollectPUIOptionType MULTIPLE = M;

	/**
	 * None is the same instance as N, so None == N and None.name() returns "N".
	 */
	public static final CollectPUIOptionType None = N;
}
