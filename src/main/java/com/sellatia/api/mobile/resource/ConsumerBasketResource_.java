/*
 * Calls the consumer basket endpoints over HTTP with a Spring RestTemplate and maps each JSON
 * reply onto a response model. The constructor builds the template, sets the root URL and appends
 * two message converters. Every endpoint method then follows the same path: it builds headers
 * asking for JSON, fills a map of named URL variables, calls exchange with the root URL plus a
 * path template, and returns the body. All methods share the template, root URL and error-handler
 * fields, so replacing the template through the setter affects every later call. A
 * RestClientException goes to the error handler when one is set; otherwise it is rethrown to the
 * caller.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsRequest;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsResponse;
import com.sellatia.api.mobile.model.basket.ConsumerBasketCountResponse;
import com.sellatia.api.mobile.model.basket.ConsumerBasketItemCountResponse;
import com.sellatia.api.mobile.model.basket.DeleteBasketResponse;
import com.sellatia.api.mobile.model.basket.GetBasketsResponse;
import com.sellatia.api.mobile.model.basket.GetPassThroughProductInfoResponse;
import com.sellatia.api.mobile.model.basket.GetSingleBasketDetailsResponse;

import java.util.Collections;
import java.util.HashMap;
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

/**
 * Implements ConsumerBasketResource and keeps no per-request state: each call builds its own
 * headers, entity and variable map, and only the three fields below are shared.
 */
