/*
 * Fills the online-payment receipt screen by overriding the base receipt hooks in pairs: one
 * variant takes a ZnapInfoResponse and the other a TransactionDetail, and each binds cells it
 * finds by id in the layout. The TransactionDetail account-info hook stores its argument in
 * mTransactionDetail and then calls bindContactMerchantCell, so the contact cell can fall back to
 * that detail. The ZnapInfoResponse path calls the same method from its additional-info hook,
 * where the inherited znapInfoResponse field takes precedence.
 */
package com.belranix.znap.receipt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCell;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.screen_receipt_onlinepayment)
public class OnlinePaymentReceiptActivity extends BaseReceiptActivity {
    private static final String TAG = OnlinePaymentReceiptActivity.class.getSimpleName();

    @ViewById
    protected ContactMerchantCell contact_merchant_cell;

    /**
     * Null until updateAccountInfoDisplay(ViewGroup, TransactionDetail) assigns it;
     * bindContactMerchantCell reads it only as the second source of merchant contact details.
     */
    protected TransactionDetail mTransactionDetail = null;

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea,
                                               ZnapInfoResponse znapInfoResponse) {
        // The ZnapInfoResponse parameter is not read here; recipients come from the inherited
        // puiList field. An empty list and a list such as [null, "x"] both hide the cell.
        final PuiInfoCell puiInfoCell = (PuiInfoCell) findViewById(R.id.cellPuiInfo);

        //must have puiList
        if (puiList == null || puiList.size() <= 0 || puiList.get(0) == null) {
            puiInfoCell.setVisibility(View.GONE);
        } else {
            String label = getString(R.string.tx_detail_vieworder_label_recipient);
            puiInfoCell.bind(new PuiInfoCell.PuiInfoCellData(label, puiList));
        }

        // The separator is cleared in both branches, even when the cell has just been hidden.
        puiInfoCell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);

        // Runs after the recipient cell is bound; on this path mTransactionDetail is filled only
        // if the TransactionDetail account-info hook ran earlier.
        bindContactMerchantCell();
    }

    /**
     * The contact cell is shown when either source has a non-empty contact email; when neither has
     * one, its visibility is left as the layout set it.
     */
    private void bindContactMerchantCell() {
        // && binds tighter than ||, so this reads as (response merchant has an email) || (detail
        // has an email). Example: a response merchant email of "" and a detail email of "a@b" give
        // false || true = true, and the detail is used below.
        Boolean hasMerchantContactInfo =
                znapInfoResponse != null && znapInfoResponse.getMerchant() != null && !TextUtils.isEmpty(znapInfoResponse.getMerchant().getMerchantContactEmail()) ||
                        mTransactionDetail != null && !TextUtils.isEmpty(mTransactionDetail.getMerchantContactEmail());

        if (hasMerchantContactInfo) {
            contact_merchant_cell.setVisibility(View.VISIBLE);
            // This repeats the first half of the condition. When it is false, the outer check
            // guarantees that mTransactionDetail is non-null and has an email, so the else branch
            // below does not dereference null.
            Boolean isPowaZnap = znapInfoResponse != null && znapInfoResponse.getMerchant() != null && !TextUtils.isEmpty(znapInfoResponse.getMerchant().getMerchantContactEmail());

            // All four fields come from a single source: a non-empty response email wins even if
            // the detail also has contact data, and website, hotline and hours are never mixed
            // across the two sources.
            ContactMerchantCellData contactMerchantCellData = isPowaZnap ?
                    new ContactMerchantCellData(znapInfoResponse.getMerchant().getMerchantContactWebsite(),
                            znapInfoResponse.getMerchant().getMerchantContactEmail(),
                            znapInfoResponse.getMerchant().getMerchantContactHotline(),
                            znapInfoResponse.getMerchant().getMerchantContactOperatingHours()) :
                    new ContactMerchantCellData(mTransactionDetail.getMerchantContactWebsite(),
                            mTransactionDetail.getMerchantContactEmail(),
                            mTransactionDetail.getMerchantContactHotline(),
                            mTransactionDetail.getMerchantContactOperatingHours());

            contact_merchant_cell.bind(contactMerchantCellData);

            contact_merchant_cell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        }
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea,
                                               TransactionDetail transactionDetail) {
        final PuiInfoCell puiInfoCell = (PuiInfoCell) findViewById(R.id.cellPuiInfo);
        String label = getString(R.string.tx_detail_vieworder_label_recipient);
        // transactionDetail must be non-null. Unlike the response variant, the recipients are the
        // detail's aliases, and the separator is cleared only when the cell is shown.
        List<String> aliases = transactionDetail.getPuiAlias();

        if (aliases != null && aliases.size() > 0 && aliases.get(0) != null) {
            puiInfoCell.bind(new PuiInfoCell.PuiInfoCellData(label, aliases));
            puiInfoCell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        } else {
            puiInfoCell.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea,
                                            ZnapInfoResponse znapInfoResponse) {
        // znapInfoResponse and its general information must both be non-null, because the name is
        // read from them before binding.
        final OnlinePaymentInfoCell cellPaymentInfo = (OnlinePaymentInfoCell) findViewById(R.id.cellPaymentInfo);
        cellPaymentInfo.bind(
                new OnlinePaymentInfoCell.OnlinePaymentInfoCellData(
                        znapInfoResponse,
                        znapInfoResponse.getGeneralInformation().getName()
                )
        );

        cellPaymentInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    @Override
    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea,
                                            TransactionDetail transactionDetail) {
        final OnlinePaymentInfoCell cellPaymentInfo = (OnlinePaymentInfoCell) findViewById(R.id.cellPaymentInfo);
        cellPaymentInfo.bind(
                new OnlinePaymentInfoCell.OnlinePaymentInfoCellData(
                        transactionDetail
                )
        );

        cellPaymentInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    @Override
    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea,
                                            ZnapInfoResponse znapInfoResponse) {
        // The base account-info binding runs first; this method then adds the installment row.
        super.updateAccountInfoDisplay(accountInfoArea, znapInfoResponse);

        final NumberOfInstallmentsCell cellNumberOfInstallments = (NumberOfInstallmentsCell) findViewById(R.id.cellNumberOfInstallments);
        final AttributeCellData cellData = new AttributeCellData();
        cellData.setLabel(getString(R.string.payment_label_no_of_instalment));

        final AccountInfoCell cellAccountInfo = (AccountInfoCell) findViewById(R.id.cellAccountInfo);

        // Exactly one of the two cells ends with the arrow separator. With an installment count,
        // the installment cell takes it and the account cell gets none; without one, the
        // installment cell is hidden and the account cell takes it. Example: noOfInstalment 3
        // shows "3" with the arrow on the installment cell.
        if (znapInfoResponse.getCheckout() != null && znapInfoResponse.getCheckout().getNoOfInstalment() != null) {
            Integer numberOfInstallment = znapInfoResponse.getCheckout().getNoOfInstalment();
            cellData.setValue(numberOfInstallment.toString());

            cellNumberOfInstallments.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
            cellNumberOfInstallments.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            cellNumberOfInstallments.bind(cellData);

            cellAccountInfo.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        } else {
            cellNumberOfInstallments.setVisibility(View.GONE);

            cellAccountInfo.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        }
    }

    @Override
    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea,
                                            TransactionDetail transactionDetail) {
        super.updateAccountInfoDisplay(accountInfoArea, transactionDetail);
        // Must be stored before bindContactMerchantCell at the end of this method, which reads it
        // as the fallback contact source.
        mTransactionDetail = transactionDetail;

        final NumberOfInstallmentsCell cellNumberOfInstallments = (NumberOfInstallmentsCell) findViewById(R.id.cellNumberOfInstallments);
        final AttributeCellData cellData = new AttributeCellData();
        cellData.setLabel(getString(R.string.payment_label_no_of_instalment));

        Integer numberOfInstallment = transactionDetail.getNumberOfInstallment();

        final AccountInfoCell cellAccountInfo = (AccountInfoCell) findViewById(R.id.cellAccountInfo);

        // Same separator hand-off as the response variant. Only null hides the row, so a count of
        // 0 is still shown as "0".
        if (numberOfInstallment != null) {
            cellData.setValue(numberOfInstallment.toString());

            cellAccountInfo.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);

            cellNumberOfInstallments.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            cellNumberOfInstallments.bind(cellData);
            cellNumberOfInstallments.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        } else {
            cellNumberOfInstallments.setVisibility(View.GONE);

            cellAccountInfo.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        }

        // On this path the contact cell is bound here, after mTransactionDetail has been assigned.
        bindContactMerchantCell();
    }

    @Override
    protected void updateMessageDisplay(ViewGroup messageArea,
                                        ZnapInfoResponse znapInfoResponse) {
        super.updateMessageDisplay(messageArea, znapInfoResponse);

        //Online payment feedback text
        if (getTxStatus(txStatus)) {
            // Reached only when getTxStatus accepts the inherited txStatus. The view is made
            // visible only for a non-null payment-complete message; otherwise its visibility is
            // not changed here.
            RegularTextView cellMessageFeedback = (RegularTextView) findViewById(R.id.messageFeedback);
            if (znapInfoResponse.getFeedback() != null && znapInfoResponse.getFeedback().getPaymentCompleteMessage() != null) {
                cellMessageFeedback.setVisibility(View.VISIBLE);
                cellMessageFeedback.setText(znapInfoResponse.getFeedback().getPaymentCompleteMessage());
            }
        }
    }
}
