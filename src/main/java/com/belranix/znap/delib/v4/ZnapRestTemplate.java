package com.belranix.znap.delib.v4;

import android.content.Context;

import com.belranix.znap.delib.sellatia.SellaTiaRestTemplate;
import com.belranix.znap.delib.v3.manager.UserProfileManager;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;

/**
 * RestTemplate of the zmrs services. It works as SellaTiaRestTemplate does (server address, app
 * headers, payload encryption, time sync, CDS number); only the path variables of the zmrs URLs
 * are named differently: {d} is the device id and {p} the POS id.
 */
public class ZnapRestTemplate extends SellaTiaRestTemplate {

    private static ZnapRestTemplate INSTANCE = null;

    private ZnapRestTemplate(final Context context) {
        super(context);
    }

    /**
     * The first caller's context is kept for the life of the instance.
     */
    public static ZnapRestTemplate getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ZnapRestTemplate(context);
        }
        return INSTANCE;
    }

    /**
     * A merchant call (one with {p}) is renamed to the partner API's merchant variables, so {u}
     * becomes the merchant id, {d} the terminal's device id and {p} the POS id. In any other call
     * {d} is the paired user's device id.
     */
    @Override
    protected synchronized <T> ResponseEntity<T> exchangeInternal(String url, HttpMethod method, HttpEntity<?> requestEntity,
                                                                  Class<T> responseType, Map<String, Object> uriVariableMap) throws RestClientException {
        if (url.contains("{p}")) {
            url = url.replace("{d}", "{deviceId}").replace("{p}", "{posId}");
        } else if (url.contains("{d}")) {
            uriVariableMap.put("d", UserProfileManager.getInstance(context).getDeviceId());
        }
        return super.exchangeInternal(url, method, requestEntity, responseType, uriVariableMap);
    }
}
