/*
 * Builds RsApiServiceInfo descriptors, each pairing one ConsumerResource method found by
 * reflection with the argument values for that call and the interface type. Every factory method
 * takes the same steps: resolve the Method by name and exact parameter types, add the arguments in
 * declared parameter order, then set ConsumerResource.class as the interface type. For each
 * endpoint with a {userId} segment, the first argument is the literal "dummy_user_id", and callers
 * never supply it. Because lookups use string names, renaming a ConsumerResource method or
 * changing its parameters still compiles but fails at runtime with IllegalArgumentException.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.sellatia.api.mobile.model.info.ConsumerChangeEmailRequest;
import com.sellatia.api.mobile.model.info.ConsumerCreateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.ConsumerNameRequest;
import com.sellatia.api.mobile.model.info.ConsumerUpdateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.UpdatePuiRequest;
import com.sellatia.api.mobile.model.passcode.ChangePasscodeRequest;
import com.sellatia.api.mobile.model.passcode.ResetPasscodeRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateRequest;

/**
 * Abstract and holding only static methods, so the class only groups these factories and is never
 * instantiated.
 */
public abstract class ConsumerResourceInfoFactory {

    public static RsApiServiceInfo createConsumerInfo(ConsumerCreateRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // getDeclaredMethod needs the exact parameter types, so this resolves only
            // createConsumer(ConsumerCreateRequest); a different type list throws
            // NoSuchMethodException.
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("createConsumer", ConsumerCreateRequest.class));
        } catch (NoSuchMethodException e) {
            // The checked exception is rethrown unchecked so callers need no try block; the
            // NoSuchMethodException is not attached as the cause, so only this message identifies
            // the failing method.
            throw new IllegalArgumentException("[createConsumer] info not correctly generated!");
        }
        // The request is the only argument, matching createConsumer's single parameter, because
        // this endpoint has no userId.
        rsApiInfo.addParameter(request);
        // Records the declaring interface alongside the Method, which every factory here does as
        // its last step.
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo getConsumerMissingInfoInfo() {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("getConsumerMissingInfo", String.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getConsumerMissingInfo] info not correctly generated!");
        }
        // Fills the single String parameter of getConsumerMissingInfo, which is bound to the
        // {userId} path segment.
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo setConsumerNameInfo(ConsumerNameRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("setConsumerName", String.class,
                    ConsumerNameRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setConsumerName] info not correctly generated!");
        }
        // The adds follow the declared order String, then ConsumerNameRequest, so the argument
        // list lines up position by position with the Method's parameter types.
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo getConsumerSettingsInfo() {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("getConsumerSettings", String.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getConsumerSettings] info not correctly generated!");
        }
        // Same single-argument shape as getConsumerMissingInfoInfo: the settings GET has only the
        // {userId} parameter and no body.
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo setPasscodeInfo(ChangePasscodeRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("setPasscode", String.class,
                    ChangePasscodeRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setPasscode] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        // The passcode request goes second, in the body position of setPasscode(String,
        // ChangePasscodeRequest).
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo resetPasscodeInfo(ResetPasscodeRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("resetPasscode", String.class,
                    ResetPasscodeRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[resetPasscode] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo createMobileNumberInfo(ConsumerCreateMobileNumberRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("createMobileNumber", String.class,
                    ConsumerCreateMobileNumberRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[createMobileNumber] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        // Create and update of mobile numbers share a path but differ in verb and request type;
        // the type passed to getDeclaredMethod is what selects createMobileNumber here.
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo setMobileNumberInfo(ConsumerUpdateMobileNumberRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("setMobileNumber", String.class,
                    ConsumerUpdateMobileNumberRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setMobileNumber] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    /**
     * Unlike its siblings, this name has no "Info" suffix, but it builds the same kind of
     * descriptor, for unpair(String).
     */
    public static RsApiServiceInfo unpair() {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("unpair", String.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[unpair] info not correctly generated!");
        }
        // The only argument, because unpair declares no body parameter.
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo changeEmailInfo(ConsumerChangeEmailRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("changeEmail", String.class,
                    ConsumerChangeEmailRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[changeEmail] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo getPuisInfo() {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("getPuis", String.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getPuis] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo updatePuiInfo(String puiId, UpdatePuiRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // Two String parameters precede the body, so String.class is listed twice; a swap of
            // userId and puiId in ConsumerResource would still resolve here because the types are
            // identical.
            rsApiInfo.setApiMethod(ConsumerResource.class.getDeclaredMethod("updatePui", String.class,String.class,
                    UpdatePuiRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updatePui] info not correctly generated!");
        }
        // Three arguments in declared order: for example, updatePuiInfo("p7", req) yields
        // ["dummy_user_id", "p7", req], matching updatePui(userId, puiId, puiRequest).
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(puiId);
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerResource.class);
        return rsApiInfo;
    }
}
