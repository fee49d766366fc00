/*
 * Binds FinalDestinationCell to its layout and resources. Each constructor registers the cell with
 * its own notifier and, in the same step, loads the yes and no strings, so both strings are set
 * before any view exists. onFinishInflate inflates the layout once and fires the notifier, whose
 * onViewChanged finds both text views and runs init. The build factories call onFinishInflate
 * right away.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinalDestinationCell_ extends FinalDestinationCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops repeated onFinishInflate calls from inflating the layout or sending the notification
     * more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public FinalDestinationCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public FinalDestinationCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static FinalDestinationCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        FinalDestinationCell_ instance = new FinalDestinationCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FinalDestinationCell build(ZnapListCellData data, Context context) {
        FinalDestinationCell_ instance = new FinalDestinationCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_final_dest, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The strings are read here, ahead of inflation, because init uses them as soon as
        // onViewChanged runs.
        Resources resources_ = this.getContext().getResources();
        boardingpass_checkout_final_destination_yes = resources_.getString(R.string.boardingpass_checkout_final_destination_yes);
        boardingpass_checkout_final_destination_no = resources_.getString(R.string.boardingpass_checkout_final_destination_no);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups happen before init. init writes the text of cell_final_dest_info, so that
        // view must exist in the layout.
        cell_final_dest_label = ((TextView) hasViews.findViewById(R.id.cell_final_dest_label));
        cell_final_dest_info = ((TextView) hasViews.findViewById(R.id.cell_final_dest_info));
        init();
    }
}
