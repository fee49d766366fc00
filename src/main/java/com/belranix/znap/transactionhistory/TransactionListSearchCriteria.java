/*
 * Holds the user's transaction filter and turns it into a payment-history request or a
 * billing-schedule request, plus a short comma-separated summary for display. Every filter field
 * is optional. A null field is simply not written into the request, so the request carries only
 * the criteria that were set. The date range is used only for payment history, as a window that
 * ends now and starts the range's number of days earlier.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;

import com.belranix.mobile.rs.api.bill.BillingScheduleRequest;
import com.belranix.mobile.rs.api.payment.PaymentHistoryRequest;
import com.belranix.util.pagination.SortingOrder;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

public class TransactionListSearchCriteria implements Serializable {

    /**
     * Null means no date filter; when set, its day count decides where the payment-history window
     * starts.
     */
    private DateRangeFilterType dateRange;
    /**
     * Sent in both kinds of request as the receive code.
     */
    private String payCode;
    private String currencyCode;

    /**
     * Either bound may be null, which leaves that side of the amount range open.
     */
    private BigDecimal minAmount;
    private BigDecimal maxAmount;

    /*
    These fields are only for displaying purposes
    */
    private String currencyName;
    private String accountAlias;

    public DateRangeFilterType getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRangeFilterType dateRange) {
        this.dateRange = dateRange;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getAccountAlias() {
        return accountAlias;
    }

    public void setAccountAlias(String accountAlias) {
        this.accountAlias = accountAlias;
    }

    /**
     * Joins the date-range label, the account alias and the currency name, with a comma and space
     * before every present part except the first. With Last30Days, a null alias and a currency
     * name set, the result is the 30-day label, a comma and the currency name. Returns an empty
     * string when all three are null.
     */
    public String buildString(Context context) {
        StringBuffer buffer = new StringBuffer();
        if (dateRange != null) {
            buffer.append(context.getString(dateRange.getResourceId()));
        }
        if (accountAlias != null) {
            buffer.append(buffer.length() > 0 ? ", " : "").append(accountAlias);
        }
        if (currencyName != null) {
            buffer.append(buffer.length() > 0 ? ", " : "").append(currencyName);
        }
        return buffer.toString();
    }

    public PaymentHistoryRequest createPaymentHistoryRequest() {
        PaymentHistoryRequest paymentHistoryRequest = new PaymentHistoryRequest();

        if (dateRange != null) {
            Calendar startDate = Calendar.getInstance();
            // Steps back whole days from the current moment, so Last7Days starts exactly seven
            // days before now. Scheduled has zero days, which puts from and to at almost the same
            // instant.
            startDate.add(Calendar.DAY_OF_MONTH, -dateRange.getNumberOfDays());
            // Milliseconds are divided by 1000, so DateTimeHelper receives epoch seconds before
            // converting them for the server.
            paymentHistoryRequest.setFrom(DateTimeHelper.getInstance().getServerUseDateInLong(startDate.getTimeInMillis() / 1000));
            Calendar endDate = Calendar.getInstance();
            paymentHistoryRequest.setTo(DateTimeHelper.getInstance().getServerUseDateInLong(endDate.getTimeInMillis() / 1000));
        }
        if (payCode != null) {
            paymentHistoryRequest.setReceiveCode(payCode);
        }
        if (currencyCode != null) {
            paymentHistoryRequest.setCurrencyCode(currencyCode);
        }
        if (minAmount != null) {
            paymentHistoryRequest.setFromAmt(minAmount);
        }
        if (maxAmount != null) {
            paymentHistoryRequest.setToAmt(maxAmount);
        }
        // Results always come newest first, whatever the other criteria are.
        paymentHistoryRequest.setResultOrdering(SortingOrder.DESC);
        return paymentHistoryRequest;
    }

    /**
     * The date range is not applied here; only the receive code, the currency and the amount
     * bounds are copied over.
     */
    public BillingScheduleRequest createBillingScheduleRequest() {
        BillingScheduleRequest billingScheduleRequest = new BillingScheduleRequest();

        if (payCode != null) {
            billingScheduleRequest.setReceiveCode(payCode);
        }
        if (currencyCode != null) {
            billingScheduleRequest.setCurrencyCode(currencyCode);
        }
        if (minAmount != null) {
            billingScheduleRequest.setMinAmount(minAmount);
        }
        if (maxAmount != null) {
            billingScheduleRequest.setMaxAmount(maxAmount);
        }
        return billingScheduleRequest;
    }

    /**
     * Each constant pairs a label string resource with the number of days to look back, which
     * createPaymentHistoryRequest uses.
     */
    public static enum DateRangeFilterType {
        Last7Days(R.string.tx_search_group_short_daterange_7days,7),
        Last30Days(R.string.tx_search_group_short_daterange_30days,30),
        Last90Days(R.string.tx_search_group_short_daterange_90days,90),
        Scheduled(R.string.tx_search_group_daterange_schedule,0);

        private int resourceId;
        private int numberOfDays;

        DateRangeFilterType(int resourceId, int numberOfDays) {
            this.resourceId = resourceId;
            this.numberOfDays = numberOfDays;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getNumberOfDays() {
            return numberOfDays;
        }
    }

    /**
     * Attribute cell data that also carries the DateRangeFilterType it stands for, available
     * through getDateRangeFilterType next to the label and value set in the constructor.
     */
    public static class DateFilterAttributeCellData extends AttributeCellData {

        private DateRangeFilterType dateRangeFilterType;

        public DateFilterAttributeCellData(DateRangeFilterType dateRangeFilterType, String label, String value) {
            this.dateRangeFilterType = dateRangeFilterType;
            setLabel(label);
            setValue(value);
        }

        public DateRangeFilterType getDateRangeFilterType() {
            return dateRangeFilterType;
        }
    }

}
