/*
 * Implements the account service interface as blocking HTTP calls made through one shared Spring
 * RestTemplate. Each method wraps its request object in an entity with a JSON Accept header. It
 * POSTs that entity to rootUrl plus an endpoint path whose {u} segment and ;d= matrix parameter
 * come from the u and d arguments, then returns the deserialized response body. The template and
 * base URL are set in the constructor and used by every call, and setRestTemplate swaps the
 * template for all later calls. A RestClientException goes to restErrorHandler when that field is
 * non-null, and the method then returns null; otherwise the exception is rethrown.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AcceptableAccountTypeResponse;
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
import com.belranix.mobile.rs.api.account.v4.AccountListRequest;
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

public final class AccountRESTService_
        implements AccountRESTService {
    /**
     * Each endpoint method reads this field at call time, so a template installed with
     * setRestTemplate takes effect from the next call on.
     */
    private RestTemplate restTemplate;
    /**
     * When non-null, it receives every RestClientException and the failing method returns null.
     * When null, the exception is rethrown to the caller.
     */
    private RestErrorHandler restErrorHandler;
    /**
     * Assigned only in the constructor. Every endpoint path is appended to it by plain string
     * concatenation, so it must not end with a slash or URLs would contain a double slash.
     */
    private String rootUrl;

    /**
     * Starts from the converters a default RestTemplate registers and appends a Jackson JSON
     * converter and the custom string converter at the end of that list.
     */
    public AccountRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/acct";
        // RestTemplate uses the first converter in list order that can read or write a type, so
        // these two serve only types that no earlier converter already accepts.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The given template replaces the shared one for all later calls and is used as given. It does
     * not get the converters the constructor appended, so it needs its own converters for the
     * request and response types.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * POSTs the list request to /{u}/caccts;d={d} and returns the AccountListResponse body.
     * Example: with u = 42 and d = ab the URL becomes rootUrl + /42/caccts;d=ab, where d travels
     * as a matrix parameter on the caccts segment rather than as a query parameter.
     */
    @Override
    public AccountListResponse checkPasscodeGetAccounts(final String u, final String d, AccountListRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // Only Accept is set. With no Content-Type on the entity, RestTemplate takes the body's
        // content type from the first converter able to write the request object.
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountListRequest> requestEntity = new HttpEntity<AccountListRequest>(request, httpHeaders);
        // RestTemplate fills {u} and {d} from this map by name, so the order of the two puts does
        // not matter; every method below fills the same two keys.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        // Null reaches the return both when the error handler absorbs a failure and when the
        // response carries no body, so callers must check for null.
        AccountListResponse result = null;
        try {
            // The exchange blocks the calling thread until the response has been read and
            // converted or the call has failed.
            ResponseEntity<AccountListResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/caccts;d={d}"), HttpMethod.POST, requestEntity, AccountListResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                // Rethrowing keeps the failure visible when no handler is installed, and the
                // exception is unchecked, so no throws clause is needed.
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts the AddAccountRequest to /{u}/addacct;d={d} and returns the AddAccountResponse body,
     * with the same header, URL expansion and failure handling as checkPasscodeGetAccounts.
     */
    @Override
    public AddAccountResponse addExternalAccount(final String u, final String d, AddAccountRequest rq) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddAccountRequest> requestEntity = new HttpEntity<AddAccountRequest>(rq, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        AddAccountResponse result = null;
        try {
            ResponseEntity<AddAccountResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/addacct;d={d}"), HttpMethod.POST, requestEntity, AddAccountResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Sends the limit request to /{u}/cul;d={d}; for u = 42 and d = ab the target is rootUrl +
     * /42/cul;d=ab, and the body is read as UnverifiedAccountLimitResponse.
     */
    @Override
    public UnverifiedAccountLimitResponse checkUnverifiedAccountLimit(final String u, final String d, UnverifiedAccountLimitRequest rq) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UnverifiedAccountLimitRequest> requestEntity = new HttpEntity<UnverifiedAccountLimitRequest>(rq, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        UnverifiedAccountLimitResponse result = null;
        try {
            ResponseEntity<UnverifiedAccountLimitResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/cul;d={d}"), HttpMethod.POST, requestEntity, UnverifiedAccountLimitResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts the AddressRequest to /{u}/upacctaddr;d={d} and reads the reply as the base
     * ZnapResponse type.
     */
    @Override
    public ZnapResponse updateExternalAccountAddress(final String u, final String d, AddressRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> requestEntity = new HttpEntity<AddressRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ZnapResponse result = null;
        try {
            ResponseEntity<ZnapResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/upacctaddr;d={d}"), HttpMethod.POST, requestEntity, ZnapResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Uses the same AccountListRequest and AccountListResponse types as checkPasscodeGetAccounts
     * but posts to /{u}/cacctaddrs;d={d}, so only the path segment tells the two calls apart.
     */
    @Override
    public AccountListResponse checkPasscodeGetAccountsAddresses(final String u, final String d, AccountListRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountListRequest> requestEntity = new HttpEntity<AccountListRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        AccountListResponse result = null;
        try {
            ResponseEntity<AccountListResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/cacctaddrs;d={d}"), HttpMethod.POST, requestEntity, AccountListResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Takes a plain ZnapRequest body, posts it to /{u}/aat;d={d} and returns the
     * AcceptableAccountTypeResponse body.
     */
    @Override
    public AcceptableAccountTypeResponse getAcceptableAccountTypes(final String u, final String d, ZnapRequest rq) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ZnapRequest> requestEntity = new HttpEntity<ZnapRequest>(rq, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        AcceptableAccountTypeResponse result = null;
        try {
            ResponseEntity<AcceptableAccountTypeResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/aat;d={d}"), HttpMethod.POST, requestEntity, AcceptableAccountTypeResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts an AccountRequest to /{u}/gvt;d={d} and converts the JSON reply into a
     * VerificationResponse.
     */
    @Override
    public VerificationResponse getVerificationType(final String u, final String d, AccountRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountRequest> requestEntity = new HttpEntity<AccountRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        VerificationResponse result = null;
        try {
            ResponseEntity<VerificationResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/gvt;d={d}"), HttpMethod.POST, requestEntity, VerificationResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Sends the VerifyAccountRequest to /{u}/verifyacct;d={d} and returns the
     * VerifyAccountResponse body, or null when a set error handler absorbs a failure.
     */
    @Override
    public VerifyAccountResponse verifyExternalAccount(final String u, final String d, VerifyAccountRequest rq) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<VerifyAccountRequest> requestEntity = new HttpEntity<VerifyAccountRequest>(rq, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        VerifyAccountResponse result = null;
        try {
            ResponseEntity<VerifyAccountResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/verifyacct;d={d}"), HttpMethod.POST, requestEntity, VerifyAccountResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Uses HTTP POST, not DELETE, sending the AccountRequest as the body to /{u}/dea;d={d}; the
     * outcome comes back only as the ZnapResponse body.
     */
    @Override
    public ZnapResponse deleteExternalAccount(final String u, final String d, AccountRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountRequest> requestEntity = new HttpEntity<AccountRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ZnapResponse result = null;
        try {
            ResponseEntity<ZnapResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/dea;d={d}"), HttpMethod.POST, requestEntity, ZnapResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts the AccountRequest to /{u}/sda;d={d}. It is one of five methods here taking an
     * AccountRequest, and they differ only in path segment and response type.
     */
    @Override
    public ZnapResponse setDefaultAccount(final String u, final String d, AccountRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountRequest> requestEntity = new HttpEntity<AccountRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ZnapResponse result = null;
        try {
            ResponseEntity<ZnapResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/sda;d={d}"), HttpMethod.POST, requestEntity, ZnapResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts the VerificationRequest to /{u}/cuv;d={d} and returns the generic ZnapResponse body.
     */
    @Override
    public ZnapResponse confirmUserVerification(final String u, final String d, VerificationRequest rq) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<VerificationRequest> requestEntity = new HttpEntity<VerificationRequest>(rq, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ZnapResponse result = null;
        try {
            ResponseEntity<ZnapResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/cuv;d={d}"), HttpMethod.POST, requestEntity, ZnapResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Reads a single account through a POST rather than a GET: the AccountRequest goes to
     * /{u}/acctdtl;d={d} and the reply is read as AccountResponse.
     */
    @Override
    public AccountResponse getAccount(final String u, final String d, AccountRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountRequest> requestEntity = new HttpEntity<AccountRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        AccountResponse result = null;
        try {
            ResponseEntity<AccountResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/acctdtl;d={d}"), HttpMethod.POST, requestEntity, AccountResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts the AccountListRequest to /{u}/accts;d={d}; for u = 7 and d = x the URL is rootUrl +
     * /7/accts;d=x, and the result is an AccountListResponse.
     */
    @Override
    public AccountListResponse getAccounts(final String u, final String d, AccountListRequest accountListRequest) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountListRequest> requestEntity = new HttpEntity<AccountListRequest>(accountListRequest, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        AccountListResponse result = null;
        try {
            ResponseEntity<AccountListResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/accts;d={d}"), HttpMethod.POST, requestEntity, AccountListResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Sends the UpdateAccountRequest to /{u}/upacct;d={d}, a different path from the /upacctaddr
     * used by updateExternalAccountAddress, and returns the ZnapResponse body.
     */
    @Override
    public ZnapResponse updateExternalAccount(final String u, final String d, UpdateAccountRequest rq) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdateAccountRequest> requestEntity = new HttpEntity<UpdateAccountRequest>(rq, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ZnapResponse result = null;
        try {
            ResponseEntity<ZnapResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/upacct;d={d}"), HttpMethod.POST, requestEntity, ZnapResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Differs from checkPasscodeGetAccountsAddresses only in its path segment, acctaddrs instead
     * of cacctaddrs, and returns an AccountListResponse.
     */
    @Override
    public AccountListResponse getAccountsAddresses(final String u, final String d, AccountListRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountListRequest> requestEntity = new HttpEntity<AccountListRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        AccountListResponse result = null;
        try {
            ResponseEntity<AccountListResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/acctaddrs;d={d}"), HttpMethod.POST, requestEntity, AccountListResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts the AccountRequest to /{u}/sdl;d={d} and returns the ZnapResponse body. Like every
     * method here, it returns null instead of throwing only when restErrorHandler is set.
     */
    @Override
    public ZnapResponse setDailyLimit(final String u, final String d, AccountRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AccountRequest> requestEntity = new HttpEntity<AccountRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ZnapResponse result = null;
        try {
            ResponseEntity<ZnapResponse> responseEntity = restTemplate.exchange((rootUrl + "/{u}/sdl;d={d}"), HttpMethod.POST, requestEntity, ZnapResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }
}
