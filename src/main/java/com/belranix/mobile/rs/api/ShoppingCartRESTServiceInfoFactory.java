/*
 * Builds RsApiServiceInfo descriptors for the six ShoppingCartRESTService calls. Each descriptor
 * bundles the reflected interface method, the caller's request object and the interface type.
 * Every factory method takes the same steps: it resolves the method by its name and its (String,
 * String, request) parameters, turns a failed lookup into an IllegalArgumentException naming the
 * method, then stores the request and the interface type. Nothing is cached, so each call repeats
 * the reflective lookup and returns a new descriptor.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class ShoppingCartRESTServiceInfoFactory {

	public static RsApiServiceInfo listCataloguesInfo(ListCatalogueRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			// The method name is a plain string, so a renamed interface method fails only here at
			// run time, as an IllegalArgumentException carrying the bracketed method name.
			apiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("listCatalogues", String.class, String.class, ListCatalogueRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[listCatalogues] info not correctly generated!");
		}

		// Only the request is stored here; the u and d strings that the interface method takes are
		// not set on the info.
		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ShoppingCartRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo getCatalogueInfo(GetCatalogueRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			// The interface declares getCatalogueCategory before getCatalogue, but
			// getDeclaredMethod matches by name and parameter types, so declaration order has no
			// effect on the lookup.
			apiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("getCatalogue", String.class, String.class, GetCatalogueRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[getCatalogue] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ShoppingCartRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo getCatalogueCategoryInfo(GetCatalogueCategoryRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			apiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("getCatalogueCategory", String.class, String.class, GetCatalogueCategoryRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[getCatalogueCategory] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ShoppingCartRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo getShoppingCartInfo(GetShoppingCartRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			apiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("getShoppingCart", String.class, String.class, GetShoppingCartRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[getShoppingCart] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ShoppingCartRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo updateShoppingCartInfo(UpdateShoppingCartRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			apiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("updateShoppingCart", String.class, String.class, UpdateShoppingCartRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[updateShoppingCart] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ShoppingCartRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo deleteShoppingCartInfo(DeleteShoppingCartRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			// The parameter type looked up is the same type this factory method accepts, so the
			// stored request always matches the parameter of the reflected interface method.
			apiInfo.setApiMethod(ShoppingCartRESTService.class.getDeclaredMethod("deleteShoppingCart", String.class, String.class, DeleteShoppingCartRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[deleteShoppingCart] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ShoppingCartRESTService.class);
		return apiInfo;
	}
}
