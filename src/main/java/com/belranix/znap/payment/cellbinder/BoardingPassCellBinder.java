/*
 * Shows a boarding pass as five labelled cells (passenger, destination city, flight number, seat,
 * final destination) and turns taps into scanner or final-destination activities. bindCell uses
 * activity, atHelper and the views directly, so it must run after injection. It also stores the
 * request codes and the pass that the click handlers use later. Taps on the four data cells or the
 * container open the scanner. A tap on the final-destination cell asks for the final destination,
 * or opens the scanner when the pass has no name. setFinalDestination records the answer on the
 * pass and redraws only that cell.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.BoardingPassFinalDestinationCheckActivity;
import com.belranix.znap.BoardingPassScanActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.payment.service.AirportTerminalHelper;
import com.belranix.znap.widgets.cell.v2.BoardingPassCell;
import com.belranix.znap.widgets.cell.v2.BoardingPassCellData;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class BoardingPassCellBinder {
    @RootContext
    protected Activity activity;
    @Bean
    protected AirportTerminalHelper atHelper;
    @ViewById
    protected android.view.View view_boardingpass;
    @ViewById
    protected BoardingPassCell flight_number_cell;
    @ViewById
    protected BoardingPassCell seat_number_cell;
    @ViewById
    protected BoardingPassCell city_name_cell;
    @ViewById
    protected BoardingPassCell passenger_name_cell;
    @ViewById
    protected BoardingPassCell final_destination_cell;
    @StringRes
    protected @NotNull String payment_label_flight_number;
    @StringRes
    protected @NotNull String payment_label_seat_number;
    @StringRes
    protected @NotNull String payment_label_destination;
    @StringRes
    protected @NotNull String payment_label_passenger;
    @StringRes
    protected @NotNull String payment_label_final_destination;
    @StringRes
    protected @NotNull String boardingpass_checkout_final_destination_yes;
    @StringRes
    protected @NotNull String boardingpass_checkout_final_destination_no;
    /**
     * Passed to the started activities so the caller can tell the scan result and the
     * final-destination result apart.
     */
    private int requestCodeScanBoardingPass;
    private int requestCodeIsFinalDestination;
    private BoardingPass boardingPass;
    private int backgroundColor;
    /**
     * Becomes true once setFinalDestination runs. Until then bindCell blanks the final-destination
     * text, even though a yes or no value was bound into it.
     */
    private boolean isFinalDestintionSet = false;

    public void bindCell(int requestCodeScanBoardingPass, int requestCodeIsFinalDestination, BoardingPass boardingPass) {
        this.requestCodeScanBoardingPass = requestCodeScanBoardingPass;
        this.requestCodeIsFinalDestination = requestCodeIsFinalDestination;
        this.boardingPass = boardingPass;
        // Looked up once per bind and applied to all five cells.
        backgroundColor = activity.getResources().getColor(R.color.color_box_white);

        this.view_boardingpass.setVisibility(View.VISIBLE);

        BoardingPassCellData passengerNameData = new BoardingPassCellData(
                payment_label_passenger, boardingPass.getFullName(), R.drawable.label_pui_normal);
        this.passenger_name_cell.setWithRightIcon(true, R.drawable.list_next);
        this.passenger_name_cell.setCellBackgroundColor(backgroundColor);
        this.passenger_name_cell.bind(passengerNameData);

        // atHelper turns the pass's flight destination into the city name that the cell shows.
        String flightDestinationFullName = atHelper.getCityName(boardingPass.getFlightDestination());
        BoardingPassCellData destinationData = new BoardingPassCellData(
                payment_label_destination, flightDestinationFullName, R.drawable.label_address);
        this.city_name_cell.setWithRightIcon(true, R.drawable.list_next);
        this.city_name_cell.setCellBackgroundColor(backgroundColor);
        this.city_name_cell.bind(destinationData);

        // This Boolean is unboxed in bindIsFinalDestination, so the pass must carry a non-null
        // value by this point.
        Boolean isFinalDestination = boardingPass.getIsFinalDestination();

        bindIsFinalDestination(isFinalDestination);

        BoardingPassCellData flightNumberData = new BoardingPassCellData(
                payment_label_flight_number, boardingPass.getFlightNumber(), R.drawable.label_flight_number);
        this.flight_number_cell.setWithRightIcon(true, R.drawable.list_next);
        this.flight_number_cell.setCellBackgroundColor(backgroundColor);
        this.flight_number_cell.bind(flightNumberData);

        BoardingPassCellData seatNumberData = new BoardingPassCellData(
                payment_label_seat_number, boardingPass.getSeatNumber(), R.drawable.label_flight_seat);
        this.seat_number_cell.setWithRightIcon(true, R.drawable.list_next);
        this.seat_number_cell.setCellBackgroundColor(backgroundColor);
        this.seat_number_cell.bind(seatNumberData);

        // Unlike the other cells, this one gets a plain click listener rather than a @Click
        // binding, which sends taps to doAskBoardingPassFinalDestination.
        final_destination_cell.setExpandable(true);
        this.final_destination_cell.setWithRightIcon(true, R.drawable.list_next);
        this.final_destination_cell.setCellBackgroundColor(backgroundColor);
        final_destination_cell.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doAskBoardingPassFinalDestination();
            }
        });
        // Until the user answers, the final destination value stays blank
        if (!isFinalDestintionSet)
            ((TextView) final_destination_cell.findViewById(R.id.tvCellData)).setText("");

    }

    /**
     * Chooses the yes or no string from the flag; for example, true shows
     * boardingpass_checkout_final_destination_yes. A null flag cannot be unboxed and throws.
     */
    private void bindIsFinalDestination(Boolean isFinalDestination) {
        BoardingPassCellData boardingPassCellData = new BoardingPassCellData(
                payment_label_final_destination,
                isFinalDestination ? boardingpass_checkout_final_destination_yes : boardingpass_checkout_final_destination_no,
                R.drawable.label_address);
        this.final_destination_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));

        this.final_destination_cell.bind(boardingPassCellData);
    }

    /**
     * Handles taps on the four data cells and the container. It starts the scan activity with the
     * stored request code and the current pass, so bindCell must have run first.
     */
    @Click(resName = {"seat_number_cell", "flight_number_cell", "view_boardingpass", "passenger_name_cell", "city_name_cell"})
    protected void showBoardingPassScanner() {
        BoardingPassScanActivity.startProcessing(activity, requestCodeScanBoardingPass, boardingPass);
    }

    /**
     * When the pass's full name is null or empty, the scanner opens instead of the
     * final-destination check.
     */
    public void doAskBoardingPassFinalDestination() {
        if (TextUtils.isEmpty(boardingPass.getFullName())) {
            showBoardingPassScanner();
        } else {
            BoardingPassFinalDestinationCheckActivity.startProcessing(
                    activity, requestCodeIsFinalDestination, boardingPass);
        }
    }

    /**
     * The flag is set first, then the pass is updated, then only the final-destination cell is
     * rebound. Because the flag is set, a later bindCell keeps the shown value instead of blanking
     * it.
     */
    public void setFinalDestination(Boolean isFinalDestination) {
        isFinalDestintionSet = true;
        this.boardingPass.setIsFinalDestination(isFinalDestination);
        bindIsFinalDestination(isFinalDestination);
    }

    /**
     * Shows or hides the whole boarding-pass container, and GONE also removes it from the layout.
     */
    public void setVisibility(boolean visible) {
        this.view_boardingpass.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
