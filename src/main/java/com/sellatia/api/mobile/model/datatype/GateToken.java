/*
 * Serializable map that holds one timestamp per gate type; map keys allow only one entry for each
 * type.
 */
package com.sellatia.api.mobile.model.datatype;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Map;

public class GateToken implements Serializable {

	private static final long serialVersionUID = -2075032455661742181L;
	
	/**
	 * Package-private, so code in the same package can bypass the accessors.
	 */
	Map<GateType,Timestamp> gateTokenMap;

	public Map<GateType, Timestamp> getGateTokenMap() {
		return gateTokenMap;
	}

	public void setGateTokenMap(Map<GateType, Timestamp> gateTokenMap) {
		this.gateTokenMap = gateTokenMap;
	}	
	
}
