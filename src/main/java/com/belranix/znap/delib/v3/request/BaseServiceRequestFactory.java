/*
 * Builds POST ServiceRequest objects for the service factories in this package. A subclass fixes a
 * service path and a service type through the constructor. getServiceUrl joins them with the
 * provider base from DelibManager and the API version. createPostRequest wraps a caller-built JSON
 * body with the fixed content type, charset and timeout, plus two keys looked up at call time.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;

import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.PKIManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v4.AesStateMaintainer_;

@Deprecated
/* package */ abstract class BaseServiceRequestFactory {
    protected static final int DEFAULT_TIMEOUT = 30000;
    protected static final String API_VERSION = "v1";
    protected static final String CONTENT_TYPE_JSON = "application/json";
    protected static final String CHARSET_UTF8 = "UTF-8";

    protected final Context context;
    protected final String servicePath;
    protected final String serviceType;

    protected BaseServiceRequestFactory(Context context, String servicePath, String serviceType) {
        this.context = context;
        this.servicePath = servicePath;
        this.serviceType = serviceType;
    }

    protected String getServiceUrl(String serviceName) {
        // No separator is added between the provider and servicePath, or between serviceType and
        // serviceName, so each must start with "/": servicePath "/znap/gatewayapi", type
        // "/payment" and name "/pay" give provider + "/znap/gatewayapi/v1/payment/pay".
        return DelibManager.getInstance(context).getServiceProvider() + servicePath + "/" + API_VERSION + serviceType + serviceName;
    }

    protected ServiceRequest createPostRequest(ServiceRequestType requestType, String serviceName, String serviceData) {
        String userPublicKey = DataSecurityUtils.toString(PKIManager.getInstance(context).getServerDefaultPublicKey());
        String userPrivateKey = AesStateMaintainer_.getInstance_(context).getUserKey().get();

        return new ServiceRequest(requestType,
                getServiceUrl(serviceName),
                serviceData,
                CONTENT_TYPE_JSON,
                CHARSET_UTF8,
                userPublicKey,
                userPrivateKey,
                DEFAULT_TIMEOUT);
    }

}
