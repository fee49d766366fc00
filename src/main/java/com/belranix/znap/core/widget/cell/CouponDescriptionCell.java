/*
 * Shows a coupon's description and its validity end date in a list cell, taking both from the
 * CouponDescriptionCellData that is passed to the constructor.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.helpers.DateTimeHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_coupon_desc")
public class CouponDescriptionCell
        extends ZnapListCell
{

    @NotNull
    @StringRes
    protected String panel_catalogue_home_coupon_validity_prefix;

    @ViewById
    protected LinearLayout layout_card;

    @ViewById
    protected TextView txt_valid_until;

    @ViewById
    protected TextView txt_description;

    private CouponDescriptionCellData data;

    public CouponDescriptionCell(final ZnapListCellData data, final Context context)
    {
        this(data, context, null);
    }

    public CouponDescriptionCell(final ZnapListCellData data, final Context context, final AttributeSet attrs)
    {
        super(data, context, attrs);
        // The cast assumes the data is a CouponDescriptionCellData; any other ZnapListCellData
        // throws ClassCastException at construction.
        this.data = (CouponDescriptionCellData) data;
    }

    /**
     * Needs the views and the prefix string to be bound first, because it dereferences both
     * without a null check.
     */
    @AfterViews
    protected void init()
    {
        txt_description.setText(this.data.desc);
        // The prefix string acts as the format pattern. Its argument is validTo, which
        // DateTimeHelper formats with the US locale.
        txt_valid_until.setText(String.format(panel_catalogue_home_coupon_validity_prefix,
                                       DateTimeHelper.getInstance()
                                       .getMobileUseFormatteDate_USLocale(getContext(), this.data.validTo)));
    }

    public CouponDescriptionCellData getData()
    {
        return data;
    }
}
