/*
 * Declares the basket endpoints for a paired consumer as an AndroidAnnotations REST interface,
 * from which an implementation is generated that expands each path template against the root URL,
 * sends the request through a RestTemplate and converts the JSON reply into the declared response
 * type. Every call takes the consumer id u first; ConsumerBasketResourceInfoFactory looks these
 * methods up reflectively by exact name and parameter types, so renaming or reordering parameters
 * breaks it.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsRequest;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsResponse;
import com.sellatia.api.mobile.model.basket.ConsumerBasketCountResponse;
import com.sellatia.api.mobile.model.basket.ConsumerBasketItemCountResponse;
import com.sellatia.api.mobile.model.basket.DeleteBasketResponse;
import com.sellatia.api.mobile.model.basket.GetBasketsResponse;
import com.sellatia.api.mobile.model.basket.GetPassThroughProductInfoResponse;
import com.sellatia.api.mobile.model.basket.GetSingleBasketDetailsResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

// Parameter names are bound to the URL variables by name
@Rest(rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers/paired", converters = { MappingJackson2HttpMessageConverter.class,
        CustomStringHttpMessageConverter.class })
@Accept("application/json")
public interface ConsumerBasketResource {

    @Get("/{u}/baskets/count")
    ConsumerBasketCountResponse getBasketCount(String u);

    @Get("/{u}/baskets/{tagId}/count")
    ConsumerBasketItemCountResponse getItemCount(String u,
            String tagId);

    // Query values are placeholders too, so merchantId and sku are substituted into the query
    // string.
    @Get("/{u}/baskets/productInfo?merchantId={merchantId}&sku={sku}")
    GetPassThroughProductInfoResponse getPassThroughProductInfo(String u,
            String merchantId,
            String sku);
    
    // Same path plus /shortform, returning a different response class that shares the simple name,
    // hence the fully qualified type.
    @Get("/{u}/baskets/productInfo/shortform?merchantId={merchantId}&sku={sku}")
    com.sellatia.api.mobile.model.basket.shortform.GetPassThroughProductInfoResponse getPassThroughProductInfoShortForm(
    		String u,
            String merchantId,
            String sku);
    
    // The request parameter matches no URL variable, so it is sent as the POST body.
    @Post("/{u}/baskets")
    AddOrUpdateBasketDetailsResponse addOrUpdateBasketDetails(String u,
            AddOrUpdateBasketDetailsRequest addOrUpdateBasketDetailsRequest);

    @Get("/{u}/baskets")
    GetBasketsResponse getBaskets(String u);

    @Get("/{u}/baskets/{tagId}")
    GetSingleBasketDetailsResponse getSingleBasketDetails(String u,
            String tagId);

    @Delete("/{u}/baskets/{tagId}?type={basketType}")
    DeleteBasketResponse deleteBasket(String u,
            String tagId,
            String basketType);

    // Exposes the generated client's RestTemplate so callers can replace or configure it.
    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

}
