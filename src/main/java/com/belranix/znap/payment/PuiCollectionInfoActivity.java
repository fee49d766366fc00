/*
 * Shows the user which personal details the merchant requires before a payment continues, then
 * hands off to PuiSelectionActivity. Callers launch it through startProcessing, which packs the
 * identity, members, required field keys, count and address flags into the intent.
 * AndroidAnnotations binds these values to the @Extra fields. After the views are injected,
 * initActionBar builds the heading. initViews then adds one label per required field found in the
 * static PUI field structure, followed by optional delivery and billing address labels. The Next
 * button forwards the identity, members, required keys and count to PuiSelectionActivity.
 */
package com.belranix.znap.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.util.Lists;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.manager.StaticDataManager;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

/**
 *
 * User information which is required by the merchant: name, address, country,
 * phone etc
 *
 */
@EActivity(R.layout.screen_pui_collection_info)
public class PuiCollectionInfoActivity extends PmaBaseActivity {

    private static final String TAG = PuiCollectionInfoActivity.class.getSimpleName();

    public static final String EXTRA_CUSTOMER_IDENTITY = "EXTRA_CUSTOMER_IDENTITY";
    public static final String EXTRA_PUI_MEMBERS = "EXTRA_PUI_MEMBERS";
    public static final String EXTRA_REQUIRED_PUI_FIELD = "EXTRA_REQUIRED_PUI_FIELD";
    public static final String EXTRA_NUM_OF_PUI_NEEDED = "EXTRA_NUM_OF_PUI_NEEDED";
    public static final String EXTRA_NEED_DELIVERY_ADDRESS = "EXTRA_NEED_DELIVERY_ADDRESS";
    public static final String EXTRA_NEED_BILLING_ADDRESS = "EXTRA_NEED_BILLING_ADDRESS";
    public static final String EXTRA_PUI_FIELD_STRUCTURE = "EXTRA_PUI_FIELD_STRUCTURE";

    private static final int REQUEST_SELECT_PUI = 0;

    @ViewById
    protected LinearLayout ll_personal_details;

    /**
     * The initial values below are what a field keeps when its extra is absent from the intent.
     */
    @Extra(EXTRA_CUSTOMER_IDENTITY)
    protected String mCustomerIdentity = null;

    @Extra(EXTRA_PUI_MEMBERS)
    protected List<PuiMember> mPuiMembers = null;

    /**
     * Unique keys of the required fields, matched against PUIStaticData.getUniqueKey() in
     * initViews.
     */
    @Extra(EXTRA_REQUIRED_PUI_FIELD)
    protected List<String> mRequiredPuiField = null;

    /**
     * Shown in front of the identity in the heading, and passed unchanged to PuiSelectionActivity.
     */
    @Extra(EXTRA_NUM_OF_PUI_NEEDED)
    protected int mNumOfPuiNeeded = 0;

    @Extra(EXTRA_NEED_DELIVERY_ADDRESS)
    protected boolean mNeedDeliveryAddress = false;

    @Extra(EXTRA_NEED_BILLING_ADDRESS)
    protected boolean mNeedBillingAddress = false;

    /**
     * String resources injected by field name: online_payment_btn_next labels the bottom button,
     * and the two address strings become the address labels.
     */
    @NotNull
    @StringRes
    protected String panel_pui_opt_in_instruction, checkin_label_delivery_address, checkin_label_billing_address,
            online_payment_btn_next;

