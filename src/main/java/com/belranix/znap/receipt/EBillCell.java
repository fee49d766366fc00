/*
 * Cell that shows an interactive question from a bill payment, its yes or no answer, and the
 * amount when the answer is yes. Data enters through onCellDataChange, which requires an
 * EBillCellData. It writes the question followed by a colon, then the localized yes or no text in
 * blue or red, then, for yes only, the amount formatted in the data's currency. customize removes
 * the bottom separator and sets a white background. EBillCellData holds the question, answer,
 * amount and currency code. It can also be built from a CalculationDetail, whose name becomes the
 * question and whose amount becomes the amount.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class EBillCell extends PowaCell {

    public EBillCell(Context context) {
        // Delegates to the two-argument constructor with null attrs, so both paths build the same
        // cell.
        this(context, null);
    }

    public EBillCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_interactive_question, null, R.layout.cell_payment_ebill, -1, null);
    }

    public void setLeftIcon(int resId) {
        this.baseCellDelegate.setLeftBoxImage(resId, null);
    }

    @Override
    public void onCellDataChange(final BaseCellData cellData) {
        // Any other data type fails this check before any view is touched.
        Preconditions.checkArgument(cellData instanceof EBillCellData);

        TextView tvLine1 = (TextView) findViewById(R.id.tvLine1);
        TextView tvLine1A = (TextView) findViewById(R.id.tvLine1A);
        TextView tvAmount = (TextView) findViewById(R.id.tvAmount);

        EBillCellData eBillCellData = (EBillCellData) cellData;

        // For example, the question Pay now is shown as Pay now:, and a null question is shown as
        // null:.
        tvLine1.setText(eBillCellData.getInteractiveQuestion() + ":");


        boolean iqYes = eBillCellData.getInteractiveQuestionAnswer();

        String answer;

        if (iqYes) {
            answer = getContext().getString(R.string.bill_payment_value_iq_yes);
        } else {
            answer = getContext().getString(R.string.bill_payment_value_iq_no);
        }

        tvLine1A.setText(answer);

        int colorResId;
        if (iqYes) {
            colorResId = R.color.color_text_blue;
        } else {
            colorResId = R.color.color_text_red;
        }


        tvLine1A.setTextColor(getResources().getColor(colorResId));


        // Only a yes answer reads the amount and currency code. Currency.getInstance throws for a
        // null or unknown code. A no answer clears the amount text, so a reused cell shows no
        // stale value.
        if (iqYes) {
            BigDecimal amount = eBillCellData.getInterActiveQuestionAmount();
            String currencyCode = eBillCellData.getCurrencyCode();
            Currency currency = Currency.getInstance(currencyCode);

            String line2 = FormatUtils.formatAmount(getContext(), currency, amount, true, true, true);

            tvAmount.setText(line2);
        } else {
            tvAmount.setText("");
        }
    }

    @AfterViews
    protected void customize() {
        this.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        this.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }


    public static class EBillCellData extends PowaCellData {

        private String interactiveQuestion;
        private boolean interactiveQuestionAnswer;
        private BigDecimal interActiveQuestionAmount;
        private String currencyCode;

        /**
         * The question text is the detail's name and the amount is the detail's amount.
         * calculationDetail must be non-null.
         */
        public EBillCellData(CalculationDetail calculationDetail, boolean interactiveQuestionAnswer, String currencyCode) {
            this(calculationDetail.getName(), interactiveQuestionAnswer, calculationDetail.getAmount(), currencyCode);
        }

        /**
         * The boxed Boolean is unboxed into the primitive field, so a null answer throws
         * NullPointerException here.
         */
        public EBillCellData(String interactiveQuestion, Boolean interactiveQuestionAnswer, BigDecimal interActiveQuestionAmount, String currencyCode) {
            super();

            this.interactiveQuestion = interactiveQuestion;
            this.interactiveQuestionAnswer = interactiveQuestionAnswer;
            this.interActiveQuestionAmount = interActiveQuestionAmount;
            this.currencyCode = currencyCode;
        }

        public String getInteractiveQuestion() {
            return interactiveQuestion;
        }

        public void setInteractiveQuestion(String interactiveQuestion) {
            this.interactiveQuestion = interactiveQuestion;
        }

        public boolean getInteractiveQuestionAnswer() {
            return interactiveQuestionAnswer;
        }

        public void setInteractiveQuestionAnswer(boolean interactiveQuestionAnswer) {
            this.interactiveQuestionAnswer = interactiveQuestionAnswer;
        }

        public BigDecimal getInterActiveQuestionAmount() {
            return interActiveQuestionAmount;
        }

        public void setInterActiveQuestionAmount(BigDecimal interActiveQuestionAmount) {
            this.interActiveQuestionAmount = interActiveQuestionAmount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }
}
