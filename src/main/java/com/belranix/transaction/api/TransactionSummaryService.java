package com.belranix.transaction.api;

/**
 * The only method takes no date, so which day it summarises is not chosen by the caller.
 */
public interface TransactionSummaryService {


    /**
     * Calculates the daily transaction summary
     * */
    void transactionDailySummary();

	
}