    @AfterViews
    protected void initActionBar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The heading is the count, a space, then the identity: 3 and "ID-1" give "3 ID-1", and an
        // absent identity extra shows as "3 null".
        this.setHeadingBar(mNumOfPuiNeeded + " " + mCustomerIdentity);
    }

    @AfterViews
    public void initViews() {
        createBottomButton(online_payment_btn_next, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickNextButton();

            }
        });
        // The same 10 dp padding, converted to pixels once, goes on all four sides of every label
        // added below.
        int paddingPx = DisplayUtils.convertDpToPixel(this, 10);

        // The field structure comes from app-wide static data rather than from the extras, and its
        // order decides the order of the labels.
        List<PUIStaticData> mPuiFieldStructure = StaticDataManager.getInstance().getPuiFieldStructure();


        // Dynamically adds a label for each required field
        for (PUIStaticData fields : mPuiFieldStructure) {
            // Entries without a unique key can never match, so they are skipped before the
            // required list is scanned.
            if (!TextUtils.isEmpty(fields.getUniqueKey())) {
                // startProcessing always supplies a list here, replacing null or empty input with
                // an empty one, so no required keys simply means no field labels.
                for (String requiredField : mRequiredPuiField) {
                    if (!TextUtils.isEmpty(requiredField) && requiredField.equals(fields.getUniqueKey())) {
                        Log.d(TAG, "Required PUI: " + fields.getLabel() + " " + fields.getUniqueKey());

                        MediumTextView tvField = new MediumTextView(this);
                        tvField.setText(fields.getLabel());
                        tvField.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                        ll_personal_details.addView(tvField);
                        // The break stops at the first match, so a key listed twice still yields
                        // one label, and required keys with no structure entry yield none. For
                        // example, structure [name, phone, email] with required [email, name,
                        // name] gives the labels name, then email.
                        break;

                    }
                }
            }
        }

        // Address labels always follow the field labels, delivery before billing, and each appears
        // only when its flag is true.
        if (mNeedDeliveryAddress) {
            MediumTextView tvFieldDeliveryAddress = new MediumTextView(this);
            tvFieldDeliveryAddress.setText(checkin_label_delivery_address);
            tvFieldDeliveryAddress.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            ll_personal_details.addView(tvFieldDeliveryAddress);
        }

        if (mNeedBillingAddress) {
            MediumTextView tvFieldBillingAddress = new MediumTextView(this);
            tvFieldBillingAddress.setText(checkin_label_billing_address);
            tvFieldBillingAddress.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            ll_personal_details.addView(tvFieldBillingAddress);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The Up arrow finishes without setting a result, so the caller's onActivityResult
            // receives RESULT_CANCELED.
            case android.R.id.home: {
                finish();
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    private void onClickNextButton() {
        // Forwards the received extras, except the two address flags, to the next step.
        PuiSelectionActivity.startProcessing(this, mCustomerIdentity, mPuiMembers, mRequiredPuiField, mNumOfPuiNeeded);

    }

    public static void startProcessing(Activity activity, int requestCode, String customerIdentity, List<PuiMember> puiMembers,
                                       List<String> requiredPuiField, int numOfPuiNeeded, boolean needDeliveryAddress,
                                       boolean needBillingAddress) {

        // Targets the AndroidAnnotations subclass PuiCollectionInfoActivity_, which binds the
        // layout, the views and the @Extra fields.
        Intent intent = new Intent(activity, PuiCollectionInfoActivity_.class);
        intent.putExtra(PuiCollectionInfoActivity.EXTRA_CUSTOMER_IDENTITY, customerIdentity);
        intent.putExtra(PuiCollectionInfoActivity.EXTRA_PUI_MEMBERS, Lists.newArrayList(puiMembers));
        // CollectionUtils.isEmpty is true for both null and an empty list, so this extra is always
        // a list.
        intent.putExtra(PuiCollectionInfoActivity.EXTRA_REQUIRED_PUI_FIELD,
                CollectionUtils.isEmpty(requiredPuiField) ? Lists.newArrayList() : Lists.newArrayList(requiredPuiField));
        intent.putExtra(PuiCollectionInfoActivity.EXTRA_NUM_OF_PUI_NEEDED, numOfPuiNeeded);
        intent.putExtra(PuiCollectionInfoActivity.EXTRA_NEED_DELIVERY_ADDRESS, needDeliveryAddress);
        intent.putExtra(PuiCollectionInfoActivity.EXTRA_NEED_BILLING_ADDRESS, needBillingAddress);

        // The caller gets requestCode back in its onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }
}
