/*
 * Immutable price data for a ProductSummaryCell: description, offer text, currency, original and
 * discount prices, and a minimum quantity that scales the price when an offer is present.
 */
package com.belranix.znap.core.widget.cell;

import java.math.BigDecimal;
import java.util.Currency;

public class ProductSummaryCellData implements ZnapListCell.ZnapListCellData {
    public final String mProductSummary;
    public final Currency mCurrency;
    public final String mOffer;
    public final BigDecimal mOriginalPrice, mDiscountPrice;
    public final Integer mMinQ;

    /**
     * Resolves the currency from its ISO 4217 code with Currency.getInstance, which throws for an
     * unknown code. The minimum quantity defaults to 0, which leaves the offer price unscaled.
     */
    public ProductSummaryCellData(final String productSummary, final String offer,
                                  final BigDecimal oriPrice, final BigDecimal disPrice, final String currency) {
        this(productSummary, offer, oriPrice, disPrice, Currency.getInstance(currency), 0);
    }
    public ProductSummaryCellData(final String productSummary, final String offer,
                                                    final BigDecimal oriPrice, final BigDecimal disPrice, final String currency,Integer minq) {
        this(productSummary, offer, oriPrice, disPrice, Currency.getInstance(currency), minq);
    }

    public ProductSummaryCellData(final String productSummary, final String offer,
                                  final BigDecimal oriPrice, final BigDecimal disPrice, final Currency currency,int minq) {
        mProductSummary = productSummary;
        mCurrency = currency;
        mOffer = offer;
        // A missing original price falls back to the discount price, so oriPrice null with
        // disPrice 80 stores 80 for both and the cell shows one price.
        if (oriPrice != null) {
            mOriginalPrice = oriPrice;
        } else {
            mOriginalPrice = disPrice;
        }
        mDiscountPrice = disPrice;
        mMinQ = minq;
    }

    @Override
    public Class<?> getCellClass() {
        return ProductSummaryCell_.class;
    }
}
