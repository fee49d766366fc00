/*
 * Shows a non-cancelable dialog announcing that an item was added to a bag. It displays the bag
 * icon, a message and the old and new item counts. After a delay, both counts slide up by their
 * own height and stay in place. The dialog closes either when the blank area is tapped or
 * automatically after a resource-defined time. Either path calls the optional OnDismissListener.
 */
package com.belranix.znap.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.R;

public class BagToastDialog {

    /**
     * Private constructor, so the class is only used through its static show method.
     */
    private BagToastDialog() {
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Must run on a thread with a Looper, such as the main thread, because new Handler() below
     * binds to the current thread's looper.
     */
    public static void show(Context ctx,
            long oldItemCount,
            long newItemCount,
            Drawable bagIcon,
            String itemAddedText,
            final OnDismissListener onDismissListener) {
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_toast_bag, null);

        ((ImageView)layout.findViewById(R.id.toast_bag_icon)).setImageDrawable(bagIcon);
        ((TextView)layout.findViewById(R.id.item_added)).setText(itemAddedText);

        // Moves the view from its own position up by 100% of its own height on the Y axis; X stays
        // at 0.
        TranslateAnimation translateAnimation0 =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        TranslateAnimation translateAnimation1 =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        int animationDuration = ctx.getResources().getInteger(R.integer.toast_bag_animation_duration);
        int animationDelay = ctx.getResources().getInteger(R.integer.toast_bag_animation_delay);
        translateAnimation0.setDuration(animationDuration);
        translateAnimation1.setDuration(animationDuration);
        translateAnimation0.setStartOffset(animationDelay);
        translateAnimation1.setStartOffset(animationDelay);
        // fillAfter keeps the counts at their end position instead of snapping back when the
        // animation finishes.
        translateAnimation0.setFillAfter(true);
        translateAnimation1.setFillAfter(true);

        final AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setCancelable(false)
                .setView(layout)
                .show();

        dialog.getWindow().setGravity(Gravity.CENTER);

        // Using TypedValue is needed to convert dip to pixel
        DisplayMetrics mertics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(mertics);
        // Converts 240dp to pixels with the display metrics. For example, at a density of 2.0 the
        // width is 480px. The height wraps the content.
        dialog.getWindow().setLayout((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, mertics), LayoutParams.WRAP_CONTENT);

        TextView oldItemCountTextView = (TextView)layout.findViewById(R.id.old_item_count);
        TextView newItemCountTextView = (TextView)layout.findViewById(R.id.new_item_count);
        oldItemCountTextView.setText(String.valueOf(oldItemCount));
        newItemCountTextView.setText(String.valueOf(newItemCount));

        // Font size depends on the number of digits, so larger counts still fit.
        adjustTextSize(oldItemCountTextView, String.valueOf(oldItemCount));
        adjustTextSize(newItemCountTextView, String.valueOf(newItemCount));

        oldItemCountTextView.startAnimation(translateAnimation0);
        newItemCountTextView.startAnimation(translateAnimation1);

        final Handler dismissHandler = new Handler();
        // Clicking on the blank area dismisses the dialog directly
        layout.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel the pending auto dismiss so the listener is notified only once
                dismissHandler.removeCallbacksAndMessages(null);
                dialog.dismiss();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // This timer starts at show time, so the configured auto-dismiss period includes the
        // animation delay and duration.
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        }, (long)ctx.getResources().getInteger(R.integer.toast_bag_auto_dismiss));
    }

    /**
     * One digit uses 12dp, two digits use 11dp, and three or more use 10dp; for example, "105"
     * gets 10dp. The dip unit means the text does not follow the user's font scale.
     */
    private static void adjustTextSize(TextView textView, String text) {
        if (text.length() == 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        } else if (text.length() == 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        }
    }
}
