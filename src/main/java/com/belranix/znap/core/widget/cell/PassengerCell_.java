/*
 * Adds one-time layout inflation and view binding to PassengerCell. The constructor's init_
 * registers this cell as a listener on its own notifier. The static build methods then call
 * onFinishInflate, which inflates cell_passenger into the cell and fires the notifier. That call
 * reaches onViewChanged, which binds the three view fields and only then calls the inherited
 * init().
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PassengerCell_ extends PassengerCell
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate, so later calls (build calls it, and it can be called again
   * later) neither inflate the layout a second time nor rebind the fields.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  public PassengerCell_(ZnapListCell.ZnapListCellData data, Context context) {
    super(data, context);
    init_();
  }

  public PassengerCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    super(data, context, attrs);
    init_();
  }

  public static PassengerCell build(ZnapListCell.ZnapListCellData data, Context context) {
    PassengerCell_ instance_ = new PassengerCell_(data, context);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.cell_passenger, this);
      // Calls onViewChanged on the listeners registered in init_, which is this cell.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Runs on every call, including calls that skip inflation.
    super.onFinishInflate();
  }

  private void init_() {
    // Temporarily installs this cell's notifier as the current one, so the registration below
    // attaches to it, then restores the previous notifier so other views built on this thread keep
    // theirs.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public static PassengerCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    PassengerCell_ instance_ = new PassengerCell_(data, context, attrs);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    cell_passenger_info = ((TextView) hasViews.findViewById(R.id.cell_passenger_info));
    cell_passenger_selected = hasViews.findViewById(R.id.cell_passenger_selected);
    cell_passenger_label = ((TextView) hasViews.findViewById(R.id.cell_passenger_label));
    // Called after all three fields are assigned, so init() can dereference them.
    init();
  }

}
