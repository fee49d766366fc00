/*
 * Implements UserRESTService on one shared Spring RestTemplate. Each operation sends its request
 * object as the body of a POST to rootUrl plus a path of the form /{u}/<code>;d={d}, fills u and d
 * from a map, asks for JSON and returns the decoded response body. The template and its converters
 * are set up in the instance initializer, so setRestTemplate changes the client for every later
 * call. A RestClientException from any call goes to restErrorHandler if one is set, and the method
 * then returns null; otherwise the exception is rethrown to the caller.
 */
package com.belranix.mobile.rs.api.v4;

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

public final class UserRESTService_
    implements UserRESTService
{
    /**
     * Every method reads this one field at call time, so a template swapped in through
     * setRestTemplate applies to all later requests.
     */
    private RestTemplate restTemplate;
    /**
     * Base URL that every method puts in front of its own path template; only the initializer sets
     * it.
     */
    private String rootUrl;
    /**
     * Decides how failures end: when null, each method rethrows the RestClientException; when set,
     * the handler gets the exception and the method returns null instead of a body.
     */
    private RestErrorHandler restErrorHandler;
    {
        // Instance initializer blocks run before any constructor body, so the template and
        // converters exist before any request method can be called.
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/user";
        // Both converters are added after whatever converters the new template already holds.
        // RestTemplate tries converters in list order and uses the first one that can handle the
        // type, so these two apply only to types the earlier entries do not take.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        // Added last, so for any type it is tried only after every earlier converter, including
        // the JSON one.
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    /**
     * Returns the Spring RestTemplate used to make the HTTP requests.
     * This could be used to change the configuration of the MessageConverters for instance.
     */
    @Override
    public RestTemplate getRestTemplate() {
        // Returns the live instance, not a copy, so changes made to its converter list affect
        // every later call from this object.
        return restTemplate;
    }

    /**
     * Sets the Spring RestTemplate to be used to make HTTP requests.
     * @param restTemplate Spring RestTemplate
     */
    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // The converters added in the initializer belong to the old template. A replacement
        // template must carry its own converters able to write the request types and read the
        // response types, or exchange fails for those types.
        this.restTemplate = restTemplate;
    }

    /**
     * Posts a UserSettingsRequest to /{u}/upp;d={d} and returns a UserSettingsResponse. With u =
     * "42" and d = "abc", the template expands the URL to rootUrl + "/42/upp;d=abc", encoding the
     * values. Every method below follows the same steps, and only the path code and the request
     * and response types change.
     */
    @Override
    public UserSettingsResponse updatePasscodePreference(String u,String d, UserSettingsRequest body) {
        // Stays null when the call fails and restErrorHandler absorbs the exception, so callers
        // must expect null as well as a body.
        UserSettingsResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        // Only the Accept header is set here; the Content-Type of the body comes from whichever
        // converter writes the request object.
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> httpEntity_ = new HttpEntity<UserSettingsRequest>(body, httpHeaders_);
        // Keys must match the {u} and {d} placeholders exactly, because expansion looks variables
        // up by name and not by position.
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            // exchange with the POST method carries the body, which the URL-only helpers cannot
            // do. With RestTemplate's default error handler, 4xx and 5xx statuses arrive here as
            // RestClientException subclasses.
            ResponseEntity<UserSettingsResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/upp;d={d}"), HttpMethod.POST, httpEntity_, UserSettingsResponse.class, urlVariables_);
            // getBody can be null when the response has no content, so a null result does not
            // always mean an error.
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                // Returning normally after this call makes the method return the null result
                // rather than throw.
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                // Rethrows the same instance, so callers can still catch specific subclasses such
                // as HTTP status exceptions.
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a OneTimePasswordRequest to /{u}/rvmp;d={d} and returns a ZnapResponse rather than a
     * settings-specific type.
     */
    @Override
    public ZnapResponse requestVerifyMobilePhone(String u,String d, OneTimePasswordRequest body) {
        ZnapResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> httpEntity_ = new HttpEntity<OneTimePasswordRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            // The path code rvmp is the only thing that separates this request from the other
            // OneTimePasswordRequest calls.
            ResponseEntity<ZnapResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/rvmp;d={d}"), HttpMethod.POST, httpEntity_, ZnapResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a OneTimePasswordRequest to /{u}/cpwsq;d={d}. It uses the same request and response
     * types as changePassword, so only the path code decides which server operation runs.
     */
    @Override
    public ZnapResponse changePasswordWithoutSecurityQuestion(String u,String d, OneTimePasswordRequest body) {
        ZnapResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> httpEntity_ = new HttpEntity<OneTimePasswordRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<ZnapResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/cpwsq;d={d}"), HttpMethod.POST, httpEntity_, ZnapResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a UserSettingsRequest to /{u}/ul;d={d} and returns a UserSettingsResponse, like the
     * other settings updates.
     */
    @Override
    public UserSettingsResponse updateLocale(String u,String d, UserSettingsRequest body) {
        UserSettingsResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> httpEntity_ = new HttpEntity<UserSettingsRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/ul;d={d}"), HttpMethod.POST, httpEntity_, UserSettingsResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a SecurityQuestionRequest to /{u}/asc;d={d} and returns a SecurityQuestionResponse.
     */
    @Override
    public SecurityQuestionResponse answerSecurityChallenge(String u,String d, SecurityQuestionRequest body) {
        SecurityQuestionResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> httpEntity_ = new HttpEntity<SecurityQuestionRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/asc;d={d}"), HttpMethod.POST, httpEntity_, SecurityQuestionResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Listing also uses POST with a body, not GET, so the AddressRequest goes to /{u}/laddr;d={d}
     * and the AddressResponse carries the result.
     */
    @Override
    public AddressResponse listAddresses(String u,String d, AddressRequest body) {
        AddressResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> httpEntity_ = new HttpEntity<AddressRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            // A null body argument still yields a POST, just with no content for the converter to
            // write.
            ResponseEntity<AddressResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/laddr;d={d}"), HttpMethod.POST, httpEntity_, AddressResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts an AddressRequest to /{u}/aaddr;d={d}; the path code differs from laddr by one letter,
     * so mistyping it sends the request to the other operation.
     */
    @Override
    public AddressResponse addAddress(String u,String d, AddressRequest body) {
        AddressResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> httpEntity_ = new HttpEntity<AddressRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<AddressResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/aaddr;d={d}"), HttpMethod.POST, httpEntity_, AddressResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a SecurityQuestionRequest to /{u}/lsc;d={d}; it has the same types as
     * answerSecurityChallenge but a different path code.
     */
    @Override
    public SecurityQuestionResponse listSecurityChallenge(String u,String d, SecurityQuestionRequest body) {
        SecurityQuestionResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> httpEntity_ = new HttpEntity<SecurityQuestionRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/lsc;d={d}"), HttpMethod.POST, httpEntity_, SecurityQuestionResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a UserSettingsRequest to /{u}/sus;d={d}, while getUserSettings reads from
     * /{u}/gus;d={d} with a plain ZnapRequest.
     */
    @Override
    public UserSettingsResponse setUserSettings(String u,String d, UserSettingsRequest body) {
        UserSettingsResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> httpEntity_ = new HttpEntity<UserSettingsRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/sus;d={d}"), HttpMethod.POST, httpEntity_, UserSettingsResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts to /{u}/uaddrr;d={d}. This differs by one trailing letter from uaddr (updateAddress)
     * and uaddrp (updateAddressPrimary), so these three path strings must be kept apart when
     * editing.
     */
    @Override
    public AddressResponse updateAddressRelation(String u,String d, AddressRequest body) {
        AddressResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> httpEntity_ = new HttpEntity<AddressRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<AddressResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/uaddrr;d={d}"), HttpMethod.POST, httpEntity_, AddressResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts to /{u}/umpi;d={d}; updateMarketingOptIn uses umoi, so the two opt-in updates differ
     * only in that one letter.
     */
    @Override
    public UserSettingsResponse updateMerchantPromotionOptIn(String u,String d, UserSettingsRequest body) {
        UserSettingsResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> httpEntity_ = new HttpEntity<UserSettingsRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/umpi;d={d}"), HttpMethod.POST, httpEntity_, UserSettingsResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts an AddressRequest to /{u}/uaddrp;d={d} and returns an AddressResponse.
     */
    @Override
    public AddressResponse updateAddressPrimary(String u,String d, AddressRequest body) {
        AddressResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> httpEntity_ = new HttpEntity<AddressRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<AddressResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/uaddrp;d={d}"), HttpMethod.POST, httpEntity_, AddressResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a OneTimePasswordRequest to /{u}/cp;d={d} and returns a ZnapResponse, like the other
     * password and verification calls.
     */
    @Override
    public ZnapResponse changePassword(String u,String d, OneTimePasswordRequest body) {
        ZnapResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> httpEntity_ = new HttpEntity<OneTimePasswordRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<ZnapResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/cp;d={d}"), HttpMethod.POST, httpEntity_, ZnapResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts to /{u}/claddr;d={d}; it uses the same request and response types as listAddresses
     * under its own path code.
     */
    @Override
    public AddressResponse checkPassCodeListAddresses(String u,String d, AddressRequest body) {
        AddressResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> httpEntity_ = new HttpEntity<AddressRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<AddressResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/claddr;d={d}"), HttpMethod.POST, httpEntity_, AddressResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Deletion also goes out as POST with the AddressRequest body to /{u}/daddr;d={d}, not as an
     * HTTP DELETE.
     */
    @Override
    public AddressResponse deleteAddress(String u,String d, AddressRequest body) {
        AddressResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> httpEntity_ = new HttpEntity<AddressRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<AddressResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/daddr;d={d}"), HttpMethod.POST, httpEntity_, AddressResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a UserSettingsRequest to /{u}/umoi;d={d} and returns a UserSettingsResponse.
     */
    @Override
    public UserSettingsResponse updateMarketingOptIn(String u,String d, UserSettingsRequest body) {
        UserSettingsResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> httpEntity_ = new HttpEntity<UserSettingsRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/umoi;d={d}"), HttpMethod.POST, httpEntity_, UserSettingsResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Unlike the other UserSettingsRequest calls, this one returns a plain ZnapResponse. The
     * response type passed to exchange must match the declared return type for the result to be
     * typed correctly.
     */
    @Override
    public ZnapResponse updateUserDefaultCurrency(String u,String d, UserSettingsRequest body) {
        ZnapResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<UserSettingsRequest> httpEntity_ = new HttpEntity<UserSettingsRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            // Posts to the udc path code.
            ResponseEntity<ZnapResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/udc;d={d}"), HttpMethod.POST, httpEntity_, ZnapResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts an AddressRequest to /{u}/uaddr;d={d}, the shortest of the three uaddr path codes.
     */
    @Override
    public AddressResponse updateAddress(String u,String d, AddressRequest body) {
        AddressResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddressRequest> httpEntity_ = new HttpEntity<AddressRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<AddressResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/uaddr;d={d}"), HttpMethod.POST, httpEntity_, AddressResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a SecurityQuestionRequest to /{u}/grsq;d={d} and returns a SecurityQuestionResponse.
     */
    @Override
    public SecurityQuestionResponse getRandomSecurityQuestion(String u,String d, SecurityQuestionRequest body) {
        SecurityQuestionResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> httpEntity_ = new HttpEntity<SecurityQuestionRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/grsq;d={d}"), HttpMethod.POST, httpEntity_, SecurityQuestionResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a OneTimePasswordRequest to /{u}/rve;d={d}, the email counterpart of the rvmp request
     * in requestVerifyMobilePhone.
     */
    @Override
    public ZnapResponse requestVerifyEmail(String u,String d, OneTimePasswordRequest body) {
        ZnapResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> httpEntity_ = new HttpEntity<OneTimePasswordRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<ZnapResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/rve;d={d}"), HttpMethod.POST, httpEntity_, ZnapResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * The only method whose body type is the base ZnapRequest; it is posted to /{u}/gus;d={d} and
     * decoded as a UserSettingsResponse.
     */
    @Override
    public UserSettingsResponse getUserSettings(String u,String d, ZnapRequest request) {
        UserSettingsResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        // The entity's type parameter only follows the argument type; the converter that writes
        // the body is chosen from the object it receives.
        HttpEntity<ZnapRequest> httpEntity_ = new HttpEntity<ZnapRequest>(request, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<UserSettingsResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/gus;d={d}"), HttpMethod.POST, httpEntity_, UserSettingsResponse.class, urlVariables_);
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Posts a SecurityQuestionRequest to /{u}/usq;d={d} and returns a SecurityQuestionResponse,
     * the last of the security-question calls.
     */
    @Override
    public SecurityQuestionResponse updateSecurityQuestion(String u,String d, SecurityQuestionRequest body) {
        SecurityQuestionResponse result = null;
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity<SecurityQuestionRequest> httpEntity_ = new HttpEntity<SecurityQuestionRequest>(body, httpHeaders_);
        final Map<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        try {
            ResponseEntity<SecurityQuestionResponse> responseEntity_= restTemplate.exchange(rootUrl+("/{u}/usq;d={d}"), HttpMethod.POST, httpEntity_, SecurityQuestionResponse.class, urlVariables_);
            // If restErrorHandler takes the failure, result keeps its initial null.
            result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

}
