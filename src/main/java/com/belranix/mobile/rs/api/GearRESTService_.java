/*
 * Implements GearRESTService with a Spring RestTemplate. Each call builds an Accept header of
 * application/json, wraps the request body, expands the {u} and {d} URL template variables from a
 * map, posts to the root URL plus the path, and returns the converted body. A RestClientException
 * goes to restErrorHandler when that field is set, and the call then returns null; otherwise it is
 * rethrown. Both calls share the template created at construction, or the one passed later to
 * setRestTemplate.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.gear.PairGearRequest;
import com.belranix.mobile.rs.api.gear.PairGearResponse;
import com.belranix.mobile.rs.api.gear.UnpairGearRequest;
import com.belranix.mobile.rs.api.gear.UnpairGearResponse;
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

public final class GearRESTService_ implements GearRESTService {

	private RestTemplate restTemplate;
	private String rootUrl;
	private RestErrorHandler restErrorHandler;

	/**
	 * Adds the Jackson and custom string converters after the template's own converters, so
	 * converter lookup tries those earlier ones first.
	 */
	public GearRESTService_() {
		rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/grs";
		restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
	}

	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	/**
	 * A replacement template is used as given, without the converters the constructor adds.
	 */
	@Override
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	@Override
	public PairGearResponse pairExtendedGear(String u, String d, PairGearRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<PairGearRequest> requestEntity = new HttpEntity<PairGearRequest>(request, httpHeaders);
		PairGearResponse responseBody = null;

		try {
			// Example: u = "a1" and d = "b2" expand to rootUrl + "/a1/peg;d=b2", with d as a
			// matrix parameter on the peg segment.
			String url = rootUrl.concat("/{u}/peg;d={d}");
			// Map keys must match the template names exactly; a template name with no key makes
			// RestTemplate throw IllegalArgumentException, which this catch does not handle.
			Map<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("d", d);
			urlVariables.put("u", u);
			ResponseEntity<PairGearResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, PairGearResponse.class,
							urlVariables);
			// getBody is null when the response has no body, and that null is returned.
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
	 * Same flow as pairExtendedGear, against the upeg path.
	 */
	@Override
	public UnpairGearResponse unpairExtendedGear(String u, String d, UnpairGearRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<UnpairGearRequest> requestEntity = new HttpEntity<UnpairGearRequest>(request, httpHeaders);
		UnpairGearResponse responseBody = null;

		try {
			String url = rootUrl.concat("/{u}/upeg;d={d}");
			Map<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("d", d);
			urlVariables.put("u", u);
			ResponseEntity<UnpairGearResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, UnpairGearResponse.class,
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
