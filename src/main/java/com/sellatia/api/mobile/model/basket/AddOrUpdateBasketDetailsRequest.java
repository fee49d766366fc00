package com.sellatia.api.mobile.model.basket;

import com.sellatia.api.mobile.model.MobileRequest;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;

import java.util.List;

/**
 * Adds, changes or removes items of the basket with the given tag. Each ItemAdjustment names an
 * item by sku and the quantity change.
 */
public class AddOrUpdateBasketDetailsRequest extends MobileRequest {

    private static final long serialVersionUID = 4111083053218915006L;

    private String trigger;
    private String tagId;
    private List<ItemAdjustment> itemAdjustments;

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public List<ItemAdjustment> getItemAdjustments() {
        return itemAdjustments;
    }

    public void setItemAdjustments(List<ItemAdjustment> itemAdjustments) {
        this.itemAdjustments = itemAdjustments;
    }
}
