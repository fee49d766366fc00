/*
 * Declares the consumer endpoints of a mobile REST API as an AndroidAnnotations @Rest interface,
 * from which the annotation processor generates the HTTP client. Each method maps to one HTTP verb
 * and path under the root URL. {userId} and {puiId} segments are filled from the parameters of the
 * same name, and the remaining request parameter, if any, is serialized as the body.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.info.ConsumerChangeEmailRequest;
import com.sellatia.api.mobile.model.info.ConsumerCreateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.ConsumerNameRequest;
import com.sellatia.api.mobile.model.info.ConsumerNameResponse;
import com.sellatia.api.mobile.model.info.ConsumerUpdateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.GetPuisResponse;
import com.sellatia.api.mobile.model.info.UpdatePuiRequest;
import com.sellatia.api.mobile.model.passcode.ChangePasscodeRequest;
import com.sellatia.api.mobile.model.passcode.ResetPasscodeRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateResponse;
import com.sellatia.api.mobile.model.settings.ConsumerSettingsResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Put;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Bodies are converted by the listed converters, Jackson for JSON plus a custom string converter,
 * and the interface-level Accept header applies to every method below.
 */
@Rest(rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers"
        , converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
@Accept("application/json")
public interface ConsumerResource {
    // The empty path posts to the root URL itself; this is the only call without a {userId}
    // segment.
    @Post("")
    ConsumerCreateResponse createConsumer(ConsumerCreateRequest consumerCreateRequest);

    @Post("/paired/{userId}/info/names")
    ConsumerNameResponse setConsumerName(String userId, ConsumerNameRequest consumerNameRequest);

    @Get("/paired/{userId}/info/missing")
    ConsumerMissingInfoResponse getConsumerMissingInfo(String userId);

    @Get("/paired/{userId}/settings")
    ConsumerSettingsResponse getConsumerSettings(String userId);

    @Post("/paired/{userId}/passcodes/set")
    MobileResponse setPasscode(String userId, ChangePasscodeRequest request);

    // Repeats the interface-level Accept value, so the header sent is the same as for the other
    // methods.
    @Accept("application/json")
    @Post("/paired/{userId}/passcodes/reset")
    MobileResponse resetPasscode(String userId, ResetPasscodeRequest request);

    @Post("/paired/{userId}/info/mobileNumbers")
    MobileResponse createMobileNumber(String userId, ConsumerCreateMobileNumberRequest request);

    @Put("/paired/{userId}/info/mobileNumbers")
    MobileResponse setMobileNumber(String userId, ConsumerUpdateMobileNumberRequest request);

    // A POST with no body parameter; only the userId path segment identifies the consumer.
    @Post("/paired/{userId}/unpair")
    MobileResponse unpair(String userId);

    @Post("/paired/{userId}/info/emails")
    MobileResponse changeEmail(String userId, ConsumerChangeEmailRequest request);

    @Get("/paired/{userId}/info/puis")
    GetPuisResponse getPuis(String userId);

    // Parameter names must match the {userId} and {puiId} placeholders because the generated
    // client binds path variables by name; puiRequest becomes the body.
    @Post("/paired/{userId}/info/puis/{puiId}")
    MobileResponse updatePui(String userId,String puiId, UpdatePuiRequest puiRequest);
    // AndroidAnnotations recognizes this getter and setter pair, letting callers read or replace
    // the RestTemplate that the generated client uses for every call.
    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);
}
