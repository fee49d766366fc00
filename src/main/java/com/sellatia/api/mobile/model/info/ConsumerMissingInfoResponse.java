/*
 * Mobile response returning a list of ConsumerMissingInfo entries. The list is exposed by
 * reference, and it can be null or empty because neither accessor checks it.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfo;

import java.util.List;

public class ConsumerMissingInfoResponse extends MobileResponse {

	private static final long serialVersionUID = 7018068447682958781L;
	
	private List<ConsumerMissingInfo> consumerMissingInfo;

	public List<ConsumerMissingInfo> getConsumerMissingInfo() {
		return consumerMissingInfo;
	}

	public void setConsumerMissingInfo(List<ConsumerMissingInfo> consumerMissingInfo) {
		this.consumerMissingInfo = consumerMissingInfo;
	}
	
	
}