public final class ConsumerBasketResource_
    implements ConsumerBasketResource
{

    /**
     * Shared by all endpoint methods; holds the converters added in the constructor.
     */
    private RestTemplate restTemplate;
    /**
     * Prefix for every request path. It has no trailing slash because each path template below
     * begins with one.
     */
    private String rootUrl;
    /**
     * While null, each method rethrows a RestClientException; when set, the handler receives the
     * exception and the method returns null instead.
     */
    private RestErrorHandler restErrorHandler;

    public ConsumerBasketResource_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers/paired";
        // The converters are appended after those a new RestTemplate registers by default. The
        // template tries converters in list order, so a default converter that can read a type is
        // used before these.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Replaces the template for all later calls. The new template does not get the two converters
     * added in the constructor, so the caller must configure its own.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Reads the item count of one basket. u and tagId fill the {u} and {tagId} slots, so u = "c1",
     * tagId = "t9" requests rootUrl + /c1/baskets/t9/count with GET.
     */
    public ConsumerBasketItemCountResponse getItemCount(String u, String tagId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        // Only the Accept header is set; a GET sends no body, so the entity carries headers alone.
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        // RestTemplate expands {name} placeholders by looking up these keys, so key names must
        // match the template exactly; a missing key fails expansion before any request is sent.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        urlVariables.put("tagId", tagId);
        // Stays null if the handler absorbs an error. getBody also returns null when the reply has
        // no body, so callers must handle null.
        ConsumerBasketItemCountResponse result = null;
        try {
            // exchange picks a converter for the declared response class. Under the default error
            // handling, a 4xx or 5xx status throws a RestClientException subclass, which lands in
            // the catch below.
            ResponseEntity<ConsumerBasketItemCountResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets/{tagId}/count")), HttpMethod.GET, requestEntity, ConsumerBasketItemCountResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            // If a handler is present, it gets the exception and the method falls through to
            // return null; otherwise the exception propagates unchanged.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

    /**
     * Looks up product info by merchant and SKU. Both go into the query string through template
     * slots, e.g. merchantId = "m1", sku = "s2" gives
     * /{u}/baskets/productInfo?merchantId=m1&sku=s2.
     */
    public GetPassThroughProductInfoResponse getPassThroughProductInfo(String u, String merchantId, String sku) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        urlVariables.put("merchantId", merchantId);
        urlVariables.put("sku", sku);
        GetPassThroughProductInfoResponse result = null;
        try {
            ResponseEntity<GetPassThroughProductInfoResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets/productInfo?merchantId={merchantId}&sku={sku}")), HttpMethod.GET, requestEntity, GetPassThroughProductInfoResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

    /**
     * GETs the full details of one basket at /{u}/baskets/{tagId}; the same error and null rules
     * apply as in getItemCount.
     */
    public GetSingleBasketDetailsResponse getSingleBasketDetails(String u, String tagId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        urlVariables.put("tagId", tagId);
        GetSingleBasketDetailsResponse result = null;
        try {
            ResponseEntity<GetSingleBasketDetailsResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets/{tagId}")), HttpMethod.GET, requestEntity, GetSingleBasketDetailsResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

    /**
     * Lists all baskets for consumer u. The path is the same one addOrUpdateBasketDetails uses,
     * told apart only by GET versus POST.
     */
    public GetBasketsResponse getBaskets(String u) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        GetBasketsResponse result = null;
        try {
            ResponseEntity<GetBasketsResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets")), HttpMethod.GET, requestEntity, GetBasketsResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

    /**
     * Same query as getPassThroughProductInfo but against the /shortform path. It maps onto the
     * shortform model, whose simple name clashes with the imported one, so the full package name
     * is needed.
     */
    public com.sellatia.api.mobile.model.basket.shortform.GetPassThroughProductInfoResponse getPassThroughProductInfoShortForm(String u, String merchantId, String sku) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        urlVariables.put("merchantId", merchantId);
        urlVariables.put("sku", sku);
        com.sellatia.api.mobile.model.basket.shortform.GetPassThroughProductInfoResponse result = null;
        try {
            ResponseEntity<com.sellatia.api.mobile.model.basket.shortform.GetPassThroughProductInfoResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets/productInfo/shortform?merchantId={merchantId}&sku={sku}")), HttpMethod.GET, requestEntity, com.sellatia.api.mobile.model.basket.shortform.GetPassThroughProductInfoResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

    /**
     * Counts the baskets of consumer u, rather than the items in one basket as getItemCount does.
     */
    public ConsumerBasketCountResponse getBasketCount(String u) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        ConsumerBasketCountResponse result = null;
        try {
            ResponseEntity<ConsumerBasketCountResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets/count")), HttpMethod.GET, requestEntity, ConsumerBasketCountResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

    /**
     * POSTs the request object as the body to /{u}/baskets. No Content-Type is set here, so the
     * converter that writes the body supplies it.
     */
    public AddOrUpdateBasketDetailsResponse addOrUpdateBasketDetails(String u, AddOrUpdateBasketDetailsRequest addOrUpdateBasketDetailsRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // Unlike the GET methods, the entity wraps the request body together with the headers.
        HttpEntity<AddOrUpdateBasketDetailsRequest> requestEntity = new HttpEntity<AddOrUpdateBasketDetailsRequest>(addOrUpdateBasketDetailsRequest, requestHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        AddOrUpdateBasketDetailsResponse result = null;
        try {
            ResponseEntity<AddOrUpdateBasketDetailsResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets")), HttpMethod.POST, requestEntity, AddOrUpdateBasketDetailsResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

    /**
     * Deletes one basket. basketType is sent as the type query parameter, e.g. tagId = "t9",
     * basketType = "x" gives /{u}/baskets/t9?type=x.
     */
    public DeleteBasketResponse deleteBasket(String u, String tagId, String basketType) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        // Insertion order does not matter, because variables are looked up by name.
        urlVariables.put("basketType", basketType);
        urlVariables.put("u", u);
        urlVariables.put("tagId", tagId);
        DeleteBasketResponse result = null;
        try {
            // A DELETE that still expects a JSON reply, which exchange maps onto
            // DeleteBasketResponse.
            ResponseEntity<DeleteBasketResponse> response = restTemplate.exchange(((rootUrl +"/{u}/baskets/{tagId}?type={basketType}")), HttpMethod.DELETE, requestEntity, DeleteBasketResponse.class, urlVariables);
            result = response.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return result;
    }

}
