/*
 * Builds one RsApiServiceInfo per account endpoint, bundling the interface type, the reflected
 * interface method and the request object to send. Every factory method takes the same three
 * steps: look up the method by name and exact parameter list, store the request, then store
 * AccountRESTService.class as the interface type. Nothing here supplies values for the two String
 * parameters of the endpoint. Each call builds a fresh info object, so results share no state.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.account.AccountListRequest;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.account.AddressRequest;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitRequest;
import com.belranix.mobile.rs.api.account.UpdateAccountRequest;
import com.belranix.mobile.rs.api.account.VerificationRequest;
import com.belranix.mobile.rs.api.account.VerifyAccountRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.lang.reflect.Method;

/**
 * Declared abstract and holding only static methods, it acts as a namespace with one factory
 * method for each endpoint of AccountRESTService.
 */
public abstract class AccountRESTServiceInfoFactory {

    /**
     * No null check is made on the request, so a null request passes straight to setZnapRequest.
     */
    public static RsApiServiceInfo checkUnverifiedAccountLimitInfo(final UnverifiedAccountLimitRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // getDeclaredMethod matches the name and the exact parameter classes, so this array
            // must mirror the interface declaration. If the interface method's request type or
            // arity changes and this array does not, the lookup fails at run time rather than at
            // compile time.
            Method method = AccountRESTService.class.getDeclaredMethod("checkUnverifiedAccountLimit",
                    new Class[]{String.class, String.class, UnverifiedAccountLimitRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[checkUnverifiedAccountLimit] info not correctly generated!");
        }
        // Reached only after a successful lookup. The info stays local until returned, so a failed
        // lookup never hands out a half-filled object.
        rsApiInfo.setZnapRequest(request);
        // Always the class the method was looked up on, so the stored method and interface type
        // stay consistent.
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * Takes the base ZnapRequest because the interface method declares that type.
     * getDeclaredMethod does not match subclasses, so searching with AccountRequest.class here
     * would throw NoSuchMethodException even if AccountRequest extends ZnapRequest.
     */
    public static RsApiServiceInfo getAcceptableAccountTypesInfo(final ZnapRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("getAcceptableAccountTypes",
                    new Class[]{String.class, String.class, ZnapRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAcceptableAccountTypes] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * getAccounts and getAccountsAddresses share the parameter list (String, String,
     * AccountListRequest), so only the name string picks the endpoint. Swapping the two strings
     * would quietly route to the other path, accts instead of acctaddrs, with no error.
     */
    public static RsApiServiceInfo getAccountsInfo(final AccountListRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("getAccounts",
                    new Class[]{String.class, String.class, AccountListRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAccounts] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo getAccountsAddressesInfo(final AccountListRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("getAccountsAddresses",
                    new Class[]{String.class, String.class, AccountListRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAccountsAddresses] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * Five endpoints take AccountRequest: getAccount, setDailyLimit, getVerificationType,
     * deleteExternalAccount and setDefaultAccount. For these the name string alone tells them
     * apart, and a name that matches another of the five returns that method without error.
     */
    public static RsApiServiceInfo getAccountInfo(final AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("getAccount",
                    new Class[]{String.class, String.class, AccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * The reply type is not stored separately. The reflected Method reports AddAccountResponse as
     * its return type.
     */
    public static RsApiServiceInfo addExternalAccountInfo(final AddAccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("addExternalAccount",
                    new Class[]{String.class, String.class, AddAccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[addExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * Same lookup rules as the other factories: the name and all three parameter classes must
     * match the interface exactly.
     */
    public static RsApiServiceInfo updateExternalAccountAddressInfo(final AddressRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("updateExternalAccountAddress", new Class[]{String.class, String.class, AddressRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateExternalAccountAddress] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * UpdateAccountRequest is specific to this endpoint, so a wrong name string here fails the
     * lookup instead of selecting another method.
     */
    public static RsApiServiceInfo updateExternalAccountInfo(final UpdateAccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("updateExternalAccount",
                    new Class[]{String.class, String.class, UpdateAccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[updateExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * The reflected method returns VerifyAccountResponse, which differs from the plain
     * ZnapResponse of most update endpoints.
     */
    public static RsApiServiceInfo verifyExternalAccountInfo(final VerifyAccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("verifyExternalAccount",
                    new Class[]{String.class, String.class, VerifyAccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[verifyExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * VerificationRequest is used only by confirmUserVerification, so a mismatch in name or type
     * always ends in the IllegalArgumentException below.
     */
    public static RsApiServiceInfo confirmUserVerificationInfo(final VerificationRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("confirmUserVerification",
                    new Class[]{String.class, String.class, VerificationRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[confirmUserVerification] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * The request type is the shared AccountRequest, while the reflected method's return type is
     * VerificationResponse.
     */
    public static RsApiServiceInfo getVerificationTypeInfo(final AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("getVerificationType",
                    new Class[]{String.class, String.class, AccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getVerificationType] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * One of the five AccountRequest endpoints, so the name string must read exactly
     * deleteExternalAccount to reach the dea path.
     */
    public static RsApiServiceInfo deleteExternalAccountInfo(final AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("deleteExternalAccount", new Class[]{String.class, String.class, AccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[deleteExternalAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * One of the five AccountRequest endpoints. The reflected method returns the base
     * ZnapResponse.
     */
    public static RsApiServiceInfo setDailyLimitInfo(final AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("setDailyLimit",
                    new Class[]{String.class, String.class, AccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setDailyLimit] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }

    /**
     * The last of the five AccountRequest endpoints. Only the name string separates it from
     * setDailyLimit, which has the same signature and return type.
     */
    public static RsApiServiceInfo setDefaultAccountInfo(final AccountRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method method = AccountRESTService.class.getDeclaredMethod("setDefaultAccount",
                    new Class[]{String.class, String.class, AccountRequest.class});
            rsApiInfo.setApiMethod(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setDefaultAccount] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(AccountRESTService.class);
        return rsApiInfo;
    }
}
