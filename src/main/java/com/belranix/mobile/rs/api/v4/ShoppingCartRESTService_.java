/*
 * Calls the shopping-cart endpoints of a remote service over HTTP through a Spring RestTemplate,
 * with one method per operation. Every method follows the same path: it wraps the request object
 * in an HttpEntity with an Accept header for JSON, binds the u and d arguments as named URL
 * variables, POSTs to rootUrl plus the operation's path, and returns the deserialized response
 * body. All calls share the restTemplate, rootUrl and restErrorHandler fields. The constructor
 * registers the JSON and custom string converters that every later call relies on.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueProductsWithCouponRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueProductsWithCouponResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.UpdateShoppingCartResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class ShoppingCartRESTService_
    implements ShoppingCartRESTService
{
    /**
     * Holds the client used by every call; its message converters decide how request objects are
     * written and how response bodies are read.
     */
    private RestTemplate restTemplate;
    private String rootUrl;
    /**
     * When null, a RestClientException from any call propagates to the caller; otherwise the
     * handler receives it and the method returns null instead.
     */
    private RestErrorHandler restErrorHandler;

    public ShoppingCartRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/scs";
        // Both converters are appended after the converters the new RestTemplate already holds, so
        // for a given type and media type the earlier ones are asked first.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Replacing the template also drops the two converters added in the constructor unless the new
     * template was given them too.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public GetCatalogueCategoryResponse getCatalogueCategory(String u, String d, GetCatalogueCategoryRequest req) {
        GetCatalogueCategoryResponse result_ = null;
        HttpHeaders httpHeaders = new HttpHeaders();
        // Lists only application/json as acceptable, so the server is asked for a body that the
        // Jackson converter can read.
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetCatalogueCategoryRequest> requestEntity = new HttpEntity<GetCatalogueCategoryRequest>(req, httpHeaders);
        // The keys must match the placeholders in the path template; for example u "abc" and d
        // "xyz" expand rootUrl plus "/{u}/gccate;d={d}" to rootUrl plus "/abc/gccate;d=xyz", with
        // d sent as a matrix parameter on the last segment.
        HashMap<String,Object> urlVariables = new HashMap<String,Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            // exchange throws RestClientException for transport failures and, with the default
            // error handler, for error status codes; getBody can still yield null when the
            // response carries no body.
            result_ = restTemplate.exchange(rootUrl+"/{u}/gccate;d={d}", HttpMethod.POST, requestEntity, GetCatalogueCategoryResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            // The exception is consumed here, so result_ keeps its initial null and callers must
            // treat null as a failed call.
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result_;
    }

    /**
     * Same flow as getCatalogueCategory, aimed at the usc path with an UpdateShoppingCartRequest
     * body.
     */
    public UpdateShoppingCartResponse updateShoppingCart(String u, String d, UpdateShoppingCartRequest req) {
        UpdateShoppingCartResponse result_ = null;
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdateShoppingCartRequest> requestEntity = new HttpEntity<UpdateShoppingCartRequest>(req, httpHeaders);
        HashMap<String,Object> urlVariables = new HashMap<String,Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            result_ = restTemplate.exchange(rootUrl+"/{u}/usc;d={d}", HttpMethod.POST, requestEntity, UpdateShoppingCartResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result_;
    }

    /**
     * Same flow, aimed at the gcpwc path; its name starts with a capital letter, so callers must
     * use it exactly as spelled in the interface.
     */
    public GetCatalogueProductsWithCouponResponse GetCatalogueProductsWithCoupon(String u, String d, GetCatalogueProductsWithCouponRequest req) {
        GetCatalogueProductsWithCouponResponse result_ = null;
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetCatalogueProductsWithCouponRequest> requestEntity = new HttpEntity<GetCatalogueProductsWithCouponRequest>(req, httpHeaders);
        HashMap<String,Object> urlVariables = new HashMap<String,Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            result_ = restTemplate.exchange(rootUrl+"/{u}/gcpwc;d={d}", HttpMethod.POST, requestEntity, GetCatalogueProductsWithCouponResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result_;
    }

    /**
     * Same flow, aimed at the gsc path and read as a GetShoppingCartResponse.
     */
    public GetShoppingCartResponse getShoppingCart(String u, String d, GetShoppingCartRequest req) {
        GetShoppingCartResponse result_ = null;
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetShoppingCartRequest> requestEntity = new HttpEntity<GetShoppingCartRequest>(req, httpHeaders);
        HashMap<String,Object> urlVariables = new HashMap<String,Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            result_ = restTemplate.exchange(rootUrl+"/{u}/gsc;d={d}", HttpMethod.POST, requestEntity, GetShoppingCartResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result_;
    }

    /**
     * Same flow, aimed at the gcata path and read as a GetCatalogueResponse.
     */
    public GetCatalogueResponse getCatalogue(String u, String d, GetCatalogueRequest req) {
        GetCatalogueResponse result_ = null;
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetCatalogueRequest> requestEntity = new HttpEntity<GetCatalogueRequest>(req, httpHeaders);
        HashMap<String,Object> urlVariables = new HashMap<String,Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            result_ = restTemplate.exchange(rootUrl+"/{u}/gcata;d={d}", HttpMethod.POST, requestEntity, GetCatalogueResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result_;
    }

}
