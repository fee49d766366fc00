/*
 * Builds a popup that lists coupons for the user to pick from. The caller's already-chosen coupons
 * become one flag per offered coupon, in the same order, and these flags seed a
 * MultiSelectArrayAdapter. The adapter is shown in a PopUpListView inside a green ZnapPopup. Both
 * buttons pass the adapter's selection, as it stands at click time, to the caller's listeners. The
 * selection reaches the caller only through these callbacks. The activity comes from the
 * AndroidAnnotations root context, so the bean must be obtained through its generated class for
 * mActivity to be set.
 */
package com.belranix.znap.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.widget.MultiSelectArrayAdapter;
import com.belranix.znap.core.widget.PopUpListView;
import com.belranix.znap.core.widget.ZnapPopup;
import com.belranix.znap.core.widget.service.CouponDisplayService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * a factory class containing methods for creating popups throughout the app
 */
@EBean
public class PopupFactory {
    
    /**
     * Injected by AndroidAnnotations, and used for every string lookup and view built for the
     * popup.
     */
    @RootContext
    protected Activity mActivity;

    /**
     * The coupons list must be non-null, since it is iterated when a selection is given and handed
     * to the adapter in every case.
     */
    public ZnapPopup createCouponSelectionPopup(String currencyCode, 
            BigDecimal oriPrice, List<Coupon> coupons, 
            List<Coupon> selectedCouponList, 
            final OnCouponSelectionPopupClickListener rightOcl,
            final OnCouponSelectionPopupClickListener leftOcl,
            DialogInterface.OnDismissListener onDisL) {
        
        // Stays null when the caller passes no selection, and null is then handed to the adapter.
        // Otherwise it holds one flag per coupon at the same index: coupons [A, B, C] with
        // selected [B] give [false, true, false].
        List<Boolean> couponSelectedList = null;
        if(selectedCouponList != null) {
            couponSelectedList = new ArrayList<Boolean>();
            for(Coupon transientCoupon : coupons) {
                // Matching is done by coupon id, so each offered coupon needs a non-null id, or
                // longValue() throws a NullPointerException.
                couponSelectedList.add(EntityUtils.isCouponSelected(
                        selectedCouponList, transientCoupon.getId().longValue()));
            }
        }
        
        CouponDisplayService cds = new CouponDisplayService(
            mActivity,
            oriPrice,
            currencyCode,
            Boolean.FALSE
        );
        
        // Declared final so both button listeners can read its selection when a button is pressed
        // rather than when the popup is built.
        final MultiSelectArrayAdapter<Coupon> couponAdapter = 
            new MultiSelectArrayAdapter<Coupon>(
                mActivity, 
                coupons, 
                couponSelectedList,
                Integer.valueOf(1),
                cds
            );
        couponAdapter.setListItemBackground(
            R.drawable.popup_question_list_item_green);
        couponAdapter.setListItemMaxLines(2);
        
        // default ListView
        PopUpListView lv = new PopUpListView(mActivity);        
        lv.setAdapter(couponAdapter);
        // Row taps are handled by the adapter's own listener, which keeps the selection inside the
        // adapter where the buttons read it.
        lv.setOnItemClickListener(
            couponAdapter.getDefaultOnItemclickListener());
        
        ZnapPopup couponSelectionPopup = 
            new ZnapPopup.Builder(mActivity).
                setTitle(mActivity.getString(
                        R.string.panel_payment_coupon_header)).
                setView(lv).
                setStyle(ZnapPopup.STYLE.GREEN).
                setButtonRatio(ZnapPopup.BUTTON_STYLE.NORMAL).
                setButton(ZnapPopup.BUTTON_POSITION.RIGHT, 
                      mActivity.getString(
                              R.string.panel_product_detail_coupon_ok),
                      new DialogInterface.OnClickListener(){
                          @Override
                          public void onClick(DialogInterface dialog, 
                                  int which){
                              // A null listener means the button reports nothing to the caller.
                              if(rightOcl != null) {
                                  rightOcl.
                                      onClick(dialog, 
                                          couponAdapter.getSelectedItems());
                              }
                          }
                  }).
                setButton(ZnapPopup.BUTTON_POSITION.LEFT, 
                        mActivity.
                            getString(
                              R.string.panel_product_detail_coupon_decline),
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, 
                                    int which){
                                // The decline button also passes the current selection, so the
                                // caller decides whether to ignore it.
                                if(leftOcl != null) {
                                    leftOcl.
                                        onClick(dialog, 
                                            couponAdapter.
                                                getSelectedItems());
                                }
                            }
                    }).
                setOnDismissListener(onDisL).
                create();
        return couponSelectionPopup;
    }
    
    /**
     * Receives the dialog and the coupons that were selected at the moment a button was pressed.
     */
    public interface OnCouponSelectionPopupClickListener {
        public void onClick(DialogInterface dialog, List<Coupon> coupons);
    }
}
