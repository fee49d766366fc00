/*
 * Declares the gear pairing REST contract: two POST endpoints whose URL templates take a {u} path
 * segment and a {d} matrix parameter, each sending a request body and accepting JSON, plus access
 * to the RestTemplate.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.gear.PairGearRequest;
import com.belranix.mobile.rs.api.gear.PairGearResponse;
import com.belranix.mobile.rs.api.gear.UnpairGearRequest;
import com.belranix.mobile.rs.api.gear.UnpairGearResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl= "http://192.168.2.31:9080/zmrs/mapi/v3/grs", converters={ MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface GearRESTService {

	// The path, name and parameter list must stay in step with GearRESTService_ and with
	// GearRESTServiceInfoFactory, which looks up this exact signature by reflection.
	@Post(value="/{u}/peg;d={d}")
    @Accept("application/json")
	PairGearResponse pairExtendedGear(String u, String d, PairGearRequest request);
	
	@Post(value="/{u}/upeg;d={d}")
    @Accept("application/json")
	UnpairGearResponse unpairExtendedGear(String u, String d, UnpairGearRequest request);

	RestTemplate getRestTemplate();

	void setRestTemplate(RestTemplate restTemplate);

}
