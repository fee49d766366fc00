/*
 * Builds user-scoped service URLs and creates GET and POST ServiceRequests for them, taking the
 * user id, the device id and the user AES key from the profile and key managers.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;

import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v4.AesStateMaintainer_;

@Deprecated
abstract class UserBaseServiceRequestFactory extends BaseServiceRequestFactory {

    protected UserBaseServiceRequestFactory(final Context context, final String servicePath, final String serviceType) {
        super(context, servicePath, serviceType);
    }

    /**
     * Segments are joined in a fixed order. For example, servicePath "/svc", serviceType "/user",
     * userId "u1", serviceName "/balance" and deviceId "d9" give the provider followed by
     * "/svc/v1/user/u1/balance;deviceId=d9". A null userId or deviceId drops its segment.
     */
    protected String getServiceUrl(final String serviceName, final String userId, final String deviceId) {
        String url = DelibManager.getInstance(context).getServiceProvider()
                + servicePath
                + "/v1"
                + serviceType;

        if (null != userId) {
            url += "/" + userId;
        }

        // method is always at the end
        url += serviceName;

        if (null != deviceId) {
            url += ";deviceId=" + deviceId;
        }

        return url;
    }

    @Deprecated
    protected ServiceRequest createGetUserRequest(final ServiceRequestType type, final String methodUrl,
                                                  final String urlDataString) {
        String userId = UserProfileManager.getInstance(context).getUserId();
        String deviceId = UserProfileManager.getInstance(context).getDeviceId();

        // GET requests get only a decrypt key, which is the user key; they carry no body to
        // encrypt, and use a 30000 timeout.
        String decryptKeyString =
                AesStateMaintainer_.getInstance_(context).getUserKey().get();

        ServiceRequest request =
                new ServiceRequest(type, getServiceUrl(methodUrl, userId, deviceId), decryptKeyString, 30000, userId,
                        deviceId, urlDataString);

        return request;
    }

    @Deprecated
    protected ServiceRequest createPostUserRequest(final ServiceRequestType type, final String methodUrl,
                                                   final String data) {
        String userId = UserProfileManager.getInstance(context).getUserId();
        String deviceId = UserProfileManager.getInstance(context).getDeviceId();

        // The same user key encrypts the JSON request body and decrypts the response; the body is
        // sent as UTF-8 with a 30000 timeout.
        String encryptKeyString =
                AesStateMaintainer_.getInstance_(context).getUserKey().get();
        String decryptKeyString =
                AesStateMaintainer_.getInstance_(context).getUserKey().get();

        ServiceRequest request =
                new ServiceRequest(type, getServiceUrl(methodUrl, userId, deviceId), data, "application/json",
                        "UTF-8", encryptKeyString, decryptKeyString, 30000, userId, deviceId, true);

        return request;
    }
}
