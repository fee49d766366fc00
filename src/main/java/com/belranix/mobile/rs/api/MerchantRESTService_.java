/*
 * Implements MerchantRESTService over a Spring RestTemplate that the constructor builds with
 * Jackson and a custom string converter appended. Each of the three calls sets an Accept header of
 * application/json, wraps the request as the POST body, expands {u} and {d} in the path from a
 * map, and returns the response body converted to the call's response type. A RestClientException
 * goes to restErrorHandler when that field is non-null, and the method then returns null; with no
 * handler it propagates. All calls share the current RestTemplate, which setRestTemplate can
 * replace.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.merchant.GetMerchantConfigRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantConfigResponse;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.merchant.GetShippingRateRequest;
import com.belranix.mobile.rs.api.merchant.GetShippingRateResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class MerchantRESTService_ implements MerchantRESTService {

	/**
	 * Shared by all three calls and replaced wholesale by setRestTemplate.
	 */
	private RestTemplate restTemplate;
	private String rootUrl;
	/**
	 * When null, a RestClientException from any call propagates to the caller; when set, it
	 * receives the exception and the call returns null.
	 */
	private RestErrorHandler restErrorHandler;

	/**
	 * The two converters go after those the RestTemplate constructor registers, so the earlier
	 * ones are tried first when reading or writing a body.
	 */
	public MerchantRESTService_() {
		rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/merchant";
		restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
	}

	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	@Override
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	@Override
	public GetShippingRateResponse getShippingRate(String u, String d, GetShippingRateRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		// Only JSON is listed as acceptable; the request body's content type is set by whichever
		// converter writes the request object.
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<GetShippingRateRequest> requestEntity = new HttpEntity<GetShippingRateRequest>(request, httpHeaders);
		GetShippingRateResponse responseBody = null;

		try {
			// Example: u = "m7" and d = "q" give rootUrl + "/m7/gsr;d=q"; {d} is a matrix
			// parameter on the gsr segment, not a query parameter.
			String url = rootUrl.concat("/{u}/gsr;d={d}");
			// A template name with no key in this map makes RestTemplate throw
			// IllegalArgumentException, which the catch below does not intercept.
			Map<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("d", d);
			urlVariables.put("u", u);
			ResponseEntity<GetShippingRateResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, GetShippingRateResponse.class,
							urlVariables);
			// Null when the server replies without a body.
			responseBody = responseEntity.getBody();
		} catch (RestClientException rsRestE) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(rsRestE);
			} else {
				throw rsRestE;
			}
		}

		return responseBody;
	}

	/**
	 * Same flow as getShippingRate, on the gmc path and returning GetMerchantConfigResponse.
	 */
	@Override
	public GetMerchantConfigResponse getMerchantConfig(String u, String d, GetMerchantConfigRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<GetMerchantConfigRequest> requestEntity = new HttpEntity<GetMerchantConfigRequest>(request, httpHeaders);
		GetMerchantConfigResponse responseBody = null;

		try {
			String url = rootUrl.concat("/{u}/gmc;d={d}");
			Map<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("d", d);
			urlVariables.put("u", u);
			ResponseEntity<GetMerchantConfigResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, GetMerchantConfigResponse.class,
					urlVariables);
			responseBody = responseEntity.getBody();
		} catch (RestClientException rsRestE) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(rsRestE);
			} else {
				throw rsRestE;
			}
		}

		return responseBody;
	}

	/**
	 * Same flow as getShippingRate, on the gmp path and returning GetMerchantPolicyResponse.
	 */
	@Override
	public GetMerchantPolicyResponse getMerchantPolicy(String u, String d, GetMerchantPolicyRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<GetMerchantPolicyRequest> requestEntity = new HttpEntity<GetMerchantPolicyRequest>(request, httpHeaders);
		GetMerchantPolicyResponse responseBody = null;

		try {
			String url = rootUrl.concat("/{u}/gmp;d={d}");
			Map<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("d", d);
			urlVariables.put("u", u);
			ResponseEntity<GetMerchantPolicyResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, GetMerchantPolicyResponse.class,
							urlVariables);
			responseBody = responseEntity.getBody();
		} catch (RestClientException rsRestE) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(rsRestE);
			} else {
				throw rsRestE;
			}
		}

		return responseBody;
	}

}
