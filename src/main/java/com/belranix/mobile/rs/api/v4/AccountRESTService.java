/*
 * Declares the client for the account endpoints, and AndroidAnnotations generates its
 * implementation from the @Rest and @Post annotations. Each call posts its request object as JSON
 * through the Jackson converter to the root URL plus the method's path. The {u} and {d}
 * placeholders are filled from the String parameters of the same names, with d passed as a matrix
 * parameter after a semicolon. The Accept header asks for JSON, and the body is read into the
 * declared response type.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AcceptableAccountTypeResponse;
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
import com.belranix.mobile.rs.api.account.v4.AccountListRequest;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * A class to consume web services provided by Account REST services
 *
 */

@Rest(converters = {MappingJackson2HttpMessageConverter.class,CustomStringHttpMessageConverter.class}, rootUrl="http://192.168.2.31:9080/zmrs/mapi/v4/acct")
public interface AccountRESTService {

	@Post("/{u}/acctdtl;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	AccountResponse getAccount(String u, String d, AccountRequest request);
	
	@Post("/{u}/accts;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	AccountListResponse getAccounts(String u, String d, AccountListRequest request);

	// Uses the same request and response types as getAccounts but posts to caccts. The
	// passcode-checking variants of the account-list and address calls differ from the plain ones
	// only in their path.
	@Post("/{u}/caccts;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	AccountListResponse checkPasscodeGetAccounts(String u, String d, AccountListRequest request);
	
	@Post("/{u}/acctaddrs;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	AccountListResponse getAccountsAddresses(String u, String d, AccountListRequest request);
	
	@Post("/{u}/cacctaddrs;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	AccountListResponse checkPasscodeGetAccountsAddresses(String u, String d, AccountListRequest request);
	
    // Returns the base ZnapResponse, so callers get only the shared result fields. The same holds
    // for setDefaultAccount, deleteExternalAccount, both update calls and confirmUserVerification.
    @Post("/{u}/sdl;d={d}")
    @Accept(MediaType.APPLICATION_JSON)
    ZnapResponse setDailyLimit(String u, String d, AccountRequest request);
    
    @Post("/{u}/sda;d={d}")
    @Accept(MediaType.APPLICATION_JSON)
    ZnapResponse setDefaultAccount(String u, String d, AccountRequest request);
	
	@Post("/{u}/dea;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	ZnapResponse deleteExternalAccount(String u, String d, AccountRequest request);
	
	// Takes the bare ZnapRequest because the call sends no fields beyond the base ones.
	@Post("/{u}/aat;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	AcceptableAccountTypeResponse getAcceptableAccountTypes(String u, String d, ZnapRequest request);

	@Post("/{u}/addacct;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	AddAccountResponse addExternalAccount(String u, String d, AddAccountRequest request);
	
	@Post("/{u}/upacct;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	ZnapResponse updateExternalAccount(String u, String d, UpdateAccountRequest request);
	
	@Post("/{u}/upacctaddr;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	ZnapResponse updateExternalAccountAddress(String u, String d, AddressRequest request);
	
    @Post("/{u}/verifyacct;d={d}")
    @Accept(MediaType.APPLICATION_JSON)
    VerifyAccountResponse verifyExternalAccount(String u, String d, VerifyAccountRequest request);

	@Post("/{u}/cuv;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	ZnapResponse confirmUserVerification(String u, String d, VerificationRequest request);

	@Post("/{u}/gvt;d={d}")
	@Accept(MediaType.APPLICATION_JSON)
	VerificationResponse getVerificationType(String u, String d, AccountRequest request);
	
    @Post("/{u}/cul;d={d}")
    @Accept(MediaType.APPLICATION_JSON)
    UnverifiedAccountLimitResponse checkUnverifiedAccountLimit(String u, String d, UnverifiedAccountLimitRequest request);
	
	// Exposes the RestTemplate the generated client posts with, for example to add interceptors or
	// change converters before any call is made.
	RestTemplate getRestTemplate();
	
	// Every later call on this client uses the template set here, together with that template's
	// own message converters.
	void setRestTemplate(RestTemplate restTeamplate);
}
