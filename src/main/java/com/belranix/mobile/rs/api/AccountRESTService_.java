/*
 * Acts as the account service client over a single Spring RestTemplate, and each of its thirteen
 * operations sends its request body as an HTTP POST under one root URL and maps the reply to a
 * response class. Every method runs the same steps: it sets an Accept header for JSON, wraps the
 * body with that header, fills a URI-variable map from its two string arguments, expands a path
 * template against the root, calls exchange and returns the body. The shared template and the
 * optional RestErrorHandler decide how transport and failures are handled for all calls.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AcceptableAccountTypeResponse;
import com.belranix.mobile.rs.api.account.AccountListRequest;
import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.AccountResponse;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.account.AddAccountResponse;
import com.belranix.mobile.rs.api.account.AddressRequest;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitRequest;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitResponse;
import com.belranix.mobile.rs.api.account.UpdateAccountRequest;
import com.belranix.mobile.rs.api.account.VerificationRequest;
import com.belranix.mobile.rs.api.account.VerificationResponse;
import com.belranix.mobile.rs.api.account.VerifyAccountRequest;
import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class AccountRESTService_ implements AccountRESTService {

    /**
     * Every request method uses this template, and its message converters write the request bodies
     * and read the replies, so replacing it through setRestTemplate changes how all calls encode
     * and decode.
     */
    private RestTemplate restTemplate;
    /**
     * Each method appends a path template such as /{u}/cul;d={d} to this base by plain string
     * concatenation. The base has no trailing slash and every template starts with one, so exactly
     * one separator results.
     */
    private String rootUrl;
    /**
     * When this is null, a RestClientException from any call reaches the caller. When it is set,
     * the handler receives the exception instead and the method returns null.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * Each instance builds its own RestTemplate and registers the JSON converter and the custom
     * string converter on it, so separate service objects share no template.
     */
    public AccountRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/acct";
        // These converters are appended after any that RestTemplate registers by default.
        // RestTemplate uses the first converter in its list that can handle a given type and media
        // type, so these two act only where no earlier converter matches.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    /**
     * Returns the live field, so interceptors or converters a caller adds to it affect every later
     * request from this service.
     */
    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The replacement is used exactly as given, and the converters added in the constructor stay
     * on the old template, so the new one must be able to write these request bodies and read JSON
     * replies.
     */
    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts to /{u}/cul;d={d} and decodes the reply as UnverifiedAccountLimitResponse. Every
     * method below repeats these exact steps and changes only the path, request type and response
     * type, so a change to headers or error handling has to be made in each of them.
     */
    @Override
    public UnverifiedAccountLimitResponse checkUnverifiedAccountLimit(String u, String d, UnverifiedAccountLimitRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // Only Accept is set and no Content-Type is given, so the converter chosen to write the
        // body supplies the content type, which for the Jackson converter is JSON.
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        // The caller's body is passed through unchanged with these headers, and no null check is
        // made on it here.
        HttpEntity<UnverifiedAccountLimitRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        // Variables are matched to the template by name, so the order of the puts has no effect: u
        // fills the path segment and d fills the parameter after the semicolon. For example, u =
        // "abc" and d = "42" expand to the root followed by /abc/cul;d=42, and any characters not
        // allowed in a URI are encoded during expansion.
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        UnverifiedAccountLimitResponse responseBody = null;
        try {
            // exchange throws RestClientException on I/O failures, and under RestTemplate's
            // default error handler also on 4xx and 5xx statuses, so reaching getBody means the
            // status was a success. getBody can still return null when the reply has no body.
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/cul;d={d}"), HttpMethod.POST, bodyHttpEntity, UnverifiedAccountLimitResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            // With a handler present, the exception is passed to it and not rethrown, so execution
            // falls through to return the initial null.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                // Rethrows the same unchecked exception, so a caller without a handler sees the
                // original failure type and its status details.
                throw e;
            }
        }
        // A null result means either the reply had no body or a failure went to the handler, and
        // the return value alone cannot tell these two cases apart.
        return responseBody;
    }

    /**
     * Posts an AccountRequest to /{u}/sdl;d={d} and decodes the reply as the generic ZnapResponse,
     * not as a dedicated response type.
     */
    @Override
    public ZnapResponse setDailyLimit(String u, String d, AccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        ZnapResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/sdl;d={d}"), HttpMethod.POST, bodyHttpEntity, ZnapResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Uses the same steps to post an UpdateAccountRequest to /{u}/upacct;d={d}, and the reply is
     * read as ZnapResponse.
     */
    @Override
    public ZnapResponse updateExternalAccount(String u, String d, UpdateAccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<UpdateAccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        ZnapResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/upacct;d={d}"), HttpMethod.POST, bodyHttpEntity, ZnapResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts a VerificationRequest to /{u}/cuv;d={d}, and only the generic ZnapResponse fields come
     * back to the caller.
     */
    @Override
    public ZnapResponse confirmUserVerification(String u, String d, VerificationRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<VerificationRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        ZnapResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/cuv;d={d}"), HttpMethod.POST, bodyHttpEntity, ZnapResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts an AddressRequest to /{u}/upacctaddr;d={d}, and the reply is decoded as ZnapResponse.
     */
    @Override
    public ZnapResponse updateExternalAccountAddress(String u, String d, AddressRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AddressRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        ZnapResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/upacctaddr;d={d}"), HttpMethod.POST, bodyHttpEntity, ZnapResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts a VerifyAccountRequest to /{u}/verifyacct;d={d}, and this is one of the few calls here
     * with its own response type, VerifyAccountResponse.
     */
    @Override
    public VerifyAccountResponse verifyExternalAccount(String u, String d, VerifyAccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<VerifyAccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        VerifyAccountResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/verifyacct;d={d}"), HttpMethod.POST, bodyHttpEntity, VerifyAccountResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Uses POST with a body rather than the HTTP DELETE method, like every other call in this
     * class, and targets /{u}/dea;d={d}.
     */
    @Override
    public ZnapResponse deleteExternalAccount(String u, String d, AccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        ZnapResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/dea;d={d}"), HttpMethod.POST, bodyHttpEntity, ZnapResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts an AccountListRequest to /{u}/accts;d={d} and decodes the list into
     * AccountListResponse.
     */
    @Override
    public AccountListResponse getAccounts(String u, String d, AccountListRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AccountListRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        AccountListResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/accts;d={d}"), HttpMethod.POST, bodyHttpEntity, AccountListResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts an AccountRequest to /{u}/sda;d={d}, and the reply is read as ZnapResponse.
     */
    @Override
    public ZnapResponse setDefaultAccount(String u, String d, AccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        ZnapResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/sda;d={d}"), HttpMethod.POST, bodyHttpEntity, ZnapResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Takes the same request and response types as getAccounts and differs only in the path,
     * /{u}/acctaddrs;d={d}, so both calls share the AccountListResponse mapping.
     */
    @Override
    public AccountListResponse getAccountsAddresses(String u, String d, AccountListRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AccountListRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        AccountListResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/acctaddrs;d={d}"), HttpMethod.POST, bodyHttpEntity, AccountListResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts an AccountRequest to /{u}/acctdtl;d={d} and decodes a single AccountResponse.
     */
    @Override
    public AccountResponse getAccount(String u, String d, AccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        AccountResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/acctdtl;d={d}"), HttpMethod.POST, bodyHttpEntity, AccountResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * This is the only call here whose body is the base ZnapRequest, and it posts to
     * /{u}/aat;d={d}.
     */
    @Override
    public AcceptableAccountTypeResponse getAcceptableAccountTypes(String u, String d, ZnapRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<ZnapRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        AcceptableAccountTypeResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/aat;d={d}"), HttpMethod.POST, bodyHttpEntity, AcceptableAccountTypeResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts an AccountRequest to /{u}/gvt;d={d} and decodes the reply as VerificationResponse.
     */
    @Override
    public VerificationResponse getVerificationType(String u, String d, AccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        VerificationResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/gvt;d={d}"), HttpMethod.POST, bodyHttpEntity, VerificationResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Posts an AddAccountRequest to /{u}/addacct;d={d} and decodes the reply as
     * AddAccountResponse.
     */
    @Override
    public AddAccountResponse addExternalAccount(String u, String d, AddAccountRequest body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);
        HttpEntity<AddAccountRequest> bodyHttpEntity = new HttpEntity<>(body, httpHeaders);
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("d", d);
        uriVariables.put("u", u);
        AddAccountResponse responseBody = null;
        try {
            responseBody = restTemplate.exchange(rootUrl.concat("/{u}/addacct;d={d}"), HttpMethod.POST, bodyHttpEntity, AddAccountResponse.class, uriVariables).getBody();
        }  catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return responseBody;
    }

}
