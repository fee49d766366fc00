/*
 * Declares the REST client contract for location check-in: a single POST that sends a
 * CheckinRequest as JSON and reads back a CheckinResponse. The accessor pair lets callers reach or
 * replace the RestTemplate behind it.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.checkin.CheckinRequest;
import com.belranix.mobile.rs.api.checkin.CheckinResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl="http://192.168.2.31:9080/zmrs/mapi/v3/chkin",converters={org.springframework.http.converter.json.MappingJackson2HttpMessageConverter.class , com.belranix.znap.delib.v4.CustomStringHttpMessageConverter.class})
public interface CheckinRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    // u fills the path segment, d becomes a matrix parameter, and the third argument is sent as
    // the body.
    @Post("/{u}/lc;d={d}")
    @Accept("application/json")
    CheckinResponse locationCheckin(String u, String d, CheckinRequest cr);
}
