/*
 * An orange vertical panel with a link-account button, a not-now button and a row of small card
 * icons for the accepted account types. The views are injected by field binding, so the button
 * setters and setImageIcon work only once the layout's views are bound. Before that, the fields
 * are null.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.widget_catalogue_add_account)
public class CatalogueAddAccountView extends LinearLayout {

    @ViewById
    protected Button mCloseNewAccount;

    @ViewById
    protected Button mLinkNewAccount;

    @ViewById
    protected LinearLayout mCardIconHolder;

    public CatalogueAddAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        // The background is set here to a fixed orange.
        this.setBackgroundColor(Color.parseColor("#ffa02a"));
    }

    @AfterViews
    public void initUi() {

    }

    public void setAddAccountBtnOnClickListener(OnClickListener ocl) {
        mLinkNewAccount.setOnClickListener(ocl);
    }

    public void setNotNowBtnOnClickListener(OnClickListener ocl) {
        mCloseNewAccount.setOnClickListener(ocl);
    }

    /**
     * Clears the holder first, so each call replaces the icons rather than adding more. Account
     * types without a small card resource are skipped. Each icon gets 10px padding on every side.
     */
    public void setImageIcon(List<AccountType> acceptableAccountType) {
        mCardIconHolder.removeAllViews();
        ImageView iv;
        for (AccountType at : acceptableAccountType) {
            if (CreditCard.getCardTypeSmallResId(at) != null) {
                iv = new ImageView(getContext());
                iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                iv.setImageResource(CreditCard.getCardTypeSmallResId(at));
                iv.setPadding(10, 10, 10, 10);
                mCardIconHolder.addView(iv);
            }
        }
    }
}
