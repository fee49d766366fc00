/*
 * Declares data preloading: initData takes a data map, startProcessing handles API responses for a
 * request code and merchant, optionally with request, data and name-value detail maps, and
 * getRequestTaskForProcess builds the background task for a session token.
 */
package com.belranix.znap.payment.service;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.NonCriticalTask;

import java.util.ArrayList;
import java.util.Map;

public interface PreloadHelper {

    void initData(Map<String, Object> data);

    void startProcessing(int reqCode, String merchantId, ArrayList<ZnapResponse> responseList, ZnapLabelType zType);

    void startProcessing(int requestCode, String merchantId, ArrayList<ZnapResponse> responseList, ZnapLabelType zType, Map<String, Object> requestDetail, Map<String, Object> data, Map<String, Object> nvpMapDetail);

    NonCriticalTask getRequestTaskForProcess(String sessionToken);

    NonCriticalTask getRequestTaskForProcess(String sessionToken, Map<String, Object> params);


}
