/*
 * Response that carries the item count of one basket; the error code and timestamp come from
 * MobileResponse.
 */
package com.sellatia.api.mobile.model.basket;

import com.sellatia.api.mobile.model.MobileResponse;

/**
 * Number of items in one basket.
 */
public class ConsumerBasketItemCountResponse extends MobileResponse {

    private static final long serialVersionUID = 5669548185729860788L;

    /**
     * A long field, so it reads 0 until set.
     */
    private long itemCount;

    public long getItemCount() {
        return itemCount;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }
}
