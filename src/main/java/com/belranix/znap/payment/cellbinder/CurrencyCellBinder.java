/*
 * Shows the chosen currency in a shipping-rate panel cell. bindCell stores the request code and
 * the currency list, then binds the cell with a fixed label and the chosen currency's ISO 4217
 * code (for example "EUR") and makes it expandable. The activity, the cell view and the label
 * string are injected fields, so bindCell must run only after they have been populated.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;

import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.CurrencyCell;

import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class CurrencyCellBinder {
    @RootContext
    protected Activity activity;
    @ViewById
    protected CurrencyCell currency_cell;

    @StringRes
    @NotNull
    protected String panel_shippingrate_label_currency;

    private List<Currency> mCurrencies;

    private int selectRequestCode;

    public void bindCell(int requestCode, Currency chosenCurrency, List<Currency> currencies) {
        this.selectRequestCode = requestCode;
        this.mCurrencies = currencies;

        AttributeCellData attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(panel_shippingrate_label_currency);
        // chosenCurrency must be non-null, since its code is read directly.
        attributeCellData.setValue(chosenCurrency.getCurrencyCode());

        currency_cell.bind(attributeCellData);
        currency_cell.setExpandable(true);
    }
}
