/*
 * Shows a product description with its price and chooses which price views are visible from the
 * cell data. updateUI holds all the display logic. It runs after the views are bound and again
 * from setAmount. setData only swaps the data, so a later updateUI call is needed to show it.
 * Prices are formatted with the data's currency. Offer text switches the cell to show the original
 * price, multiplied by mMinQ when that is at least 1, and hides the discount row.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.localization.parser.CurrencyParser_;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

/**
 * A cell displays product name, original and discounted price.
 *
 */
@EViewGroup(resName = "cell_product_summary")
public class ProductSummaryCell extends ZnapListCell {
    private ProductSummaryCellData cellData;
    @ColorRes
    protected int color_text_blue;
    @ViewById
    protected LinearLayout ll_discounted_price;
    @ViewById
    protected TextView tv_product_desc, tv_discounted_price, tv_original_price, tv_discount_desc, tv_discounted_price_desc;

    public ProductSummaryCell(Context context) {
        this(context, null);
    }

    public ProductSummaryCell(Context context, AttributeSet attrs) {
        this(null, context, attrs);
    }

    public ProductSummaryCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    /**
     * Data is checked non-null and cast to ProductSummaryCellData; attrs is not passed to the
     * superclass.
     */
    public ProductSummaryCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context);
        Preconditions.checkNotNull(data);
        cellData = (ProductSummaryCellData) data;
    }

    public void setData(ProductSummaryCellData pscd) {
        cellData = pscd;
    }
    /**
     * Keeps the summary and currency, replaces both prices, and clears the offer and minimum
     * quantity so the offer branch of updateUI is skipped.
     */
    public void setAmount(BigDecimal oa, BigDecimal fa){
        cellData = new ProductSummaryCellData(cellData.mProductSummary, "", oa, fa, cellData.mCurrency, 0);
        updateUI();
    }

    @AfterViews
    public void updateUI() {
        tv_product_desc.setText(cellData.mProductSummary);
        if (cellData.mOriginalPrice != null) {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText(FormatUtils.formatAmount(getContext(), cellData.mCurrency, cellData.mOriginalPrice));
        } else {
            tv_original_price.setVisibility(View.GONE);
        }
        // Strike-through is applied whether or not the original price is visible.
        FontUtils.applyStrikeThrough(tv_original_price);

        // The data class fills a null original price from the discount price, so a non-null
        // discount here means the original is non-null too. With original 100 and discount 80, the
        // discount row shows 80 and the original is hidden. With equal prices, the else branch
        // shows that single price in the discount row.
        if (cellData.mDiscountPrice != null && cellData.mOriginalPrice.compareTo(cellData.mDiscountPrice) != 0) {
            tv_discounted_price.setText(FormatUtils.formatAmount(getContext(), cellData.mCurrency, cellData.mDiscountPrice, true, true));
            tv_discounted_price.setVisibility(View.VISIBLE);
            ll_discounted_price.setVisibility(View.VISIBLE);
            tv_original_price.setVisibility(View.GONE);
        } else {
            if (cellData.mOriginalPrice == null) {
                ll_discounted_price.setVisibility(View.GONE);
            } else {
                tv_discounted_price.setText(FormatUtils.formatAmount(getContext(), cellData.mCurrency, cellData.mOriginalPrice, true, true));
                ll_discounted_price.setVisibility(View.VISIBLE);
            }
            tv_original_price.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cellData.mOffer)) {
            if(cellData.mMinQ>=1){
                if(!TextUtils.isEmpty(tv_original_price.getText().toString())){
                    // Takes the token after the first space of the formatted original price as the
                    // amount to parse, so that text must contain a space before the number. With
                    // an amount of 2.50 and mMinQ 4, the view shows 10.00.
                    String[] orginialPrice = tv_original_price.getText().toString().trim().split(" ");
                    if (!TextUtils.isEmpty(orginialPrice[1]) && cellData.mCurrency!=null) {
                        Optional<BigDecimal> unitPrice = CurrencyParser_.getInstance_(getContext()).parseBigDecimal(cellData.mCurrency, orginialPrice[1]);
                        BigDecimal bulkPrice =unitPrice.get().multiply(new BigDecimal(cellData.mMinQ));
                        if(bulkPrice!=null){
                            tv_original_price.setText(FormatUtils.formatAmount(getContext(), cellData.mCurrency, bulkPrice, true, true));
                        }
                    }
                }
            }
            tv_discount_desc.setVisibility(View.VISIBLE);
            tv_discount_desc.setText(cellData.mOffer);

            // With an offer, the original price is shown and the discount row hidden, overriding
            // the choices made above.
            tv_original_price.setVisibility(View.VISIBLE);
            ll_discounted_price.setVisibility(View.GONE);

        } else {
            tv_discount_desc.setVisibility(View.GONE);
        }
    }

}
