/*
 * Lets the main user edit their personal details. On entry, if nothing has been loaded yet, one
 * GeneralApiTask fetches the user's records, the country list and the document-type static data
 * through a processing activity. The result returns to onActivityResult under REQUEST_REFRESH,
 * where processPUIDataCall stores it and buildPage fills the form. Saving through either the Done
 * bottom button or the action-bar button validates the form and sends an update. On success a
 * second task fetches consumer settings, stores the country of residence, then returns a refresh
 * flag to the calling activity and finishes it. Each step is chained by its request code.
 */
package com.belranix.znap.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIResponse;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.FragmentControlActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v4.PuiKeyName;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.pui.PuiMemberBasicInfoViewHolder;
import com.sellatia.api.mobile.model.info.GetPuisResponse;
import com.sellatia.api.mobile.model.info.UpdatePuiRequest;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;
import com.sellatia.api.mobile.model.settings.ConsumerSettingsResponse;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.fragment_personal_details)
public class PersonalDetailsFragment extends PmaBaseFragment {

    private static final String TAG = PersonalDetailsFragment.class.getSimpleName();

    /**
     * Distinct request codes, 0 to 5, that onActivityResult uses to route each returning result to
     * the right step.
     */
    protected static final int REQUEST_REFRESH = 0;
    protected static final int REQUEST_EDIT_DOCUMENT = 1;
    protected static final int REQUEST_ADD_DOCUMENT = 2;
    protected static final int REQUEST_SELECT_PHONE_AREA_CODE = 3;
    protected static final int REQUEST_UPDATE_PUI = 4;
    protected static final int REQUEST_GET_USER_SETTING = 5;

    @ViewById
    protected PuiMemberBasicInfoViewHolder puiMemberBasicInfoViewHolder;

    @StringRes
    @NotNull
    protected String setting_pui_edit_header;

    @StringRes
    @NotNull
    protected String common_done;

    @FragmentArg
    protected String mHashedPasscode;

    protected List<PUIStaticData> documentStaticDataList;
    protected List<Country> countryList;
    /**
     * Null until the first refresh result is processed; a non-null value makes fragmentEntry
     * rebuild the page without another request.
     */
    protected List<ZnapResponse> mApiResponses;

    /**
     * Taken from the first entry of the records response, then replaced with the form's edited
     * member just before an update is sent.
     */
    PuiMember mainUser;

    @AfterViews
    protected void fragmentEntry() {
        // The first entry always goes to the network; buildPage runs only after processPUIDataCall
        // has set the lists and mainUser.
        if (mApiResponses == null) {
            getPUIDataCall();
        } else {
            buildPage();
        }
    }

