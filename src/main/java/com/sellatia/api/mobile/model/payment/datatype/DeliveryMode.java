package com.sellatia.api.mobile.model.payment.datatype;

/**
 * <p>Delivery Mode shown to consumers and allowed to edit on receipt</p>.
 *
 */
public enum DeliveryMode {

	/** <p>Delivery mode: Delivery.</p> */
	D,
	
	/** <p>Delivery mode: Pick Up.</p> */
	P,
	
	/** <p>Delivery mode: Airport Terminal.</p> */
	A;

	/**
	 * Delivery mode: shipping.
	 */
	public static final DeliveryMode DELIVERY 		 = D;
	
	/**
	 * Delivery mode: Pick up.
	 */
	public static final DeliveryMode PICK_UP 		 = P;
	
	/**
	 * Delivery mode: Airport Terminal.
	 */
	public static final DeliveryMode AIRPORT_TERMINAL = A;
	
}
