/*
 * Asks whether a boarding pass's destination is the final one and returns the answer to the
 * caller. startProcessing launches it for a result, passing the pass as the boardingPass extra.
 * Once the views are ready, the question is built from the destination city, and two bottom
 * buttons set the pass's final-destination flag to true or false. Either button returns the
 * updated pass with RESULT_OK. The home button finishes without a result, which the caller
 * receives as RESULT_CANCELED.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.payment.service.AirportTerminalHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_final_destination)
public class BoardingPassFinalDestinationCheckActivity extends PmaBaseActivity {

	@StringRes @NotNull protected String boardingpass_checkout_final_destination;
	@StringRes @NotNull protected String boardingpass_checkout_final_destination_yes;
	@StringRes @NotNull protected String boardingpass_checkout_final_destination_no;
	@StringRes @NotNull protected String boardingpass_checkout_header;
	
	@Bean 				protected AirportTerminalHelper atHelper;
	
	/**
	 * Injected from the boardingPass extra that startProcessing puts; onFinish sends it back under
	 * the same key.
	 */
	@Extra("boardingPass") protected BoardingPass bp;
	
	
	@ViewById protected TextView		tvCellName;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@AfterViews
	protected void setupListeners() {
		setHeadingBar(boardingpass_checkout_header);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		// The city name gets a leading line break and is inserted into the format string, then
		// parsed with Html.fromHtml so the br tag takes effect.
		String destination = String.format(boardingpass_checkout_final_destination, "<br>" + atHelper.getCityName(bp.getFlightDestination()));
		tvCellName.setText(Html.fromHtml(destination));

        createBottomButton(boardingpass_checkout_final_destination_yes, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bp.setIsFinalDestination(true);
				
				onFinish();
			}
		}, boardingpass_checkout_final_destination_no, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bp.setIsFinalDestination(false);
					
					onFinish();
				}
		});
	}
	
	/**
	 * Shared by both buttons; the result must be set before finish() for the caller to receive it.
	 */
	private void onFinish() {
		Intent data = new Intent();
		data.putExtra("boardingPass", bp);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	public static void startProcessing(
			Activity aCallingActivity, int aRequestCode,  
			BoardingPass bp) {
		
		// Targets the generated underscore subclass, which performs the view, resource and extra
		// injection this class relies on.
		Intent i = new Intent(aCallingActivity, BoardingPassFinalDestinationCheckActivity_.class);		
		i.putExtra("boardingPass", bp);

		aCallingActivity.startActivityForResult(i, aRequestCode);
	}	
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean val;
		switch (item.getItemId()) {		
			// Finishes without calling setResult, so the caller gets no boarding pass back.
			case android.R.id.home:			
				// Final user navigation.
				finish();
				
				val = true;
				break;
			
			default:
				val = super.onOptionsItemSelected(item);
		}
		
		return val;
	}
}
