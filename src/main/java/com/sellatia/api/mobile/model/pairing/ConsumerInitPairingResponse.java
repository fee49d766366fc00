package com.sellatia.api.mobile.model.pairing;

import com.sellatia.api.mobile.model.BeforePairingMobileResponse;
import com.sellatia.api.mobile.model.registration.datatype.Consumer;

/**
 * The Class ConsumerInitPairingResponse is a response object
 * 
 */
public class ConsumerInitPairingResponse extends BeforePairingMobileResponse {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -6070352960695747336L;

	/**
	 * True if consumer has completed atleast one pairing session, otherwise it
	 * will be null.
	 */
	private Boolean hasPaired;

	/**
	 * True when registration is incomplete.
	 */
	private Boolean incompleteRegistration;

	/**
	 * True when consumer profile cannot be found.
	 */
	private Boolean profileNotFound;

	/**
	 * The consumer details.
	 */
	private Consumer consumer;
	
	/**
	 * The device identifier.
	 */
	private String deviceId;
	
	/**
	 * True when should set passcode flag is ON, otherwise; OFF.
	 */
	private Boolean shouldSetPasscode;

	// Getters & Setters

	public Boolean getHasPaired() {
		// Boxed Boolean: callers must handle null, which means the consumer has never paired and
		// is not the same as false.
		return hasPaired;
	}

	public void setHasPaired(Boolean hasPaired) {
		this.hasPaired = hasPaired;
	}

	/**
	 * @return the incompleteRegistration
	 */
	public Boolean getIncompleteRegistration() {
		// May be null when never set; unboxing a null into a primitive boolean throws
		// NullPointerException.
		return incompleteRegistration;
	}

	/**
	 * @param incompleteRegistration
	 *            the incompleteRegistration to set
	 */
	public void setIncompleteRegistration(Boolean incompleteRegistration) {
		this.incompleteRegistration = incompleteRegistration;
	}

	/**
	 * @return the profileNotFound
	 */
	public Boolean getProfileNotFound() {
		// Three states, true, false or null when unset; compare with Boolean.TRUE to stay
		// null-safe.
		return profileNotFound;
	}

	/**
	 * @param profileNotFound
	 *            the profileNotFound to set
	 */
	public void setProfileNotFound(Boolean profileNotFound) {
		this.profileNotFound = profileNotFound;
	}

	public Consumer getConsumer() {
		return consumer;
	}

	public void setConsumer(Consumer consumer) {
		this.consumer = consumer;
	}

	/**
	 * Null unless set; nothing here ties the device id to the consumer above.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the shouldSetPasscode
	 */
	public Boolean getShouldSetPasscode() {
		// Like the other flags, this stays null until set, so Boolean.TRUE.equals(...) is safer
		// than unboxing.
		return shouldSetPasscode;
	}

	/**
	 * @param shouldSetPasscode the shouldSetPasscode to set
	 */
	public void setShouldSetPasscode(Boolean shouldSetPasscode) {
		this.shouldSetPasscode = shouldSetPasscode;
	}

}
