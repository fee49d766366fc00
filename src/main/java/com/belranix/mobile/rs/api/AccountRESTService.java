/*
 * Declares the account endpoints of a REST client as an AndroidAnnotations @Rest interface. The
 * annotation processor generates the implementing class at build time. Every endpoint is a POST
 * that sends its last argument as the request body and accepts a JSON reply, which the listed
 * converters map onto the declared response type. The two String arguments fill the {u} and {d}
 * placeholders of each path. The RestTemplate accessors expose the HTTP client that every call
 * goes through.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AcceptableAccountTypeResponse;
import com.belranix.mobile.rs.api.account.AccountListRequest;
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
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The root URL is fixed at compile time and prefixed to every path below, so changing host or base
 * path means editing this value and rebuilding.
 */
@Rest(rootUrl = "http://203.0.113.31:9080/zmrs/mapi/v3/acct", converters = {
        MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
public interface AccountRESTService {
    // AndroidAnnotations binds {u} and {d} to parameters by name, so renaming u or d breaks code
    // generation. d sits after a semicolon inside the last path segment, not in a query string: u
    // "a" and d "b" give a POST to the root plus "/a/cul;d=b".
    @Accept("application/json")
    @Post("/{u}/cul;d={d}")
    public UnverifiedAccountLimitResponse checkUnverifiedAccountLimit(String u, String d, UnverifiedAccountLimitRequest request);

    @Accept("application/json")
    @Post("/{u}/aat;d={d}")
    public AcceptableAccountTypeResponse getAcceptableAccountTypes(String u, String d, ZnapRequest request);

    @Accept("application/json")
    @Post("/{u}/accts;d={d}")
    public AccountListResponse getAccounts(String u, String d, AccountListRequest request);

    @Accept("application/json")
    @Post("/{u}/acctaddrs;d={d}")
    public AccountListResponse getAccountsAddresses(String u, String d, AccountListRequest request);

    @Accept("application/json")
    @Post("/{u}/acctdtl;d={d}")
    public AccountResponse getAccount(String u, String d, AccountRequest request);

    @Accept("application/json")
    @Post("/{u}/sdl;d={d}")
    public ZnapResponse setDailyLimit(String u, String d, AccountRequest request);

    @Accept("application/json")
    @Post("/{u}/gvt;d={d}")
    public VerificationResponse getVerificationType(String u, String d, AccountRequest request);

    @Accept("application/json")
    @Post("/{u}/addacct;d={d}")
    public AddAccountResponse addExternalAccount(String u, String d, AddAccountRequest request);

    @Accept("application/json")
    @Post("/{u}/cuv;d={d}")
    public ZnapResponse confirmUserVerification(String u, String d, VerificationRequest request);

    @Accept("application/json")
    @Post("/{u}/upacctaddr;d={d}")
    public ZnapResponse updateExternalAccountAddress(String u, String d, AddressRequest request);

    @Accept("application/json")
    @Post("/{u}/upacct;d={d}")
    public ZnapResponse updateExternalAccount(String u, String d, UpdateAccountRequest request);

    @Accept("application/json")
    @Post("/{u}/verifyacct;d={d}")
    public VerifyAccountResponse verifyExternalAccount(String u, String d, VerifyAccountRequest request);

    @Accept("application/json")
    @Post("/{u}/dea;d={d}")
    public ZnapResponse deleteExternalAccount(String u, String d, AccountRequest request);

    @Accept("application/json")
    @Post("/{u}/sda;d={d}")
    public ZnapResponse setDefaultAccount(String u, String d, AccountRequest request);

    // The generated class builds its own RestTemplate with the converters from @Rest. A template
    // passed here replaces it for all later calls on that instance, so it needs suitable
    // converters of its own.
    void setRestTemplate(RestTemplate restTemplate);

    RestTemplate getRestTemplate();
}
