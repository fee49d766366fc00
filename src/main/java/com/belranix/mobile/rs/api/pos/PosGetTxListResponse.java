/*
 * Response for a transaction list: a page of Transaction items plus two counts and a summed
 * nominal amount, each under a short JSON key via Jackson.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Transaction;

import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosGetTxListResponse extends ZnapResponse {

    private static final long serialVersionUID = 4077859651108500741L;

    /**
     * The setter stores the given list directly, with no copy, so the caller and this object share
     * the same list.
     */
    @JsonProperty("tx-l")
    private List<Transaction> txList;

    /**
     * txCount and totalRecordCount are separate values, and nothing here ties either one to
     * txList.size(), so the code that fills this response must set each.
     */
    @JsonProperty("txc")
    private Long txCount;

    @JsonProperty("trc")
    private Long totalRecordCount;

    /**
     * Sent as BigDecimal under tna; when null the key is dropped from the JSON rather than sent as
     * zero.
     */
    @JsonProperty("tna")
    private BigDecimal totalNominalAmt;

    public List<Transaction> getTxList() {
        return txList;
    }

    public void setTxList(List<Transaction> txList) {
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

    public BigDecimal getTotalNominalAmt() {
        return totalNominalAmt;
    }

    public void setTotalNominalAmt(BigDecimal totalNominalAmt) {
        this.totalNominalAmt = totalNominalAmt;
    }
}
