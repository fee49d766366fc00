/*
 * Sends user-account calls for addresses, settings, security questions, passwords and verification
 * requests to a remote JSON service, each as an HTTP POST through one shared RestTemplate. Every
 * method builds the same request: an Accept header for application/json, the caller's body as the
 * entity, and a URL made by appending an action path to the root URL. That path holds a {u}
 * segment and a ;d={d} matrix parameter, filled from the method's u and d arguments. The
 * template's converters, registered in the constructor, turn the reply into the method's return
 * type. A RestClientException goes to the error handler when one is set, and the method then
 * returns null; otherwise it is rethrown.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.user.UserSettingsResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Arrays;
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

public final class UserRESTService_ implements UserRESTService {

    /**
     * Shared by every call in this class, so replacing or configuring it affects all of them at
     * once.
     */
    private RestTemplate restTemplate = new RestTemplate();
    /**
     * Decides the failure path in every method: when non-null it receives each
     * RestClientException, and when null the exception is rethrown to the caller.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * Each method appends its own path to this base, so all calls target the same host and version
     * prefix.
     */
    private String rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/user";

    /**
     * Both converters are appended after the template's default ones, and RestTemplate consults
     * its converters in list order for each type. The defaults therefore keep precedence for any
     * type they already handle.
     */
    public UserRESTService_() {
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // The two converters added in the constructor belong to the original template, so a
        // replacement uses only the converters it was built with.
        this.restTemplate = restTemplate;
    }

    /**
     * Posts a ZnapRequest to "/{u}/laddr;d={d}" and returns the AddressResponse body. Every other
     * method here repeats the same steps, changing only the path, the body type and the result
     * type.
     */
    @Override
    public AddressResponse listAddresses(String u, String d, ZnapRequest __body) {
        // Starts as null so that, when the error handler absorbs a failure, the caller gets null.
        // Callers must check for null whenever a handler is set.
        AddressResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        // Asks the server for JSON, which the Jackson converter added in the constructor can turn
        // into AddressResponse.
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        // The headers travel with the body, and RestTemplate picks a converter able to write
        // ZnapRequest when the request is sent.
        HttpEntity<ZnapRequest> __requestEntity = new HttpEntity<ZnapRequest>(__body, __headers);
        // The map is keyed by placeholder name, so insertion order does not matter. For example, u
        // = "42" and d = "x1" expand the path to rootUrl + "/42/laddr;d=x1", with the values
        // URI-encoded during expansion.
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            // With the template's default response error handling, a 4xx or 5xx status surfaces
            // here as a RestClientException subclass, and so does an I/O failure.
            ResponseEntity<AddressResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/laddr;d={d}", HttpMethod.POST, __requestEntity, AddressResponse.class, __urlVariables);
            // The body can be null, for example on an empty reply, so a null return does not
            // always mean an error was handled.
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            // When a handler is present it takes the failure and the exception stops here, leaving
            // the null result to be returned.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                // With no handler, the original exception reaches the caller unchanged.
                throw error;
            }
        }
        return __result;
    }

    /**
     * Follows the same flow as listAddresses with a ZnapRequest body against "/{u}/gus;d={d}". It
     * returns the UserSettingsResponse body, or null after a handled error or an empty reply.
     */
    @Override
    public UserSettingsResponse getUserSettings(String u, String d, ZnapRequest __body) {
        UserSettingsResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<ZnapRequest> __requestEntity = new HttpEntity<ZnapRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/gus;d={d}", HttpMethod.POST, __requestEntity, UserSettingsResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends a UserSettingsRequest to "/{u}/ul;d={d}". setUserSettings, updatePasscodePreference
     * and updateMarketingOptIn use the same body and result types, so only the path segment
     * decides which server action runs.
     */
    @Override
    public UserSettingsResponse updateLocale(String u, String d, UserSettingsRequest __body) {
        UserSettingsResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> __requestEntity = new HttpEntity<UserSettingsRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/ul;d={d}", HttpMethod.POST, __requestEntity, UserSettingsResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts a OneTimePasswordRequest to "/{u}/rve;d={d}" and returns the generic ZnapResponse
     * rather than a typed response. requestVerifyMobilePhone differs only in its path.
     */
    @Override
    public ZnapResponse requestVerifyEmail(String u, String d, OneTimePasswordRequest __body) {
        ZnapResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> __requestEntity = new HttpEntity<OneTimePasswordRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<ZnapResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/rve;d={d}", HttpMethod.POST, __requestEntity, ZnapResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends a SecurityQuestionRequest to "/{u}/asc;d={d}" and reads a SecurityQuestionResponse.
     * getRandomSecurityQuestion, updateSecurityQuestion and listSecurityChallenge share these
     * types, so a wrong path string would silently call a different action.
     */
    @Override
    public SecurityQuestionResponse answerSecurityChallenge(String u, String d, SecurityQuestionRequest __body) {
        SecurityQuestionResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> __requestEntity = new HttpEntity<SecurityQuestionRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/asc;d={d}", HttpMethod.POST, __requestEntity, SecurityQuestionResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts a OneTimePasswordRequest to "/{u}/cp;d={d}" and returns a ZnapResponse.
     * changePasswordWithoutSecurityQuestion uses the same types with "/{u}/cpwsq;d={d}".
     */
    @Override
    public ZnapResponse changePassword(String u, String d, OneTimePasswordRequest __body) {
        ZnapResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> __requestEntity = new HttpEntity<OneTimePasswordRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<ZnapResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/cp;d={d}", HttpMethod.POST, __requestEntity, ZnapResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends an AddressRequest to "/{u}/daddr;d={d}" and returns the AddressResponse body. As in
     * every method, u and d go into the URL, and only the request object goes into the body.
     */
    @Override
    public AddressResponse deleteAddress(String u, String d, AddressRequest __body) {
        AddressResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> __requestEntity = new HttpEntity<AddressRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<AddressResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/daddr;d={d}", HttpMethod.POST, __requestEntity, AddressResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts a SecurityQuestionRequest to "/{u}/grsq;d={d}". Even calls that only read data use
     * POST here, so a body is always sent and must be serializable by a registered converter.
     */
    @Override
    public SecurityQuestionResponse getRandomSecurityQuestion(String u, String d, SecurityQuestionRequest __body) {
        SecurityQuestionResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> __requestEntity = new HttpEntity<SecurityQuestionRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/grsq;d={d}", HttpMethod.POST, __requestEntity, SecurityQuestionResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends a UserSettingsRequest to "/{u}/upp;d={d}" and returns the UserSettingsResponse body,
     * or null after a handled failure.
     */
    @Override
    public UserSettingsResponse updatePasscodePreference(String u, String d, UserSettingsRequest __body) {
        UserSettingsResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> __requestEntity = new HttpEntity<UserSettingsRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/upp;d={d}", HttpMethod.POST, __requestEntity, UserSettingsResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts an AddressRequest to "/{u}/uaddr;d={d}". The paths of updateAddressRelation ("uaddrr")
     * and updateAddressPrimary ("uaddrp") differ from this one only by a trailing letter, so edits
     * to any of the three need care.
     */
    @Override
    public AddressResponse updateAddress(String u, String d, AddressRequest __body) {
        AddressResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> __requestEntity = new HttpEntity<AddressRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<AddressResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/uaddr;d={d}", HttpMethod.POST, __requestEntity, AddressResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends an AddressRequest to "/{u}/uaddrr;d={d}" and returns the AddressResponse body; the
     * rest of the flow is identical to updateAddress.
     */
    @Override
    public AddressResponse updateAddressRelation(String u, String d, AddressRequest __body) {
        AddressResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> __requestEntity = new HttpEntity<AddressRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<AddressResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/uaddrr;d={d}", HttpMethod.POST, __requestEntity, AddressResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts a SecurityQuestionRequest to "/{u}/usq;d={d}" and returns a SecurityQuestionResponse.
     * Errors follow the handler-or-rethrow rule shared by all methods.
     */
    @Override
    public SecurityQuestionResponse updateSecurityQuestion(String u, String d, SecurityQuestionRequest __body) {
        SecurityQuestionResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> __requestEntity = new HttpEntity<SecurityQuestionRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/usq;d={d}", HttpMethod.POST, __requestEntity, SecurityQuestionResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends a OneTimePasswordRequest to "/{u}/rvmp;d={d}" and returns a ZnapResponse, mirroring
     * requestVerifyEmail apart from the path.
     */
    @Override
    public ZnapResponse requestVerifyMobilePhone(String u, String d, OneTimePasswordRequest __body) {
        ZnapResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> __requestEntity = new HttpEntity<OneTimePasswordRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<ZnapResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/rvmp;d={d}", HttpMethod.POST, __requestEntity, ZnapResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts a UserSettingsRequest to "/{u}/sus;d={d}", the write counterpart of getUserSettings,
     * which sends a plain ZnapRequest to "/{u}/gus;d={d}". Both return UserSettingsResponse.
     */
    @Override
    public UserSettingsResponse setUserSettings(String u, String d, UserSettingsRequest __body) {
        UserSettingsResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> __requestEntity = new HttpEntity<UserSettingsRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/sus;d={d}", HttpMethod.POST, __requestEntity, UserSettingsResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends a UserSettingsRequest to "/{u}/umoi;d={d}" and returns the UserSettingsResponse body,
     * or null when a handler absorbed the error.
     */
    @Override
    public UserSettingsResponse updateMarketingOptIn(String u, String d, UserSettingsRequest __body) {
        UserSettingsResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> __requestEntity = new HttpEntity<UserSettingsRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/umoi;d={d}", HttpMethod.POST, __requestEntity, UserSettingsResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts an AddressRequest to "/{u}/uaddrp;d={d}" and returns the AddressResponse body through
     * the same exchange-and-convert steps as the other address calls.
     */
    @Override
    public AddressResponse updateAddressPrimary(String u, String d, AddressRequest __body) {
        AddressResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> __requestEntity = new HttpEntity<AddressRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<AddressResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/uaddrp;d={d}", HttpMethod.POST, __requestEntity, AddressResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends an AddressRequest to "/{u}/aaddr;d={d}". Address calls share AddressRequest and
     * AddressResponse, except listAddresses, which sends a ZnapRequest.
     */
    @Override
    public AddressResponse addAddress(String u, String d, AddressRequest __body) {
        AddressResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> __requestEntity = new HttpEntity<AddressRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<AddressResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/aaddr;d={d}", HttpMethod.POST, __requestEntity, AddressResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Unlike the other UserSettingsRequest calls, this one reads the reply as the generic
     * ZnapResponse, so any settings data in the reply is not mapped into a UserSettingsResponse.
     * The path is "/{u}/udc;d={d}".
     */
    @Override
    public ZnapResponse updateUserDefaultCurrency(String u, String d, UserSettingsRequest __body) {
        ZnapResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> __requestEntity = new HttpEntity<UserSettingsRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<ZnapResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/udc;d={d}", HttpMethod.POST, __requestEntity, ZnapResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Posts a OneTimePasswordRequest to "/{u}/cpwsq;d={d}" and returns a ZnapResponse; it shares
     * its types with changePassword and differs only in the path.
     */
    @Override
    public ZnapResponse changePasswordWithoutSecurityQuestion(String u, String d, OneTimePasswordRequest __body) {
        ZnapResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> __requestEntity = new HttpEntity<OneTimePasswordRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<ZnapResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/cpwsq;d={d}", HttpMethod.POST, __requestEntity, ZnapResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }

    /**
     * Sends a SecurityQuestionRequest to "/{u}/lsc;d={d}" and returns a SecurityQuestionResponse.
     * Like every method here, it returns null rather than throwing when a handler is set and the
     * call fails.
     */
    @Override
    public SecurityQuestionResponse listSecurityChallenge(String u, String d, SecurityQuestionRequest __body) {
        SecurityQuestionResponse __result = null;
        HttpHeaders __headers = new HttpHeaders();
        __headers.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> __requestEntity = new HttpEntity<SecurityQuestionRequest>(__body, __headers);
        Map<String, Object> __urlVariables = new HashMap<String, Object>();
        __urlVariables.put("d", d);
        __urlVariables.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> __responseEntity = restTemplate.exchange(rootUrl + "/{u}/lsc;d={d}", HttpMethod.POST, __requestEntity, SecurityQuestionResponse.class, __urlVariables);
            __result = __responseEntity.getBody();
        } catch (RestClientException error) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(error);
            } else {
                throw error;
            }
        }
        return __result;
    }
}
