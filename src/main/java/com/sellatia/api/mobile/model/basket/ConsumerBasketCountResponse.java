/*
 * Response model holding one consumer's basket count, built either empty with a count of zero or
 * with the count passed in.
 */
package com.sellatia.api.mobile.model.basket;

import com.sellatia.api.mobile.model.MobileResponse;

/**
 * Mobile REST API class to represent response for consumer's basket count.
 */
public class ConsumerBasketCountResponse extends MobileResponse
{
    private static final long serialVersionUID = -2377354413244977805L;

    /**
     * Primitive long, so it can never be null and reads as 0 when unset.
     */
    private long basketCount;

    public long getBasketCount()
    {
        return basketCount;
    }

    public void setBasketCount(long basketCount)
    {
        this.basketCount = basketCount;
    }

    public ConsumerBasketCountResponse()
    {
        this.basketCount = 0;
    }

    public ConsumerBasketCountResponse(long basketCount)
    {
        this.basketCount = basketCount;
    }

    /**
     * Prints only the count, not inherited MobileResponse state; a count of 3 gives
     * "ConsumerBasketCountResponse [basketCount=3]".
     */
    @Override
    public String toString()
    {
        return "ConsumerBasketCountResponse [basketCount=" + basketCount + "]";
    }
}
