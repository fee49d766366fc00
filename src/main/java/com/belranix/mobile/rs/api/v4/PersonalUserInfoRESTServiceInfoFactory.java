/*
 * Builds one RsApiServiceInfo per member operation of PersonalUserInfoRESTService. Each method
 * finds the interface method by its name and its (String, String, PUIRequest) signature through
 * reflection, then attaches the request and the interface type. Only the request is stored. The
 * descriptor carries no values for the u and d arguments that the resolved method takes.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.pui.PUIRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class PersonalUserInfoRESTServiceInfoFactory
{
	public static RsApiServiceInfo checkPassCodeGetMembersInfo(PUIRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			// getDeclaredMethod matches exact parameter types. Any change to the interface
			// signature shows up here as NoSuchMethodException.
			rsApiInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("checkPassCodeGetMembers", String.class, String.class, PUIRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			// The checked exception is turned into an unchecked IllegalArgumentException naming
			// the operation. The original exception is not kept as the cause.
			throw (new IllegalArgumentException("[checkPassCodeGetMembers] info not correctly generated!"));
		}

		// No null check is made on req here, so a null request is passed straight to the
		// descriptor.
		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);

		return (rsApiInfo);
	}
	
	public static RsApiServiceInfo getMembersInfo(PUIRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			// Same lookup pattern as above. The name string must match the interface method
			// exactly, including case.
			rsApiInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("getMembers", String.class, String.class, PUIRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[getMembers] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);

		return (rsApiInfo);
	}
	
	public static RsApiServiceInfo addMemberInfo(PUIRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			rsApiInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("addMember", String.class, String.class, PUIRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[addMember] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);

		return (rsApiInfo);
	}
	
	public static RsApiServiceInfo updateMemberInfo(PUIRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			rsApiInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("updateMember", String.class, String.class, PUIRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[updateMember] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);

		return (rsApiInfo);
	}
	
	public static RsApiServiceInfo removeMemberInfo(PUIRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			// Each factory method pairs with the interface method of the same stem, so adding an
			// endpoint means adding to both.
			rsApiInfo.setApiMethod(PersonalUserInfoRESTService.class.getDeclaredMethod("removeMember", String.class, String.class, PUIRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[removeMember] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(PersonalUserInfoRESTService.class);

		return (rsApiInfo);
	}
	
}
