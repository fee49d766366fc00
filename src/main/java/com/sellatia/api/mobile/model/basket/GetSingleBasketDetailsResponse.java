/*
 * Response model for one whole basket: a list of item details alongside a list of item
 * adjustments, both starting as lists from Lists.newArrayList and replaceable through their
 * setters.
 */
package com.sellatia.api.mobile.model.basket;

import com.belranix.util.Lists;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.basket.datatype.BasketItemDetail;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;

import java.util.List;

/**
 * 
 * Get single basket (in entirety).
 */
public class GetSingleBasketDetailsResponse extends MobileResponse {

    private static final long serialVersionUID = 6599238052172501904L;

    /**
     * The getter hands back this same list object, so a caller that adds to it changes the
     * response itself.
     */
    private List<BasketItemDetail> items = Lists.newArrayList();

    private List<ItemAdjustment> itemAdjustments = Lists.newArrayList();

    public List<BasketItemDetail> getItems() {
        return items;
    }

    /**
     * Replaces the reference outright; a null argument is stored and later returned by getItems.
     */
    public void setItems(List<BasketItemDetail> items) {
        this.items = items;
    }

    public List<ItemAdjustment> getItemAdjustments() {
        return itemAdjustments;
    }

    public void setItemAdjustments(List<ItemAdjustment> itemAdjustments) {
        this.itemAdjustments = itemAdjustments;
    }
}
