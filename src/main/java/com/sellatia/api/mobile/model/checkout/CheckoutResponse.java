/*
 * Collects a checkout result: the calculation, pre-selected and available payment options,
 * shipment, merchant details, missing consumer info, a pay token, a payable flag and an order
 * reference, alongside what MobileResponse carries. Each accessor only stores or returns its
 * field, so no value is derived from another and the filling code must keep related fields
 * consistent.
 */
package com.sellatia.api.mobile.model.checkout;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.checkout.datatype.Calculation;
import com.sellatia.api.mobile.model.checkout.datatype.CheckoutMerchantInfo;
import com.sellatia.api.mobile.model.checkout.datatype.PaymentOption;
import com.sellatia.api.mobile.model.checkout.datatype.PreSelectOption;
import com.sellatia.api.mobile.model.checkout.datatype.Shipment;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfo;

import java.util.List;

public class CheckoutResponse extends MobileResponse {
    private static final long serialVersionUID = -6288039679441063586L;

    /**
     * Nothing here ties merchantId to the merchant object; each is set on its own, so they can
     * disagree if the filling code sets only one.
     */
    private String merchantId;

    private Calculation calculation;

    private PreSelectOption preSelectOptions;

    private PaymentOption paymentOptions;

    private Shipment shipment;

    /**
     * CheckoutRequest has a payToken field too; this class does not link the two, so any round
     * trip depends on the code that fills them.
     */
    private String payToken;

    /**
     * The list is stored and returned as the same reference, so null and an empty list stay
     * distinct to callers.
     */
    private List<ConsumerMissingInfo> consumerMissingInfo;

    /**
     * As a Boolean wrapper this can be null as well as true or false, so unboxing it directly, as
     * in if (getIsPayable()), throws NullPointerException when it is unset.
     */
    private Boolean isPayable;

    private String orderReference;

    private CheckoutMerchantInfo merchant;

    public String getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
    public String getOrderReference() {
        return this.orderReference;
    }

    public void setOrderReference(String orderReference) {
        this.orderReference = orderReference;
    }

    public Calculation getCalculation() {
        return this.calculation;
    }

    public void setCalculation(Calculation calculation) {
        this.calculation = calculation;
    }


    public PreSelectOption getPreSelectOptions() {
        return this.preSelectOptions;
    }

    public void setPreSelectOptions(PreSelectOption preSelectOptions) {
        this.preSelectOptions = preSelectOptions;
    }

    public String getPayToken() {
        return this.payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public List<ConsumerMissingInfo> getConsumerMissingInfo() {
        return consumerMissingInfo;
    }

    public void setConsumerMissingInfo(List<ConsumerMissingInfo> consumerMissingInfo) {
        this.consumerMissingInfo = consumerMissingInfo;
    }

    public Boolean getIsPayable() {
        return this.isPayable;
    }

    public void setIsPayable(Boolean isPayable) {
        this.isPayable = isPayable;
    }

    public PaymentOption getPaymentOptions() {
        return this.paymentOptions;
    }

    public void setPaymentOptions(PaymentOption paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public Shipment getShipment() {
        return this.shipment;
    }

    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
    }

    public CheckoutMerchantInfo getMerchant() {
        return this.merchant;
    }

    public void setMerchant(CheckoutMerchantInfo merchant) {
        this.merchant = merchant;
    }

}
