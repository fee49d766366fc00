/*
 * Shows a merchant's shipping tier tables for one currency at a time and lets the user switch
 * between the currencies the server returned. startProcessing builds a single shipping-rate
 * request and hands it to UiService with the intent. UiService delivers the responses in the
 * "mApiResponses" extra, and initState reads them from there. initState groups the rows of the
 * response at index 0 by currency and then by tier name, and picks the currency from the mCurrency
 * extra as the starting selection. initUi and the currency picker's result both go through
 * refreshUi, which rebuilds the tables for mCurrencySelected and rebinds the currency cell, so
 * that field and mShippingTiersInfoSelected must always be changed together.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.belranix.mobile.rs.api.MerchantRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.merchant.GetShippingRateRequest;
import com.belranix.mobile.rs.api.merchant.GetShippingRateResponse;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.util.Lists;
import com.belranix.util.Maps;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.service.UiService;
import com.belranix.znap.util.ShippingUtils;
import com.belranix.znap.widgets.ShippingTierProductItem;
import com.belranix.znap.widgets.ShippingTierReportView_;
import com.belranix.znap.widgets.cell.v2.CurrencyCell;
import com.belranix.znap.widgets.cell.v2.CurrencyCellData;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

@EActivity(R.layout.screen_shipping_rate)
public class ShippingRateActivity extends PmaBaseActivity {

    private static final String TAG = ShippingRateActivity.class.getSimpleName();

    public static final String MERCHANT_NAME = "mMerchantName";
    public static final String MEASUREMENT_UNIT_TYPE = "mMeasurementUnitType";
    public static final String CURRENCY = "mCurrency";

    /**
     * Position of the shipping-rate response in mApiResponses; it is 0 because startProcessing
     * puts exactly one request in the list.
     */
    public static final int GET_SHIPPING_RATE_RESPONSE_INDEX = 0;

    public static final class ServerRequestParam {
        public final String mLabel;

        public ServerRequestParam(String label) {
            mLabel = label;
        }
    }

    /**
     * The intent must already carry MERCHANT_NAME, or checkArgument fails before anything is sent;
     * its target class is replaced with the generated ShippingRateActivity_.
     */
    public static void startProcessing(Activity parent, Intent intent, int requestCode, ServerRequestParam param) {
        Preconditions.checkArgument(intent.hasExtra(MERCHANT_NAME));
        intent.setClass(parent, ShippingRateActivity_.class);

        ArrayList<Object> requestList = Lists.newArrayList();
        GetShippingRateRequest gsrr = new GetShippingRateRequest();
        gsrr.setLabel(param.mLabel);
        // The request carries the app's current locale in its string form, taken from
        // ZnapLocaleManager rather than from the device configuration.
        gsrr.setLocale(ZnapLocaleManager.getInstance(parent).getLocale().toString());
        requestList.add(MerchantRESTServiceInfoFactory.getShippingRateInfo(gsrr));
        GeneralApiTask task = new GeneralApiTask(requestList);

        // The "mApiResponses" key must match the @Extra name on mApiResponses, otherwise initState
        // finds no responses to read.
        UiService.startProcessingActivity(parent, intent, task, "mApiResponses", requestCode);
    }

    @Extra
    protected String mMerchantName;

    @Extra
    protected MeasurementUnitType mMeasurementUnitType;

    @Extra
    protected Currency mCurrency;

    @Extra("mApiResponses")
    protected List<Object> mApiResponses;

    /**
     * Outer key is the currency, inner key the tier name, and the value holds the rows drawn for
     * that tier.
     */
    public Map<Currency, Map<String, List<ShippingTierProductItem.TableRowInfo>>> mShippingTiersInfo = Maps.newHashMap();

    /**
     * Positions returned by the currency picker index into this list, so it must stay the same
     * list, in the same order, that onClick passes to CurrencySelectionActivity.
     */
    public List<Currency> mCurrencies;

    public Currency mCurrencySelected;

    public Map<String, List<ShippingTierProductItem.TableRowInfo>> mShippingTiersInfoSelected;

    /**
     * One flag per tier name; initReport passes it to that tier's report view.
     */
    public Map<String, Boolean> noFeeCalculations;

    @AfterInject
    protected void initState() {
        // The cast assumes slot 0 holds a GetShippingRateResponse; this runs after the extras are
        // injected and before any view exists.
        GetShippingRateResponse response = (GetShippingRateResponse) mApiResponses.get(GET_SHIPPING_RATE_RESPONSE_INDEX);
        Set<Currency> currencies = ShippingUtils.getCurrencies(response);

        for (Currency currency : currencies) {
            Map<String, List<ShippingTierProductItem.TableRowInfo>> shippingTierRawData = ShippingUtils.getProductTypeTable(currency, response);
            mShippingTiersInfo.put(currency, shippingTierRawData);
        }

        mCurrencies = Lists.newArrayList(currencies);
        // If the mCurrency extra is not one of the response's currencies, the lookup below finds
        // no tier map and initReport draws nothing.
        mCurrencySelected = mCurrency;
        mShippingTiersInfoSelected = mShippingTiersInfo.get(mCurrencySelected);
        noFeeCalculations = ShippingUtils.getNoFeeCalculations(response);
    }

    @StringRes
    @NotNull
    protected String panel_shippingrate_label_currency;

    @ViewById
    protected CurrencyCell currency_cell;

    @ViewById
    protected LinearLayout mContainer;

    @AfterViews
    protected void initUi() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        refreshUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Only this request code is handled here; results for any other code are passed to the
     * superclass.
     */
    private static final int REQUEST_SELECT_CURRENCY = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_CURRENCY:
                if (Activity.RESULT_OK == resultCode) {
                    Preconditions.checkNotNull(data);
                    Preconditions.checkArgument(data.hasExtra("EXTRA_SELECTED_ITEM_POSITION"));
                    List<Integer> selectedPositions = data.getIntegerArrayListExtra("EXTRA_SELECTED_ITEM_POSITION");
                    if (!CollectionUtils.isEmpty(selectedPositions)) {
                        // Only the first selected position is used; for example, position 1
                        // selects the second currency in mCurrencies.
                        mCurrencySelected = mCurrencies.get(selectedPositions.get(0));
                        mShippingTiersInfoSelected = mShippingTiersInfo.get(mCurrencySelected);
                        refreshUi();
                    }
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Click(R.id.currency_cell)
    public void onClick() {
        CurrencySelectionActivity.startProcessing(ShippingRateActivity.this, REQUEST_SELECT_CURRENCY, mCurrencies);
    }

    private void refreshUi() {
        initReport();
        bindCurrencySelector();
    }

    private void initReport() {
        // With no tier map for the selected currency, the container is left untouched, so any
        // tables already shown stay visible.
        if (mShippingTiersInfoSelected != null && !mShippingTiersInfoSelected.isEmpty()) {
            List<String> shippingTierNames = Lists.newArrayList(mShippingTiersInfoSelected.keySet());

            // Clearing first keeps tables from piling up when the currency changes and refreshUi
            // runs again.
            mContainer.removeAllViews();
            for (String tierName : shippingTierNames) {
                // The no-fee flag is looked up by the same tier name; a tier with no entry in that
                // map gets null.
                TableLayout t = ShippingTierReportView_.build(tierName, mMeasurementUnitType, mShippingTiersInfoSelected.get(tierName), this, noFeeCalculations.get(tierName));
                mContainer.addView(t);
            }
        }
    }

    private void bindCurrencySelector() {
        CurrencyCellData cellData = new CurrencyCellData();

        cellData.setLabel(panel_shippingrate_label_currency);
        // Displays the ISO 4217 code of the selection, for example "USD"; mCurrencySelected must
        // be non-null by the time this runs.
        cellData.setValue(mCurrencySelected.getCurrencyCode());

        currency_cell.bind(cellData);
        currency_cell.setExpandable(true);
        currency_cell.removeBottomBorder();
    }
}
