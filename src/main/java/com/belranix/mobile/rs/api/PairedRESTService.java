package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/paired",
        converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class}
)
public interface PairedRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    /**
     * resets the PIN using a one-time password
     */
    @Post("/{u}/rpwotp;d={d}")
    @Accept("application/json")
    PairResponse resetPINWithOTP(String u, String d, PairRequest request);

    /**
     * removes the pairing
     */
    @Post("/{u}/u;d={d}")
    @Accept("application/json")
    PairResponse unpair(String u, String d, PairRequest request);

    /**
     * updates the push notification id of the pairing
     */
    @Post("/{u}/upni;d={d}")
    @Accept("application/json")
    PairResponse updatePushNotificationId(String u, String d, PairRequest request);

    /**
     * updates the app version number of the pairing
     */
    @Post("/{u}/uv;d={d}")
    @Accept("application/json")
    PairResponse updateAppVerNumber(String u, String d, PairRequest request);

    /**
     * unlocks the pairing
     */
    @Post("/{u}/ul;d={d}")
    @Accept("application/json")
    PairResponse unlock(String u, String d, PairRequest request);

    /**
     * requests a PIN reset
     */
    @Post("/{u}/rp;d={d}")
    @Accept("application/json")
    PairResponse resetPIN(String u, String d, PairRequest request);

    /**
     * updates the pin of the pairing
     */
    @Post("/{u}/up;d={d}")
    @Accept("application/json")
    PairResponse updatePin(String u, String d, PairRequest request);

}
