/*
 * Implements MigrationRESTService with a Spring RestTemplate: migrateKey expands {u} and {d} in
 * the rsa2aes path, posts the request with an Accept header of application/json, and returns the
 * response body. A RestClientException goes to restErrorHandler when that field is set, and the
 * call then returns null; otherwise it is rethrown.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyResponse;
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

public final class MigrationRESTService_ implements MigrationRESTService {


	private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    /**
     * Jackson and the custom string converter are appended after the template's default
     * converters.
     */
    public MigrationRESTService_() {
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/miate";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }


    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The replacement template is used as is, without the converters added in the constructor.
     */
    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }


	@Override
	public MigrateKeyResponse migrateKey(String u, String d, MigrateKeyRequest request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		List<MediaType> mediaTypeList = new ArrayList<MediaType>();
		mediaTypeList.add(MediaType.parseMediaType("application/json"));
		httpHeaders.setAccept(mediaTypeList);

		HttpEntity<MigrateKeyRequest> requestEntity = new HttpEntity<MigrateKeyRequest>(request, httpHeaders);
		MigrateKeyResponse responseBody = null;

		try {
			// Example: u = "k3" and d = "z" give rootUrl + "/k3/rsa2aes;d=z".
			String url = rootUrl.concat("/{u}/rsa2aes;d={d}");
			// Keys must equal the template names u and d; a missing one makes RestTemplate throw
			// IllegalArgumentException, which the catch below does not intercept.
			Map<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("d", d);
			urlVariables.put("u", u);
			ResponseEntity<MigrateKeyResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, MigrateKeyResponse.class, urlVariables);
			// Null if the response carries no body.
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
