/*
 * Sends two JSON POST calls, to the "/zi" and "/pr" paths under a fixed root URL, through a Spring
 * RestTemplate that the constructor builds with a Jackson converter and a custom string converter
 * appended. Each call wraps the request object in an entity whose Accept header is
 * application/json, posts it, and returns the response body converted to the call's response type.
 * A RestClientException goes to restErrorHandler when that field is non-null, and the method then
 * returns null; otherwise the exception propagates to the caller. Both calls use whichever
 * RestTemplate is current, and setRestTemplate can replace it.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GatewayModePreRegisterRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePreRegisterResponse;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class GatewayModeRESTService_ implements GatewayModeRESTService {

	private RestTemplate restTemplate;
	private String rootUrl;
	private RestErrorHandler restErrorHandler;

	/**
	 * The converters are appended after any the RestTemplate constructor registers, so those
	 * earlier converters get the first chance to read or write a type.
	 */
	public GatewayModeRESTService_() {
		rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/gw";
		restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
	}

	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	/**
	 * A replacement template is used as given, so it lacks the two converters added in the
	 * constructor unless it was set up with them.
	 */
	@Override
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	@Override
	public GatewayModeZnapInfoResponse getZnapInfo(GatewayModeZnapInfoRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<GatewayModeZnapInfoRequest> requestEntity = new HttpEntity<GatewayModeZnapInfoRequest>(request, httpHeaders);
		// Stays null if the server sends no body or if restErrorHandler absorbs the exception.
		GatewayModeZnapInfoResponse responseBody = null;

		try {
			String url = rootUrl.concat("/zi");
			ResponseEntity<GatewayModeZnapInfoResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, GatewayModeZnapInfoResponse.class);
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
	 * Same flow as getZnapInfo; only the path suffix and the request and response types differ.
	 */
	@Override
	public GatewayModePreRegisterResponse preRegisterUser(GatewayModePreRegisterRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<GatewayModePreRegisterRequest> requestEntity = new HttpEntity<GatewayModePreRegisterRequest>(request, httpHeaders);
		GatewayModePreRegisterResponse responseBody = null;

		try {
			String url = rootUrl.concat("/pr");
			ResponseEntity<GatewayModePreRegisterResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, GatewayModePreRegisterResponse.class);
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
