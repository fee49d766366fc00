/*
 * Builds RsApiServiceInfo descriptors for the four PersonalUserInfoRESTService calls. Each
 * descriptor holds the interface method resolved by reflection, the request to send and the
 * interface type. Lookups use the exact name and parameter types, so any signature change in the
 * interface shows up as an IllegalArgumentException when the matching factory method runs.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.pui.PUIRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class PersonalUserInfoRESTServiceInfoFactory {

  /**
   * Looks up getMembers with the base request type as its third parameter, to match the interface;
   * passing PUIRequest.class there would make the lookup fail.
   */
  public static RsApiServiceInfo getMembersInfo(ZnapRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
    	apiServiceInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("getMembers", String.class, String.class, ZnapRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[getMembers] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);
    return apiServiceInfo;
  }

  /**
   * Follows the same steps as getMembersInfo, resolving addMember with PUIRequest as the body
   * type; the request is stored without a null check.
   */
  public static RsApiServiceInfo addMemberInfo(PUIRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
    	apiServiceInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("addMember", String.class, String.class, PUIRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[addMember] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);
    return apiServiceInfo;
  }

  /**
   * Follows the same steps, resolving updateMember with PUIRequest.
   */
  public static RsApiServiceInfo updateMemberInfo(PUIRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
    	apiServiceInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("updateMember", String.class, String.class, PUIRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[updateMember] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);
    return apiServiceInfo;
  }

  /**
   * Follows the same steps, resolving removeMember with PUIRequest; only the request is stored,
   * not the two String arguments.
   */
  public static RsApiServiceInfo removeMemberInfo(PUIRequest request) {
    RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
    try {
    	apiServiceInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("removeMember", String.class, String.class, PUIRequest.class));
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("[removeMember] info not correctly generated!");
    }
    apiServiceInfo.setZnapRequest(request);
    apiServiceInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);
    return apiServiceInfo;
  }

}
