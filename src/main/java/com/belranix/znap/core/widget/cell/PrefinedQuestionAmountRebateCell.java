/*
 * Shows a short question and a yes or no answer about whether a rebate is accepted, read from and
 * written back to a PrefinedQuestionAmountRebateCellData. The constructor only stores the data.
 * Once the views and strings are bound, init() calls setData to fill both TextViews. toggleList
 * flips the displayed answer and the flag together, so the shared data object always matches the
 * screen.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_predefined_question")
public class PrefinedQuestionAmountRebateCell extends ZnapListCell {

  @ViewById
  protected TextView cell_predefined_question_label;

  @ViewById
  protected TextView cell_predefined_question_info;

  @StringRes
  @NotNull
  protected String discard_answer_yes;

  @StringRes
  @NotNull
  protected String discard_answer_no;

  /**
   * Cast from the generic cell data in the constructor and in setData, so any other
   * ZnapListCellData type throws ClassCastException; the object is shared with the caller, and
   * toggleList mutates it.
   */
  private PrefinedQuestionAmountRebateCellData data;

  public PrefinedQuestionAmountRebateCell(ZnapListCell.ZnapListCellData data, Context context) {
    this(data, context, null);
  }

  public PrefinedQuestionAmountRebateCell(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    super(data, context, attrs);
    this.data = (PrefinedQuestionAmountRebateCellData) data;
  }

  /**
   * Must run only after both TextViews and both strings are assigned, because setData dereferences
   * them.
   */
  @AfterViews
  protected void init() {
    setData(data);
  }

  public void setData(ZnapListCell.ZnapListCellData data) {
    this.data = (PrefinedQuestionAmountRebateCellData) data;

    // shortQuestion is null when the data came from the four-argument constructor.
    cell_predefined_question_label.setText(this.data.shortQuestion);
    if (this.data.isAcceptedRebate) {
      cell_predefined_question_info.setText(discard_answer_yes);
    } else {
      cell_predefined_question_info.setText(discard_answer_no);
    }
  }

  /**
   * Reflects the current flag, including any changes made by toggleList.
   */
  public boolean isRebate() {
    return data.isAcceptedRebate;
  }

  /**
   * Flips the answer, for example true shows discard_answer_no and stores false, then a second
   * call restores discard_answer_yes and true.
   */
  public void toggleList() {
    if (data.isAcceptedRebate) {
      cell_predefined_question_info.setText(discard_answer_no);
      data.isAcceptedRebate = false;
    } else {
      cell_predefined_question_info.setText(discard_answer_yes);
      data.isAcceptedRebate = true;
    }
  }
}
