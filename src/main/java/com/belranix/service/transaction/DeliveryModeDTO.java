package com.belranix.service.transaction;

/**
 * This enum is used in shipping receipt. This field is represent the below enum <br>
 * D for Delivery ; send package to receipt delivery address <br>
 * P for Pick-up <br>
 * A for Airport terminal
 * 
 */
public enum DeliveryModeDTO {
	/**
	 * D for Delivery
	 */
	D,
	/**
	 * P for Pick-up
	 */
	P,
	/**
	 * A for Airport terminal
	 */
	A;

	/**
	 * D for Delivery
	 */
	public static final DeliveryModeDTO DELIVERY = D;
	/**
	 * P for Pick-up
	 */
	public static final DeliveryModeDTO PICK_UP = P;
	/**
	 * A for Airport terminal
	 */
	public static final DeliveryModeDTO AIRPORT_TERMINAL = A;
}
