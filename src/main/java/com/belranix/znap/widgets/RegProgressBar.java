/*
 * Draws a four-step registration progress bar whose look depends on one step value read from the
 * XML attributes at construction. Once child views and drawables are bound, three initializers use
 * that value to recolor the step labels, pick the bar's background image and swap the bullet
 * images. On the first layout pass the bar's side margins are set from the first label's width,
 * and a flag keeps that from repeating.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.widget_reg_progressbar)
public class RegProgressBar extends LinearLayout {

    /**
     * Color for the labels of steps already reached; no method here recolors the first label.
     */
    private static final int textOnColor = Color.parseColor("#1ecdf3");
    /**
     * Zero-based index of the current step, fixed at construction; 0 to 3 are handled, and any
     * other value takes each switch's default.
     */
    private final int step;

    @DrawableRes
    protected Drawable reg_progressbar_bullet_right_focus, reg_progressbar_bullet_middle_focus, reg_progressbar_bg_step1;
    @DrawableRes
    protected Drawable reg_progressbar_bullet_middle_focus_act, reg_progressbar_bullet_left_focus_act, reg_progressbar_bg_step2;
    @DrawableRes
    protected Drawable reg_progressbar_bg_step3, reg_progressbar_bg_step4;
    @ViewById
    protected TextView reg_progressbar_text_step1;
    @ViewById
    protected ImageView reg_progressbar_bullet_step1;
    @ViewById
    protected ImageView reg_progressbar_bullet_step2;
    @ViewById
    protected ImageView reg_progressbar_bullet_step3;
    @ViewById
    protected ImageView reg_progressbar_bullet_step4;

    @ViewById
    protected TextView reg_progressbar_text_step2;
    @ViewById
    protected TextView reg_progressbar_text_step3;
    @ViewById
    protected TextView reg_progressbar_text_step4;

    @ViewById(R.id.reg_progressbar)
    protected View barView;

    /**
     * Set after the first margin adjustment, so later layout passes, including the one
     * setLayoutParams requests, leave the margins alone.
     */
    private boolean barAdjusted = false;

    public RegProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Reads the app-namespace step attribute, with 0 when it is absent.
            step = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "step", 0);
        } else {
            step = 0;
        }
    }

    @AfterViews
    protected void initTextColor() {

        // Cases fall through so a higher step also colors every earlier label: step 3 colors
        // labels 4, 3 and 2, step 1 colors only label 2, and step 0 or an unknown value colors
        // none.
        switch (step) {
            case 3:
                reg_progressbar_text_step4.setTextColor(textOnColor);
            case 2:
                reg_progressbar_text_step3.setTextColor(textOnColor);
            case 1:
                reg_progressbar_text_step2.setTextColor(textOnColor);
            default:
                break;
        }
    }

    @AfterViews
    protected void initBarBackground() {
        final Drawable resBgId;

        // Steps 0 to 2 map to backgrounds 1 to 3; step 3 and any other value, such as -1 or 5, get
        // background 4.
        switch (step) {
            case 0:
                resBgId = reg_progressbar_bg_step1;
                break;
            case 1:
                resBgId = reg_progressbar_bg_step2;
                break;
            case 2:
                resBgId = reg_progressbar_bg_step3;
                break;
            case 3:
            default:
                resBgId = reg_progressbar_bg_step4;
                break;
        }
        barView.setBackgroundDrawable(resBgId);
    }

    @AfterViews
    protected void initBulletColor() {
        // Bullets before the current step get active images and the current one gets a focus
        // image; for step 2, bullets 1 and 2 turn active and bullet 3 is focused. Step 0 and
        // unknown values keep the layout's bullets.
        switch (step) {
            case 1:
                reg_progressbar_bullet_step1.setImageDrawable(reg_progressbar_bullet_left_focus_act);
                reg_progressbar_bullet_step2.setImageDrawable(reg_progressbar_bullet_middle_focus);
                break;
            case 2:
                reg_progressbar_bullet_step1.setImageDrawable(reg_progressbar_bullet_left_focus_act);
                reg_progressbar_bullet_step2.setImageDrawable(reg_progressbar_bullet_middle_focus_act);
                reg_progressbar_bullet_step3.setImageDrawable(reg_progressbar_bullet_middle_focus);
                break;
            case 3:
                reg_progressbar_bullet_step1.setImageDrawable(reg_progressbar_bullet_left_focus_act);
                reg_progressbar_bullet_step2.setImageDrawable(reg_progressbar_bullet_middle_focus_act);
                reg_progressbar_bullet_step3.setImageDrawable(reg_progressbar_bullet_middle_focus_act);
                reg_progressbar_bullet_step4.setImageDrawable(reg_progressbar_bullet_right_focus);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!barAdjusted) {
            // Both margins are half the first label's width, e.g. a 120 px label gives 60 px on
            // each side; that width is only known once super.onLayout has run.
            final int cellWidth = reg_progressbar_text_step1.getWidth();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) barView.getLayoutParams();
            params.leftMargin = params.rightMargin = cellWidth / 2;
            barView.setLayoutParams(params);
            barAdjusted = true;
        }
    }
}
