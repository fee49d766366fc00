/*
 * Declares the key migration REST contract: one POST to the rsa2aes path under a {u} path segment
 * with a {d} matrix parameter, taking a MigrateKeyRequest body and accepting a JSON
 * MigrateKeyResponse, plus RestTemplate access.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl= "http://192.168.2.31:9080/zmrs/mapi/v3/miate", converters={ MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface MigrationRESTService {

	// MigrationRESTServiceInfoFactory looks this method up by its name and exact parameter types.
	@Post(value="/{u}/rsa2aes;d={d}")
    @Accept("application/json")
	MigrateKeyResponse migrateKey(String u, String d, MigrateKeyRequest request);

	RestTemplate getRestTemplate();

	void setRestTemplate(RestTemplate restTemplate);

}
