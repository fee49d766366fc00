/*
 * Shows one label/value row for a transaction detail. The value text is either given directly or
 * built in updateUI, from a date in a chosen format or from a currency amount, with an optional
 * text color and card-type icon. Data comes from the constructor, or for XML use from the
 * attributeLabel styled attribute, and is held in attributeData. updateUI applies it to the two
 * TextViews once the subclass has bound them. The setters build a fresh AttributeCellData that
 * keeps the current label and then re-run updateUI, so the views must already be bound when they
 * are called.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_tx_attribute")
public class AttributeCell extends ZnapListCell {

    /**
     * Placeholder value used both by the preview data and by XML-declared cells that supply only a
     * label.
     */
    private static final String value = "Value";
    /**
     * Shared by every XML cell without a label; updateUI never rewrites its value because that
     * value is already non-null.
     */
    private static final AttributeCellData dummyData = new AttributeCellData("Label", value);

    @ViewById
    protected TextView cell_tx_label;

    @ViewById
    protected TextView cell_tx_value;

    /**
     * Replaced by setData and the setters; updateUI may write a formatted string into its value
     * field.
     */
    private AttributeCellData attributeData;

    /**
     * XML inflation path: passes null data so that the label is read from the styled attributes
     * instead.
     */
    public AttributeCell(Context context, AttributeSet set) {
        this(null, context, set);
    }

    public AttributeCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public AttributeCell(ZnapListCellData data, Context context, AttributeSet set) {
        super(data, context, set);
        if (data != null) {
            // Throws ClassCastException if a different ZnapListCellData type is passed in.
            this.attributeData = (AttributeCellData) data;
        } else {
            // With no data, a non-empty attributeLabel produces a new data object holding the
            // placeholder value. An empty or absent label falls back to the shared preview data.
            TypedArray styledAttributes = context.obtainStyledAttributes(set, R.styleable.AttributeCell);
            String label = styledAttributes.getString(R.styleable.AttributeCell_attributeLabel);
            if (TextUtils.isEmpty(label)) {
                this.attributeData = dummyData;
            } else {
                this.attributeData = new AttributeCellData(label, value);
            }
        }
    }

    /**
     * Only swaps the data; the views keep showing the old data until updateUI runs.
     */
    public void setData(AttributeCellData data) {
        this.attributeData = data;
    }

    /**
     * Runs after the views are bound. Formatting happens only when value is null, and the result
     * is stored back into the data, so a second call reuses that text instead of formatting again.
     */
    @AfterViews
    public void updateUI() {
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.pinfo_bg);

        // The results of convertDpToPixel for 15 and 5 become the horizontal and vertical padding.
        final int paddingLeft = DisplayUtils.convertDpToPixel(getContext(), 15);
        final int paddingTop = DisplayUtils.convertDpToPixel(getContext(), 5);
        final int paddingRight = DisplayUtils.convertDpToPixel(getContext(), 15);
        final int paddingBottom = DisplayUtils.convertDpToPixel(getContext(), 5);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        cell_tx_label.setText(this.attributeData.label);

        if (this.attributeData.value == null) {
            // A date format choice wins over the amount: when showTime is set, the currency fields
            // are ignored.
            if (this.attributeData.showTime != null) {
                switch (this.attributeData.showTime) {
                    case DATE_TIME:
                        this.attributeData.value = FormatUtils.getDateTimeFormat(getContext()).format(this.attributeData.date);
                        break;
                    case DATE:
                        this.attributeData.value = FormatUtils.getDateFormat(getContext()).format(this.attributeData.date);
                        break;
                    case MONTH:
                        this.attributeData.value = FormatUtils.getMonthFormat(getContext()).format(this.attributeData.date);
                        break;
                }
            } else {
                // With no value, no date format and no currency there is nothing to show, so this
                // fails at once.
                if (this.attributeData.currency == null) {
                    throw new IllegalArgumentException();
                }
                // Refunds get a leading plus sign: if formatAmount returns "12.50", the cell shows
                // "+12.50".
                if (this.attributeData.mIsRefund) {
                    this.attributeData.value = "+" + FormatUtils.formatAmount(getContext(), this.attributeData.currency, this.attributeData.amount);
                } else {
                    this.attributeData.value = FormatUtils.formatAmount(getContext(), this.attributeData.currency, this.attributeData.amount);
                }
            }
        }
        cell_tx_value.setText(this.attributeData.value);

        // Skips the font lookup in the layout editor preview, where isInEditMode returns true.
        if (!cell_tx_value.isInEditMode()) {
            Typeface typefaceThin = FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_ROBOTO_MEDIUM);
            cell_tx_value.setTypeface(typefaceThin);
        }

        // -1 marks no override and keeps the layout's text color. As an ARGB int, -1 is opaque
        // white, so white cannot be requested through this field.
        if (-1 != this.attributeData.color) {
            cell_tx_value.setTextColor(this.attributeData.color);
        }


        // Puts the small card icon at the right of the value text, which is the third slot; 0 in
        // the other slots means no drawable. Neither the color nor the icon is cleared when later
        // data lacks them.
        if (this.attributeData.cardType != null) {
            cell_tx_value
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            CreditCard.getCardTypeSmallResId(this.attributeData.cardType),
                            0);

        }
    }

    /**
     * Each setter keeps only the current label and drops the previous color, card type, amount and
     * date. A color or icon already applied still stays on the view.
     */
    public void setCardNumber(AccountType type, String value) {
        final AttributeCellData newData = new AttributeCellData(this.attributeData.label, value, type);
        setData(newData);
        updateUI();
    }

    public void setValue(String value) {
        final AttributeCellData newData = new AttributeCellData(this.attributeData.label, value);
        setData(newData);
        updateUI();
    }

    public void setDate(Calendar calendar, AttributeCellData.DateFormat format) {
        final AttributeCellData newData = new AttributeCellData(this.attributeData.label, calendar.getTime(), format);
        setData(newData);
        updateUI();
    }
}
