/*
 * A terms-and-conditions cell that starts collapsed with trimmed HTML text; a tap shows a progress
 * bar and calls the expand listener. updateOriginalText then hides the short text and shows the
 * full text in a scroll view with a title and collapse control, plus the payment terms string when
 * showCondition is set. Collapsing restores the trimmed text and hides those views. setLayout and
 * setBackground run once the views exist.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.util.SingleClickTouchListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;

@EView
public class ExpandableTNCCell extends ExpandableTextCell {

    /**
     * When true, updateOriginalText also shows the payment terms string; it must be set before the
     * full text arrives.
     */
    private boolean showCondition;
    /**
     * Read only in setLayout, so a value set after layout has no effect until setLayout runs
     * again.
     */
    public int topBottomPaddingDP = 0;
    @StringRes
    protected String payment_merchant_terms_and_conditions;

    public ExpandableTNCCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTNCCell(Context context) {
        this(context, null);
    }

    @Override
    public void onCellDataChange(BaseCellData data) {
        // Forces dynamic mode; unlike the parent, mOriginalText is not read from the data, so the
        // full text comes only from updateOriginalText.
        setCellType(Type.DYNAMIC_ORIGINAL_MESSAGE);
        Preconditions.checkArgument(data instanceof ExpandableTextCellData);
        ExpandableTextCellData expandableTextCellData = (ExpandableTextCellData) data;
        this.baseCellDelegate.setMiddleBoxLayout(R.layout.layout_cell_expandabletextview);
        this.mTrimmedText = expandableTextCellData.getExpandableTextData().getTrimmedText();

        Spanned text = Html.fromHtml(mTrimmedText);

        TextView tvText = (TextView) findViewById(R.id.tv_cell_text);
        tvText.setText(text);

        this.setOnTouchListener(new SingleClickTouchListener(this.getContext(), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpandableTNCCell.this.isToggleable()) {
                    toggle(v);
                }
            }
        }));
        // The text view gets its own listener so taps on the text toggle too, not only taps on the
        // rest of the cell.
        this.findViewById(R.id.tv_cell_text).setOnTouchListener(new SingleClickTouchListener(this.getContext(), this.findViewById(R.id.tv_cell_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpandableTNCCell.this.isToggleable()) {
                    toggle(v);
                }
            }
        }));
    }

    @Override
    public void setLayout() {
        super.setLayout();

        View layoutMain = findViewById(R.id.layout_main);
        float xdpi = getResources().getDisplayMetrics().xdpi;
        // Converts dp to px by horizontal dpi over the 160 baseline, e.g. 8 dp at 320 xdpi gives
        // 16 px; left and right padding are copied from layout_main.
        int px = Math.round(topBottomPaddingDP * (xdpi / DisplayMetrics.DENSITY_DEFAULT));
        this.setPadding(layoutMain.getPaddingLeft(), px, layoutMain.getPaddingRight(), px);

        // The layout's spacer views are hidden so only the padding above sets vertical spacing.
        findViewById(R.id.top_spacing).setVisibility(View.GONE);
        findViewById(R.id.bottom_spacing).setVisibility(View.GONE);
    }

    @AfterViews
    public void setBackground() {
        // The first child is made transparent so the cell's own background colour shows through.
        this.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        this.setBackgroundColor(this.getResources().getColor(R.color.color_box_natural));

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;
    }

    @Override
    public void toggle(View view) {
        // Collapsing restores the trimmed text, drops the scroll movement method and hides the
        // views updateOriginalText showed.
        if (this.mIsExpanded) {
            TextView tvText = (TextView) findViewById(R.id.tv_cell_text);
            tvText.setText(Html.fromHtml(mTrimmedText));
            tvText.setMovementMethod(null);
            tvText.setVisibility(View.VISIBLE);
            findViewById(R.id.tnc_title).setVisibility(View.GONE);
            findViewById(R.id.sv_condition).setVisibility(View.GONE);
            findViewById(R.id.collapse).setVisibility(View.GONE);
            if (this.mIsCollapsedListener != null) {
                mIsCollapsedListener.onClick(view);
            }
        } else {
            // Expanding only shows the progress bar; the text changes when updateOriginalText is
            // called, which hides the bar.
            findViewById(R.id.pb_cell_progressbar).setVisibility(View.VISIBLE);
            if (this.mIsExpandedListener != null) {
                mIsExpandedListener.onClick(view);
            }
        }
        // The flag flips at once, before any full text arrives, so a second tap while loading
        // takes the collapse branch.
        mIsExpanded = !mIsExpanded;
    }

    public void setShowCondition(boolean show) {
        showCondition = show;
    }

    @Override
    public void updateOriginalText(String mOriginalText) {
        // The full text goes into tv_tnc_merchant inside sv_condition; the parameter is not stored
        // in the field.
        findViewById(R.id.tv_cell_text).setVisibility(View.GONE);
        findViewById(R.id.sv_condition).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_tnc_merchant).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_tnc_merchant)).setText(Html.fromHtml(mOriginalText));
        findViewById(R.id.collapse).setVisibility(View.VISIBLE);
        findViewById(R.id.tnc_title).setVisibility(View.VISIBLE);

        if (showCondition) {
            TextView tv = (TextView) findViewById(R.id.tnc_condition);
            tv.setVisibility(View.VISIBLE);
            tv.setText(Html.fromHtml(payment_merchant_terms_and_conditions));
        }

        findViewById(R.id.pb_cell_progressbar).setVisibility(View.GONE);
    }
}
