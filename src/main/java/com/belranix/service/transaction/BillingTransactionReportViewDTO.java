package com.belranix.service.transaction;

/**
 * Adds billing fields to the inherited report view. Every field starts null and no setter checks
 * its value.
 */
public class BillingTransactionReportViewDTO extends TransactionReportViewDTO {

    private static final long serialVersionUID = 8990487876228634339L;

    private String accountNumber;

    private String billNumber;

    /**
     * A String, not a Boolean, so any text is accepted as given.
     */
    private String partialPayment;

    private String interactiveQuestion;

    private String interactiveQuestionResponse;

    /**
     * Boxed Long, so it may be null, and unboxing a null into a long throws NullPointerException.
     */
    private Long timeBasedRuleId;

    /**
     * @return the accountNumber
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * @param accountNumber
     *            the accountNumber to set
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * @return the billNumber
     */
    public String getBillNumber() {
        return billNumber;
    }

    /**
     * @param billNumber
     *            the billNumber to set
     */
    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * @return the partialPayment
     */
    public String getPartialPayment() {
        return partialPayment;
    }

    /**
     * @param partialPayment
     *            the partialPayment to set
     */
    public void setPartialPayment(String partialPayment) {
        this.partialPayment = partialPayment;
    }

    /**
     * @return the interactiveQuestion
     */
    public String getInteractiveQuestion() {
        return interactiveQuestion;
    }

    /**
     * @param interactiveQuestion
     *            the interactiveQuestion to set
     */
    public void setInteractiveQuestion(String interactiveQuestion) {
        this.interactiveQuestion = interactiveQuestion;
    }

    /**
     * @return the interactiveQuestionResponse
     */
    public String getInteractiveQuestionResponse() {
        return interactiveQuestionResponse;
    }

    /**
     * @param interactiveQuestionResponse
     *            the interactiveQuestionResponse to set
     */
    public void setInteractiveQuestionResponse(String interactiveQuestionResponse) {
        this.interactiveQuestionResponse = interactiveQuestionResponse;
    }

    public Long getTimeBasedRuleId() {
        return timeBasedRuleId;
    }

    /**
     * Stored as given, with no check that the id refers to anything.
     */
    public void setTimeBasedRuleId(Long timeBasedRuleId) {
        this.timeBasedRuleId = timeBasedRuleId;
    }

}
