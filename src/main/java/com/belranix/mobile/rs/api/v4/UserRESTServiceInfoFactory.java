/*
 * Builds RsApiServiceInfo descriptors, each pairing one reflected UserRESTService method with the
 * request object meant for it. Every static factory creates a fresh descriptor, looks up one
 * UserRESTService method by its name and an exact parameter list of two Strings plus a request
 * type, then stores the given request and UserRESTService.class as the interface type. No state is
 * shared between calls, and each call repeats the reflective lookup and returns a new object. If a
 * UserRESTService method is renamed or its parameters change, the error shows up only at run time,
 * as an IllegalArgumentException that names the method in brackets.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Declared abstract and holding only static factories, so it cannot be instantiated directly and
 * callers use the class name. Every factory follows the same three steps, so a new one should copy
 * the pattern and keep its name string, parameter classes and error tag in agreement.
 */
public abstract class UserRESTServiceInfoFactory {

    /**
     * Worked case: listAddressesInfo(req) yields a descriptor whose method is
     * UserRESTService.listAddresses(String, String, AddressRequest), whose request is req and
     * whose interface type is UserRESTService.class. The request is stored without any check here,
     * so a null req is kept as null.
     */
    public static RsApiServiceInfo listAddressesInfo(AddressRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // getDeclaredMethod matches only methods declared on UserRESTService itself, not
            // inherited ones, and needs the parameter classes in their exact order. Giving a
            // subtype or superclass of AddressRequest here would make the lookup fail. A
            // SecurityException from the lookup is not caught and propagates to the caller.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("listAddresses", String.class, String.class, AddressRequest.class));
        } catch (NoSuchMethodException e) {
            // The checked NoSuchMethodException becomes an unchecked one, so callers need no
            // throws clause. The message keeps only the bracketed method name and not the original
            // exception.
            throw new IllegalArgumentException("[listAddresses] info not correctly generated!");
        }

