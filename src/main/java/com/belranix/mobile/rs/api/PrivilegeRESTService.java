/*
 * Declares the privilege calls as annotated REST methods: AndroidAnnotations turns each @Post with
 * its @Accept into a JSON-accepting POST against rootUrl plus the path. Every path fills u from
 * the first argument and d as a matrix parameter, and the remaining argument becomes the request
 * body. The add and update calls for followed merchants and loyalty programs share one request
 * type and return the same response type as the matching get call.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.privilege.AddCouponRequest;
import com.belranix.mobile.rs.api.privilege.AddCouponResponse;
import com.belranix.mobile.rs.api.privilege.GetCouponRequest;
import com.belranix.mobile.rs.api.privilege.GetCouponResponse;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantResponse;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.ListCouponRequest;
import com.belranix.mobile.rs.api.privilege.ListCouponResponse;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantResponse;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.UpdateFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.user.ListMerchantRequest;
import com.belranix.mobile.rs.api.user.ListMerchantResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The two converters listed here play the role of the ones PosRESTService_ adds in its
 * constructor, which lets JSON and string bodies be converted.
 */
@Rest(rootUrl="http://192.168.2.31:9080/zmrs/mapi/v3/privs",converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
public interface PrivilegeRESTService
{

    // Exposes the template behind these calls so its converters or transport can be changed.
    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    @Accept(value = "application/json")
    @Post("/{u}/acoup;d={d}")
    AddCouponResponse addCoupon(String u, String d, AddCouponRequest request);

    // addFollowedMerchant, updateFollowedMerchant and getFollowedMerchant all return
    // GetFollowedMerchantResponse, and the first two share UpdateFollowedMerchantRequest.
    @Accept(value = "application/json")
    @Post("/{u}/afolm;d={d}")
    GetFollowedMerchantResponse addFollowedMerchant(String u, String d, UpdateFollowedMerchantRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/aloyp;d={d}")
    GetLoyaltyProgramResponse addLoyaltyProgram(String u, String d, UpdateLoyaltyProgramRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/gcoup;d={d}")
    GetCouponResponse getCoupon(String u, String d, GetCouponRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/gfolm;d={d}")
    GetFollowedMerchantResponse getFollowedMerchant(String u, String d, GetFollowedMerchantRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/gloyp;d={d}")
    GetLoyaltyProgramResponse getLoyaltyProgram(String u, String d, GetLoyaltyProgramRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/lcoup;d={d}")
    ListCouponResponse listCoupons(String u, String d, ListCouponRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/lfolm;d={d}")
    ListFollowedMerchantResponse listFollowedMerchants(String u, String d, ListFollowedMerchantRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/lloyp;d={d}")
    ListLoyaltyProgramResponse listLoyaltyPrograms(String u, String d, ListLoyaltyProgramRequest request);

    // Reuses the request and response types of listLoyaltyPrograms and differs only in the path
    // "/{u}/lmerlp".
    @Accept(value = "application/json")
    @Post("/{u}/lmerlp;d={d}")
    ListLoyaltyProgramResponse listMerchantLoyaltyPrograms(String u, String d, ListLoyaltyProgramRequest request);

    // Returns ListMerchantResponse from the user package, not a privilege type.
    @Accept(value = "application/json")
    @Post("/{u}/lavailfolm;d={d}")
    ListMerchantResponse listMerchants(String u, String d, ListMerchantRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/ufolm;d={d}")
    GetFollowedMerchantResponse updateFollowedMerchant(String u, String d, UpdateFollowedMerchantRequest request);

    @Accept(value = "application/json")
    @Post("/{u}/uloyp;d={d}")
    GetLoyaltyProgramResponse updateLoyaltyProgram(String u, String d, UpdateLoyaltyProgramRequest request);

}
