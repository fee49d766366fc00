/*
 * Carries the state of the rebate question: the accepted flag, the original and rebate amounts,
 * the currency and the short question text. getCellClass tells the list to build a
 * PrefinedQuestionAmountRebateCell_ for it.
 */
package com.belranix.znap.core.widget.cell;

import java.math.BigDecimal;
import java.util.Currency;

public class PrefinedQuestionAmountRebateCellData implements ZnapListCell.ZnapListCellData {

  /**
   * Public and mutable, because PrefinedQuestionAmountRebateCell.toggleList writes it directly
   * when the user flips the answer.
   */
  public boolean isAcceptedRebate;

  protected BigDecimal originalAmount;

  public BigDecimal rebateAmount;

  protected Currency currency;

  protected String shortQuestion;

  /**
   * Leaves shortQuestion null, so the cell's label gets no question text.
   */
  public PrefinedQuestionAmountRebateCellData(boolean isAcceptedRebate, BigDecimal originalAmount, BigDecimal rebateAmount, Currency currency) {
    this(isAcceptedRebate, originalAmount, rebateAmount, currency, null);
  }

  public PrefinedQuestionAmountRebateCellData(boolean isAcceptedRebate, BigDecimal originalAmount, BigDecimal rebateAmount, Currency currency, String shortQuestion) {
    this.isAcceptedRebate = isAcceptedRebate;
    this.originalAmount = originalAmount;
    this.rebateAmount = rebateAmount;
    this.currency = currency;
    this.shortQuestion = shortQuestion;
  }

  @Override
  public Class<?> getCellClass() {
    return PrefinedQuestionAmountRebateCell_.class;
  }
}
