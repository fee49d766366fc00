/*
 * Shows one charge line on a receipt: a description, an amount formatted in its currency and an
 * optional left icon, and hides itself when no amount is known. ChargeAmountCellData finds the
 * amount by looking up a breakdown symbol in a calculation's detail list. That list comes from a
 * ZnapInfoResponse or either of two TransactionDetail models, or the amount is given directly.
 * ShippingChargeAmountCellData fixes the symbol to "spf" and takes its description from the
 * shipping tier name or a supplied text. The static map turns a found symbol into the icon used by
 * the transaction constructors.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class ChargeAmountCell extends PowaCell {
    
    /**
     * Maps breakdown symbols to drawables, with several symbols sharing one icon. It is filled
     * once in the static block and only read afterwards.
     */
    private final static Map<String, Integer> mapTransactionBreakdownKeyIcon = new HashMap<String, Integer>();
    
    static {
      mapTransactionBreakdownKeyIcon.put("ebd", R.drawable.label_schedule);
      mapTransactionBreakdownKeyIcon.put("pnt", R.drawable.label_schedule);
      mapTransactionBreakdownKeyIcon.put("prepnt", R.drawable.label_schedule);
        
      mapTransactionBreakdownKeyIcon.put("iq", R.drawable.label_interactive_question);
      
      mapTransactionBreakdownKeyIcon.put("spf", R.drawable.label_shipping);
      
      mapTransactionBreakdownKeyIcon.put("ic", R.drawable.label_coupon);
      mapTransactionBreakdownKeyIcon.put("pd", R.drawable.label_coupon);
      mapTransactionBreakdownKeyIcon.put("zd", R.drawable.label_coupon);
    }

    public ChargeAmountCell(Context context) {
        this(context, null);
    }

    public ChargeAmountCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_shipping, null, R.layout.cell_receipt_charge_amount, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof ChargeAmountCellData);

        TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
        TextView tvAmount = (TextView) findViewById(R.id.tvAmount);

        ChargeAmountCellData data = (ChargeAmountCellData) cellData;

        // A null amount, which occurs when the symbol was not found in the breakdowns, hides the
        // cell and leaves both text views with their old text.
        if (data.getAmount() != null) {
            setVisibility(View.VISIBLE);

            BigDecimal amount = data.getAmount();
            String currencyCode = data.getCurrency();
            String description = data.getDescription();
            data.getDescription();

            // Currency.getInstance throws for a null or unknown code, so any data object carrying
            // an amount also needs a valid currency code.
            Currency currency = Currency.getInstance(currencyCode);
            String line2 = FormatUtils.formatAmount(getContext(), currency, amount);

            tvDescription.setText(description);
            tvAmount.setText(line2);

        } else {
            setVisibility(View.GONE);
        }

        // The icon is set only for a positive resource id. The 0 returned for an unmapped symbol,
        // or left by constructors that never set it, keeps whatever left image the cell already
        // shows.
        if (data.getLeftImageResId() > 0) {
            baseCellDelegate.setLeftBoxImage(data.getLeftImageResId(), null);
        }

        setCellBackgroundColor(Color.WHITE);
    }

    @AfterViews
    protected void customize() {
        setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }
    
    
    
    /**
     * Returns 0 for any symbol missing from the map. For example, "pd" yields label_coupon and
     * "spf" yields label_shipping.
     */
    public static final int getIconForTransactionItem(String transactionBreakdownKey) {
      final Integer result = mapTransactionBreakdownKeyIcon.get(transactionBreakdownKey);
      return (result != null) ? result.intValue() : 0;
    }
    
    /**
     * Linear search that returns the first detail whose symbol equals calculationSymbol, so later
     * duplicates are ignored. A null list gives null, and calculationSymbol itself must not be
     * null because equals is called on it.
     */
    public static CalculationDetail findRelatedCalculationDetail(List<CalculationDetail> calculationDetailList, String calculationSymbol) {
      if (calculationDetailList != null) {
        for (CalculationDetail calculationDetail : calculationDetailList) {
          if (calculationSymbol.equals(calculationDetail.getSymbol())) {
            return calculationDetail;
          }
        }
      }

      return null;
    }
    
    /**
     * Same first-match search over the checkout model's detail type, with the same null rules.
     */
    public static com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail findRelatedCalculationDetailForNewPaymentApi(List<com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail> calculationDetailList, String calculationSymbol) {
      if (calculationDetailList != null) {
        for (com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail calculationDetail : calculationDetailList) {
          if (calculationSymbol.equals(calculationDetail.getSymbol())) {
            return calculationDetail;
          }
        }
      }

      return null;
    }
    

    public static class ChargeAmountCellData extends PowaCellData {
        
        private BigDecimal amount;
        private String currency;
        private String description;
        private int leftImageResId;

        /**
         * If the symbol is absent, amount stays null and the cell hides itself; this constructor
         * never sets an icon, so leftImageResId stays 0.
         */
        public ChargeAmountCellData(ZnapInfoResponse znapInfoResponse, String calculationSymbol, String description) {
            currency = znapInfoResponse.getCalculation().getCurrencyCode();
            this.description = description;

            CalculationDetail calculationDetail = findRelatedCalculationDetail(
                    znapInfoResponse.getCalculation().getBreakdowns(), calculationSymbol);
            if (calculationDetail != null) {
                amount = calculationDetail.getAmount();
            }
        }

        /**
         * Stores the values as given with no lookup and no icon.
         */
        public ChargeAmountCellData(BigDecimal amount, String currency, String description) {
            this.amount = amount;
            this.currency = currency;
            this.description = description;
        }

        public ChargeAmountCellData(
                TransactionDetail transactionDetail,
                String calculationSymbol,
                String description) {
            
            // These checks run before the lookup and require a shipping fee, a currency code and a
            // tier name even when the symbol is not "spf".
            Preconditions.checkNotNull(transactionDetail.getShippingFeeAmount());
            Preconditions.checkNotNull(transactionDetail.getCurrencyCode());
            Preconditions.checkNotNull(transactionDetail.getShippingTierName());
            Preconditions.checkNotNull(calculationSymbol);

            this.description = description;
            currency = transactionDetail.getCurrencyCode();

            CalculationDetail calculationDetail = findRelatedCalculationDetail(
                    transactionDetail.getCalculation().getBreakdowns(), calculationSymbol);
            if (calculationDetail != null) {
                amount = calculationDetail.getAmount();
                // The icon is taken from the matched detail's own symbol, so an unmapped symbol
                // leaves 0 and no icon is set.
                leftImageResId = getIconForTransactionItem(calculationDetail.getSymbol());
            }
        }
        
        public ChargeAmountCellData(
            com.sellatia.api.mobile.model.payment.datatype.TransactionDetail transactionDetail,
            String calculationSymbol,
            String description) {

          Preconditions.checkNotNull(transactionDetail.getShippingTierName());
          Preconditions.checkNotNull(transactionDetail.getCurrencyCode());
          Preconditions.checkNotNull(transactionDetail.getShippingTierName());
          Preconditions.checkNotNull(calculationSymbol);

          this.description = description;
          currency = transactionDetail.getCurrencyCode();

          com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail calculationDetail = findRelatedCalculationDetailForNewPaymentApi(
                  transactionDetail.getCalculation().getBreakdowns(), calculationSymbol);
          if (calculationDetail != null) {
            // The detail's amount is wrapped in a new BigDecimal, so this model's amount type
            // reaches the cell in the same form as the other constructors.
            amount = new BigDecimal(calculationDetail.getAmount());
            leftImageResId = getIconForTransactionItem(calculationDetail.getSymbol());
          }
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCurrency() {
            return currency;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public int getLeftImageResId() {
            return leftImageResId;
        }
        
    }
    
    /**
     * Calls the parent with an empty description, then replaces it once the parent has finished
     * its lookup of the "spf" line.
     */
    public static class ShippingChargeAmountCellData extends ChargeAmountCellData {

        public ShippingChargeAmountCellData(ZnapInfoResponse znapInfoResponse, String shippingDescription) {
            super(znapInfoResponse, "spf", "");
            setDescription(shippingDescription);
        }

        public ShippingChargeAmountCellData(TransactionDetail transactionDetail) {
            super(
                transactionDetail,
                "spf",
                "");

            // The tier name is already checked for null in the parent constructor, so the
            // description set here is never null.
            setDescription(transactionDetail.getShippingTierName());
        }

        public ShippingChargeAmountCellData(com.sellatia.api.mobile.model.payment.datatype.TransactionDetail transactionDetail) {
          super(
            transactionDetail,
            "spf",
            "");

          setDescription(transactionDetail.getShippingTierName());
        }
        /**
         * Passes direct values through unchanged, for a shipping line whose amount is not looked
         * up in any breakdown.
         */
        public ShippingChargeAmountCellData(BigDecimal amount, String currency, String description) {
            super(amount, currency, description);
        }
    }

}
