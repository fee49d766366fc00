/*
 * Adds layout inflation, string loading and view binding to PrefinedQuestionAmountRebateCell.
 * During construction, init_ registers this cell on its own notifier and reads the yes and no
 * answer strings. build then calls onFinishInflate, which inflates cell_predefined_question once
 * and fires the notifier. That leads to onViewChanged, which binds both TextViews and calls
 * init(), and init() fills them through setData.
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

public final class PrefinedQuestionAmountRebateCell_ extends PrefinedQuestionAmountRebateCell
    implements HasViews, OnViewChangedListener {

  /**
   * Keeps a repeated onFinishInflate from inflating the layout again and rebinding, which would
   * rerun init() and reset the displayed answer from the data.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  public PrefinedQuestionAmountRebateCell_(ZnapListCell.ZnapListCellData data, Context context) {
    super(data, context);
    init_();
  }

  public PrefinedQuestionAmountRebateCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    super(data, context, attrs);
    init_();
  }

  /**
   * Creating the cell with new alone leaves the views unbound; the onFinishInflate call here is
   * what inflates and binds them.
   */
  public static PrefinedQuestionAmountRebateCell build(ZnapListCell.ZnapListCellData data, Context context) {
    PrefinedQuestionAmountRebateCell_ instance_ = new PrefinedQuestionAmountRebateCell_(data, context);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.cell_predefined_question, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Swaps in this cell's notifier so the registration below attaches to it, and restores the
   * previous notifier at the end.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The strings are loaded in the constructor, before any inflation, so setData already has both
    // answers when onViewChanged calls init().
    Resources resources_ = getContext().getResources();
    discard_answer_yes = resources_.getString(R.string.discard_answer_yes);
    discard_answer_no = resources_.getString(R.string.discard_answer_no);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public static PrefinedQuestionAmountRebateCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    PrefinedQuestionAmountRebateCell_ instance_ = new PrefinedQuestionAmountRebateCell_(data, context, attrs);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both TextViews are assigned before init(), because init() calls setData and that writes to
    // both of them.
    cell_predefined_question_info = ((TextView) hasViews.findViewById(R.id.cell_predefined_question_info));
    cell_predefined_question_label = ((TextView) hasViews.findViewById(R.id.cell_predefined_question_label));
    init();
  }

}
