/*
 * Declares the member endpoints under the pui root for the AndroidAnnotations REST client. Each
 * method POSTs a PUIRequest to a path built from u and d and expects a PUIResponse back as JSON.
 * The getDeclaredMethod lookups in PersonalUserInfoRESTServiceInfoFactory depend on these exact
 * names and signatures.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.pui.PUIRequest;
import com.belranix.mobile.rs.api.pui.PUIResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The listed converters are added to the client's RestTemplate in this order, and every path below
 * is appended to rootUrl.
 */
@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/pui", converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface PersonalUserInfoRESTService
{
	// {u} fills a path segment and {d} a matrix parameter, both from the arguments of the same
	// names, so argument names must match the placeholders.
	@Post("/{u}/gm;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public PUIResponse getMembers(String u, String d, PUIRequest request);
	@Post("/{u}/cgm;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public PUIResponse checkPassCodeGetMembers(String u, String d, PUIRequest request);
	@Post("/{u}/um;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public PUIResponse updateMember(String u, String d, PUIRequest request);
	@Post("/{u}/am;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public PUIResponse addMember(String u, String d, PUIRequest request);
	@Post("/{u}/rm;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public PUIResponse removeMember(String u, String d, PUIRequest request);
	
	
	// Lets callers reach or replace the RestTemplate the implementation sends through, for example
	// to change converters.
	RestTemplate getRestTemplate();
    void setRestTemplate(RestTemplate restTemplate);
}
