package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * All members are static factories, so the class is never instantiated for use. Each one pairs a
 * UserRESTService method, found by reflection from its name and exact parameter list, with the
 * request to send and the interface type that declares it. A method renamed or re-typed in
 * UserRESTService still compiles here and fails only when its factory is called.
 */
public abstract class UserRESTServiceInfoFactory {

    /**
     * Create the RsApiServiceInfo describing the listAddresses(String, String, ZnapRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo listAddressesInfo(ZnapRequest request) {
        // A new info object is built and the reflective lookup repeated on every call; nothing is
        // cached or shared between calls, so callers may modify the returned object freely.
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // getDeclaredMethod matches the name and every parameter type exactly, and it only
            // sees methods declared on UserRESTService itself, not inherited ones. The lookup uses
            // the declared parameter type, not the runtime class of the request, so a subclass
            // instance still resolves the same method. The two String parameters only shape the
            // signature; no values for them are set here.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("listAddresses", new Class[] {String.class, String.class, ZnapRequest.class}));
        } catch (NoSuchMethodException e) {
            // A missing method surfaces as an unchecked IllegalArgumentException naming the
            // method, so callers need no checked-exception handling. The lookup runs first so that
            // a failure throws before anything is attached, and the half-built rsApiInfo is simply
            // dropped.
            throw new IllegalArgumentException("[listAddresses] info not correctly generated!");
        }
        
        // The request is stored as given. A null request is not rejected here and only fails
        // wherever the info is later used.
        rsApiInfo.setZnapRequest(request);
        // This must name the same class the method was looked up on, because the method and its
        // interface type travel together in one info object.
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the addAddress(String, String, AddressRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo addAddressInfo(AddressRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // addAddress, updateAddress, deleteAddress, updateAddressRelation and
            // updateAddressPrimary share one parameter list, so only the name string tells them
            // apart. A typo in that string resolves nothing and throws rather than picking a
            // neighbouring method.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("addAddress", new Class[] {String.class, String.class, AddressRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[addAddress] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updateAddress(String, String, AddressRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updateAddressInfo(AddressRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateAddress", new Class[] {String.class, String.class, AddressRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateAddress] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the deleteAddress(String, String, AddressRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo deleteAddressInfo(AddressRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("deleteAddress", new Class[] {String.class, String.class, AddressRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[deleteAddress] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updateAddressRelation(String, String, AddressRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updateAddressRelationInfo(AddressRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateAddressRelation", new Class[] {String.class, String.class, AddressRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateAddressRelation] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updateAddressPrimary(String, String, AddressRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updateAddressPrimaryInfo(AddressRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateAddressPrimary", new Class[] {String.class, String.class, AddressRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateAddressPrimary] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updateUserDefaultCurrency(String, String, UserSettingsRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updateUserDefaultCurrencyInfo(UserSettingsRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // updateUserDefaultCurrency, setUserSettings, updateLocale, updateMarketingOptIn and
            // updatePasscodePreference all take UserSettingsRequest, so again only the name string
            // distinguishes them.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateUserDefaultCurrency", new Class[] {String.class, String.class, UserSettingsRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateUserDefaultCurrency] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the requestVerifyMobilePhone(String, String, OneTimePasswordRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo requestVerifyMobilePhoneInfo(OneTimePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // requestVerifyMobilePhone and requestVerifyEmail use the same OneTimePasswordRequest
            // type as the password methods, so the request type alone does not identify the
            // operation.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("requestVerifyMobilePhone", new Class[] {String.class, String.class, OneTimePasswordRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[requestVerifyMobilePhone] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the requestVerifyEmail(String, String, OneTimePasswordRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo requestVerifyEmailInfo(OneTimePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("requestVerifyEmail", new Class[] {String.class, String.class, OneTimePasswordRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[requestVerifyEmail] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the listSecurityChallenge(String, String, SecurityQuestionRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo listSecurityChallengeInfo(SecurityQuestionRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // listSecurityChallenge, getRandomSecurityQuestion, answerSecurityChallenge and
            // updateSecurityQuestion all take SecurityQuestionRequest and differ only by name.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("listSecurityChallenge", new Class[] {String.class, String.class, SecurityQuestionRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[listSecurityChallenge] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the getRandomSecurityQuestion(String, String, SecurityQuestionRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo getRandomSecurityQuestionInfo(SecurityQuestionRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("getRandomSecurityQuestion", new Class[] {String.class, String.class, SecurityQuestionRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getRandomSecurityQuestion] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the answerSecurityChallenge(String, String, SecurityQuestionRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo answerSecurityChallengeInfo(SecurityQuestionRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("answerSecurityChallenge", new Class[] {String.class, String.class, SecurityQuestionRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[answerSecurityChallenge] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updateSecurityQuestion(String, String, SecurityQuestionRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updateSecurityQuestionInfo(SecurityQuestionRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateSecurityQuestion", new Class[] {String.class, String.class, SecurityQuestionRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateSecurityQuestion] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the changePassword(String, String, OneTimePasswordRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo changePasswordInfo(OneTimePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // changePassword and changePasswordWithoutSecurityQuestion are looked up with
            // OneTimePasswordRequest, not SecurityQuestionRequest. If either method's request type
            // changes in UserRESTService, this Class array must change with it or the factory
            // throws.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("changePassword", new Class[] {String.class, String.class, OneTimePasswordRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[changePassword] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the changePasswordWithoutSecurityQuestion(String, String, OneTimePasswordRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo changePasswordWithoutSecurityQuestionInfo(OneTimePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("changePasswordWithoutSecurityQuestion", new Class[] {String.class, String.class, OneTimePasswordRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[changePasswordWithoutSecurityQuestion] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the getUserSettings(String, String, ZnapRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo getUserSettingsInfo(ZnapRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // getUserSettings, like listAddresses, is looked up with the base ZnapRequest type, so
            // it only matches a method declared with ZnapRequest itself, not with one of its
            // subtypes.
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("getUserSettings", new Class[] {String.class, String.class, ZnapRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getUserSettings] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the setUserSettings(String, String, UserSettingsRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo setUserSettingsInfo(UserSettingsRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("setUserSettings", new Class[] {String.class, String.class, UserSettingsRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setUserSettings] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updateLocale(String, String, UserSettingsRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updateLocaleInfo(UserSettingsRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateLocale", new Class[] {String.class, String.class, UserSettingsRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateLocale] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updateMarketingOptIn(String, String, UserSettingsRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updateMarketingOptInInfo(UserSettingsRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updateMarketingOptIn", new Class[] {String.class, String.class, UserSettingsRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateMarketingOptIn] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Create the RsApiServiceInfo describing the updatePasscodePreference(String, String, UserSettingsRequest) method from UserRESTService class.
     * 
     * @return A RsApiServiceInfo class containing the method, the request and the interface type.
     */
    public static RsApiServiceInfo updatePasscodePreferenceInfo(UserSettingsRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(UserRESTService.class.getDeclaredMethod("updatePasscodePreference", new Class[] {String.class, String.class, UserSettingsRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updatePasscodePreference] info not correctly generated!");
        }
        
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRESTService.class);
        return rsApiInfo;
    }
    
}
