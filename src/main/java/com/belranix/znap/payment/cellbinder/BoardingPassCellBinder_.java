/*
 * Binds the boarding-pass block of a payment screen. Construction loads seven label strings from
 * the given context's resources. It also keeps that context as the activity when it is one, and
 * gets an AirportTerminalHelper tied to the same context. When the notifier it registered with
 * reports a view change, onViewChanged looks up a container and five BoardingPassCell views and
 * stores them in the inherited fields. It then makes the container and four of the cells open the
 * boarding-pass scanner on tap; final_destination_cell gets no listener. Until that first
 * notification the view fields keep their initial values.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.belranix.znap.R;
import com.belranix.znap.payment.service.AirportTerminalHelper_;
import com.belranix.znap.widgets.cell.v2.BoardingPassCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoardingPassCellBinder_
    extends BoardingPassCellBinder
    implements OnViewChangedListener
{

    /**
     * Context from construction or the last rebind. init_ reads the resources, the activity and
     * the helper from it, so it must be set before init_ runs.
     */
    private Context context_;

    private BoardingPassCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new binder on every call, not a shared one, so each caller gets its own
     * registration and its own AirportTerminalHelper.
     */
    public static BoardingPassCellBinder_ getInstance_(Context context) {
        return new BoardingPassCellBinder_(context);
    }

    private void init_() {
        // Registers with whichever OnViewChangedNotifier is current at this moment. onViewChanged
        // then runs only when that notifier is told its views changed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The labels are read once here. Text for another configuration or locale only arrives
        // through rebind with a context that has those resources.
        Resources resources_ = context_.getResources();
        payment_label_flight_number = resources_.getString(R.string.payment_label_flight_number);
        payment_label_seat_number = resources_.getString(R.string.payment_label_seat_number);
        payment_label_destination = resources_.getString(R.string.payment_label_destination);
        payment_label_passenger = resources_.getString(R.string.payment_label_passenger);
        payment_label_final_destination = resources_.getString(R.string.payment_label_final_destination);
        boardingpass_checkout_final_destination_yes = resources_.getString(R.string.boardingpass_checkout_final_destination_yes);
        boardingpass_checkout_final_destination_no = resources_.getString(R.string.boardingpass_checkout_final_destination_no);
        // Only an Activity context fills activity. For any other context, such as an application
        // context, the field keeps the value it already had and the warning below is logged.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("BoardingPassCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        // A new helper on each init_ call, so rebind also replaces atHelper with one tied to the
        // new context.
        atHelper = AirportTerminalHelper_.getInstance_(context_);
    }

    /**
     * Points the binder at another context and repeats every step of init_: it registers with the
     * notifier current now, reloads the labels, reassigns activity only if the new context is an
     * Activity, and replaces atHelper.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the id is absent from the notified views, leaving that field
        // null. A view under one of these ids that is not a BoardingPassCell makes its cast throw
        // ClassCastException.
        view_boardingpass = hasViews.findViewById(R.id.view_boardingpass);
        flight_number_cell = ((BoardingPassCell) hasViews.findViewById(R.id.flight_number_cell));
        seat_number_cell = ((BoardingPassCell) hasViews.findViewById(R.id.seat_number_cell));
        city_name_cell = ((BoardingPassCell) hasViews.findViewById(R.id.city_name_cell));
        passenger_name_cell = ((BoardingPassCell) hasViews.findViewById(R.id.passenger_name_cell));
        final_destination_cell = ((BoardingPassCell) hasViews.findViewById(R.id.final_destination_cell));
        {
            // The views are looked up again for the listeners, and a missing one simply gets none.
            // setOnClickListener replaces any earlier listener, so a later notification does not
            // stack handlers; every tap lands in the same showBoardingPassScanner call.
            View view = hasViews.findViewById(R.id.seat_number_cell);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BoardingPassCellBinder_.this.showBoardingPassScanner();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.flight_number_cell);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BoardingPassCellBinder_.this.showBoardingPassScanner();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.view_boardingpass);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BoardingPassCellBinder_.this.showBoardingPassScanner();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.passenger_name_cell);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BoardingPassCellBinder_.this.showBoardingPassScanner();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.city_name_cell);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BoardingPassCellBinder_.this.showBoardingPassScanner();
                    }

                });
            }
        }
    }

}
