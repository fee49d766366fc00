/*
 * Declares the merchant REST contract: three POST endpoints for shipping rate, merchant policy and
 * merchant config, each under a {u} path segment with a {d} matrix parameter, sending a request
 * body and accepting JSON, plus a getter and setter for the RestTemplate.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.merchant.GetMerchantConfigRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantConfigResponse;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.merchant.GetShippingRateRequest;
import com.belranix.mobile.rs.api.merchant.GetShippingRateResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl= "http://192.168.2.31:9080/zmrs/mapi/v3/merchant", converters={ MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface MerchantRESTService {

	// The path, name and parameter list of each method are repeated in MerchantRESTService_ and
	// looked up by reflection in MerchantRESTServiceInfoFactory, so any change here must be
	// mirrored in both.
	@Post(value="/{u}/gsr;d={d}")
    @Accept("application/json")
	GetShippingRateResponse getShippingRate(String u, String d, GetShippingRateRequest request);

	@Post(value="/{u}/gmp;d={d}")
    @Accept("application/json")
	GetMerchantPolicyResponse getMerchantPolicy(String u, String d, GetMerchantPolicyRequest request);

    @Post(value="/{u}/gmc;d={d}")
    @Accept("application/json")
    GetMerchantConfigResponse getMerchantConfig(String u, String d, GetMerchantConfigRequest request);

	RestTemplate getRestTemplate();

	void setRestTemplate(RestTemplate restTemplate);

}
