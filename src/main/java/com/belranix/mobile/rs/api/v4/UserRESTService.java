/*
 * Declares the user-account endpoints of the remote service as an AndroidAnnotations REST
 * interface. Each annotated method is one POST to rootUrl joined with its path; it carries its
 * request object as the body and asks for JSON back. Settings, locale, currency, passcode and
 * marketing preferences, addresses, email and phone verification, passwords and security questions
 * all use the same two URL variables and the same pair of message converters. The RestTemplate
 * accessors let a caller share or replace the HTTP client behind every call.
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

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

// The {u} and {d} URL variables are filled from the parameters of the same name.
@Rest(
    rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/user", 
    converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
public interface UserRESTService {

    // Unlike the other settings calls, the body is typed as the base ZnapRequest, so any request
    // subtype can be passed and Jackson writes it by its runtime class.
    @Post("/{u}/gus;d={d}")
    @Accept("application/json")
    UserSettingsResponse getUserSettings(String u, String d, ZnapRequest request);

    /**
     * Set User Settings
     */
    @Post("/{u}/sus;d={d}")
    @Accept("application/json")
    UserSettingsResponse setUserSettings(String u, String d, UserSettingsRequest request);

    // Shares UserSettingsRequest and UserSettingsResponse with setUserSettings; only the path
    // decides which operation the server runs.
    @Post("/{u}/ul;d={d}")
    @Accept("application/json")
    UserSettingsResponse updateLocale(String u, String d, UserSettingsRequest request);

    /**
     * Sets the User's currency unit
     */
    @Post("/{u}/udc;d={d}")
    @Accept("application/json")
    ZnapResponse updateUserDefaultCurrency(String u, String d, 
            UserSettingsRequest request);

    // Another UserSettingsRequest call; its reply is read as UserSettingsResponse, not as the
    // plain ZnapResponse returned by updateUserDefaultCurrency.
    @Post("/{u}/upp;d={d}")
    @Accept("application/json")
    UserSettingsResponse updatePasscodePreference(String u, String d, UserSettingsRequest request);

    /**
     * Add the User's Address
     */
    @Post("/{u}/aaddr;d={d}")
    @Accept("application/json")
    AddressResponse addAddress(String u, String d, AddressRequest request);

    /**
     * Update the User's Address
     */
    @Post("/{u}/uaddr;d={d}")
    @Accept("application/json")
    AddressResponse updateAddress(String u, String d, AddressRequest request);

    /**
     * Update the User's primary Address
     */
    @Post("/{u}/uaddrp;d={d}")
    @Accept("application/json")
    AddressResponse updateAddressPrimary(String u, String d, AddressRequest request);

    // Posts the same AddressRequest type as the other address calls, here to the uaddrr path.
    @Post("/{u}/uaddrr;d={d}")
    @Accept("application/json")
    AddressResponse updateAddressRelation(String u, String d, AddressRequest request);

    /**
     * Delete the User's Address
     */
    @Post("/{u}/daddr;d={d}")
    @Accept("application/json")
    AddressResponse deleteAddress(String u, String d, AddressRequest request);

    /**
     * List the User's Addresses
     */
    @Post("/{u}/laddr;d={d}")
    @Accept("application/json")
    AddressResponse listAddresses(String u, String d, AddressRequest request);

    // Takes the same AddressRequest and returns the same AddressResponse as listAddresses, but
    // targets the claddr path.
    @Post("/{u}/claddr;d={d}")
    @Accept("application/json")
    AddressResponse checkPassCodeListAddresses(String u, String d, AddressRequest request);

    /**
     * Update marketing pref
     */
    @Post("/{u}/umoi;d={d}")
    @Accept("application/json")
    UserSettingsResponse updateMarketingOptIn(String u, String d, UserSettingsRequest request);

    /**
     * Update merchant pref
     */
    @Post("/{u}/umpi;d={d}")
    @Accept("application/json")
    UserSettingsResponse updateMerchantPromotionOptIn(String u, String d, UserSettingsRequest request);

    /**
     * Request verification of the email address
     */
    @Post("/{u}/rve;d={d}")
    @Accept("application/json")
    ZnapResponse requestVerifyEmail(String u, String d, OneTimePasswordRequest request);

    /**
     * Request verification of the mobile phone
     */
    @Post("/{u}/rvmp;d={d}")
    @Accept("application/json")
    ZnapResponse requestVerifyMobilePhone(String u, String d, OneTimePasswordRequest request);

    // Uses OneTimePasswordRequest, the same body type as the verification requests above, and
    // reads only the base ZnapResponse.
    @Post("/{u}/cp;d={d}")
    @Accept("application/json")
    ZnapResponse changePassword(String u, String d, OneTimePasswordRequest request);

    // Same body and response types as changePassword; the two differ only in the path posted to.
    @Post("/{u}/cpwsq;d={d}")
    @Accept("application/json")
    ZnapResponse changePasswordWithoutSecurityQuestion(String u, String d, OneTimePasswordRequest request);

    // The security-question calls share SecurityQuestionRequest and SecurityQuestionResponse, so
    // each reply is read into the same response class whatever the operation.
    @Post("/{u}/lsc;d={d}")
    @Accept("application/json")
    SecurityQuestionResponse listSecurityChallenge(String u, String d, SecurityQuestionRequest request);
    
    // Posts to the usq path with the shared SecurityQuestionRequest body.
    @Post("/{u}/usq;d={d}")
    @Accept("application/json")
    SecurityQuestionResponse updateSecurityQuestion(String u, String d, SecurityQuestionRequest request);
    
    /**
     * Get a random Security Question
     */
    @Post("/{u}/grsq;d={d}")
    @Accept("application/json")
    SecurityQuestionResponse getRandomSecurityQuestion(String u, String d,
            SecurityQuestionRequest request);

    /**
     * Answer Security Challenges
     */
    @Post("/{u}/asc;d={d}")
    @Accept("application/json")
    SecurityQuestionResponse answerSecurityChallenge(String u, String d,
            SecurityQuestionRequest request);

    // Exposes the client that runs every call declared here, so its converters and error handling
    // can be adjusted in one place.
    RestTemplate getRestTemplate();

    // A template set here replaces the one the implementation holds; in the shopping-cart client
    // of the same shape the converters are added only in the constructor, so a new template must
    // bring its own JSON and string converters.
    void setRestTemplate(RestTemplate restTemplate);

}
