/*
 * Declares the catalogue and shopping cart endpoints under the scs root for the AndroidAnnotations
 * REST client. Each method POSTs its own request type to a path built from u and d and reads a
 * JSON response of the matching type. UpdateShoppingCartRequest comes from the ecommerce package,
 * while the other request types come from ecommerce.v4. ShoppingCartRESTServiceInfoFactory looks
 * these methods up by their exact names and parameter types.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueProductsWithCouponRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueProductsWithCouponResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.UpdateShoppingCartResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The listed converters are added to the client's RestTemplate in this order, and every path below
 * is appended to rootUrl.
 */
@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/scs", converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface ShoppingCartRESTService
{
	// As in the other services, {u} fills a path segment and {d} a matrix parameter from the
	// arguments of the same names.
	@Post("/{u}/gcata;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public GetCatalogueResponse getCatalogue(String u, String d, GetCatalogueRequest request);
	@Post("/{u}/gccate;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public GetCatalogueCategoryResponse getCatalogueCategory(String u, String d, GetCatalogueCategoryRequest request);
	// This method name starts with a capital letter. The factory looks it up by this exact string,
	// so a rename must change both together.
	@Post("/{u}/gcpwc;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public GetCatalogueProductsWithCouponResponse GetCatalogueProductsWithCoupon(String u, String d, GetCatalogueProductsWithCouponRequest request);
	// Gets the cart through the gsc path, while updateShoppingCart below uses usc. Both take u and
	// d the same way.
	@Post("/{u}/gsc;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public GetShoppingCartResponse getShoppingCart(String u, String d, GetShoppingCartRequest request);
	@Post("/{u}/usc;d={d}")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	public UpdateShoppingCartResponse updateShoppingCart(String u, String d, UpdateShoppingCartRequest request);
	
	
	// Lets callers reach or replace the RestTemplate that the implementation sends through.
	RestTemplate getRestTemplate();
    void setRestTemplate(RestTemplate restTemplate);
}
