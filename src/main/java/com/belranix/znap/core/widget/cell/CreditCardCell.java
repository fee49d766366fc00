/*
 * Shows a card's alias and status text in a list cell. For any status other than ACTIVATED it also
 * shows a verification reminder; for an activated card the reminder text and its arrow are hidden.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.core.type.ActivationStatus;
import com.belranix.znap.core.entity.CreditCard;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_credit_card")
public class CreditCardCell
        extends ZnapListCell
{

    @StringRes
    @NotNull
    protected String         account_list_reminder_verify;
    @ViewById
    protected ImageView      iv_unverify_arrow;
    @ViewById
    protected TextView       tv_card_id;
    @ViewById
    protected TextView       tv_card_status;
    @ViewById
    protected TextView       tv_unverify;
    private final CreditCardCellData mCardCellData;

    public CreditCardCell(final ZnapListCellData data, final Context context)
    {
        this(data, context, null);
    }

    public CreditCardCell(final ZnapListCellData data, final Context context, final AttributeSet attrs)
    {
        super(data, context, attrs);
        // The cast requires a CreditCardCellData; any other data type fails here with
        // ClassCastException.
        mCardCellData = (CreditCardCellData) data;
    }

    @AfterViews
    protected void init()
    {
        setUpData(mCardCellData);
    }

    /**
     * Reads from the mCardCellData field set in the constructor, not from the argument it
     * receives.
     */
    protected void setUpData(final ZnapListCellData data)
    {
        this.tv_card_id.setText(mCardCellData.mCard.getAlias());
        // The status text comes from CreditCard.sStatus, keyed by the enum constant's name; for
        // example, ActivationStatus.ACTIVATED is looked up as "ACTIVATED".
        this.tv_card_status.setText(CreditCard.sStatus.get(mCardCellData.mCard.getStatus().name()));
        if (mCardCellData.mCard.getStatus().equals(ActivationStatus.ACTIVATED))
        {
            this.iv_unverify_arrow.setVisibility(View.GONE);
            this.tv_unverify.setVisibility(View.GONE);
        }
        else
        {
            // A card that is not activated keeps the arrow and the reminder visible as the layout
            // defines them, and gets the account_list_reminder_verify text.
            this.tv_unverify.setText(this.account_list_reminder_verify);
        }
    }


}
