/*
 * Implements PersonalUserInfoRESTService on top of a RestTemplate. Every operation wraps the
 * PUIRequest in the same JSON-accepting request entity, binds u and d into a URI template under
 * rootUrl and POSTs it; the operations differ only in the path suffix. The decoded PUIResponse is
 * returned. On RestClientException the call rethrows when restErrorHandler is null, or else passes
 * the exception to the handler and returns null. The RestTemplate is held per instance and can be
 * replaced through setRestTemplate.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.pui.PUIRequest;
import com.belranix.mobile.rs.api.pui.PUIResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
import java.util.HashMap;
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

public final class PersonalUserInfoRESTService_ implements PersonalUserInfoRESTService
{
	/**
	 * The base of every endpoint. Each method appends a template such as /{u}/gm;d={d}.
	 */
	private String			rootUrl;
	private RestTemplate	restTemplate;
	/**
	 * Decides failure handling in every call: null means rethrow, non-null means report the error
	 * and return null.
	 */
	private RestErrorHandler	restErrorHandler;

	
	public PersonalUserInfoRESTService_()
	{
		restTemplate = new RestTemplate();
		rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/pui";
		// Appended after RestTemplate's default converters. Converters are tried in list order, so
		// these two apply only where no earlier one accepts the type.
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
	public PUIResponse getMembers(String u, String d, PUIRequest request)
	{
		PUIResponse responseResult = null;
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> listAccept = new ArrayList<MediaType>();
		listAccept.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(listAccept);
		// The request becomes the body, and the Accept header asks only for application/json.
		HttpEntity<PUIRequest> requestEntity = new HttpEntity<PUIRequest>(request, httpHeaders);
		
		// Values are found by placeholder name, so insertion order does not matter. For example, u
		// = "abc" and d = "x" expand the getMembers template to rootUrl + "/abc/gm;d=x".
		HashMap<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("d", d);
		urlVariables.put("u", u);
		
		try
		{
			// exchange with a Map expands variables by name. A template placeholder with no key in
			// the map throws IllegalArgumentException before any request is sent.
			ResponseEntity<PUIResponse> responseEntity = this.restTemplate.exchange(this.rootUrl.concat("/{u}/gm;d={d}"), HttpMethod.POST, requestEntity, PUIResponse.class, urlVariables);
			responseResult = responseEntity.getBody();
		}
		catch (RestClientException e)
		{
			// Only RestClientException is caught here. Other runtime exceptions, such as those
			// from URI expansion, pass straight through.
			if (restErrorHandler == null)
			{
				throw (e);
			}
			restErrorHandler.onRestClientExceptionThrown(e);
		}
		// Null when the handler took an error or when the server sent no body.
		return (responseResult);
	}

	@Override
	public PUIResponse checkPassCodeGetMembers(String u, String d, PUIRequest request)
	{
		PUIResponse responseResult = null;
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> listAccept = new ArrayList<MediaType>();
		listAccept.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(listAccept);
		HttpEntity<PUIRequest> requestEntity = new HttpEntity<PUIRequest>(request, httpHeaders);
		
		HashMap<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("d", d);
		urlVariables.put("u", u);
		
		try
		{
			// Same flow as getMembers, with the cgm suffix.
			ResponseEntity<PUIResponse> responseEntity = this.restTemplate.exchange(this.rootUrl.concat("/{u}/cgm;d={d}"), HttpMethod.POST, requestEntity, PUIResponse.class, urlVariables);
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

	@Override
	public PUIResponse updateMember(String u, String d, PUIRequest request)
	{
		PUIResponse responseResult = null;
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> listAccept = new ArrayList<MediaType>();
		listAccept.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(listAccept);
		HttpEntity<PUIRequest> requestEntity = new HttpEntity<PUIRequest>(request, httpHeaders);
		
		HashMap<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("d", d);
		urlVariables.put("u", u);
		
		try
		{
			// Same flow as getMembers, with the um suffix.
			ResponseEntity<PUIResponse> responseEntity = this.restTemplate.exchange(this.rootUrl.concat("/{u}/um;d={d}"), HttpMethod.POST, requestEntity, PUIResponse.class, urlVariables);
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

	@Override
	public PUIResponse addMember(String u, String d, PUIRequest request)
	{
		PUIResponse responseResult = null;
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> listAccept = new ArrayList<MediaType>();
		listAccept.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(listAccept);
		HttpEntity<PUIRequest> requestEntity = new HttpEntity<PUIRequest>(request, httpHeaders);
		
		HashMap<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("d", d);
		urlVariables.put("u", u);
		
		try
		{
			// Same flow as getMembers, with the am suffix.
			ResponseEntity<PUIResponse> responseEntity = this.restTemplate.exchange(this.rootUrl.concat("/{u}/am;d={d}"), HttpMethod.POST, requestEntity, PUIResponse.class, urlVariables);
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

	@Override
	public PUIResponse removeMember(String u, String d, PUIRequest request)
	{
		PUIResponse responseResult = null;
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> listAccept = new ArrayList<MediaType>();
		listAccept.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(listAccept);
		HttpEntity<PUIRequest> requestEntity = new HttpEntity<PUIRequest>(request, httpHeaders);

		HashMap<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("d", d);
		urlVariables.put("u", u);
		
		try
		{
			// Same flow as getMembers, with the rm suffix.
			ResponseEntity<PUIResponse> responseEntity = this.restTemplate.exchange(this.rootUrl.concat("/{u}/rm;d={d}"), HttpMethod.POST, requestEntity, PUIResponse.class, urlVariables);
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
