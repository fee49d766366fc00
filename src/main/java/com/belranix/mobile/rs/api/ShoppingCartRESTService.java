/*
 * Declares the REST contract for the catalogue and shopping-cart calls, each a JSON-accepting POST
 * of a request object under the shopping-cart root URL. Every path has the shape /{u}/name;d={d}:
 * the u argument fills a path segment, d fills a matrix parameter, and only the final path name
 * differs between calls. ShoppingCartRESTServiceInfoFactory looks these methods up reflectively by
 * exact name and parameter types, so renaming a method or changing its parameters breaks that
 * lookup.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueCategoryResponse;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.GetCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class}, rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/scs")
public interface ShoppingCartRESTService {


    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);
    // Example: u "42" and d "abc" give the root URL followed by /42/lcata;d=abc.
    @Post("/{u}/lcata;d={d}")
    @Accept("application/json")
    ListCatalogueResponse listCatalogues(String u, String d, ListCatalogueRequest request);
    @Post("/{u}/gccate;d={d}")
    @Accept("application/json")
    GetCatalogueCategoryResponse getCatalogueCategory(String u, String d, GetCatalogueCategoryRequest request);
    @Post("/{u}/gcata;d={d}")
    @Accept("application/json")
    GetCatalogueResponse getCatalogue(String u, String d, GetCatalogueRequest request);
    @Post("/{u}/gsc;d={d}")
    @Accept("application/json")
    GetShoppingCartResponse getShoppingCart(String u, String d, GetShoppingCartRequest request);
    // The parameter order u, d, request must stay in line with the factory's getDeclaredMethod
    // calls, and the same holds for every method here.
    @Post("/{u}/usc;d={d}")
    @Accept("application/json")
    UpdateShoppingCartResponse updateShoppingCart(String u, String d, UpdateShoppingCartRequest request);
    @Post("/{u}/dsc;d={d}")
    @Accept("application/json")
    DeleteShoppingCartResponse deleteShoppingCart(String u, String d, DeleteShoppingCartRequest request);
}
