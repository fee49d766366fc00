/*
 * Frame holding a Facebook button and a Google button, each paired with an icon view. Callers use
 * it to set the click handlers and the button text.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.widget_social_media_button_selection)
public class SocialMediaBtnSelectionViewHolder extends FrameLayout{

    @ViewById
    protected Button google_btn;

    @ViewById
    protected Button facebook_btn;

    @ViewById
    protected TextView google_ico;

    @ViewById
    protected TextView facebook_ico;

    public SocialMediaBtnSelectionViewHolder(Context context) {
        this(context, null);
    }

    public SocialMediaBtnSelectionViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the same listener on the button and on its icon, so a tap on either one triggers it.
     * The views are bound only after inflation, so call this after inflation has finished.
     */
    public void setFacebookBtnOnClickListener(View.OnClickListener olc){
        facebook_btn.setOnClickListener(olc);
        facebook_ico.setOnClickListener(olc);
    }

    public void setGoogleBtnOnClickListener(View.OnClickListener olc){
        google_btn.setOnClickListener(olc);
        google_ico.setOnClickListener(olc);
    }

    /**
     * Sets the button's displayed text through setText.
     */
    public void setFacebookBtnHint(String s){
        facebook_btn.setText(s);
    }

    public void setGoogleBtnHint(String s){
        google_btn.setText(s);
    }

}
