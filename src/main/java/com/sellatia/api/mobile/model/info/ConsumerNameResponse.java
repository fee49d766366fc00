/*
 * Mobile response holding a ConsumerName as basicInfo. The value is filled either through the
 * one-argument constructor or through the setter.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerName;

public class ConsumerNameResponse extends MobileResponse {

	private static final long serialVersionUID = -8501770531130578833L;
	
	private ConsumerName basicInfo;

	public ConsumerName getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(ConsumerName basicInfo) {
		this.basicInfo = basicInfo;
	}
	
	/**
	 * Leaves basicInfo null until setBasicInfo is called.
	 */
	public ConsumerNameResponse() {
		
	}
	
	public ConsumerNameResponse(ConsumerName basicInfo) {
		this.basicInfo = basicInfo;
	}
}
