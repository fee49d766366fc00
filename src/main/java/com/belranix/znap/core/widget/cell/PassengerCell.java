/*
 * Shows a customer label and a line listing the passengers on board, or a status text in place of
 * that list. init only sets the label when an identity is given. The info line is filled by
 * setStatusText, where null falls back to the list, or by setPassengerList, which replaces the
 * list on the shared data object and redraws.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.core.entity.Passenger;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_passenger")
public class PassengerCell extends ZnapListCell {

    @ViewById
    protected TextView cell_passenger_info;

    @ViewById
    protected TextView cell_passenger_label;

    @ViewById
    protected View cell_passenger_selected;

    private final PassengerCellData passengerData;

    public PassengerCell(ZnapListCellData data, Context ctx) {
        this(data, ctx, null);
    }

    public PassengerCell(ZnapListCellData data, Context ctx, AttributeSet attributeSet) {
        super(data, ctx, attributeSet);
        passengerData = (PassengerCellData) data;
    }

    @AfterViews
    protected void init() {
        if (passengerData.getCustomerIdentity() != null) {
            cell_passenger_label.setText(passengerData.getCustomerIdentity());
        }
    }

    private void refreshOnbroadPassenger() {
        // For nicknames Ann and Bo the builder holds "Ann, Bo, " and ends as "Ann, Bo"; an empty
        // list gives an empty line.
        StringBuilder sb = new StringBuilder();
        for (Passenger p : passengerData.getPassengerList()) {
            sb.append(p.getNickname() + ", ");
        }

        // drop the trailing separator
        if (sb.length() >= 2) {
            sb.delete(sb.length() - 2, sb.length());
        }
        cell_passenger_info.setText(sb.toString());
    }

    public void setStatusText(final String statusText) {
        if (statusText == null) {
            refreshOnbroadPassenger();
        } else {
            cell_passenger_info.setText(statusText);
        }
    }

    public void setPassengerList(ArrayList<Passenger> list) {
        // The list is stored on the same data object passed to the constructor, so whoever holds
        // that object sees the new list too.
        passengerData.setPassengerList(list);
        refreshOnbroadPassenger();
    }

}
