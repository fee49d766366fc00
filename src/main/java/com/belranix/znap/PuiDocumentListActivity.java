/*
 * Lists the document types a user can add. startProcessing requests country data and PUI
 * document-type data for the current locale in one GeneralApiTask and starts this activity through
 * the helper under the "mApiResponses" name. initData reads the responses by position and sorts
 * the documents by their ordering value, and initUi adds one expandable cell per document. Tapping
 * a cell opens PuiFillInDocumentActivity, and a successful result from it is passed back to this
 * activity's caller before this activity finishes.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIResponse;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.util.Lists;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.pui.PuiKeyHelper;
import com.belranix.znap.delib.v4.PuiKeyName;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_add_pui_document)
public class PuiDocumentListActivity extends PmaBaseActivity {

    public static final String EXTRA_COUNTRY_LIST = "EXTRA_COUNTRY_LIST";
    public static final String EXTRA_PUI_DOC_TREE = "EXTRA_PUI_DOCUMENT_FIELD_LIST";
    /**
     * Request code checked in onActivityResult to recognise the fill-in screen's result.
     */
    private static final int REQUEST_FILL_IN_DOCUMENT = 0;

    @ViewById
    protected LinearLayout ll_document;
    @Extra("mApiResponses")
    protected List<Object> apiResponses;
    @NotNull
    @StringRes
    protected String setting_pui_doc_header;

    protected List<Country> countryList;
    protected List<PUIStaticData> docStaticDataList;

    @AfterInject
    protected void initData() {

        if (apiResponses != null) {
            // Indices follow the order the requests were added in startProcessing (country at 0,
            // PUI at 1); changing either order breaks these casts.
            countryList = ((StaticDataCountryResponse) apiResponses.get(0)).getCountryList();
            docStaticDataList = ((StaticDataPUIResponse) apiResponses.get(1)).getStaticData();

            List<PUIStaticData> sortedDocumentStaticDataList = new ArrayList<>();

            // Order the documents by their ordering value
            for (int i = 0; i <= docStaticDataList.size(); i++) {
                for (PUIStaticData documentStaticData : docStaticDataList) {
                    if (documentStaticData.getOrdering() == i) {
                        sortedDocumentStaticDataList.add(documentStaticData);
                    }
                }
            }

            docStaticDataList = sortedDocumentStaticDataList;
        }
    }

    @AfterViews
    protected void initUi() {
        restoreActionBar(setting_pui_doc_header);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each cell's click listener captures its own docStaticData and passes that document's
        // unique key, converted by PuiKeyHelper, to the fill-in screen.
        for (final PUIStaticData docStaticData : docStaticDataList) {
            AttributeCellData data = AttributeCellData.convert(docStaticData.getLabel());
            AttributeCell cell = AttributeCell_.build(PuiDocumentListActivity.this);
            cell.setExpandable(true);
            cell.bind(data);

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PuiFillInDocumentActivity.startProcessing(PuiDocumentListActivity.this, REQUEST_FILL_IN_DOCUMENT, PuiKeyHelper.getKey(docStaticData.getUniqueKey()));
                }
            });
            cell.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            ll_document.addView(cell);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When handleZnapException reports the result's exception as handled, nothing else runs,
        // not even super. Otherwise a successful fill-in result is forwarded to this activity's
        // caller with its Intent unchanged, and the activity finishes.
        if (!handleZnapException(getZnapException(data))) {
            if (requestCode == REQUEST_FILL_IN_DOCUMENT && resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void startProcessing(Activity activity, int requestCode) {
        StaticDataCountryRequest staticDataCountryRequest = new StaticDataCountryRequest();
        staticDataCountryRequest.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());
        staticDataCountryRequest.setLastUpdated(9L);

        StaticDataPUIRequest staticPUIRequest = new StaticDataPUIRequest();
        staticPUIRequest.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());
        // Limits the PUI static data request to the document-type path.
        staticPUIRequest.setPath(PuiKeyName.PUI_DOC_TYPE.toString());

        List<Object> requestList = Lists.newArrayList();
        requestList.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(staticDataCountryRequest));
        requestList.add(ApiRESTServiceInfoFactory.getStaticDataPUIInfo(staticPUIRequest));
        GeneralApiTask task = new GeneralApiTask(requestList);

        Intent intent = new Intent(activity, PuiDocumentListActivity_.class);

        // The task and the "mApiResponses" name go to the helper together; initData reads the
        // responses from the extra of that name.
        PmaMasterHelperImpl_.getInstance_(activity).startProcessingActivity(intent, task, "mApiResponses", requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        switch (item.getItemId()) {
            // The home/up button simply finishes this screen.
            case android.R.id.home:
                finish();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

}
