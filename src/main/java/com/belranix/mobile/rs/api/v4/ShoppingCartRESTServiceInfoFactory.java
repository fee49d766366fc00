/*
 * Builds RsApiServiceInfo descriptors for the five ShoppingCartRESTService operations. Each static
 * method resolves its interface method by reflection from a name string and the (String, String,
 * request) parameter types. It then stores the given request and the interface class in a new
 * descriptor and returns it. Each call creates a fresh descriptor and stores no u or d values.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueProductsWithCouponRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class ShoppingCartRESTServiceInfoFactory
{
	public static RsApiServiceInfo getCatalogueInfo(GetCatalogueRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			// The third parameter type must be the exact request class of the interface method. A
			// subtype or superclass here makes the lookup fail.
			rsApiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("getCatalogue", String.class, String.class, GetCatalogueRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			// A failed lookup becomes an unchecked IllegalArgumentException that carries only the
			// method name, not the original exception.
			throw (new IllegalArgumentException("[getCatalogue] info not correctly generated!"));
		}

		// req is stored as the descriptor's request without a null check here.
		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(ShoppingCartRESTService.class);

		return (rsApiInfo);
	}
	
	public static RsApiServiceInfo getCatalogueCategoryInfo(GetCatalogueCategoryRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			rsApiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("getCatalogueCategory", String.class, String.class, GetCatalogueCategoryRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[getCatalogueCategory] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(ShoppingCartRESTService.class);

		return (rsApiInfo);
	}
	
	/**
	 * Capitalised to mirror the interface method GetCatalogueProductsWithCoupon, whose name string
	 * is used in the lookup below.
	 */
	public static RsApiServiceInfo GetCatalogueProductsWithCouponInfo(GetCatalogueProductsWithCouponRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			rsApiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("GetCatalogueProductsWithCoupon", String.class, String.class, GetCatalogueProductsWithCouponRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[GetCatalogueProductsWithCoupon] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(ShoppingCartRESTService.class);

		return (rsApiInfo);
	}
	
	public static RsApiServiceInfo getShoppingCartInfo(GetShoppingCartRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		
		try
		{
			// The lookup uses the getShoppingCart signature with GetShoppingCartRequest from the
			// ecommerce.v4 package.
			rsApiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("getShoppingCart", String.class, String.class, GetShoppingCartRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[getShoppingCart] info not correctly generated!"));
		}
		
		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(ShoppingCartRESTService.class);
		
		return (rsApiInfo);
	}
	
	public static RsApiServiceInfo updateShoppingCartInfo(UpdateShoppingCartRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			// UpdateShoppingCartRequest must be the same class the interface declares, the one
			// from the ecommerce package, or this lookup throws.
			rsApiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("updateShoppingCart", String.class, String.class, UpdateShoppingCartRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[updateShoppingCart] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(ShoppingCartRESTService.class);

		return (rsApiInfo);
	}
}
