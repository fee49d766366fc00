/*
 * Builds the Intents that open the receipt screens. Most factory methods turn a transaction type
 * into a ZnapLabelType and pass it to getReceiptActivityClass, which picks the receipt activity
 * for that type. Each method then adds the extras its screen needs. The exception is
 * createIntentForScheduledBill, which always targets the bill payment receipt.
 */
package com.belranix.znap.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Checkin;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Transaction;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.util.StatusUtils;

import java.util.ArrayList;

public final class ReceiptIntentFactory {

	public static Intent createPaymentCompletionIntent(final Context context, final ZnapLabelType znapLabelType) {
		
		// An unsupported type makes getReceiptActivityClass throw a RuntimeException, so no Intent
		// is built.
		final Class<? extends BaseReceiptActivity> receiptActivityClass = getReceiptActivityClass(znapLabelType);
		return new Intent(context, receiptActivityClass);
	}
	
	public static Intent createIntentForTransactionDetail(final Context context, final GetTransactionDetailResponse trxDetailResponse) {
		
		// The numeric or char tx type is turned into a String so that ZnapLabelType.parseString
		// can map it to a label type.
		final ZnapLabelType txType = ZnapLabelType.parseString(String.valueOf(trxDetailResponse.getTxDetail().getTxType()));
		final Class<? extends BaseReceiptActivity> receiptActivityClass = getReceiptActivityClass(txType);
		
		// The response is wrapped in a one-element list and sent under "mApiResponses", so the
		// receipt screen receives it in the same form it would receive a list of API responses.
		ArrayList<Object> responseList = new ArrayList<Object>();
		responseList.add(trxDetailResponse);

		Intent intent = new Intent (context, receiptActivityClass);
		intent.putExtra("mApiResponses", responseList);
		intent.putExtra("isTransactionHistory", true);
		// Passes the raw status from the detail. createIntentForTransaction, by contrast, passes
		// the alias from TransactionStatus.getAlias.
		intent.putExtra("txStatus", trxDetailResponse.getTxDetail().getTxStatus());
		return intent;
	}

	public static Intent createIntentForTransaction(final Context context, final Transaction transaction) {
		
		final ZnapLabelType txType = ZnapLabelType.parseString(String.valueOf(transaction.getTxType()));
		final Class<? extends BaseReceiptActivity> receiptActivityClass = getReceiptActivityClass(txType);

		// Unlike createIntentForTransactionDetail, this Intent carries no response data, only the
		// history flag and the status alias.
		String status = TransactionStatus.getAlias(transaction.getTxStatus());
		

		Intent intent = new Intent (context, receiptActivityClass);
		intent.putExtra("isTransactionHistory", true);
		intent.putExtra("txStatus", status);
		return intent;
	}

	public static Intent createIntentForCouponCounter(final Context context, final ZnapInfoResponse znapInfoResponse, final ArrayList<Coupon> selectedCoupons, final Location location) {
		
		// A coupon counter always uses the PAYMENT_POS receipt screen.
		Intent intent = new Intent(context, ReceiptIntentFactory.getReceiptActivityClass(ZnapLabelType.PAYMENT_POS));
		intent.putExtra("znapInfoResponse", znapInfoResponse);
		intent.putExtra("extra_selectedCoupons", selectedCoupons);
		intent.putExtra("location", location);
		return intent;
	}

	public static Intent createIntentForCheckIn(final Activity callingActivity, final Checkin checkin, final Location location, final ZnapInfoResponse ziResponse) {
		
		// A check-in always maps to the LOCATION_CHECK_IN receipt, CheckinReceiptActivity_.
		Intent intent = new Intent(callingActivity, ReceiptIntentFactory.getReceiptActivityClass(ZnapLabelType.LOCATION_CHECK_IN));
		intent.putExtra("checkin", checkin);
		intent.putExtra("znapInfoResponse", ziResponse);
		intent.putExtra("location", location);
		return intent;
	}
	
	public static Intent createIntentForScheduledBill(final Context context, BillingSchedule scheduledBillDetail) {
		
		// Skips the type mapping and always opens the bill payment receipt. The status is turned
		// into display text by StatusUtils using the context.
		Intent intent = new Intent(context, BillPaymentReceiptActivity_.class);
        intent.putExtra("extra_billingSchedule", scheduledBillDetail);
        intent.putExtra("txStatus", StatusUtils.getTransactionStatus(scheduledBillDetail.getTxStatus(), context));
        return intent;
	}
	
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private ReceiptIntentFactory () {}
	
	/**
	 * Several label types share one screen: PAYMENT_NORMAL, PAYMENT_BILLING and PAYMENT_INVOICE
	 * all map to BillPaymentReceiptActivity_. A null znapLabelType makes the enum switch throw a
	 * NullPointerException.
	 */
	private static Class<? extends BaseReceiptActivity> getReceiptActivityClass(final ZnapLabelType znapLabelType) {
		
		Class<? extends BaseReceiptActivity> c;
		
		switch (znapLabelType) {
			case PAYMENT_NORMAL:
			case PAYMENT_BILLING:
			case PAYMENT_INVOICE:
				c = BillPaymentReceiptActivity_.class;
			break;
			
			case PAYMENT_TAG:
				c = PosTagPaymentReceiptActivity_.class;
			break;
			
			case PAYMENT_POS:
				c = PosPaymentReceiptActivity_.class;
			break;
			
			case PAYMENT_PASSTHROUGH:
			case PAYMENT_VIRTUAL_SHOPPING:
				c = ProductPaymentReceiptActivity_.class;
			break;
			
			case PAYMENT_CHARITY:
				c = DonationReceiptActivity_.class;
			break;
			
			case VIRTUAL_SHOPPING_CART:
				c = CataloguePaymentReceiptActivity_.class;
			break;
			
			case BASKET:
				c = BasketPaymentReceiptActivity_.class;
			break;
			
			case PAYMENT_ONLINE_CHECKOUT:
				c = OnlinePaymentReceiptActivity_.class;
			break;

			case LOCATION_CHECK_IN:
				c = CheckinReceiptActivity_.class;
			break;
			

			// Any label type not listed above ends here, so callers get a RuntimeException instead
			// of an Intent.
			default:
				throw new RuntimeException("type not supported for receipt");
		}
		
		return c;
	}
}
