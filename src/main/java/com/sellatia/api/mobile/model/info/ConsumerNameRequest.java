/*
 * Mobile request carrying one ConsumerName in the field called name. ConsumerNameResponse returns
 * the same type in a field called basicInfo.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileRequest;
import com.sellatia.api.mobile.model.info.datatype.ConsumerName;

public class ConsumerNameRequest extends MobileRequest {

	private static final long serialVersionUID = 2206642769691270272L;

	private ConsumerName name;

	public ConsumerName getName() {
		return name;
	}

	public void setName(ConsumerName name) {
		this.name = name;
	}

	
}
