/*
 * Client for the shopping cart and catalogue endpoints, built on a Spring RestTemplate. Each of
 * the six public calls posts its request object as the body to rootUrl plus a fixed path, with u
 * filling the {u} path segment and d filling the ;d= segment, and returns the response body
 * converted to that call's response type. All calls share the restTemplate, rootUrl and
 * restErrorHandler fields, so a template swapped in through setRestTemplate affects every later
 * call. The constructor sets the root URL and registers a JSON converter and a custom string
 * converter. On a RestClientException a call either rethrows it or, when restErrorHandler is set,
 * hands it to the handler and returns null.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueCategoryResponse;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class ShoppingCartRESTService_
    implements ShoppingCartRESTService
{

    /**
     * The converters are appended after whatever a new RestTemplate registers by default. Spring
     * uses the first converter in list order that can handle the type, so these two are consulted
     * only where no earlier converter applies.
     */
    public ShoppingCartRESTService_() {
        // Every path below starts with "/" and is concatenated straight onto this base, so the
        // base must have no trailing slash or each URL would contain a double slash.
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/scs";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Replaces the template for every later call. The new template does not get the two converters
     * the constructor added, so the caller must register any converters it needs.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts to rootUrl + "/{u}/gccate;d={d}". With u = "abc" and d = "x1", the template expands
     * this to rootUrl + "/abc/gccate;d=x1", encoding the values where needed. Returns the body as
     * GetCatalogueCategoryResponse, or null when the response has no body or the handler took an
     * error.
     */
    public GetCatalogueCategoryResponse getCatalogueCategory(String u, String d, GetCatalogueCategoryRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        // The Accept header asks the server to reply with JSON only.
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetCatalogueCategoryRequest> requestEntity_ = new HttpEntity<GetCatalogueCategoryRequest>(request, httpHeaders_);
        // The template matches variables by name, not by position, so the order of these puts does
        // not matter. A key missing from the map would make URL expansion fail before any request
        // is sent.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        // Keeps its null value when the exchange fails and the handler takes the exception.
        GetCatalogueCategoryResponse _result = null;
        try {
            ResponseEntity<GetCatalogueCategoryResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/gccate;d={d}"), HttpMethod.POST, requestEntity_, GetCatalogueCategoryResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            // With no handler, the exception reaches the caller unchanged. With a handler, the
            // handler is notified and control falls through to return null.
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Same steps as getCatalogueCategory, but posts to the gsc path and yields a
     * GetShoppingCartResponse or null.
     */
    public GetShoppingCartResponse getShoppingCart(String u, String d, GetShoppingCartRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetShoppingCartRequest> requestEntity_ = new HttpEntity<GetShoppingCartRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        GetShoppingCartResponse _result = null;
        try {
            ResponseEntity<GetShoppingCartResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/gsc;d={d}"), HttpMethod.POST, requestEntity_, GetShoppingCartResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Same steps, posting to the gcata path for a GetCatalogueResponse.
     */
    public GetCatalogueResponse getCatalogue(String u, String d, GetCatalogueRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetCatalogueRequest> requestEntity_ = new HttpEntity<GetCatalogueRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        GetCatalogueResponse _result = null;
        try {
            ResponseEntity<GetCatalogueResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/gcata;d={d}"), HttpMethod.POST, requestEntity_, GetCatalogueResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Same steps, posting to the usc path. A null result can mean either an empty body or a
     * handled failure, so callers cannot tell from null alone whether the update reached the
     * server.
     */
    public UpdateShoppingCartResponse updateShoppingCart(String u, String d, UpdateShoppingCartRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdateShoppingCartRequest> requestEntity_ = new HttpEntity<UpdateShoppingCartRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        UpdateShoppingCartResponse _result = null;
        try {
            ResponseEntity<UpdateShoppingCartResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/usc;d={d}"), HttpMethod.POST, requestEntity_, UpdateShoppingCartResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Same steps, posting to the lcata path for a ListCatalogueResponse.
     */
    public ListCatalogueResponse listCatalogues(String u, String d, ListCatalogueRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ListCatalogueRequest> requestEntity_ = new HttpEntity<ListCatalogueRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ListCatalogueResponse _result = null;
        try {
            ResponseEntity<ListCatalogueResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/lcata;d={d}"), HttpMethod.POST, requestEntity_, ListCatalogueResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Same steps, posting to the dsc path. The delete is sent as a POST, like every call here, not
     * as an HTTP DELETE.
     */
    public DeleteShoppingCartResponse deleteShoppingCart(String u, String d, DeleteShoppingCartRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<DeleteShoppingCartRequest> requestEntity_ = new HttpEntity<DeleteShoppingCartRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        DeleteShoppingCartResponse _result = null;
        try {
            ResponseEntity<DeleteShoppingCartResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/dsc;d={d}"), HttpMethod.POST, requestEntity_, DeleteShoppingCartResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Read only inside the catch blocks. While it is null, every RestClientException is rethrown
     * to the caller.
     */
    private RestErrorHandler restErrorHandler;
    /**
     * Set by the constructor and replaceable through setRestTemplate. Each request method reads
     * this field at call time.
     */
    private RestTemplate restTemplate;
    /**
     * Set once in the constructor. Each method concatenates its path template onto it before
     * variable expansion.
     */
    private String rootUrl;
}
