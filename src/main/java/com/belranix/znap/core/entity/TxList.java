/*
 * Collects TxItems from either a JSON list response or a list of BillingSchedule objects,
 * optionally clearing old items first, and keeps a total record count alongside.
 */
package com.belranix.znap.core.entity;

import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.znap.delib.v3.ServiceKeyName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxList extends ArrayList<TxItem> {

    private static final long serialVersionUID = 1L;

    private int totalCount = 0;

    public int getTotalCount() {
        return totalCount;
    }

    public void appendList(String txListStr, boolean isResetOldData) throws JSONException {
        JSONObject txListJson = new JSONObject(txListStr);

        int txCount = txListJson.getInt(ServiceKeyName.TX_COUNT.toString());

        // The total changes only when the page has entries, so an empty page keeps the earlier
        // total even after a reset.
        if (txCount > 0) {
            totalCount = txListJson.optInt(ServiceKeyName.TOTAL_RECORD_COUNT.toString(), 0);
        }

        JSONArray txList = txListJson.getJSONArray(ServiceKeyName.TX_LIST.toString());

        // Clearing happens after the count and array are read, so a response missing either throws
        // before the old items are removed.
        if (isResetOldData) {
            clear();
        }

        for (int i = 0; i < txCount; i++) {
            JSONObject txObj = txList.getJSONObject(i);
            TxItem tx = new TxItem(txObj);
            add(tx);
        }
    }

    public void appendList(List<BillingSchedule> bsList, boolean isResetOldData) throws JSONException {
        int txCount = bsList == null ? 0 : bsList.size();

        totalCount = txCount;

        if (isResetOldData) {
            clear();
        }

        for (int i = 0; i < txCount; i++) {
            TxItem tx = new TxItem(bsList.get(i));
            add(tx);
        }
    }
}
