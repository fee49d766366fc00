/*
 * Each public static method wraps one AccountRESTService operation in a new RsApiServiceInfo. It
 * looks up the interface method by its name and a fixed parameter list: two Strings followed by
 * the request type. It then stores the caller's request and the interface class on the descriptor.
 * Calls share no state, and every call performs a fresh reflective lookup and returns a new
 * object. A failed lookup surfaces as an unchecked IllegalArgumentException, so callers build
 * descriptors without handling checked reflection exceptions.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.account.AddressRequest;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitRequest;
import com.belranix.mobile.rs.api.account.UpdateAccountRequest;
import com.belranix.mobile.rs.api.account.VerificationRequest;
import com.belranix.mobile.rs.api.account.VerifyAccountRequest;
import com.belranix.mobile.rs.api.account.v4.AccountListRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Builds RsApiServiceInfo descriptors for AccountRESTService calls, resolving the
 * target interface method by reflection and attaching the request.
 */
public abstract class AccountRESTServiceInfoFactory {
    /**
     * The descriptor records the target method, the request and the interface, but nothing for the
     * two leading String parameters of the operation. Every factory below follows these same
     * steps.
     */
    public static RsApiServiceInfo checkUnverifiedAccountLimitInfo(UnverifiedAccountLimitRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // getDeclaredMethod matches the name and the exact parameter types in order, and sees
            // only methods declared directly on AccountRESTService, not inherited ones. If the
            // interface signature changes, for example a String parameter is dropped or the third
            // parameter becomes a subtype, this lookup fails at run time rather than at compile
            // time.
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("checkUnverifiedAccountLimit",
                    new Class[] {String.class, String.class, UnverifiedAccountLimitRequest.class}));
        } catch (NoSuchMethodException e) {
            // The checked NoSuchMethodException is rethrown as an unchecked exception whose
            // message carries the operation name in brackets, which identifies which of the
            // lookups failed.
            throw new IllegalArgumentException("[checkUnverifiedAccountLimit] info not correctly generated!");
        }
        // The request is attached only after the lookup succeeds, so a failed lookup throws before
        // the local descriptor is filled and no half-built descriptor reaches the caller. The
        // request is stored as given, with no null check or inspection of its contents.
        rsApiInfo.setZnapRequest(request);
        // The interface type is recorded next to the Method, so the descriptor carries both the
        // declaring interface and the chosen operation.
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo getAcceptableAccountTypesInfo(ZnapRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // Unlike the other lookups, the third parameter type here is the base ZnapRequest. The
            // interface method must therefore declare ZnapRequest itself, and declaring a subclass
            // there would make this lookup fail.
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("getAcceptableAccountTypes",
                    new Class[] {String.class, String.class, ZnapRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAcceptableAccountTypes] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * This method and getAccountsInfo take the same AccountListRequest and differ only in the
     * operation name passed to getDeclaredMethod. The chosen factory, not the request, decides
     * which operation the descriptor targets.
     */
    public static RsApiServiceInfo checkPasscodeGetAccountsInfo(AccountListRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("checkPasscodeGetAccounts",
                    new Class[] {String.class, String.class, AccountListRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[checkPasscodeGetAccounts] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Passing the same AccountListRequest instance here and to checkPasscodeGetAccountsInfo yields
     * two distinct descriptors that hold the same request reference but point at different
     * methods.
     */
    public static RsApiServiceInfo getAccountsInfo(AccountListRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("getAccounts",
                    new Class[] {String.class, String.class, AccountListRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAccounts] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * As with the pair above, this checkPasscode variant and the plain getAccountsAddresses lookup
     * share the AccountListRequest parameter type and are told apart only by name.
     */
    public static RsApiServiceInfo checkPasscodeGetAccountsAddressesInfo(AccountListRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("checkPasscodeGetAccountsAddresses",
                    new Class[] {String.class, String.class, AccountListRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[checkPasscodeGetAccountsAddresses] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo getAccountsAddressesInfo(AccountListRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("getAccountsAddresses",
                    new Class[] {String.class, String.class, AccountListRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAccountsAddresses] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * AccountRequest is the third parameter for five operations here: getAccount,
     * getVerificationType, deleteExternalAccount, setDailyLimit and setDefaultAccount. The request
     * type alone therefore does not identify the target operation.
     */
    public static RsApiServiceInfo getAccountInfo(AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("getAccount",
                    new Class[] {String.class, String.class, AccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * The lookup string must equal the interface method name exactly. Renaming addExternalAccount
     * in AccountRESTService without updating this literal still compiles, but throws
     * IllegalArgumentException on the first call.
     */
    public static RsApiServiceInfo addExternalAccountInfo(AddAccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("addExternalAccount",
                    new Class[] {String.class, String.class, AddAccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[addExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * The lookup requires AddressRequest as the declared third parameter. A subclass instance may
     * still be passed in, because only the declared type takes part in matching.
     */
    public static RsApiServiceInfo updateExternalAccountAddressInfo(AddressRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("updateExternalAccountAddress",
                    new Class[] {String.class, String.class, AddressRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateExternalAccountAddress] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * The names differ from the method above only by the Address suffix, and each lookup uses its
     * own request type. Swapping the literal strings between the two factories would make both
     * lookups fail, since neither name-and-type pair would then exist.
     */
    public static RsApiServiceInfo updateExternalAccountInfo(UpdateAccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("updateExternalAccount",
                    new Class[] {String.class, String.class, UpdateAccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * VerifyAccountRequest and the VerificationRequest used by the next factory are separate
     * parameter types. A descriptor for one of these operations cannot be built from the other's
     * factory.
     */
    public static RsApiServiceInfo verifyExternalAccountInfo(VerifyAccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("verifyExternalAccount",
                    new Class[] {String.class, String.class, VerifyAccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[verifyExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * The bracketed name in the message is the only detail it carries. A failure here reads
     * "[confirmUserVerification] info not correctly generated!" and does not include the parameter
     * types that were searched for.
     */
    public static RsApiServiceInfo confirmUserVerificationInfo(VerificationRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("confirmUserVerification",
                    new Class[] {String.class, String.class, VerificationRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[confirmUserVerification] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Although the operation concerns verification, its lookup uses AccountRequest rather than
     * either verification request type. The interface method must declare AccountRequest as its
     * third parameter for this to resolve.
     */
    public static RsApiServiceInfo getVerificationTypeInfo(AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("getVerificationType",
                    new Class[] {String.class, String.class, AccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getVerificationType] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * The factory never reads the request, so any checks on which account it names belong to
     * whatever handles the descriptor, not to this method.
     */
    public static RsApiServiceInfo deleteExternalAccountInfo(AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("deleteExternalAccount",
                    new Class[] {String.class, String.class, AccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[deleteExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Method objects are not cached between calls. Repeated calls here repeat the reflective
     * lookup and produce independent descriptors.
     */
    public static RsApiServiceInfo setDailyLimitInfo(AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("setDailyLimit",
                    new Class[] {String.class, String.class, AccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setDailyLimit] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * A lookup that fails here throws before setZnapRequest and setApiInterfaceType run, so the
     * caller receives the exception rather than a descriptor.
     */
    public static RsApiServiceInfo setDefaultAccountInfo(AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(AccountRESTService.class.getDeclaredMethod("setDefaultAccount",
                    new Class[] {String.class, String.class, AccountRequest.class}));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setDefaultAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
}
