package com.sellatia.api.mobile.model.basket.shortform;

import com.sellatia.api.mobile.model.MobileResponse;

/**
 * Shortform product information (the merchant and the product's variant prices, with short JSON
 * keys). Nothing in the app reads its content, so it holds none of its fields.
 */
public class GetPassThroughProductInfoResponse extends MobileResponse {

    private static final long serialVersionUID = 2690155317465284117L;
}
