/*
 * Declares the refresh operations of a payment screen: sending and handling merchant config and
 * merchant info refreshes, building the requests for them, and handling a ZnapException with a
 * boolean result.
 */
package com.belranix.znap.payment.service;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.merchant.GetMerchantConfigRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.ZnapException;

import java.util.ArrayList;
import java.util.List;

public interface UpdateDataHelper {

    void onRefreshMerchantConfig(ArrayList<Object> responseList);

    void onRefreshZnapInfo(ArrayList<Object> responseList);

    void sendRefreshZnapInfoRequest(AccountDetail ad, int requestCode);

    void sendGetMerchantConfig(String appId, int requestCode);

    boolean handleZnapException(ZnapException e);

    GetMerchantConfigRequest getGetMerchantConfigRequest(String appId);

    ZnapInfoRequest getZnapInfoRequest(AccountDetail ad, List<NameValuePair> nvpList);
}
