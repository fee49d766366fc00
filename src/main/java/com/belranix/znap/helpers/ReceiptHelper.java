/*
 * Turns receipt data into display rows on a payment screen, and converts receipt or certification
 * codes to and from their localized labels. The label strings live in static fields shared by
 * every instance. They are filled from string resources by updateString after injection and by the
 * ReceiptHelper_ subclass, so they must be loaded before any lookup or binding. updateReceiptInfo
 * binds the type row, binds and shows each optional row that has a value, then calls
 * updateRecieptCellSeparator to put the arrow separator under the lowest visible row. The code and
 * label lookups return an empty string when nothing matches.
 */
package com.belranix.znap.helpers;

import android.content.Context;
import android.view.View;

import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.R;
import com.belranix.znap.receipt.AddressCell;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class ReceiptHelper {

	/**
	 * Read by updateString and updateReceiptInfo, so it has to be set before either of them runs.
	 */
	@RootContext
	protected Context context;

	/**
	 * These label fields are static, so a load from any instance changes the labels seen by all
	 * instances and by the two enums below.
	 */
	@StringRes
	@NotNull
	static String payment_label_receipt_type_individual_electronic;

	@StringRes
	@NotNull
	static String payment_label_receipt_type_individual_paper;

	@StringRes
	@NotNull
	static String payment_label_receipt_type_corporate;

	@StringRes
	@NotNull
	static String payment_label_receipt_type_donation;

	@StringRes
	@NotNull
	static String payment_label_mobile_magnetic_strip;

	@StringRes
	@NotNull
	static String payment_label_citizen_digital_certificate;

	@StringRes
	@NotNull
	static String payment_label_certification_type;

	@StringRes
	@NotNull
	static String payment_label_certificate_number;

	@StringRes
	@NotNull
	static String payment_label_receipt_type;

	@StringRes
	@NotNull
	static String payment_label_businessname;

	@StringRes
	@NotNull
	static String payment_label_business_reg_no;

	@StringRes
	@NotNull
	static String payment_label_beneficiary;

	/**
	 * Maps the one-letter receipt codes to labels. Each constant copies its static label when the
	 * enum is first used. It keeps the value the field held at that moment, and later
	 * reassignments of the field do not reach it.
	 */
	enum ReceiptType {
		E(payment_label_receipt_type_individual_electronic),
		P(payment_label_receipt_type_individual_paper),
		C(payment_label_receipt_type_corporate),
		D(payment_label_receipt_type_donation);

		private String label;

		ReceiptType(String label) {
			this.label = label;
		}

		public String getTypeLabel() {
			return label;
		}

		/**
		 * Matches the localized label, ignoring case. A null input or no match returns null, and a
		 * constant whose label is null never matches.
		 */
		public static ReceiptType fromStringLabel(String label){
			if (label != null) {
				for (ReceiptType t : ReceiptType.values()) {
					if (label.equalsIgnoreCase(t.label)) {
						return t;
					}
				}
			}
			return null;
		}

		/**
		 * Same search keyed on the constant name, so "e" and "E" both give E.
		 */
		public static ReceiptType fromStringName(String value){
			if (value != null) {
				for (ReceiptType t : ReceiptType.values()) {
					if (value.equalsIgnoreCase(t.name())) {
						return t;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Same pattern as ReceiptType, for the certification codes M and C, and the labels are copied
	 * at the same moment.
	 */
	enum CertificationType {
		M(payment_label_mobile_magnetic_strip),
		C(payment_label_citizen_digital_certificate);

		private String label;

		CertificationType(String label) {
			this.label = label;
		}

		public String getTypeLabel() {
			return label;
		}

		public static CertificationType fromStringLabel(String label){
			if (label != null) {
				for (CertificationType t : CertificationType.values()) {
					if (label.equalsIgnoreCase(t.label)) {
						return t;
					}
				}
			}
			return null;
		}

		public static CertificationType fromStringName(String value){
			if (value != null) {
				for (CertificationType t : CertificationType.values()) {
					if (value.equalsIgnoreCase(t.name())) {
						return t;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Runs after injection and reloads six of the twelve labels from the current context; the
	 * other six are not touched here. The context field must already be set, as
	 * ReceiptHelper_.init_ does before calling this.
	 */
	@AfterInject
	public void updateString() {
		payment_label_receipt_type_individual_electronic = context
				.getResources()
				.getString(R.string.payment_label_receipt_type_individual_electronic);
		payment_label_receipt_type_individual_paper = context.getResources().getString(
				R.string.payment_label_receipt_type_individual_paper);
		payment_label_receipt_type_corporate = context.getResources().getString(
				R.string.payment_label_receipt_type_corporate);
		payment_label_receipt_type_donation = context.getResources().getString(
				R.string.payment_label_receipt_type_donation);

		payment_label_mobile_magnetic_strip = context.getResources().getString(
				R.string.payment_label_mobile_magnetic_strip);
		payment_label_citizen_digital_certificate = context.getResources().getString(
				R.string.payment_label_citizen_digital_certificate);
	}

	/**
	 * Converts a code to its label: "p" finds P and returns its label, while an unknown or null
	 * code gives "".
	 */
	public String getReceiptTypeLabel(String symbol) {
		String label = "";

		ReceiptType rt = ReceiptType.fromStringName(symbol);

		if (rt != null) {
			label = rt.label;
		}

		return label;
	}

	/**
	 * Inverse of getReceiptTypeLabel: the label is matched ignoring case and the constant name is
	 * returned, or "" if nothing matches.
	 */
	public String getReceiptTypeValue(String label) {
		String symbol = "";

		ReceiptType rt = ReceiptType.fromStringLabel(label);

		if (rt != null) {
			symbol = rt.name();
		}

		return symbol;
	}

	/**
	 * Certification counterparts of the two receipt lookups, with the same empty-string fallback.
	 */
	public String getCertificationTypeLabel(String symbol) {
		String label = "";

		CertificationType ct = CertificationType.fromStringName(symbol);

		if (ct != null) {
			label = ct.label;
		}

		return label;
	}

	public String getCertificationTypeValue(String label) {
		String symbol = "";

		CertificationType ct = CertificationType.fromStringLabel(label);

		if (ct != null) {
			symbol = ct.name();
		}

		return symbol;
	}

	/**
	 * Keeps the last three characters and stars out the rest. Values of up to 3 characters pass
	 * through unchanged, 4 to 10 characters get one star per hidden character, and longer values
	 * get a fixed seven stars. For example "1234567" gives "****567" and "123456789012" gives
	 * "*******012". certNum must not be null.
	 */
	public String getMaskedCertNum(String certNum) {
		String retStr = certNum;

		if (certNum.length() > 3) {
			retStr = "";
			String maskedText = "";
			String lastText = "";
			if (certNum.length() <= 10) {
				for (int i = 0; i < (certNum.length() - 3); i++) {
					maskedText = maskedText + "*";
				}
			} else {
				maskedText = "*******";
			}

			lastText = certNum.substring(certNum.length() - 3, certNum.length());

			retStr = maskedText + lastText;
		}

		return retStr;
	}

	/**
	 * Fills one attribute row with a label, a value, an icon, a white background and the given
	 * bottom separator, then makes it visible. It reads resources through the context argument,
	 * not the field.
	 */
	public void bindAttributeCellData(Context context, AttributeCell cell, String title, String value, int boxImage,
									  SeparatorFactory.SeparatorType separatorType) {
		AttributeCellData data = new AttributeCellData();
		data.setLabel(title);
		data.setValue(value);
		cell.setWithIcon(true, boxImage);
		cell.setCellBackgroundColor(context.getResources().getColor(R.color.color_box_white));
		cell.setVisibility(View.VISIBLE);
		cell.bind(data);
		cell.setBottomSeparator(separatorType);
	}

	/**
	 * Binds an address row as not checkable, with a blank icon, and shows it. No separator is set
	 * here; updateRecieptCellSeparator decides that.
	 */
	public void bindReceiptAddress(AddressCell cell, Address address) {
		AddressCell.AddressCellData data = new AddressCell.AddressCellData(address);
		cell.bind(data);
		cell.setCheckable(false);
		cell.setWithIcon(true, R.drawable.blank_img);
		cell.setVisibility(View.VISIBLE);
	}

	/**
	 * rt must not be null. The type row is always bound, even when its value is empty. The other
	 * rows are bound only when their value is non-null and non-empty. Skipped rows keep whatever
	 * visibility they already had, because nothing here hides them.
	 */
	public void updateReceiptInfo(com.belranix.znap.core.entity.ReceiptType rt, AttributeCell type, AttributeCell certType,
								  AttributeCell certNum, AttributeCell busName, AttributeCell busRegNum, AttributeCell beneficiary, AddressCell deliveryAddress) {

		bindAttributeCellData(context, type, payment_label_receipt_type, rt.getReceiptType(), R.drawable.label_receipttype, SeparatorFactory.SeparatorType.NO_SEPARATOR);

		// Only cells with a value get bound and shown
		boolean hasCertType = rt.getCertType() != null && !"".equals(rt.getCertType());
		boolean hasCertNum = rt.getCertNum() != null && !"".equals(rt.getCertNum());
		boolean hasBusName = rt.getBusName() != null && !"".equals(rt.getBusName());
		boolean hasBusRegNum = rt.getBusRegNum() != null && !"".equals(rt.getBusRegNum());
		boolean hasCharityNames = rt.getBeneficaryName() != null && !"".equals(rt.getBeneficaryName());
		boolean hasReceiptAddress = rt.getReceiptAddress() != null;


		if (hasCertType) {
			bindAttributeCellData(context, certType, payment_label_certification_type, rt.getCertType(), R.drawable.blank_img,
					SeparatorFactory.SeparatorType.NO_SEPARATOR);
		}
		if (hasCertNum) {
			String maskedCertNum = getMaskedCertNum(rt.getCertNum());
			bindAttributeCellData(context, certNum, payment_label_certificate_number, maskedCertNum, R.drawable.blank_img,
					SeparatorFactory.SeparatorType.NO_SEPARATOR);
		}
		if (hasBusName) {
			bindAttributeCellData(context, busName, payment_label_businessname, rt.getBusName(), R.drawable.blank_img,
					SeparatorFactory.SeparatorType.NO_SEPARATOR);
		}
		if (hasBusRegNum) {
			bindAttributeCellData(context, busRegNum, payment_label_business_reg_no, rt.getBusRegNum(), R.drawable.blank_img,
					SeparatorFactory.SeparatorType.NO_SEPARATOR);
		}
		if (hasCharityNames) {
			bindAttributeCellData(context, beneficiary, payment_label_beneficiary, rt.getBeneficaryName(), R.drawable.blank_img,
					SeparatorFactory.SeparatorType.NO_SEPARATOR);
		}
		if (hasReceiptAddress) {
			bindReceiptAddress(deliveryAddress, rt.getReceiptAddress());
		}

		// Must run last, after every row that will be shown has been made visible, because it
		// chooses the row by visibility.
		updateRecieptCellSeparator(type, certType, certNum, busName, busRegNum, beneficiary, deliveryAddress);
	}

	// Puts the arrow separator below the lowest visible cell
	public void updateRecieptCellSeparator(AttributeCell type, AttributeCell certType,
										   AttributeCell certNum, AttributeCell busName, AttributeCell busRegNum, AttributeCell beneficiary,
										   AddressCell deliveryAddress) {
		// Rows are checked from the bottom up: beneficiary first, then the address, business
		// registration, business name, certificate number and certification type. If none of these
		// is visible, the type row gets the arrow. Only one row gets the arrow; the others keep
		// the separator they were bound with.
		SeparatorFactory.SeparatorType separatorType = SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR;
		if (beneficiary.getVisibility() == View.VISIBLE) {
			beneficiary.setBottomSeparator(separatorType);
		} else if (deliveryAddress.getVisibility() == View.VISIBLE) {
			deliveryAddress.setBottomSeparator(separatorType);
		} else if (busRegNum.getVisibility() == View.VISIBLE) {
			busRegNum.setBottomSeparator(separatorType);
		} else if (busName.getVisibility() == View.VISIBLE) {
			busName.setBottomSeparator(separatorType);
		} else if (certNum.getVisibility() == View.VISIBLE) {
			certNum.setBottomSeparator(separatorType);
		} else if (certType.getVisibility() == View.VISIBLE) {
			certType.setBottomSeparator(separatorType);
		} else {
			type.setBottomSeparator(separatorType);
		}
	}

}
