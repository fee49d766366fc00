/*
 * Creates ReceiptHelper instances outside injection, and the factory builds a new object on each
 * call. init_ loads all twelve static labels from the given context's resources, assigns the
 * inherited context, then runs updateString, which reads that context and reloads six of the
 * labels. rebind repeats this with a new context, so the shared static labels follow the most
 * recently loaded context.
 */
package com.belranix.znap.helpers;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class ReceiptHelper_
		extends ReceiptHelper
{

	/**
	 * Kept apart from the inherited context field; init_ copies it across.
	 */
	private Context context_;

	private ReceiptHelper_(Context context) {
		context_ = context;
		init_();
	}

	public static ReceiptHelper_ getInstance_(Context context) {
		return new ReceiptHelper_(context);
	}

	private void init_() {
		Resources resources_ = context_.getResources();
		payment_label_certification_type = resources_.getString(R.string.payment_label_certification_type);
		payment_label_receipt_type_donation = resources_.getString(R.string.payment_label_receipt_type_donation);
		payment_label_receipt_type_individual_paper = resources_.getString(R.string.payment_label_receipt_type_individual_paper);
		payment_label_receipt_type_corporate = resources_.getString(R.string.payment_label_receipt_type_corporate);
		payment_label_receipt_type_individual_electronic = resources_.getString(R.string.payment_label_receipt_type_individual_electronic);
		payment_label_receipt_type = resources_.getString(R.string.payment_label_receipt_type);
		payment_label_businessname = resources_.getString(R.string.payment_label_businessname);
		payment_label_citizen_digital_certificate = resources_.getString(R.string.payment_label_citizen_digital_certificate);
		payment_label_business_reg_no = resources_.getString(R.string.payment_label_business_reg_no);
		payment_label_beneficiary = resources_.getString(R.string.payment_label_beneficiary);
		payment_label_mobile_magnetic_strip = resources_.getString(R.string.payment_label_mobile_magnetic_strip);
		payment_label_certificate_number = resources_.getString(R.string.payment_label_certificate_number);
		// Must come before updateString, which reads this field.
		this.context = context_;
		updateString();
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
