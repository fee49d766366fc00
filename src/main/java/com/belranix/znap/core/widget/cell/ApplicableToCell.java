/*
 * Shows a row of small card-type icons inside a list cell, one for each account type in its data
 * object. The constructor casts the passed data to ApplicableToCellData, and init() runs once the
 * layout's views are bound, filling layout_card from that list.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.util.DisplayUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_applicable_to")
public class ApplicableToCell extends ZnapListCell {
    
    @ViewById
    protected LinearLayout layout_card;
    
    private ApplicableToCellData data;

    public ApplicableToCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public ApplicableToCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        // The cast throws ClassCastException if any other cell data type is passed in.
        this.data = (ApplicableToCellData) data;
    }

    @AfterViews
    protected void init() {
        // Icons are appended and never cleared, so each run of init() adds a full set; an empty
        // list leaves layout_card with no icons.
        for(AccountType type : data.accountTypes) {
            int cardImageRes = CreditCard.getCardTypeSmallResId(AccountType.valueOf(type.name()));
            ImageView imgCard = new ImageView(getContext());
            imgCard.setImageResource(cardImageRes);
            imgCard.setPadding(
                    0,
                    0,
                    DisplayUtils.convertDpToPixel(getContext(), 5),
                    0);
            layout_card.addView(imgCard);
        }
    }
    
    public ApplicableToCellData getData() {
        return data;
    }
}
