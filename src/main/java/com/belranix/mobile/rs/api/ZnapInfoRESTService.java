/*
 * Declares the REST contract for two POST calls. The @Rest annotation fixes the root URL and the
 * JSON and custom string converters, and each method's @Post path and @Accept value describe one
 * endpoint that returns JSON.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapAbortResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/zis", converters = {
		MappingJackson2HttpMessageConverter.class,
		CustomStringHttpMessageConverter.class })
public interface ZnapInfoRESTService {

	// Exposes the underlying template so callers can adjust or replace it.
	RestTemplate getRestTemplate();

	void setRestTemplate(RestTemplate restTemplate);

	// The u and d arguments fill the {u} and {d} placeholders by name, with d placed as a matrix
	// parameter on the last path segment. The request argument becomes the body.
	@Post("/{u}/zi;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	ZnapInfoResponse getZnapInfo(String u, String d, ZnapInfoRequest request);

	@Post("/{u}/za;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	ZnapAbortResponse znapAbort(String u, String d, ZnapAbortRequest request);

}
