/*
 * Renders one saved payment account as a list cell in one of two states. When the bound
 * AccountCellData holds an account, it shows a card-type logo, the alias, the masked number and a
 * colored status line, plus a right-side button unless the account is deleted. When it holds none,
 * it shows a no-account panel with one small icon per acceptable account type. onCellDataChange
 * picks the state, fillInCardInfo fills the three text lines and showStatusDisplay sets the status
 * text, color and checked state. The public setters only store fields that are read on the next
 * bind, so call them before binding.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.core.type.ActivationStatus;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.util.AccountUtils;
import com.belranix.znap.core.widget.ProgressImageView;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class AccountCell extends PowaCell {

    /**
     * AccountCell_.init_ fills these four fields from the string resources of the same names
     * during construction, before any binding happens.
     */
    @StringRes
    @NotNull
    protected String account_list_reminder_verify;

    @StringRes
    @NotNull
    protected String account_list_reminder_verifynow;

    @StringRes
    @NotNull
    protected String account_detail_label_account_ending;

    @StringRes
    @NotNull
    protected String account_detail_label_card_ending;

    /**
     * Listener for the right-box image. It is read only while binding a non-deleted account, so
     * changing it takes effect only after a rebind.
     */
    private View.OnClickListener ocl;
    /**
     * When false, the status line is hidden, and neither the status text nor the checked state is
     * updated during a bind.
     */
    private boolean mShowStatus = true;
    private boolean mShowVerifyByDate = true;


    public AccountCell(Context context) {
        this(context, null);
    }

    public AccountCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.card_visa, null, R.layout.layout_cell_middle_three_line, R.drawable.list_select_2_grey_disabled, null);

    }

    @Override
    public void onCellDataChange(BaseCellData cellData){
        Preconditions.checkArgument(cellData instanceof AccountCellData);
        AccountCellData accountData = (AccountCellData) cellData;

        AccountDetail accDetail = accountData.getAccount();
        boolean hasAccount = accDetail != null; //two states
        if(hasAccount){
            // This is always false here, so fillInCardInfo labels the number with the card-ending
            // text rather than the account-ending text.
            Boolean mIsBankAccount = false;
            AccountType cardType = accDetail.getType();

            //fill in middle box
            baseCellDelegate.setMiddleBoxLayout(R.layout.layout_cell_middle_three_line);

            // The three-line middle layout is applied again on every bind because the no-account
            // branch replaces it with cell_no_account.
            TextView text1 = (TextView) findViewById(R.id.txt_cell_text_1);
            TextView text2 = (TextView) findViewById(R.id.txt_cell_text_2);
            TextView text3 = (TextView) findViewById(R.id.txt_cell_text_3);

            //fill in left box
            ProgressImageView left_box_logo = (ProgressImageView) findViewById(R.id.img_left_box_logo);
            left_box_logo.setScaleType(ImageView.ScaleType.CENTER);
            // The left logo comes from the card type, and CENTER scaling centres the image in the
            // box without scaling it.
            baseCellDelegate.setLeftBoxImage(CreditCard.getCardTypeNormalResId(cardType), null);

            //fill in right box if account is not deleted status
            if (!ActivationStatus.DELETED.equals(accDetail.getStatus())) {
                // Non-deleted accounts get the selector image wired to ocl, with 12 padding on
                // each side. Deleted accounts get -1 and no listener, which clears the box.
                baseCellDelegate.setRightBoxImage(R.drawable.account_selector, ocl);
                baseCellDelegate.setRightBoxImagePadding(12,12,12,12);
            } else {
                baseCellDelegate.setRightBoxImage(-1, null);
            }

            fillInCardInfo(accountData.getAccount(), text1, text2, text3, mIsBankAccount);
        }
        else{
            // No-account state: shows cell_no_account and clears both the left and right boxes.
            baseCellDelegate.setMiddleBoxLayout(R.layout.cell_no_account);
            baseCellDelegate.setLeftBoxImage(-1, null);
            baseCellDelegate.setRightBoxImage(-1, null);

            // A null list leaves the panel without any type icons.
            if(accountData.getAcceptableAccountType() != null) {
                LinearLayout layout_acceptable_account = (LinearLayout) findViewById(R.id.layout_acceptable_account);
                // Each acceptable type appends a new ImageView with its small card icon, one icon
                // per list entry in list order.
                for (int i=0; i<accountData.getAcceptableAccountType().size(); i++) {
                    ImageView iv_account_type = new ImageView(getContext());
                    iv_account_type.setImageResource(CreditCard.getCardTypeSmallResId(accountData.getAcceptableAccountType().get(i)));
                    // The right padding is densityDpi/160*10 in integer math. For example, 480 dpi
                    // gives 3*10 = 30 px, while 240 dpi truncates 1.5 to 1 and gives 10 px.
                    if (i<accountData.getAcceptableAccountType().size())
                        iv_account_type.setPadding(0,0, getResources().getDisplayMetrics().densityDpi/160*10, 0);
                    layout_acceptable_account.addView(iv_account_type);
                }
            }
        }

    }

    /**
     * Writes the bold alias line and the masked-number line, then either fills the status line or
     * hides it. mIsBankAccount chooses which ending label formats the number.
     */
    private void fillInCardInfo(AccountDetail accDetail, TextView text1, TextView text2, TextView text3, Boolean mIsBankAccount) {
        AccountDetail selectedAccountDetail = accDetail;

        // Example: alias "Work" with card name "Gold" gives "Work - Gold". An empty or null card
        // name gives just "Work".
        text1.setText(String.format("%s%s", selectedAccountDetail.getAlias(),
                TextUtils.isEmpty(selectedAccountDetail.getCardName()) ? "" :
                        (" - " + selectedAccountDetail.getCardName())));

        text1.setTypeface(null, Typeface.BOLD);
        // Sizes are read as pixel dimensions and applied with COMPLEX_UNIT_PX, so the resource
        // value is not scaled a second time.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.cell_text_size_medium));
        String text2Prefix;
        if(mIsBankAccount) {
            text2Prefix = account_detail_label_account_ending;
        }
        else {
            text2Prefix = account_detail_label_card_ending;
        }
        // The label resource is the format pattern, and the masked number fills its placeholder.
        // String.format ignores extra arguments, so a label without a placeholder would drop the
        // number.
        text2.setText(String.format(text2Prefix,
                selectedAccountDetail.getMaskedAccountNumber()));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.cell_text_size_small));

        // The status text, its color and the checked state are refreshed only on this branch.
        if (mShowStatus) {
            text3.setVisibility(View.VISIBLE);
            text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.cell_text_size_small));
            showStatusDisplay(accDetail);
        }
        else {
            text3.setVisibility(View.GONE);
        }
    }

    /**
     * A null status is shown as UNVERIFIED. The text comes from CreditCard.sStatus keyed by the
     * enum name. The color is blue for ACTIVATED, red for SUSPENDED or DELETED, and orange for any
     * other status.
     */
    private void showStatusDisplay(AccountDetail accDetail) {
        TextView textView3 = (TextView) findViewById(R.id.txt_cell_text_3);
        ActivationStatus status = accDetail.getStatus();
        if(status == null) status = ActivationStatus.UNVERIFIED; //default value
        textView3.setText(CreditCard.sStatus.get(status.name()));
        if(status.equals(ActivationStatus.ACTIVATED)) {
            textView3.setTextColor(getContext().getResources().getColor(R.color.color_text_blue));
        } else if(status.equals(ActivationStatus.SUSPENDED) || status.equals(ActivationStatus.DELETED)) {
            textView3.setTextColor(getContext().getResources().getColor(R.color.color_text_red));
        } else {
            textView3.setTextColor(getContext().getResources().getColor(R.color.color_text_orange));
            if(mShowVerifyByDate && AccountUtils.isVerificationRequired(getContext(), accDetail))
                textView3.setText(textView3.getText());
        }
        // For checkable cells, the check mark mirrors whether this account is the default one.
        if(isCheckable()){
            setChecked(accDetail.getDefaultAccount());
        }
    }

    /**
     * Only stores the listener; it takes effect the next time onCellDataChange binds a non-deleted
     * account.
     */
    public void setRightBoxOnClickListener(View.OnClickListener ocl) {
        this.ocl = ocl;
    }

    public void showStatus(Boolean showStatus) {
        this.mShowStatus = showStatus;
    }

    /**
     * Read in showStatusDisplay, and only for accounts that are neither activated, suspended nor
     * deleted.
     */
    public void setShowVerifyByDate(boolean ShowVerifyByDate) {
        this.mShowVerifyByDate = ShowVerifyByDate;
    }
}