    protected void buildPage() {
        // Action-bar setup is applied only when the host is a FragmentControlActivity; other hosts
        // keep their own bar.
        if (getActivity() instanceof FragmentControlActivity) {
            FragmentControlActivity fca = (FragmentControlActivity) getActivity();
            fca.restoreActionBar(setting_pui_edit_header);
            fca.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            fca.getSupportActionBar().setDisplayShowHomeEnabled(true);
            fca.getSupportActionBar().setHomeButtonEnabled(true);
        }

        // These request codes come back through onActivityResult below, which passes the returned
        // data to the holder's onDocumentAdded, onDocumentEdited and onPhoneCountryCodeChanged.
        puiMemberBasicInfoViewHolder.setAddDocumentRequestCode(REQUEST_ADD_DOCUMENT);
        puiMemberBasicInfoViewHolder.setEditDocumentRequestCode(REQUEST_EDIT_DOCUMENT);
        puiMemberBasicInfoViewHolder.setUpPhoneAreaCodeFields(getActivity(), REQUEST_SELECT_PHONE_AREA_CODE, countryList);
        puiMemberBasicInfoViewHolder.setCountryList(countryList);
        puiMemberBasicInfoViewHolder.setDocumentStaticData(documentStaticDataList);
        // Prefill comes after the lists are set, so the holder has countries and document types
        // available when it shows mainUser.
        puiMemberBasicInfoViewHolder.prefill(mainUser);
        puiMemberBasicInfoViewHolder.setEmailAddressShow(false);

        addBottomButton(common_done, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                proceedUpdatePUICall();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opting in here is what makes the framework call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done menu is inflated only under a FragmentControlActivity, so only there can the
        // action-bar button trigger a save.
        if (getActivity() instanceof FragmentControlActivity) {
            FragmentControlActivity fca = (FragmentControlActivity) getActivity();
            fca.getMenuInflater().inflate(R.menu.menu_done, menu);
            MenuItem item = menu.findItem(R.id.actionbar_button);
            item.setTitle(common_done);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                proceedUpdatePUICall();
                break;
        }
        // Returns true for every item, including ones it does not handle, so no selection goes on
        // to other handlers.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first, then the request code is matched; an unknown code falls
        // through every case and does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT_DOCUMENT:
                if (resultCode == Activity.RESULT_OK) {
                    puiMemberBasicInfoViewHolder.onDocumentEdited(data);
                }
                break;
            case REQUEST_ADD_DOCUMENT:
                if (resultCode == Activity.RESULT_OK) {
                    puiMemberBasicInfoViewHolder.onDocumentAdded(data);
                }
                break;
            case REQUEST_SELECT_PHONE_AREA_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    puiMemberBasicInfoViewHolder.onPhoneCountryCodeChanged(data);
                }
                break;
            case REQUEST_REFRESH:
                if (resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK loads and builds the page; a cancelled or failed fetch leaves
                    // the form unfilled.
                    processPUIDataCall(data);
                    buildPage();
                }
                break;
            case REQUEST_UPDATE_PUI:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful update chains straight into the settings fetch; any other
                    // result leaves the user on the form.
                    getUserSetting();
                }
                break;
            case REQUEST_GET_USER_SETTING:
                if (resultCode == Activity.RESULT_OK) {
                    // This local list shadows the field of the same name and is read from the same
                    // extra key that getUserSetting passed to the processing activity.
                    List<ConsumerSettingsResponse> mApiResponses = (List<ConsumerSettingsResponse>) data.getSerializableExtra("mApiResponses");
                    if (mApiResponses != null) {
                        // Only the first settings response is read, and only its country of
                        // residence is stored in the profile manager.
                        UserProfileManager.getInstance(getActivity()).setCountryOfResidence(mApiResponses.get(0).getCountryOfResidence());
                    }
                }
                // Runs whatever the result code was: the code is forwarded to the calling activity
                // together with FLAG_REFRESH_MISSING_INFO set to true, and this screen closes.
                Intent intent = new Intent();
                intent.putExtra("FLAG_REFRESH_MISSING_INFO", true);
                getActivity().setResult(resultCode, intent);
                getActivity().finish();
                break;
        }
    }

    private void getUserSetting() {
        // Builds a single-request task for the consumer settings; its result returns under
        // REQUEST_GET_USER_SETTING.
        GeneralApiTask generateProfilePictureTask = new GeneralApiTask(ConsumerResourceInfoFactory.getConsumerSettingsInfo());
        UiService.startProcessingActivity(
                getActivity(),
                generateProfilePictureTask,
                "mApiResponses",
                REQUEST_GET_USER_SETTING
        );
    }

    private void getPUIDataCall() {
        StaticDataCountryRequest requestCountry = new StaticDataCountryRequest();
        // Both static-data requests carry the current locale as text, for example "en_US" for a US
        // English locale, so the country names and document types are localized.
        requestCountry.setLocale(ZnapLocaleManager.getInstance(getActivity()).getLocale().toString());

        StaticDataPUIRequest requestPUIStaticData = new StaticDataPUIRequest();
        requestPUIStaticData.setLocale(ZnapLocaleManager.getInstance(getActivity()).getLocale().toString());
        // Limits the static-data request to the document-type path, which feeds the holder's
        // document static data.
        requestPUIStaticData.setPath(PuiKeyName.PUI_DOC_TYPE.toString());

        // The list holds three requests in a fixed order, but processPUIDataCall matches responses
        // by type, so it does not depend on that order.
        List<Object> datas = Lists.newArrayList();
        {
            datas.add(ConsumerResourceInfoFactory.getPuisInfo());
            datas.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(requestCountry));
            datas.add(ApiRESTServiceInfoFactory.getStaticDataPUIInfo(requestPUIStaticData));
        }

        GeneralApiTask task = new GeneralApiTask(datas);
        // The responses come back in the "mApiResponses" extra under REQUEST_REFRESH, which
        // onActivityResult sends to processPUIDataCall.
        UiService.startProcessingActivity(getActivity(), task, "mApiResponses", REQUEST_REFRESH);

    }

    private void processPUIDataCall(Intent data) {
        // Checks that the extra is present and is a List before the unchecked cast below.
        Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
        Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List);
        List<ZnapResponse> resultResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
        // Caching the list here is what makes a later fragmentEntry skip the fetch.
        mApiResponses = resultResponses;
        // Response types not matched below are ignored; if one type appears twice, the later
        // response overwrites the earlier value.
        for (ZnapResponse response : mApiResponses) {
            if (response instanceof GetPuisResponse) {
                GetPuisResponse puisResponse = (GetPuisResponse) response;

                // always the first puis is main user
                final int MAIN_USER_INDEX = 0;
                mainUser = puisResponse.getPuis().get(MAIN_USER_INDEX);
            } else if (response instanceof StaticDataCountryResponse) {
                StaticDataCountryResponse staticDataCountryResponse = (StaticDataCountryResponse) response;
                countryList = staticDataCountryResponse.getCountryList();
            } else if (response instanceof StaticDataPUIResponse) {
                StaticDataPUIResponse staticDataPUIResponse = (StaticDataPUIResponse) response;
                documentStaticDataList = staticDataPUIResponse.getStaticData();
            }
        }
    }

    private void updateMainUser() {
        // Takes the holder's current member, so the update request carries the user's edits rather
        // than the prefilled copy.
        mainUser = puiMemberBasicInfoViewHolder.getPuiMember();
    }

    protected void proceedUpdatePUICall() {
        // When the form is invalid, nothing is sent and no request code is started.
        boolean isValid = puiMemberBasicInfoViewHolder.isValid();

        if (isValid) {
            updateMainUser();
            UpdatePuiRequest request = new UpdatePuiRequest();
            request.setPui(mainUser);

            // The record id of the edited member is converted to text and used to address the
            // update; the same member is also the request body.
            GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.updatePuiInfo(mainUser.getPuiId().toString(), request));
            UiService.startProcessingActivity(getActivity(), task, "mApiResponses", REQUEST_UPDATE_PUI);
        }
    }
}
