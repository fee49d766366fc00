/*
 * Collects the fields of one personal document (ID, driver's licence, passport or visa) as a
 * key/value map and returns it to the caller. startProcessing queues two API requests, a country
 * list and the field definitions for the document key, and hands them to the helper with the
 * result extra name "mApiResponses". initResponseData then reads the two responses in that same
 * order, and initUi builds one PuiField per definition, prefilled from the optional document map.
 * The Done menu item runs getPuiDocument and returns the map only when no field is empty. Results
 * from the country picker come back through onActivityResult to the stored country field.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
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
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.delib.v4.PuiKeyName;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.widgets.pui.PuiField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_fillin_pui_document)
public class PuiFillInDocumentActivity extends PmaBaseActivity {
    public static final String EXTRA_PREFILL_DOC = "EXTRA_PREFILL_DOC";
    public static final String EXTRA_PUI_DOCUMENT_KEY = "EXTRA_PUI_DOCUMENT_KEY";
    public static final String EXTRA_PUI_DOCUMENT_FIELD_LIST = "EXTRA_PUI_DOCUMENT_FIELD_LIST";
    public static final String EXTRA_COUNTRY_LIST = "EXTRA_COUNTRY_LIST";
    /**
     * Request code given to every field for its country picker; onActivityResult matches results
     * against it.
     */
    private final static int REQUEST_SELECT_COUNTRY = 0x00;

    /**
     * Prefill values keyed by each field's unique key; null when the screen was started through
     * the three-argument overload.
     */
    @Extra(EXTRA_PREFILL_DOC)
    protected Map<String, String> document;
    @Extra(EXTRA_PUI_DOCUMENT_KEY)
    protected String documentKey;
    /**
     * startProcessing never puts this extra or the country list; initResponseData fills both from
     * the API responses.
     */
    @Extra(EXTRA_PUI_DOCUMENT_FIELD_LIST)
    protected List<PUIStaticData> documentFieldListStaticData;
    @Extra(EXTRA_COUNTRY_LIST)
    protected List<Country> countryList;
    @Extra("mApiResponses")
    protected List<Object> apiResponses;

    @StringRes
    @NotNull
    protected String topheader_done;
    @StringRes
    @NotNull
    protected String setting_pui_doc_new_id_header;
    @StringRes
    @NotNull
    protected String setting_pui_doc_new_drivers_header;
    @StringRes
    @NotNull
    protected String setting_pui_doc_new_passport_header;
    @StringRes
    @NotNull
    protected String setting_pui_doc_new_visa_header;
    @StringRes
    @NotNull
    protected String required_input_empty;
    @StringRes
    @NotNull
    protected String required_input_empty_static;
    @StringRes
    @NotNull
    protected String setting_pui_new_btn_add;

    @ViewById
    protected LinearLayout ll_field;

    /**
     * Set to the last field whose type is "COUNTRY"; it stays null if no definition has that type.
     */
    protected PuiField puiCountryField;

    /**
     * Stays empty when the document key matches none of the four known document types.
     */
    private String title;

    @AfterInject
    protected void initResponseData() {
        // Index 0 and index 1 follow the order in which startProcessing added the country request
        // and the field-definition request, so the casts depend on that order.
        countryList = ((StaticDataCountryResponse) apiResponses.get(0)).getCountryList();
        documentFieldListStaticData = ((StaticDataPUIResponse) apiResponses.get(1)).getStaticData();
    }

    /**
     * Runs after injection, so the response lists are already filled when the fields are built.
     */
    @AfterViews
    protected void initUi() {
        title = "";
        // documentKey holds PuiKeyName.toString(), which is the form startProcessing stores.
        if (documentKey.equals(PuiKeyName.PUI_DOC_ID.toString())) {
            title = setting_pui_doc_new_id_header;
        } else if (documentKey.equals(PuiKeyName.PUI_DOC_LICENSE.toString())) {
            title = setting_pui_doc_new_drivers_header;
        } else if (documentKey.equals(PuiKeyName.PUI_DOC_PASSPORT.toString())) {
            title = setting_pui_doc_new_passport_header;
        } else if (documentKey.equals(PuiKeyName.PUI_DOC_VISA.toString())) {
            title = setting_pui_doc_new_visa_header;
        }

        restoreActionBar(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Only the first field added to the layout gets the focus treatment below.
        boolean firstEditviewAssigned = false;
        for (PUIStaticData docStaticData : documentFieldListStaticData) {
            PuiField puiField = PuiField.create(this, docStaticData, countryList);
            // Every field shares the same empty-input validator and static error message.
            puiField.bind(EmptyInputValidationService.create(this, required_input_empty_static));
            puiField.setOnValidateListener(new PowaLabelInputValidateListener());
            if (docStaticData.getType().equals("COUNTRY")) {
                puiCountryField = puiField;
            }
            puiField.setCountryListRequestCode(REQUEST_SELECT_COUNTRY);
            // A missing key in the prefill map passes null to setValue.
            if (document != null) {
                puiField.setValue(document.get(docStaticData.getUniqueKey()));
            }

            // Keep the first field from grabbing focus if it is a picker-type field
            if (!firstEditviewAssigned) {
                firstEditviewAssigned = true;
                if ("COUNTRY".equals(docStaticData.getType()) || "DATE".equals(docStaticData.getType())) {
                    puiField.setFocusable(false);
                    puiField.setFocusableInTouchMode(true);
                }
            }

            // Fields are added in definition order, which getPuiDocument relies on when it maps
            // child positions back to definitions.
            ll_field.addView(puiField);
        }

        // The layout's own bottom button is hidden because submission goes through the Done action
        // bar item.
        View linearLayoutButton = findViewById(R.id.ll_bottom_button);
        linearLayoutButton.setVisibility(View.GONE);
    }

    // Returns null when any field is left empty
    protected HashMap<String, String> getPuiDocument() {
        // Walks the layout children in order; an empty field shows its validation status and marks
        // the form failed, and the loop keeps going, so every empty field is flagged in one pass.
        // For example, with three fields where the second is empty, only the second shows its
        // status and the method returns null.
        HashMap<String, String> document = new HashMap<String, String>();
        boolean doneAllValidate = true;
        PuiField puiField;
        PUIStaticData documentFieldStaticData;
        for (int i = 0; i < ll_field.getChildCount(); i++) {
            if (ll_field.getChildAt(i) instanceof PuiField) {
                puiField = (PuiField) ll_field.getChildAt(i);
                if (puiField.getlength() == 0) {
                    puiField.displayValidateStatus();
                    doneAllValidate = false;
                    continue;
                } else {
                    // Child position i lines up with definition i because initUi added one field
                    // per definition, in order.
                    documentFieldStaticData = documentFieldListStaticData.get(i);
                    document.put(documentFieldStaticData.getUniqueKey(), puiField.getValue());
                }
            }
        }
        if (!doneAllValidate) {
            document = null;
        }
        if (document != null) {
            // The document type is stored under "unique_key" only when every field passed.
            document.put("unique_key", documentKey);
        }
        return document;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An error carried in the returned intent is handled first and ends processing here,
        // skipping the superclass call.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SELECT_COUNTRY:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // A confirmed pick is passed to the single stored country field.
                        puiCountryField.onCountryListSelected(data);
                        break;

                    default:
                        // A cancelled or failed pick clears focus from whichever field holds it.
                        for (int i = 0; i < ll_field.getChildCount(); i++) {
                            if (ll_field.getChildAt(i).hasFocus()) {
                                ll_field.getChildAt(i).clearFocus();
                            }
                        }
                        break;
                }
                break;
        }

        // Reached for every request code that was not stopped by the error check.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts with an empty form, because no prefill map is passed.
     */
    public static void startProcessing(Activity activity, int requestCode, PuiKeyName aDocumentKey) {
        startProcessing(activity, requestCode, aDocumentKey, null);
    }

    public static void startProcessing(Activity activity, int requestCode, PuiKeyName aDocumentKey, HashMap<String, String> document) {
        // The country request and the field-definition request both use the current app locale;
        // the definition request also takes the document key as its path.
        StaticDataCountryRequest countryListRequest = new StaticDataCountryRequest();
        countryListRequest.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());

        StaticDataPUIRequest docStaticDataRequest = new StaticDataPUIRequest();
        docStaticDataRequest.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());
        docStaticDataRequest.setPath(aDocumentKey.toString());

        List<Object> requestList = Lists.newArrayList();
        requestList.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(countryListRequest));
        requestList.add(ApiRESTServiceInfoFactory.getStaticDataPUIInfo(docStaticDataRequest));

        GeneralApiTask generalApiTask = new GeneralApiTask(requestList);
        final PmaMasterHelperImpl helper = PmaMasterHelperImpl_.getInstance_(activity);

        // PuiFillInDocumentActivity_ is the subclass generated by AndroidAnnotations, which wires
        // up the @Extra and @ViewById fields.
        Intent intent = new Intent(activity, PuiFillInDocumentActivity_.class);
        intent.putExtra(EXTRA_PREFILL_DOC, document);
        intent.putExtra(EXTRA_PUI_DOCUMENT_KEY, aDocumentKey.toString());

        // The helper receives the intent, the task and the extra name "mApiResponses", the same
        // name initResponseData reads the responses from.
        helper.startProcessingActivity(intent, generalApiTask, "mApiResponses", requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);

        MenuItem menuItem = menu.findItem(R.id.actionbar_button);
        // The done label is lowercased and then its first letter is capitalised, so a resource
        // value of "DONE" shows as "Done".
        menuItem.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes the screen without setting a result.
                finish();
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void onBottomButtonClick() {
        // A null map means some field was empty; the screen stays open so the flagged fields can
        // be filled.
        HashMap<String, String> document = getPuiDocument();
        if (document != null) {
            final Intent intent = new Intent();
            intent.putExtra("EXTRA_RESULT_PUI_DOCUMENT", document);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
