/*
 * Mobile request wrapping a single MobileNumber. The setter keeps the caller's object reference,
 * with no copy or check.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileRequest;
import com.sellatia.api.mobile.model.info.datatype.MobileNumber;

public class ConsumerCreateMobileNumberRequest extends MobileRequest {

	private static final long serialVersionUID = 6318948987587988072L;
	
	private MobileNumber mobileNumber;

	public MobileNumber getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(MobileNumber mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	
}
