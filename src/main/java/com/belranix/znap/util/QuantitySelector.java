/*
 * Shows a dialog anchored to the bottom of the screen, with a number wheel for choosing a quantity
 * between a minimum and a maximum. The chosen value goes to the listener when Done is tapped. The
 * dialog is built on the first call and reused, and each showPopup installs a fresh wheel adapter
 * and position. minQuantity is shared between showPopup and getQuantity as the offset from wheel
 * index to quantity. getQuantity needs showPopup to have run first, because dialog is null before
 * then.
 */
package com.belranix.znap.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belranix.znap.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Provide quantity picker
 */
@EBean
public class QuantitySelector {

    private static final int DIALOG_LAYOUT_QUANTITY = R.layout.dialog_quantity;
    
    private static final int NUM_VISIBLE_ITEMS = 7;
    
    private Dialog dialog;
    
    private QuantityListener quantityListener;

    /**
     * The wheel index is zero-based from this value, so quantity = index + minQuantity.
     */
    private long minQuantity;
    
    @RootContext
    protected Context context;
    
    public static final int MAX_QUANTITY = 99;
    
    public static interface QuantityListener {
        void onQuantityChanged(long quantity);
    }
    
    public void showPopup(long minQuantity, long maxQuantity, long currentQuantity) {
        this.minQuantity = minQuantity;
        
        // Window setup runs only on the first call; later calls reuse the same dialog and window
        // attributes.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(DIALOG_LAYOUT_QUANTITY);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            // Clears the dim flag so the screen behind the dialog is not darkened.
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            window.setAttributes(lp);
            window.setBackgroundDrawable(null);
        }
        final WheelView wvQuantity = (WheelView) dialog.findViewById(R.id.wvQuantity);
        final NumericWheelAdapter adapterQuantity =
                new NumericWheelAdapter(context, (int) minQuantity, (int) maxQuantity);
        wvQuantity.setViewAdapter(adapterQuantity);
        
        // the wheel's first item is minQuantity
        final int index = (int) (currentQuantity > minQuantity ? currentQuantity - minQuantity : 0);
        // The current quantity becomes a wheel index by subtracting the minimum. With min 1 and
        // current 5 the index is 4, and a current at or below the minimum gives index 0.
        wvQuantity.setCurrentItem(index);
        wvQuantity.setVisibleItems(NUM_VISIBLE_ITEMS);

        // Clicking done button
        final TextView tvDone = (TextView) dialog.findViewById(R.id.tvDone);
        // The click listener is replaced on every call and reads the quantity only when Done is
        // tapped.
        tvDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantityListener != null) {
                    quantityListener.onQuantityChanged(getQuantity());
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    
    public int getQuantity() {
        final WheelView wvQuantity = (WheelView) dialog.findViewById(R.id.wvQuantity);
        
        // With min 1 and the wheel on index 4, this returns 5.
        return wvQuantity.getCurrentItem() + (int) minQuantity;
    }
    
    /**
     * The listener can be set before or after showPopup, because it is read only on Done. With a
     * null listener, Done only dismisses the dialog.
     */
    public void setQuantityListener(QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }
}
