/*
 * Implements ZnapInfoRESTService over Spring's RestTemplate, using the root URL and converters the
 * interface annotation names. Both calls POST their request object to a path template under the
 * root URL and read a JSON reply into the response type. The {u} and {d} placeholders in that
 * template are filled from the method arguments through a variable map. As in the user
 * registration client, a set restErrorHandler turns a RestClientException into a null result;
 * otherwise the exception is rethrown.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapAbortResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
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
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class ZnapInfoRESTService_ implements ZnapInfoRESTService {
	private RestTemplate restTemplate;
	private String rootUrl;
	private RestErrorHandler restErrorHandler;

	public ZnapInfoRESTService_() {
		restTemplate = new RestTemplate();
		rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/zis";
		List<HttpMessageConverter<?>> converterList = restTemplate
				.getMessageConverters();
		// These are appended after the template's defaults, and Spring tries converters in list
		// order.
		converterList.add(new MappingJackson2HttpMessageConverter());
		converterList.add(new CustomStringHttpMessageConverter());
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
	public ZnapAbortResponse znapAbort(String u, String d,
			ZnapAbortRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(acceptableMediaTypes);
		HttpEntity<ZnapAbortRequest> requestEntity = new HttpEntity<ZnapAbortRequest>(
				request, httpHeaders);
		String url = rootUrl;
		// The placeholders stay in the string, and RestTemplate expands them from urlVariables and
		// URI-encodes the values. Example: u = "ab" and d = "42" give the root URL plus
		// "/ab/za;d=42".
		url += "/{u}/za;d={d}";
		ResponseEntity<ZnapAbortResponse> _result;
		// Keys must match the placeholder names exactly. Both keys are always put, so the lookup
		// by name never meets a missing variable.
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("d", d);
		urlVariables.put("u", u);
		try {
			_result = restTemplate.exchange(url, HttpMethod.POST,
					requestEntity, ZnapAbortResponse.class, urlVariables);
		} catch (RestClientException e) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
		// getBody is null for a reply without a body, so a null return does not by itself mean an
		// error was handled.
		return _result.getBody();
	}

	@Override
	public ZnapInfoResponse getZnapInfo(String u, String d,
			ZnapInfoRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(acceptableMediaTypes);
		HttpEntity<ZnapInfoRequest> requestEntity = new HttpEntity<ZnapInfoRequest>(
				request, httpHeaders);
		String url = rootUrl;
		// Same template shape as znapAbort, with "zi" in place of "za" as the segment before the
		// matrix parameter.
		url += "/{u}/zi;d={d}";
		ResponseEntity<ZnapInfoResponse> _result;
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("d", d);
		urlVariables.put("u", u);
		try {
			_result = restTemplate.exchange(url, HttpMethod.POST,
					requestEntity, ZnapInfoResponse.class, urlVariables);
		} catch (RestClientException e) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
		return _result.getBody();
	}

}
