/*
 * Holds a flow symbol, its numeric flow id and an optional parent symbol. Only the parent can be
 * changed after construction.
 */
package com.belranix.znap.delib.v4.flowentity;

public class FlowRecord {
    private String symbol;
    private Integer flowId;
    private String parentSymbol;

    /**
     * Leaves parentSymbol null until setParentSymbol is called.
     */
    public FlowRecord(String symbol, Integer flowId) {
        this.symbol = symbol;
        this.flowId = flowId;
    }

    public FlowRecord(String parentSymbol, String symbol, Integer flowId) {
        this.parentSymbol = parentSymbol;
        this.symbol = symbol;
        this.flowId = flowId;
    }

    public String getSymbol() {
        return symbol;
    }

    public Integer getFlowId() {
        return flowId;
    }

    public String getParentSymbol() {
        return parentSymbol;
    }

    public void setParentSymbol(String parentSymbol) {
        this.parentSymbol = parentSymbol;
    }
}
