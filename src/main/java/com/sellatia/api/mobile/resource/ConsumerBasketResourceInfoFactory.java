/*
 * Builds RsApiServiceInfo descriptors, one static method per ConsumerBasketResource call. Each
 * method reflects the interface method by name and exact parameter types, adds the call's
 * arguments in that method's parameter order, and records the interface type. The first argument
 * is the fixed string "dummy_user_id", filling the u parameter. Reflection runs on every call, so
 * a signature change in ConsumerBasketResource surfaces only at runtime, as an
 * IllegalArgumentException.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsRequest;

/**
 * Abstract with only static members, so it cannot be instantiated itself.
 */
public abstract class ConsumerBasketResourceInfoFactory {
	
    public static RsApiServiceInfo getBasketCountInfo() {
		
    	RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
			
			// The Class array must match the declared parameters exactly; getBasketCount takes one
			// String, so any other array throws NoSuchMethodException.
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("getBasketCount", new Class[] { String.class }));
			
		} catch (NoSuchMethodException e) {
			// The checked exception is rethrown unchecked so callers need not catch it; the
			// message names the lookup that failed.
			throw new IllegalArgumentException("[getBasketCount] info not correctly generated!");
		}
		
		rsApiInfo.addParameter("dummy_user_id");
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
		
		return rsApiInfo;

	}
    
	public static RsApiServiceInfo getItemCountInfo(String tagId) {
		
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
			
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("getItemCount", 
					new Class[] { String.class, String.class }));
		
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[getItemCount] info not correctly generated!");
		}
		
		// Added first because u is the interface method's first parameter; tagId follows as the
		// second.
		rsApiInfo.addParameter("dummy_user_id");
		rsApiInfo.addParameter(tagId);
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
		
		return rsApiInfo;

	}
	
	public static RsApiServiceInfo addOrUpdateBasketDetailsInfo(AddOrUpdateBasketDetailsRequest addOrUpdateBasketDetailsRequest) {
		
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
			
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("addOrUpdateBasketDetails", new Class[] { String.class, 
					AddOrUpdateBasketDetailsRequest.class }));
			
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[addOrUpdateBasketDetails] info not correctly generated!");
		}
		
		rsApiInfo.addParameter("dummy_user_id");
		// The request object goes in second, matching the parameter that the interface sends as
		// the POST body.
		rsApiInfo.addParameter(addOrUpdateBasketDetailsRequest);
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
		
		return rsApiInfo;

	}
	
	/**
	 * Unlike its siblings this name lacks the Info suffix, but it likewise only builds a
	 * descriptor and makes no request.
	 */
	public static RsApiServiceInfo getBaskets() {
		
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
			
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("getBaskets", new Class[] { String.class }));
			
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[getBaskets] info not correctly generated!");
		}
		
		rsApiInfo.addParameter("dummy_user_id");
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
		
		return rsApiInfo;

	}
	
	public static RsApiServiceInfo getSingleBasketDetailsInfo(String tagId) {
		
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
			
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("getSingleBasketDetails", new Class[] { String.class,
					String.class }));
			
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[getSingleBasketDetails] info not correctly generated!");
		}
		
		rsApiInfo.addParameter("dummy_user_id");
		rsApiInfo.addParameter(tagId);
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
		
		return rsApiInfo;

	}
	
	public static RsApiServiceInfo deleteBasket(String tagId, String basketType) {
		
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
			
			// Three Strings in the order u, tagId, basketType, so the three addParameter calls
			// below must keep that order.
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("deleteBasket", new Class[] { String.class,
					String.class, String.class }));
			
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[deleteBasket] info not correctly generated!");
		}

		rsApiInfo.addParameter("dummy_user_id");
		rsApiInfo.addParameter(tagId);
		rsApiInfo.addParameter(basketType);
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
		
		return rsApiInfo;

	}
	
	public static RsApiServiceInfo getPassThroughProductInfoShortFormInfo(String merchantId,
			String sku) {
		
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
					
			// Both product info methods take three Strings, so only the name tells this lookup
			// apart from getPassThroughProductInfo.
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("getPassThroughProductInfoShortForm", new Class[] { String.class,
					String.class, String.class }));
					
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[getPassThroughProductInfoShortForm] info not correctly generated!");
		}

		// Arguments must follow the interface's parameter order: u, merchantId, sku.
		rsApiInfo.addParameter("dummy_user_id");
		rsApiInfo.addParameter(merchantId);
		rsApiInfo.addParameter(sku);
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
			    
		return rsApiInfo;
	
	}
	
	public static RsApiServiceInfo getPassThroughProductInfoInfo(String merchantId,
			String sku) {
		
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try {
			
			rsApiInfo.setApiMethod(ConsumerBasketResource.class.getDeclaredMethod("getPassThroughProductInfo", new Class[] { String.class,
					String.class, String.class }));
			
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[getPassThroughProductInfo] info not correctly generated!");
		}

		// Same arguments as the short form; only the reflected method, and so the response type,
		// differs.
		rsApiInfo.addParameter("dummy_user_id");
		rsApiInfo.addParameter(merchantId);
		rsApiInfo.addParameter(sku);
		rsApiInfo.setApiInterfaceType(ConsumerBasketResource.class);
			    
		return rsApiInfo;
	
	}

}
