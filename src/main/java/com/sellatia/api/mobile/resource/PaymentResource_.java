/*
 * Implements PaymentResource by sending JSON POST requests through one Spring RestTemplate to
 * endpoints built from a fixed root URL. Each method sets an Accept header of application/json,
 * fills a map of path variables that are substituted into a URI template, and returns the body of
 * the response, converted to the response type. When restErrorHandler is null, a
 * RestClientException is rethrown to the caller. Otherwise the exception goes to the handler and
 * the method returns null.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.checkout.CheckoutRequest;
import com.sellatia.api.mobile.model.checkout.CheckoutResponse;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.payment.PayRequest;
import com.sellatia.api.mobile.model.payment.PayResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class PaymentResource_ implements PaymentResource {
	/**
	 * Shared by all three calls; setRestTemplate swaps it for every later call, including the
	 * message converters the constructor registered.
	 */
	private RestTemplate restTemplate;
	private String rootUrl;
	private RestErrorHandler restErrorHandler;

	public PaymentResource_() {
		// Each method appends its own templated path to this root, so changing it moves all three
		// endpoints together.
		rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers";
		restTemplate = new RestTemplate();
		// Appended after the converters RestTemplate registers by default; the Jackson converter
		// writes the request models and reads the response models as JSON.
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
	}

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	public PayResponse pay(String u, String orderReference, PayRequest payRequest) {
		org.springframework.http.HttpHeaders httpHeaders = new org.springframework.http.HttpHeaders();
		org.springframework.http.HttpEntity<PayRequest> requestEntity;
		// Only Accept is set here; the Content-Type of the body is left to the converter that
		// writes it.
		httpHeaders.setAccept(java.util.Collections.singletonList(org.springframework.http.MediaType.parseMediaType("application/json")));
		requestEntity = new org.springframework.http.HttpEntity<PayRequest>(payRequest, httpHeaders);
		// Keys must match the placeholder names in the template: u "a" and orderReference "b"
		// expand to rootUrl + "/paired/a/pay/b", with the values URI-encoded.
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("u", u);
		urlVariables.put("orderReference", orderReference);
		org.springframework.http.ResponseEntity<PayResponse> responseEntity;
		try {
			responseEntity = restTemplate.exchange((rootUrl + "/paired/{u}/pay/{orderReference}"), HttpMethod.POST, requestEntity, PayResponse.class, urlVariables);
		} catch (RestClientException e) {
			// Callers must handle both outcomes: an exception when no handler is present, or a
			// null result after the handler has been called.
			if (restErrorHandler == null) {
				throw e;
			}
			restErrorHandler.onRestClientExceptionThrown(e);
			return null;
		}
		return responseEntity.getBody();
	}

	public GetPaymentResultResponse getPaymentResult(String u, String orderReference, String transactionReference) {
		org.springframework.http.HttpHeaders httpHeaders = new org.springframework.http.HttpHeaders();
		org.springframework.http.HttpEntity<Object> requestEntity;
		httpHeaders.setAccept(java.util.Collections.singletonList(org.springframework.http.MediaType.parseMediaType("application/json")));
		// The entity carries headers only, so this POST is sent without a body; every input
		// travels in the path.
		requestEntity = new org.springframework.http.HttpEntity<Object>(httpHeaders);
		// Lookup is by name, so the order of the puts does not matter; all three names appear in
		// the template below.
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("u", u);
		urlVariables.put("transactionReference", transactionReference);
		urlVariables.put("orderReference", orderReference);
		org.springframework.http.ResponseEntity<GetPaymentResultResponse> responseEntity;
		try {
			responseEntity = restTemplate.exchange((rootUrl + "/paired/{u}/orders/{orderReference}/transactions/{transactionReference}"), HttpMethod.POST, requestEntity, GetPaymentResultResponse.class, urlVariables);
		} catch (RestClientException e) {
			if (restErrorHandler == null) {
				throw e;
			}
			restErrorHandler.onRestClientExceptionThrown(e);
			return null;
		}
		return responseEntity.getBody();
	}

	public CheckoutResponse checkout(String u, String tagId, CheckoutRequest request) {
		org.springframework.http.HttpHeaders httpHeaders = new org.springframework.http.HttpHeaders();
		org.springframework.http.HttpEntity<CheckoutRequest> requestEntity;
		httpHeaders.setAccept(java.util.Collections.singletonList(org.springframework.http.MediaType.parseMediaType("application/json")));
		requestEntity = new org.springframework.http.HttpEntity<CheckoutRequest>(request, httpHeaders);
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("u", u);
		urlVariables.put("tagId", tagId);
		org.springframework.http.ResponseEntity<CheckoutResponse> responseEntity;
		try {
			// tagId is the last path segment; the request model is written as the JSON body.
			responseEntity = restTemplate.exchange((rootUrl + "/paired/{u}/checkout/{tagId}"), HttpMethod.POST, requestEntity, CheckoutResponse.class, urlVariables);
		} catch (RestClientException e) {
			if (restErrorHandler == null) {
				throw e;
			}
			restErrorHandler.onRestClientExceptionThrown(e);
			return null;
		}
		return responseEntity.getBody();
	}


}
