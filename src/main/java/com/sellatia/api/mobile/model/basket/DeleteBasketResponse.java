package com.sellatia.api.mobile.model.basket;

import com.sellatia.api.mobile.model.MobileResponse;

/**
 * Mobile REST API class to represent response to deleting a basket.
 */
public class DeleteBasketResponse extends MobileResponse
{

    /**
     * Carries no fields of its own, so only the inherited response data is sent.
     */
    private static final long serialVersionUID = 6295986048680521704L;

}
