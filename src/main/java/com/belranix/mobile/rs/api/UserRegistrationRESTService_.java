/*
 * Implements UserRegistrationRESTService over Spring's RestTemplate. Each call POSTs its request
 * object as the body to the fixed root URL plus a short path suffix, then maps the JSON reply to
 * the declared response type. The constructor builds the template and appends the JSON and custom
 * string converters that all five calls rely on to write requests and read replies. When
 * restErrorHandler is non-null, a RestClientException is passed to it and the call returns null;
 * otherwise the exception reaches the caller.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.api.user.RegisterUserRequest;
import com.belranix.mobile.rs.api.user.RegisterUserResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
import java.util.List;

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

public final class UserRegistrationRESTService_ implements
		UserRegistrationRESTService {
	/**
	 * Shared by every call. setRestTemplate replaces it outright, so the converters added in the
	 * constructor are lost unless the replacement template carries its own.
	 */
	private RestTemplate restTemplate;
	/**
	 * Endpoint suffixes here contain no placeholders, so plain string concatenation gives the
	 * final URL.
	 */
	private String rootUrl;
	/**
	 * Callers must handle both outcomes: a thrown exception when this is null, or a null result
	 * when it is set.
	 */
	private RestErrorHandler restErrorHandler;

	public UserRegistrationRESTService_() {
		restTemplate = new RestTemplate();
		rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/urs";
		// This list belongs to the template itself, so the adds below take effect directly and
		// land after its default converters. Spring tries converters in list order, so a default
		// converter that accepts a type wins over these.
		List<HttpMessageConverter<?>> converterList = restTemplate
				.getMessageConverters();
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
	public RegisterUserResponse createUser(RegisterUserRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		// Only JSON replies are requested. A reply in a content type that no converter can read
		// ends in a RestClientException.
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(acceptableMediaTypes);
		// The request is written as the body by whichever registered converter can serialise its
		// type.
		HttpEntity<RegisterUserRequest> requestEntity = new HttpEntity<RegisterUserRequest>(
				request, httpHeaders);
		String url = rootUrl;
		url += "/cu";
		ResponseEntity<RegisterUserResponse> _result;
		try {
			// Under RestTemplate's default error handling, non-2xx statuses and I/O failures
			// arrive here as RestClientException subclasses, so both kinds of failure take the
			// same branch.
			_result = restTemplate.exchange(url, HttpMethod.POST,
					requestEntity, RegisterUserResponse.class);
		} catch (RestClientException e) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
		// getBody is null when the reply carries no body, so even a successful call can return
		// null.
		return _result.getBody();
	}

	@Override
	public StaticDataResponse listCountries(StaticDataRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(acceptableMediaTypes);
		HttpEntity<StaticDataRequest> requestEntity = new HttpEntity<StaticDataRequest>(
				request, httpHeaders);
		String url = rootUrl;
		// Listing countries still POSTs a StaticDataRequest body; the endpoint is not read with
		// GET.
		url += "/lcnty";
		ResponseEntity<StaticDataResponse> _result;
		try {
			_result = restTemplate.exchange(url, HttpMethod.POST,
					requestEntity, StaticDataResponse.class);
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

	@Override
	public SecurityQuestionResponse listSecurityChallenge(
			SecurityQuestionRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(acceptableMediaTypes);
		HttpEntity<SecurityQuestionRequest> requestEntity = new HttpEntity<SecurityQuestionRequest>(
				request, httpHeaders);
		String url = rootUrl;
		// Same request and response types as the plain "/asq" call below would suggest, but this
		// one reads a SecurityQuestionResponse.
		url += "/lsq";
		ResponseEntity<SecurityQuestionResponse> _result;
		try {
			_result = restTemplate.exchange(url, HttpMethod.POST,
					requestEntity, SecurityQuestionResponse.class);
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

	@Override
	public RegisterUserResponse init(RegisterUserRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(acceptableMediaTypes);
		HttpEntity<RegisterUserRequest> requestEntity = new HttpEntity<RegisterUserRequest>(
				request, httpHeaders);
		String url = rootUrl;
		// init and createUser send the same request type and read the same response type; only the
		// "/i" versus "/cu" suffix separates them.
		url += "/i";
		ResponseEntity<RegisterUserResponse> _result;
		try {
			_result = restTemplate.exchange(url, HttpMethod.POST,
					requestEntity, RegisterUserResponse.class);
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

	@Override
	public RegisterUserResponse addSecurityChallenge(
			SecurityQuestionRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(acceptableMediaTypes);
		HttpEntity<SecurityQuestionRequest> requestEntity = new HttpEntity<SecurityQuestionRequest>(
				request, httpHeaders);
		String url = rootUrl;
		// The reply is read as RegisterUserResponse, not SecurityQuestionResponse, even though the
		// request is a SecurityQuestionRequest.
		url += "/asq";
		ResponseEntity<RegisterUserResponse> _result;
		try {
			_result = restTemplate.exchange(url, HttpMethod.POST,
					requestEntity, RegisterUserResponse.class);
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
