/*
 * Serializable result of a payment search: a list of transactions plus two counts and a nominal
 * amount total, each set on its own by the caller.
 */
package com.belranix.transaction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PaymentQueryResultDTO implements Serializable {
    private static final long serialVersionUID = 4261265222052073976L;
    private List<PaymentTransactionDTO> txList;
    /**
     * txCount and totalRecordCount are separate boxed Longs. Nothing here ties either one to
     * txList.size(), so they can differ, and either can be null.
     */
    private Long txCount;
    private Long totalRecordCount;
    private BigDecimal totalNominalAmt;

    public List<PaymentTransactionDTO> getTxList() {
        return txList;
    }

    public void setTxList(List<PaymentTransactionDTO> txList) {
        this.txList = txList;
    }
    public Long getTxCount() {
        return txCount;
    }

    public void setTxCount(Long txCount) {
        this.txCount = txCount;
    }

    public Long getTotalRecordCount() {
        return totalRecordCount;
    }

    public void setTotalRecordCount(Long totalRecordCount) {
        this.totalRecordCount = totalRecordCount;
    }
    /**
     * Returns whatever total was set; it is never summed from txList.
     */
    public BigDecimal getTotalNominalAmt() {
        return totalNominalAmt;
    }
    public void setTotalNominalAmt(BigDecimal totalNominalAmt) {
        this.totalNominalAmt = totalNominalAmt;
    }
}
