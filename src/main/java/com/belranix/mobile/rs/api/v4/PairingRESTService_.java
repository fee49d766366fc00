/*
 * Implements PairingRESTService on top of Spring's RestTemplate. Both calls POST the PairRequest
 * as the body to rootUrl plus a fixed suffix, ask for JSON and return the decoded PairResponse.
 * The RestTemplate is held per instance and can be replaced through setRestTemplate. A client
 * error is rethrown when restErrorHandler is null; otherwise it goes to the handler and the call
 * returns null.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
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

public final class PairingRESTService_ implements PairingRESTService
{
	/**
	 * The base for both calls: initPairing appends "/i" and confirmPairing appends "/cp".
	 */
	private String			rootUrl;
	private RestTemplate	restTemplate;
	/**
	 * Controls failure handling in both calls. Null means the RestClientException reaches the
	 * caller; non-null means the handler takes it and the method returns null.
	 */
	private RestErrorHandler	restErrorHandler;

	
	public PairingRESTService_()
	{
		restTemplate = new RestTemplate();
		rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v4/pair";
		// These converters are appended after the ones RestTemplate registers by default.
		// Converters are tried in list order, so an earlier one that accepts the type is used
		// first.
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
	}

	@Override
	public RestTemplate getRestTemplate()
	{
		return (this.restTemplate);
	}

	@Override
	public void setRestTemplate(RestTemplate restTemplate)
	{
		this.restTemplate = restTemplate;
	}

	@Override
	public PairResponse initPairing(PairRequest request)
	{
		PairResponse responseResult = null;
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> listAccept = new ArrayList<MediaType>();
		listAccept.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(listAccept);
		// The request becomes the body, and the Accept header lists only application/json.
		HttpEntity<PairRequest> requestEntity = new HttpEntity<PairRequest>(request, httpHeaders);
		try
		{
			// exchange throws RestClientException on transport failures and, with the default
			// response error handler, on 4xx or 5xx statuses.
			ResponseEntity<PairResponse> responseEntity = this.restTemplate.exchange(this.rootUrl.concat("/i"), HttpMethod.POST, requestEntity, PairResponse.class);
			responseResult = responseEntity.getBody();
		}
		catch (RestClientException e)
		{
			if (restErrorHandler == null)
			{
				throw (e);
			}
			restErrorHandler.onRestClientExceptionThrown(e);
		}
		// Null either when the handler took an error or when the response had no body.
		return (responseResult);
	}

	@Override
	public PairResponse confirmPairing(PairRequest request)
	{
		PairResponse responseResult = null;
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> listAccept = new ArrayList<MediaType>();
		listAccept.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(listAccept);
		HttpEntity<PairRequest> requestEntity = new HttpEntity<PairRequest>(request, httpHeaders);
		try
		{
			// Same flow as initPairing, except the path suffix is "/cp".
			ResponseEntity<PairResponse> responseEntity = this.restTemplate.exchange(this.rootUrl.concat("/cp"), HttpMethod.POST, requestEntity, PairResponse.class);
			responseResult = responseEntity.getBody();
		}
		catch (RestClientException e)
		{
			if (restErrorHandler == null)
			{
				throw (e);
			}
			restErrorHandler.onRestClientExceptionThrown(e);
		}
		return (responseResult);
	}
}
