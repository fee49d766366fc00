/*
 * Drives the checkout pay button and the terms-and-conditions cell through a normal, two-step or
 * three-step flow, chosen by the merchant's checkout type. initData stores the data, builds the
 * final button text and sets the step flags. setupUi has to come after it, because without
 * initData it only logs. setupUi binds the terms cell and the button, and tells the listener
 * straight away when the checkout is already at its final step. Before the final step, a button
 * click either moves a two-step checkout directly to its final step or starts the three-step terms
 * activity, whose result comes back through onActivityRequestCallbackForThreeStepCheckout. At the
 * final step, the click is handed to the listener.
 */
package com.belranix.znap.payment.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.type.MerchantCheckoutType;
import com.belranix.znap.R;
import com.belranix.znap.ThreeStepsTermsActivity;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.payment.service.AbstractPaymentStrategy;
import com.belranix.znap.widget.AutofitHelper;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.ExpandableTextCellData;

import java.math.BigDecimal;
import java.util.Currency;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class MultistepCheckoutHelper implements View.OnClickListener {

    private static final String TAG = MultistepCheckoutHelper.class.getSimpleName();

    @RootContext
    protected Activity activity;

    /**
     * These fields are filled from the string resources with the same names by
     * MultistepCheckoutHelper_. They supply the button labels and the terms intros for each step.
     */
    @StringRes
    protected String payment_2step1_mtnc,
            payment_3step3_mtnc,
            payment_3step1_mtnc_btn_next,
            payment_2step1_mtnc_btn_confirm_order,
            payment_3step1_mtnc_intro,
            payment_2step2_mtnc_intro,
            payment_1step_mtnc;

    /**
     * Is the checkout merchant has set up for multistep
     */
    private boolean multiStepCheckout;

    /**
     * Current step of checkout is at final step
     */
    protected boolean atFinalStep;

    /**
     * Merchant's checkout type, Cached
     */
    private MerchantCheckoutType merchantCheckoutType;

    /**
     * The request code used to start the three-step terms activity.
     */
    private int threeStepRequestCode;
    private ExpandableTNCCell expandableTNCCell;
    protected Button button;
    /**
     * The pay label for the final step. refreshBottomButtonAmount builds it, and every final-step
     * button refresh reuses it.
     */
    private Spanned finalStepButtonText;

    private MultistepCheckoutListener listener;
    private boolean isInCatalogue;
    private String termsAndConditions;
    private String extractedTermsAndConditions;
    private String merchantName;
    private String paymentDescription;
    private ShoppingCart shoppingCart;
    /**
     * Set only by initData. setupUi checks it before touching any view.
     */
    private boolean isInitialized;

    public void initData(MerchantCheckoutType merchantCheckoutType, String termsAndConditions, String extractedTermsAndConditions, String finalButtonTextTemplateString, BigDecimal finalAmount, Currency currency, String merchantName, String paymentDescription, boolean isInCatalogue, int threeStepRequestCode) {
        // A null checkout type falls back to NORMAL, which also makes the checkout single-step and
        // puts it at its final step below.
        if (merchantCheckoutType == null) {
            this.merchantCheckoutType = MerchantCheckoutType.NORMAL;
        } else {
            this.merchantCheckoutType = merchantCheckoutType;
        }
        this.termsAndConditions = termsAndConditions;
        this.extractedTermsAndConditions = extractedTermsAndConditions;
        this.merchantName = merchantName;
        this.paymentDescription = paymentDescription;
        this.isInCatalogue = isInCatalogue;
        this.threeStepRequestCode = threeStepRequestCode;
        refreshBottomButtonAmount(finalButtonTextTemplateString, finalAmount, currency);

        // Every type other than NORMAL counts as multistep.
        multiStepCheckout = !MerchantCheckoutType.NORMAL.equals(this.merchantCheckoutType);

        // A normal (single-step) checkout starts at the final step
        atFinalStep = MerchantCheckoutType.NORMAL == this.merchantCheckoutType;

        isInitialized = true;
    }

    public void refreshBottomButtonAmount(String finalButtonTextTemplateString, BigDecimal finalAmount, Currency currency) {
        // A zero amount fills the template with an empty string instead of a price. For example,
        // zero gives format(template, "") while 12.50 puts the amount, formatted with its
        // currency, into the template. Since compareTo ignores scale, 0.00 also counts as zero.
        // The filled template goes through Html.fromHtml, so any markup in it is rendered on the
        // button.
        if (BigDecimal.ZERO.compareTo(finalAmount) == 0) {
            finalStepButtonText = Html.fromHtml(String.format(finalButtonTextTemplateString, ""));
        } else {
            String currencyAndPay = FormatUtils.formatAmount(activity, currency, finalAmount, true, true);
            String amount = String.format(finalButtonTextTemplateString, currencyAndPay);
            finalStepButtonText = Html.fromHtml(amount);
        }
    }

    public void setupUi(ExpandableTNCCell expandableTNCCell, Button button, MultistepCheckoutListener listener) {
        // Without a prior initData call, only a debug message is logged and no view, button or
        // listener is stored.
        if (!isInitialized) {
            Log.d(TAG, "Data is not initialized");
        } else {
            this.expandableTNCCell = expandableTNCCell;
            this.button = button;
            this.listener = listener;

            // The terms cell is set up before the button. A normal checkout, which starts at its
            // final step, notifies the listener right away.
            setupTnc();
            setupButton();
            if (atFinalStep) {
                listener.onFinalStep();
            }
        }
    }

    /**
     * Overload that wraps the payment strategy in DefaultMultiStepCheckoutListener.
     */
    public void setupUi(ExpandableTNCCell expandableTNCCell, Button button, AbstractPaymentStrategy paymentStrategy) {
        setupUi(expandableTNCCell, button, new DefaultMultiStepCheckoutListener(paymentStrategy));
    }

    private void setupButton() {
        // The helper itself handles clicks; onClick passes the button on to doButtonClick.
        button.setOnClickListener(this);
        refreshButton();
    }

    private void setupTnc() {
        refreshTnc();
        // The listener given to setIsExpandedListener reloads the full merchant terms into the
        // cell.
        expandableTNCCell.setIsExpandedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTermsAndConditionsText();
            }
        });
        // Before the final step of a multistep checkout the cell cannot be toggled.
        // doThreeStepConfirmation makes it toggleable again.
        if (multiStepCheckout && !atFinalStep) {
            expandableTNCCell.setToggleable(false);
        }

        // A multistep checkout always shows the cell. A normal checkout hides it only when it has
        // no terms; otherwise the cell's visibility is left unchanged.
        if (multiStepCheckout) {
            expandableTNCCell.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(termsAndConditions)) {
            expandableTNCCell.setVisibility(View.GONE);
        }
    }

    private void updateTermsAndConditionsText() {
        // Null terms are shown as an empty string.
        if (termsAndConditions == null) {
            expandableTNCCell.updateOriginalText("");
        } else {
            expandableTNCCell.updateOriginalText(termsAndConditions);
        }
    }

    protected void refreshButton() {
        // Picks the label by checkout type. A type that matches none of the cases leaves the
        // button text unchanged.
        switch (merchantCheckoutType) {
            case NOR:
                refreshNormalButton();
                break;
            case TWO:
                refreshTwoStepButton();
                break;
            case THR:
                refreshThreeStepButton();
                break;
            default:
                break;
        }
    }

    private void refreshThreeStepButton() {
        if (atFinalStep) {
            button.setText(finalStepButtonText);
            autoResizePayButton(button);
        } else {
            button.setText(payment_3step1_mtnc_btn_next);
        }
    }

    private void refreshTwoStepButton() {
        if (atFinalStep) {
            button.setText(finalStepButtonText);
            autoResizePayButton(button);
        } else {
            button.setText(payment_2step1_mtnc_btn_confirm_order);
        }
    }

    private void refreshNormalButton() {
        button.setText(finalStepButtonText);
        autoResizePayButton(button);
    }

    private void autoResizePayButton(Button button) {

        ViewGroup parent = (ViewGroup) button.getParent();
        // A button with no parent, or at index 0 in its parent, counts as a one-button layout.
        boolean isOneButtonLayout = true;
        // Auto-fit is skipped when a visible button directly precedes this one in the parent.
        if (parent != null) {
            int buttonIndex = parent.indexOfChild(button);
            if (buttonIndex > 0) {
                View child = parent.getChildAt(buttonIndex - 1);
                if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                    isOneButtonLayout = false;
                }
            }
        }

        if (isOneButtonLayout) {
            // In a one-button layout, the text is first reset to the payment text size in pixels
            // and then auto-fitted. This means every refresh starts fitting from the same size.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_payment));
            AutofitHelper helper = AutofitHelper.create(button);
            helper.autofit();
        }
    }

    private void doButtonClick(Button button) {

        // A normal checkout is always at its final step, so its clicks go straight to the
        // listener. Other types not at the final step and not matched below do nothing.
        if (atFinalStep) {
            listener.onClick();
        } else {
            if (MerchantCheckoutType.TWO.equals(merchantCheckoutType)) {
                doTwoStepConfirmation();
            } else if (MerchantCheckoutType.THR.equals(merchantCheckoutType)) {
                doShowThreeStepCheckoutActivity();
            }
        }
    }

    private void doShowThreeStepCheckoutActivity() {
        // Null extracted terms are sent as an empty string.
        String textToDisplay = (extractedTermsAndConditions == null) ? "" : extractedTermsAndConditions;
        ThreeStepsTermsActivity.startProcessing(activity, threeStepRequestCode, isInCatalogue, merchantName, paymentDescription, textToDisplay);
    }

    private void doTwoStepConfirmation() {
        // The flag is set before refreshButton so the button shows the final pay label. The terms
        // cell is changed through setShowCondition and setCollapsible(false) and receives the full
        // terms text.
        atFinalStep = true;
        expandableTNCCell.setShowCondition(true);
        expandableTNCCell.setCollapsible(false);
        updateTermsAndConditionsText();

        refreshButton();
        listener.onFinalStep();
    }

    private void refreshTnc() {
        String text = getMerchantTerms();
        // Binds the current step's text from getMerchantTerms, with an empty second text.
        ExpandableTextCellData.ExpandableTextData etd = new ExpandableTextCellData.ExpandableTextData(text, "");
        expandableTNCCell.bind(ExpandableTextCellData.convert(etd));
    }

    public void onActivityRequestCallbackForThreeStepCheckout(Intent data, int resultCode) {
        doThreeStepConfirmation();
    }

    private void doThreeStepConfirmation() {
        // Unlike the two-step path, the cell becomes toggleable again and is rebound with the
        // final-step text from getMerchantTerms, not with the full terms.
        atFinalStep = true;
        expandableTNCCell.setToggleable(true);
        refreshTnc();

        refreshButton();
        listener.onFinalStep();
    }

    private String getMerchantTerms() {
        String text;

        // The default label sits with NOR, so any other type falls back to the one-step text. For
        // TWO and THR the text depends on atFinalStep: for example, a three-step checkout before
        // its final step gets the step-one intro.
        switch (merchantCheckoutType) {
            default:
            case NOR:
                text = payment_1step_mtnc;
                break;
            case TWO:
                text = atFinalStep ? payment_2step2_mtnc_intro : payment_2step1_mtnc;
                break;
            case THR:
                text = atFinalStep ? payment_3step3_mtnc : payment_3step1_mtnc_intro;
                break;
        }

        return text;
    }

    public boolean isMultiStepCheckout() {
        return multiStepCheckout;
    }

    @Override
    public void onClick(View v) {
        doButtonClick((Button) v);
    }

    public interface MultistepCheckoutListener {
        void onClick();

        void onFinalStep();
    }

    /**
     * Listener that the strategy overload of setupUi uses. A final-step click starts the payment
     * only if the strategy reports it is ready; otherwise the strategy shows its not-ready
     * messages. Reaching the final step does nothing here.
     */
    public static class DefaultMultiStepCheckoutListener implements MultistepCheckoutListener {
        private final AbstractPaymentStrategy paymentStrategy;

        public DefaultMultiStepCheckoutListener(AbstractPaymentStrategy paymentStrategy) {
            this.paymentStrategy = paymentStrategy;
        }

        @Override
        public void onClick() {
            if (paymentStrategy.isPaymentReady()) {
                paymentStrategy.startPayment();
            } else {
                paymentStrategy.displayPaymentNotReadyMessages();
            }
        }

        @Override
        public void onFinalStep() {
        }
    }

    /**
     * Stored only for callers; nothing else in the helper reads the shopping cart.
     */
    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }
}
