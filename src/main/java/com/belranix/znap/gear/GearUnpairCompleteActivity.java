/*
 * Shows the serial number of a gear that has just been unpaired, then closes with RESULT_OK. The
 * caller passes the gear as the "gear" extra. AndroidAnnotations injects that extra, the header
 * and button strings and the serial cell. onCreate fills the title bar with a help button tied to
 * the payment FAQ anchor and adds a bottom confirm button.
 */
package com.belranix.znap.gear;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.component.PairedGear;
import com.belranix.znap.NeoZnapKeypadBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.HelpBaseHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity
public class GearUnpairCompleteActivity extends NeoZnapKeypadBaseActivity {

    @ViewById
    protected TextView cell_gear_serial_number;

    @Extra("gear")
    protected PairedGear gear;

    @StringRes
    protected @NotNull String gear_unpair_header;
    @StringRes
    protected @NotNull String gear_unpair_btn_ok;

    public GearUnpairCompleteActivity() {
        super(R.layout.screen_gear_unpair_complete, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the "gear" extra: with none, gear is null and this call throws a
        // NullPointerException.
        cell_gear_serial_number.setText(gear.getGearId());

        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_PAYMENT);
        initTitle(this.gear_unpair_header, 0, R.drawable.btn_help, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleHelp();
            }
        });

        initBottomButton(gear_unpair_btn_ok, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This button and the back key both return RESULT_OK, so the caller sees the same
                // outcome either way.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // allow back
        setResult(RESULT_OK);
        finish();
    }

}
