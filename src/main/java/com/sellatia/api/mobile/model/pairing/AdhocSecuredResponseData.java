/*
 * Extends the SecuredData contract with one DeviceSecurityData value, which implementers expose
 * through a matching getter and setter.
 */
package com.sellatia.api.mobile.model.pairing;

import com.sellatia.api.mobile.model.registration.datatype.DeviceSecurityData;
import com.sellatia.api.mobile.model.registration.datatype.SecuredData;

public interface AdhocSecuredResponseData extends SecuredData {

    DeviceSecurityData getSecurityData();

	void setSecurityData(DeviceSecurityData securityData);
}
