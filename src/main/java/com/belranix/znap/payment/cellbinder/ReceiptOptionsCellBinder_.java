/*
 * Fills the fields that ReceiptOptionsCellBinder_ inherits from ReceiptOptionsCellBinder. On
 * creation or rebind, init_ registers for view notifications, loads every label, error and toast
 * string from resources, sets the activity from the context and gets a ReceiptHelper_ for that
 * same context. onViewChanged later looks up each receipt input cell, accordion and layout by id.
 * The strings and helper are therefore ready right after getInstance_, while the view fields stay
 * unset until a view notification arrives.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.belranix.znap.R;
import com.belranix.znap.helpers.ReceiptHelper_;
import com.belranix.znap.widgets.cell.v2.AddressAccordionCell;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.CertificationTypeAccordionCell;
import com.belranix.znap.widgets.cell.v2.InputCell;
import com.belranix.znap.widgets.cell.v2.ReceiptTypeAccordionCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptOptionsCellBinder_ extends ReceiptOptionsCellBinder
        implements OnViewChangedListener {

    /**
     * Context from creation or the last rebind; init_ reads the resources, the activity and the
     * helper's context from it.
     */
    private Context context_;

    /**
     * Private, so the instance is created only through getInstance_, which returns a new instance
     * on every call.
     */
    private ReceiptOptionsCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    public static ReceiptOptionsCellBinder_ getInstance_(Context context) {
        return new ReceiptOptionsCellBinder_(context);
    }

    private void init_() {
        // Registers this instance as the listener that OnViewChangedNotifier will call with the
        // views, before any field is filled.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        payment_label_beneficiary = resources_.getString(R.string.payment_label_beneficiary);
        payment_label_receipt_tc_2 = resources_.getString(R.string.payment_label_receipt_tc_2);
        payment_label_business_reg_no = resources_.getString(R.string.payment_label_business_reg_no);
        payment_label_mobile_magnetic_strip = resources_.getString(R.string.payment_label_mobile_magnetic_strip);
        payment_label_receipt_type_individual_paper = resources_.getString(R.string.payment_label_receipt_type_individual_paper);
        payment_label_receipt_tc_1 = resources_.getString(R.string.payment_label_receipt_tc_1);
        payment_label_receipt_delivery_address = resources_.getString(R.string.payment_label_receipt_delivery_address);
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        payment_label_certificate_number = resources_.getString(R.string.payment_label_certificate_number);
        payment_label_businessname = resources_.getString(R.string.payment_label_businessname);
        payment_label_receipt_type_corporate = resources_.getString(R.string.payment_label_receipt_type_corporate);
        payment_error_no_address = resources_.getString(R.string.payment_error_no_address);
        payment_label_receipt_type_donation = resources_.getString(R.string.payment_label_receipt_type_donation);
        payment_label_receipt_type_individual_electronic = resources_.getString(R.string.payment_label_receipt_type_individual_electronic);
        payment_label_citizen_digital_certificate = resources_.getString(R.string.payment_label_citizen_digital_certificate);
        payment_label_certificate_number_confirm = resources_.getString(R.string.payment_label_certificate_number_confirm);
        toast_alias_required = resources_.getString(R.string.toast_alias_required);
        invoice_receipt_numbers_confirm_mismatch = resources_.getString(R.string.invoice_receipt_numbers_confirm_mismatch);
        // A context that is not an Activity leaves activity unset and only logs a warning, so
        // anything needing the activity must be built from an Activity.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            Log.w("ReceiptOptionsCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        // The helper is built from the same context, so each rebind also replaces it with a new
        // helper.
        receiptHelper = ReceiptHelper_.getInstance_(context_);
    }

    /**
     * Reruns init_, which reloads all strings from the new context and replaces activity and
     * receiptHelper. View fields are untouched until the next onViewChanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup overwrites its field with whatever the view hierarchy returns for that id.
        // The ll_ layouts are stored without a cast, while the cells are cast to their widget
        // types, so a view of another type under the same id throws ClassCastException.
        attribute_disclaimer_cell = (AttributeCell) hasViews.findViewById(R.id.attribute_disclaimer_cell);
        ll_receiptTypeLayout = hasViews.findViewById(R.id.ll_receiptTypeLayout);
        ll_businessNumberLayout = hasViews.findViewById(R.id.ll_businessNumberLayout);
        receiptTypeAccordionCell = (ReceiptTypeAccordionCell) hasViews.findViewById(R.id.receiptTypeAccordionCell);
        certificate_number_cell = (InputCell) hasViews.findViewById(R.id.certificate_number_cell);
        confirm_certificate_number_cell = (InputCell) hasViews.findViewById(R.id.confirm_certificate_number_cell);
        business_name_cell = (InputCell) hasViews.findViewById(R.id.business_name_cell);
        certificationTypeAccordionCell = (CertificationTypeAccordionCell) hasViews.findViewById(R.id.certificationTypeAccordionCell);
        business_registration_number_cell = (InputCell) hasViews.findViewById(R.id.business_registration_number_cell);
        ll_certificationNumberLayout = hasViews.findViewById(R.id.ll_certificationNumberLayout);
        receiptAddressAccordianCell = (AddressAccordionCell) hasViews.findViewById(R.id.receiptAddressAccordianCell);
        attribute_beneficiary_cell = (AttributeCell) hasViews.findViewById(R.id.attribute_beneficiary_cell);
    }
}
