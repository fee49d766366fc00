/*
 * List cell for a date row. It shows a formatted date and a label chosen by LocationType, and it
 * keeps its DeliveryDateCellData in step whenever the date or the delivery flag is set. Two static
 * checks decide whether the row is added at all and whether it is shown.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.core.entity.LocationType;
import com.belranix.znap.core.util.FormatUtils;

import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_delivery_date")
public class DeliveryDateCell extends ZnapListCell
{
    @ViewById
    protected TextView cell_delivery_date_info;

    @ViewById
    protected View cell_delivery_date_selected;

    @ViewById
    protected TextView cell_delivery_date_label;

    private DeliveryDateCellData data;

    public DeliveryDateCell(ZnapListCellData data, Context context)
    {
        this(data, context, null);
    }

    public DeliveryDateCell(ZnapListCellData data, Context context, AttributeSet attrs)
    {
        super(data, context, attrs);
        this.data = (DeliveryDateCellData) data;
    }

    /**
     * Stores the value in the data first, then shows it with FormatUtils' date format. The value
     * is epoch milliseconds, since it is passed to new Date.
     */
    public void setDeliveryDate(long date)
    {
        data.setDeliveryDate(date);
        cell_delivery_date_info.setText(FormatUtils.getDateFormat(getContext()).format(new Date(date)));
    }

    /**
     * The label text depends on both the data's location type and the delivery flag, which is
     * saved before the text is set.
     */
    public void setLabel(boolean isDelivery)
    {
        data.setIsDelivery(isDelivery);
        cell_delivery_date_label.setText(LocationType.getDateCellLabel(getContext(),
                                                                       data.getType(),
                                                                       isDelivery));
    }

    public DeliveryDateCellData getData()
    {
        return data;
    }

    /**
     * Swaps the data object without refreshing any text; call setDeliveryDate or setLabel
     * afterwards to update the views.
     */
    public void setData(final DeliveryDateCellData data)
    {
        this.data = data;
    }

    /**
     * True only when adjusting is allowed and the type is not LOCATION_INTANGIBLE; for example,
     * (LOCATION_DINING, true) gives true and (LOCATION_INTANGIBLE, true) gives false.
     */
    public static boolean shouldInflate(LocationType type, boolean isAllowAdjustDeliveryDate)
    {
        return isAllowAdjustDeliveryDate && !type.equals(LocationType.LOCATION_INTANGIBLE);
    }

    /**
     * Intangible locations are never visible. Dining ones are visible only when isDelivery or
     * hasReceiveDate is true, and every other type is visible; for example, (LOCATION_DINING,
     * false, false) gives false.
     */
    public static boolean isVisible(LocationType type, boolean isDelivery, boolean hasReceiveDate)
    {
        return !type.equals(LocationType.LOCATION_INTANGIBLE) &&
                (!type.equals(LocationType.LOCATION_DINING) || isDelivery || hasReceiveDate);
    }
}
