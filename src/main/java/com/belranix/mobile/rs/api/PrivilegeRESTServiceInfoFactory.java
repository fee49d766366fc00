/*
 * Builds RsApiServiceInfo descriptors for calls on PrivilegeRESTService, with one static method
 * per service operation. Each method follows the same steps: it looks up the target interface
 * method by reflection, records it, then records the caller's request object and the interface
 * class. The lookup runs on every call with no caching. A missing method surfaces as an unchecked
 * IllegalArgumentException at that call, not as a compile error, so renaming an interface method
 * or changing its parameters breaks only the matching builder here, at run time.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.privilege.AddCouponRequest;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.ListCouponRequest;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.UpdateFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * abstract only stops direct instantiation; every member is static.
 */
public abstract class PrivilegeRESTServiceInfoFactory {

  public static RsApiServiceInfo addCouponInfo(AddCouponRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      // getDeclaredMethod matches the name and the exact parameter list, two Strings and then the
      // request class, among the methods PrivilegeRESTService declares itself. Inherited methods
      // are not found, and a changed signature throws NoSuchMethodException.
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("addCoupon", String.class, String.class, AddCouponRequest.class));
    } catch (NoSuchMethodException e) {
      // Rethrown unchecked so callers need no throws clause; the bracketed operation name in the
      // message identifies which builder failed.
      throw new IllegalArgumentException("[addCoupon] info not correctly generated!");
    }
    // Reached only after the lookup succeeds, so a failed lookup never yields a half-filled
    // descriptor.
    apiServiceInfo.setZnapRequest(request);
    // The interface class is recorded alongside the Method, so the descriptor names both the type
    // and the operation to call on it.
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  /**
   * Looks up addLoyaltyProgram with UpdateLoyaltyProgramRequest as its third parameter, the same
   * request type that updateLoyaltyProgramInfo uses; the two builders differ only in the method
   * name they resolve.
   */
  public static RsApiServiceInfo addLoyaltyProgramInfo(UpdateLoyaltyProgramRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("addLoyaltyProgram", String.class, String.class, UpdateLoyaltyProgramRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[addLoyaltyProgram] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  /**
   * Follows the same pattern as addCouponInfo: it resolves getFollowedMerchant(String, String,
   * GetFollowedMerchantRequest), then attaches the request and the interface.
   */
  public static RsApiServiceInfo getFollowedMerchantInfo(GetFollowedMerchantRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("getFollowedMerchant", String.class, String.class, GetFollowedMerchantRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[getFollowedMerchant] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  public static RsApiServiceInfo getLoyaltyProgramInfo(GetLoyaltyProgramRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("getLoyaltyProgram", String.class, String.class, GetLoyaltyProgramRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[getLoyaltyProgram] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  /**
   * Resolves the plural name listCoupons, which must match the interface method exactly, including
   * case.
   */
  public static RsApiServiceInfo listCouponsInfo(ListCouponRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("listCoupons", String.class, String.class, ListCouponRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[listCoupons] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  public static RsApiServiceInfo listFollowedMerchantsInfo(ListFollowedMerchantRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("listFollowedMerchants", String.class, String.class, ListFollowedMerchantRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[listFollowedMerchants] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  public static RsApiServiceInfo listLoyaltyProgramsInfo(ListLoyaltyProgramRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("listLoyaltyPrograms", String.class, String.class, ListLoyaltyProgramRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[listLoyaltyPrograms] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  public static RsApiServiceInfo updateFollowedMerchantInfo(UpdateFollowedMerchantRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("updateFollowedMerchant", String.class, String.class, UpdateFollowedMerchantRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[updateFollowedMerchant] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

  /**
   * Resolves updateLoyaltyProgram with the same parameter list as addLoyaltyProgramInfo, so
   * swapping the two names would call the other operation without any error.
   */
  public static RsApiServiceInfo updateLoyaltyProgramInfo(UpdateLoyaltyProgramRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
      apiServiceInfo.setApiMethod(PrivilegeRESTService.class.getDeclaredMethod("updateLoyaltyProgram", String.class, String.class, UpdateLoyaltyProgramRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[updateLoyaltyProgram] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PrivilegeRESTService.class);
    return apiServiceInfo;
  }

}
