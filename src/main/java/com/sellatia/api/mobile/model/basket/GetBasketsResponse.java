/*
 * Response that lists the consumer's baskets alongside a separately reported count.
 */
package com.sellatia.api.mobile.model.basket;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.basket.datatype.Basket;

import java.util.List;

/**
 * The consumer's baskets and carts, with their count.
 */
public class GetBasketsResponse extends MobileResponse {

    private static final long serialVersionUID = -640552494230750791L;

    /**
     * Stays null until setBaskets is called.
     */
    private List<Basket> baskets;
    /**
     * Set on its own; nothing here keeps it equal to the size of baskets.
     */
    private long basketCount;

    public List<Basket> getBaskets() {
        return baskets;
    }

    public void setBaskets(List<Basket> baskets) {
        this.baskets = baskets;
    }

    public long getBasketCount() {
        return basketCount;
    }

    public void setBasketCount(long basketCount) {
        this.basketCount = basketCount;
    }
}
