/*
 * Drives an in-store point-of-sale payment screen on top of the shared payment strategy.
 * initResponseData reads the merchant info response and resolves the store name, then setupPage
 * binds the title, the POS summary cell and, when the user may type an amount, the amount entry
 * cell. A typed amount is parsed into payAmount, which getZnapInfoRequest sends with each refresh
 * and which isPaymentReady checks again while the amount is still zero. The parent's flags
 * isZeroAmount and isAllowUserInput choose between a fixed-amount flow and a user-entered-amount
 * flow throughout.
 */
package com.belranix.znap.payment.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.widgets.cell.v2.AmountCellData;
import com.belranix.znap.widgets.cell.v2.EnterAmountCell;
import com.belranix.znap.widgets.cell.v2.POSCell;
import com.belranix.znap.widgets.cell.v2.POSCellData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class PosPaymentStrategy extends AbstractPaymentStrategy {
    @ViewById
    protected POSCell pos_cell;
    @ViewById
    protected EnterAmountCell amount_cell;

    @StringRes
    @NotNull
    public String payment_product_instorepayment;

    /**
     * Only the id of the first entry is sent with the payment; while the list is null no loyalty
     * parameter is added.
     */
    public List<LoyaltyProgram> loyaltyProgramList = null;
    public boolean hasLoyaltyProgram;

    @Override
    public Integer getLayoutResources() {
        return R.layout.screen_instore_payment;
    }

    @StringRes
    @NotNull
    public String instore_payment_amountinput_error_amount_empty;

    @StringRes
    @NotNull
    public String instore_payment_amountinput_error_amount_invalid;

    @Bean
    protected BitmapManager bitmapManager;

    @Override
    public void initResponseData(ArrayList<Object> responseList) {
        super.initResponseData(responseList);
        hasCoupon = cpService.hasCoupon(znapInfoResponse);
        invoiceCoupon = znapInfoResponse.getInvoiceCoupon();

        //get general information for merchant store name
        General generalInformation = znapInfoResponse.getGeneralInformation();
        // Falls back to the merchant name when the response has no store name, so an empty name
        // gives a storeName equal to merchantName.
        storeName = TextUtils.isEmpty(generalInformation.getName()) ? merchantName : generalInformation.getName();

        // validate if needed value exists
        Preconditions.checkNotNull(merchantName);
        Preconditions.checkNotNull(storeName);
    }


    @Override
    public void onResume() {
        // The amount cell is only looked up once the layout is bound, so it can still be null
        // here; when it is present, its amount is reset.
        if (amount_cell != null) {
            amount_cell.resetAmount();
        }
    }

    @Override
    public void initCompleteIntent(Intent intent) {
        super.initCompleteIntent(intent);
        // Hands the invoice coupon chosen on this screen to the completion screen under the
        // EXTRA_COUPON key.
        intent.putExtra("EXTRA_COUPON", mInvoiceCouponSelected);
    }

    @Override
    public void validatePayment() throws ZnapException {
        super.validatePayment();
        // isZeroAmount must already be set by response handling. A zero amount that the user
        // cannot edit leaves nothing to pay, so the payment is rejected with QR_POS_INVALID.
        Preconditions.checkNotNull(isZeroAmount, "isZeroAmount should be set in initResponseData()!");
        if (isZeroAmount && !isAllowUserInput) {
            throw new ZnapException(ZnapException.TYPE.QR_POS_INVALID);
        }

    }

    @Override
    public boolean isPaymentReady() {
        if (super.isPaymentReady()) {
            // With a zero amount the payment is never ready at this point. The typed amount is
            // only validated so that an input error can be shown; no refresh is sent, and request
            // code -1 is unused because needRefreshZnapInfo is false.
            if (isZeroAmount) {
                performAmountCellCheck(false, -1);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public List<NameValuePair> createPaymentNvps(boolean forPayment) {
        List<NameValuePair> nvps = super.createPaymentNvps(forPayment);
        // Sends only the id of the first loyalty program in the list.
        if (loyaltyProgramList != null) {
            NameValuePair temp = new NameValuePair();
            new HashMap<>();
            temp.setName("loyaltyprogramid");
            temp.setValue(loyaltyProgramList.get(0).getId().toString());
            nvps.add(temp);
        }
        return nvps;
    }

    @Override
    public String createPaymentNote() {
        return "POS payment on Android";
    }

    @Override
    public List<CalculationDetail> createAdjustAmountList() {
        List<CalculationDetail> calculationDetailList = null;

        // Returns null when the amount is zero or no coupon is selected; otherwise it returns a
        // one-element list holding the first selected coupon's calculation detail.
        if (isZeroAmount == false) {
            if(cpService.getSelectedCoupon()!=null) {
                calculationDetailList = new ArrayList<>();
                calculationDetailList.add(cpService.getSelectedCoupon().get(0).getCalculationDetail());
            }
        }

        return calculationDetailList;
    }


    @Override
    public void setupPage() {
        super.setupPage();

        // set title bar
        pmaHelper.restoreActionBar(merchantName, storeName);

        // merchant with store
        bindMerchantName();

        // Request code 3 is passed on to the refresh request that is sent when the user confirms
        // an amount.
        bindEnterAmountCell(3); //if allow, setup amountCell
    }

    protected void bindMerchantName() {

        // The currency and final amount are shown only when the amount is fixed, meaning non-zero
        // and not editable; otherwise the cell gets just the subtitle label and the amount comes
        // from the amount cell.
        if (!isZeroAmount && !isAllowUserInput) {   //has amount
            POSCellData posCellData = new POSCellData(paymentCurrency, paymentFinalAmount);
            posCellData.setLabel(getActionbarSubTitle());
            pos_cell.bind(posCellData);
        } else {    //no amount
            POSCellData posCellData = new POSCellData();
            posCellData.setLabel(getActionbarSubTitle());
            pos_cell.bind(posCellData);
        }


    }

    /**
     * Reads the amount field and reports empty, zero or unparseable input through pmaHelper. A
     * valid amount is stored in payAmount and, when needRefreshZnapInfo is true, triggers a
     * merchant info refresh with the given request code. Example: text that parses to zero shows
     * the empty-amount message, not the invalid one.
     */
    private void performAmountCellCheck(final Boolean needRefreshZnapInfo, final int znapInfoRequestCode) {
        EditText edt_limit_amount = (EditText) amount_cell.findViewById(R.id.edt_limit_amount);
        if (TextUtils.isEmpty(edt_limit_amount.getText().toString())) {
            pmaHelper.handleUiInputException(new UiInputException(edt_limit_amount, instore_payment_amountinput_error_amount_empty, true, true));
        } else {
            payAmount = FormatUtils.formatAmount(activity, paymentCurrency, edt_limit_amount.getText().toString());
            if (payAmount != null) {
                if (payAmount.doubleValue() == 0) {
                    pmaHelper.handleUiInputException(new UiInputException(edt_limit_amount, instore_payment_amountinput_error_amount_empty, true, true));
                } else {
                    if (needRefreshZnapInfo) {
                        // restart location lookup before refreshing the znap info
                        LocationManager_.getInstance_(activity).stopLocationUpdate();
                        LocationManager_.getInstance_(activity).getCurrentLocation();

                        sendRefreshZnapInfoRequest(selectedPaymentAccount, znapInfoRequestCode);
                    }
                }
            } else {
                // An unparseable amount gets the invalid-amount message, and its last flag is
                // false, unlike the empty and zero cases.
                pmaHelper.handleUiInputException(new UiInputException(edt_limit_amount, instore_payment_amountinput_error_amount_invalid, true, false));
            }
        }
    }

    protected void bindEnterAmountCell(final int znapInfoRequestCode) {
        if (!isAllowUserInput) {// user input not allowed
            amount_cell.setVisibility(View.GONE); //hide the whole amount cell
        } else {
            // The cell starts from the amount already typed, if there is one, or else from the
            // response's final amount; pressing done validates the amount and refreshes.
            AmountCellData amountCellData = new AmountCellData(
                    paymentCurrency,
                    payAmount != null ? payAmount : paymentFinalAmount,
                    new AmountCellData.OnDoneButtonClicker() {
                        @Override
                        public void onDoneButtonClick() {
                            performAmountCellCheck(true, znapInfoRequestCode);
                        }
                    });
            amount_cell.bind(amountCellData);

        }
    }

    private String removeComma(String s) {
        return s.replaceAll(",", "");
    }

    private boolean checkValidLastDigit(String s) {
        String str = s.trim();
        return !str.endsWith(".") && !str.endsWith(",");
    }

    @Override
    public ZnapInfoRequest getZnapInfoRequest(AccountDetail ad, List<NameValuePair> nvpList) {
        ZnapInfoRequest zir = super.getZnapInfoRequest(ad, nvpList);

        // Only a user-typed amount is sent; when payAmount is null, the parent's request amount is
        // left as it is.
        if (payAmount != null) {
            zir.setAmount(FormatUtils.formatAmount(payAmount,2)); // two decimal places
        }

        // pass the web identifier from the app-to-app data
        if (a2aData != null) {
            zir.setWebIdentifier(a2aData.getWebIdentifier());
        }
        return zir;
    }


}
