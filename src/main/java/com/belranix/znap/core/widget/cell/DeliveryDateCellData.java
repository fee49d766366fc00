/*
 * Holds a date cell's state: a list of per-day enabled flags, the location type, the delivery
 * flag, and the chosen date, which starts as the time at which the object was built.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.znap.core.entity.LocationType;

import java.util.ArrayList;
import java.util.List;

public class DeliveryDateCellData implements ZnapListCell.ZnapListCellData
{
    private List<Boolean> enabledDate;
    private boolean isDelivery;
    private long deliveryDate = System.currentTimeMillis();
    private LocationType type;

    public DeliveryDateCellData(List<Boolean> enabledDate, LocationType type) {
        this.enabledDate = enabledDate;
        this.type = type;
    }

    /**
     * Fills a new list with seven true entries, so all seven flags start enabled.
     */
    public DeliveryDateCellData(LocationType type)
    {
        this(new ArrayList<Boolean>(), type);
        for (int i = 0; i < 7; i++)
        {
            enabledDate.add(true);
        }
    }

    @Override
    public Class<?> getCellClass()
    {
        return DeliveryDateCell_.class;
    }

    /**
     * Returns the stored list itself, so any change a caller makes also changes this data.
     */
    public List<Boolean> getEnabledDate()
    {
        return enabledDate;
    }

    public void setIsDelivery(boolean isDelivery)
    {
        this.isDelivery = isDelivery;
    }

    public void setDeliveryDate(long deliveryDate)
    {
        this.deliveryDate = deliveryDate;
    }

    public long getDeliveryDate()
    {
        return deliveryDate;
    }

    public LocationType getType()
    {
        return type;
    }

    public boolean isDelivery()
    {
        return isDelivery;
    }
}