        // The request is attached after the lookup, so a failed lookup throws before anything else
        // is set. Because the descriptor is a local variable, no half-filled object leaves the
        // method.
        rsApiInfo.setZnapRequest(pRequest);
        // The interface type matches the class the method was looked up on, and every factory in
        // this class uses UserRESTService.class.
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }

    /**
     * Same steps as listAddressesInfo, but it targets checkPassCodeListAddresses. The two
     * address-listing factories differ only in the method name string and the error tag.
     */
    public static RsApiServiceInfo checkPassCodeListAddressesInfo(AddressRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("checkPassCodeListAddresses", String.class, String.class, AddressRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[checkPassCodeListAddresses] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }

    /**
     * Targets addAddress(String, String, AddressRequest). If the name string and the thrown
     * message stop agreeing, errors will point at the wrong method.
     */
    public static RsApiServiceInfo addAddressInfo(AddressRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("addAddress", String.class, String.class, AddressRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[addAddress] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }

    /**
     * Targets updateAddress with the same three-parameter signature as the other address
     * factories.
     */
    public static RsApiServiceInfo updateAddressInfo(AddressRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateAddress", String.class, String.class, AddressRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateAddress] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }

    /**
     * Targets deleteAddress, and the lookup requires AddressRequest as its exact third parameter
     * type.
     */
    public static RsApiServiceInfo deleteAddressInfo(AddressRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("deleteAddress", String.class, String.class, AddressRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[deleteAddress] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }

    /**
     * Targets updateAddressRelation, again with AddressRequest as the request type.
     */
    public static RsApiServiceInfo updateAddressRelationInfo(AddressRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateAddressRelation", String.class, String.class, AddressRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateAddressRelation] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }

    /**
     * Targets updateAddressPrimary. It is the last of the factories that take an AddressRequest.
     */
    public static RsApiServiceInfo updateAddressPrimaryInfo(AddressRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateAddressPrimary", String.class, String.class, AddressRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateAddressPrimary] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Switches the third lookup class to UserSettingsRequest. That class must equal the parameter
     * type declared on updateUserDefaultCurrency, not merely be compatible with it.
     */
    public static RsApiServiceInfo updateUserDefaultCurrencyInfo(UserSettingsRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateUserDefaultCurrency", String.class, String.class, UserSettingsRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateUserDefaultCurrency] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Uses OneTimePasswordRequest both as the argument type and as the third lookup class for
     * requestVerifyMobilePhone.
     */
    public static RsApiServiceInfo requestVerifyMobilePhoneInfo(OneTimePasswordRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("requestVerifyMobilePhone", String.class, String.class, OneTimePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[requestVerifyMobilePhone] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Same shape as requestVerifyMobilePhoneInfo, but it targets requestVerifyEmail.
     */
    public static RsApiServiceInfo requestVerifyEmailInfo(OneTimePasswordRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("requestVerifyEmail", String.class, String.class, OneTimePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[requestVerifyEmail] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }



    /**
     * First of the factories keyed on SecurityQuestionRequest; it targets listSecurityChallenge.
     */
    public static RsApiServiceInfo listSecurityChallengeInfo(SecurityQuestionRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("listSecurityChallenge", String.class, String.class, SecurityQuestionRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[listSecurityChallenge] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets getRandomSecurityQuestion. The descriptor only records the method, and nothing is
     * invoked here.
     */
    public static RsApiServiceInfo getRandomSecurityQuestionInfo(SecurityQuestionRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("getRandomSecurityQuestion", String.class, String.class, SecurityQuestionRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getRandomSecurityQuestion] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets answerSecurityChallenge with SecurityQuestionRequest as the exact third parameter
     * class.
     */
    public static RsApiServiceInfo answerSecurityChallengeInfo(SecurityQuestionRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("answerSecurityChallenge", String.class, String.class, SecurityQuestionRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[answerSecurityChallenge] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets updateSecurityQuestion and is the last factory keyed on SecurityQuestionRequest.
     */
    public static RsApiServiceInfo updateSecurityQuestionInfo(SecurityQuestionRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateSecurityQuestion", String.class, String.class, SecurityQuestionRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateSecurityQuestion] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets changePassword, which is looked up with OneTimePasswordRequest as its third
     * parameter class rather than a settings or security-question request type.
     */
    public static RsApiServiceInfo changePasswordInfo(OneTimePasswordRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("changePassword", String.class, String.class, OneTimePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[changePassword] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Same steps as changePasswordInfo, but it targets changePasswordWithoutSecurityQuestion. The
     * two differ only in the name string and the error tag.
     */
    public static RsApiServiceInfo changePasswordWithoutSecurityQuestionInfo(OneTimePasswordRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("changePasswordWithoutSecurityQuestion", String.class, String.class, OneTimePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[changePasswordWithoutSecurityQuestion] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Unlike the other factories, it takes the base ZnapRequest type.
     */
    public static RsApiServiceInfo getUserSettingsInfo(ZnapRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // The lookup uses ZnapRequest.class, so getUserSettings must declare exactly
            // ZnapRequest as its third parameter. If that parameter is narrowed to a subtype,
            // every call to this factory throws.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("getUserSettings", String.class, String.class, ZnapRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getUserSettings] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets setUserSettings with UserSettingsRequest, the same request type used by the
     * currency, locale and opt-in factories.
     */
    public static RsApiServiceInfo setUserSettingsInfo(UserSettingsRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("setUserSettings", String.class, String.class, UserSettingsRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setUserSettings] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets updateLocale and follows the same lookup-then-attach order as every other factory.
     */
    public static RsApiServiceInfo updateLocaleInfo(UserSettingsRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateLocale", String.class, String.class, UserSettingsRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateLocale] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets updateMarketingOptIn. A separate lookup runs on each call, because nothing is cached
     * between calls.
     */
    public static RsApiServiceInfo updateMarketingOptInInfo(UserSettingsRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateMarketingOptIn", String.class, String.class, UserSettingsRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateMarketingOptIn] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets updateMerchantPromotionOptIn, with the same two String parameters followed by
     * UserSettingsRequest.
     */
    public static RsApiServiceInfo updateMerchantPromotionOptInInfo(UserSettingsRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateMerchantPromotionOptIn", String.class, String.class, UserSettingsRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateMerchantPromotionOptIn] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


    /**
     * Targets updatePasscodePreference and is the last factory in the class. A new factory should
     * be added with the same lookup, error tag and attach steps.
     */
    public static RsApiServiceInfo updatePasscodePreferenceInfo(UserSettingsRequest pRequest) {
        final RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updatePasscodePreference", String.class, String.class, UserSettingsRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updatePasscodePreference] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(pRequest);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }


}
