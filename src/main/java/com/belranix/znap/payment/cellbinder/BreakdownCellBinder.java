/*
 * Shows or hides a fee breakdown cell for a Calculation, and can first fold a coupon's amount into
 * that calculation. The three bindCell overloads all end in the two-argument one. The overload
 * taking the other Calculation type converts it with EntityConverter first. Both coupon overloads
 * run bindCouponToBreakdown. The two-argument bindCell shows the cell only when ProductHelper
 * reports a breakdown. bindCouponToBreakdown changes the given bill in place and returns that same
 * object.
 */
package com.belranix.znap.payment.cellbinder;

import android.view.View;

import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Lists;
import com.belranix.znap.payment.service.ProductHelper;
import com.belranix.znap.receipt.BreakdownCell;
import com.sellatia.api.mobile.util.EntityConverter;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;

@EBean
public class BreakdownCellBinder {
    @ViewById
    protected BreakdownCell breakdown_cell;

    /**
     * The cell is hidden rather than bound when there is no breakdown; breakdown_cell must already
     * be injected.
     */
    public void bindCell(Calculation bill, String countryCode) {
        if (ProductHelper.hasBreakdown(bill)) {
            breakdown_cell.setVisibility(View.VISIBLE);
            breakdown_cell.bind(
                    new BreakdownCell.BreakdownCellData(bill, countryCode));
        } else {
            breakdown_cell.setVisibility(View.GONE);
        }
    }

    public void bindCell(Calculation bill, Coupon couponDiscount, String countryCode) {
        Calculation updatedBreakdownBill = bindCouponToBreakdown(bill, couponDiscount, countryCode);
        bindCell(updatedBreakdownBill, countryCode);
    }

    public void bindCell(com.sellatia.api.mobile.model.checkout.datatype.Calculation bill, Coupon couponDiscount, String countryCode) {
        Calculation rsCalculation = EntityConverter.convertCalculation(bill);
        Calculation bolworkedCalculation = bindCouponToBreakdown(rsCalculation, couponDiscount, countryCode);
        bindCell(bolworkedCalculation, countryCode);
    }

    /**
     * Returns null for a null bill. With no coupon, or with a coupon whose detail is null or whose
     * amount is zero, the bill is returned without changes to its amounts. Otherwise the coupon
     * amount is merged into the existing "td" breakdown entry, or appended as a new entry. The
     * same amount is also added to the final amount, which cannot go below zero.
     */
    public Calculation bindCouponToBreakdown(Calculation bill, Coupon couponDiscount, String countryCode) {
        if (bill == null) {
            return null;
        } else {
            if (couponDiscount == null) {
                List<CalculationDetail> breakDownItemList = bill.getBreakdowns();
                bill.setBreakdowns(breakDownItemList);
            } else {
                if (couponDiscount.getCalculationDetail() == null ||
                        couponDiscount.getCalculationDetail().getAmount().signum() == 0) {
                    return bill;
                }
                CalculationDetail discountCalculationDetail = null;
                if (bill.getBreakdowns() != null) {
                    // There is no break, so when several entries have symbol "td" the last one is
                    // used. Each entry needs a non-null symbol.
                    for (CalculationDetail breakdownItem : bill.getBreakdowns()) {
                        if (breakdownItem.getSymbol().equals("td")) {
                            discountCalculationDetail = breakdownItem;
                        }
                    }
                }
                // The existing entry's amount becomes its old amount plus the coupon amount; for
                // example, -100 and -200 give -300.
                if (discountCalculationDetail != null) {
                    BigDecimal factorAmount = discountCalculationDetail.getAmount();
                    factorAmount.add(couponDiscount.getCalculationDetail().getAmount());
                    BigDecimal amount = discountCalculationDetail.getAmount();
                    amount = amount.add(couponDiscount.getCalculationDetail().getAmount());
                    discountCalculationDetail.setAmount(amount);
                } else {
                    // A new breakdown list is created only when the bill has none and its original
                    // amount is non-zero. With a zero original amount no entry is added, but the
                    // final amount below is still adjusted.
                    discountCalculationDetail = couponDiscount.getCalculationDetail();
                    if (bill.getBreakdowns() != null) {
                        bill.getBreakdowns().add(discountCalculationDetail);
                    } else if (bill.getOriginalAmount().compareTo(BigDecimal.ZERO) != 0) {
                        List<CalculationDetail> breakDownItemList = Lists.newArrayList();
                        breakDownItemList.add(discountCalculationDetail);
                        bill.setBreakdowns(breakDownItemList);
                    }
                }

                // The coupon amount is added and the result is floored at zero. For example, a
                // final amount of 1000 with a coupon amount of -300 gives 700, and with -1200
                // gives 0.
                BigDecimal couponAppliedAmount = bill.getFinalAmount().add(couponDiscount.getCalculationDetail().getAmount()).max(BigDecimal.ZERO);
                bill.setFinalAmount(couponAppliedAmount);
            }
        }

        return bill;
    }

    /**
     * Toggles the cell directly, without checking whether the bill has a breakdown.
     */
    public void setVisible(boolean show) {
        breakdown_cell.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
