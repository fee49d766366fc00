package com.sellatia.api.mobile.model.basket;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;

import java.util.List;

/**
 * Result of adding or updating basket items: the basket's tag, its item count after the change
 * and one adjustment result per item sent.
 */
public class AddOrUpdateBasketDetailsResponse extends MobileResponse {

    private static final long serialVersionUID = -7288455804506859291L;

    private String tagId;
    private long itemCount;
    private List<ItemAdjustment> itemAdjustments;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public long getItemCount() {
        return itemCount;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }

    public List<ItemAdjustment> getItemAdjustments() {
        return itemAdjustments;
    }

    public void setItemAdjustments(List<ItemAdjustment> itemAdjustments) {
        this.itemAdjustments = itemAdjustments;
    }
}
