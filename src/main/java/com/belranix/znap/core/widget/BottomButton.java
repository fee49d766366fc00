/*
 * Provides a bottom bar with a positive and a negative button, plus a Builder that attaches it to
 * an activity screen. The bar routes both clicks through one handler to whichever listener
 * setButton stored, and applies one enabled flag to both buttons. Builder.add() first searches the
 * activity content view depth-first for a bar already present and reuses it; otherwise it creates
 * one, adds it at the bottom of a RelativeLayout parent and, when the view above fills the
 * parent's height, pins that view above the bar. Either way it then applies the stored texts,
 * listeners and enabled flag.
 */
package com.belranix.znap.core.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belranix.znap.core.R;
import com.belranix.znap.delib.v3.util.Log;

public class BottomButton extends LinearLayout implements BottomButtonInterface {
    private static final String TAG = BottomButton.class.getSimpleName();
    private static final int VIEW_ID = R.id.btn_bottom;
    /**
     * Default enabled state of the buttons.
     */
    public static final boolean BOTTOM_BUTTON_DEFAULT_STATUS = true;
    /**
     * Last value passed to setEnabled(boolean), returned by getEnabled().
     */
    private boolean isEnabled = BOTTOM_BUTTON_DEFAULT_STATUS;
    

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Separate listeners for the positive and negative buttons.
     */
    private OnClickListener mPositiveButtonListener;
    private OnClickListener mNegativeButtonListener;
    private Button mButtonPositive;
    private Button mButtonNegative;

    public BottomButton(Context context) {
        super(context);
        init(context);
    }


    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // In the layout editor nothing is inflated, so both button fields stay null and every
        // method that touches them would fail there.
        if (!isInEditMode()) {
            // With attachToRoot true the group is added inside this LinearLayout and this view is
            // returned, so the button lookups search the bar itself.
            View view = layoutInflater.inflate(R.layout.widget_bottom_button_group, this, true);
            setupButtons(view);
        }
    }


    /**
     * Both buttons share mButtonHandler, which picks the stored listener at click time.
     */
    private void setupButtons(View view) {
        mButtonPositive = (Button) view.findViewById(R.id.btn_bottom_positive);
        mButtonPositive.setOnClickListener(mButtonHandler);
        mButtonNegative = (Button) view.findViewById(R.id.btn_bottom_negative);
        mButtonNegative.setOnClickListener(mButtonHandler);
    }


    public boolean getEnabled() {
        return isEnabled;
    }

    /**
     * Does not call super, so only the two buttons change state; the stored flag is what
     * getEnabled() returns.
     */
    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
        setEnabled(BUTTON_POSITIVE, isEnabled);
        setEnabled(BUTTON_NEGATIVE, isEnabled);
    }


    /**
     * whichButton must be BUTTON_POSITIVE or BUTTON_NEGATIVE from BottomButtonInterface; any other
     * value throws IllegalArgumentException.
     */
    public void setEnabled(int whichButton, boolean enabled) {
        switch (whichButton)
        {
        case BUTTON_POSITIVE:
            mButtonPositive.setEnabled(enabled);
            break;
        case BUTTON_NEGATIVE:
            mButtonNegative.setEnabled(enabled);
            break;
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Stores the listener for mButtonHandler instead of attaching it; a null listener makes clicks
     * on that button do nothing.
     */
    public void setButton(int whichButton, String text, OnClickListener onClickListener) {
        switch (whichButton)
        {
        case BUTTON_POSITIVE:
            mButtonPositive.setText(text);
            mPositiveButtonListener = onClickListener;
            break;
        case BUTTON_NEGATIVE:
            // Only the negative button hides: null or "" text makes it GONE, so passing no
            // negative text gives a single-button bar.
            if(TextUtils.isEmpty(text)){
                mButtonNegative.setVisibility(GONE);
            }else{
                mButtonNegative.setVisibility(VISIBLE);
            }
            mButtonNegative.setText(text);
            mNegativeButtonListener = onClickListener;
            break;
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Compares the clicked view by identity with the two buttons; a click with no stored listener
     * is ignored.
     */
    OnClickListener mButtonHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == mButtonPositive) {
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(v);
                }
            } else if (v == mButtonNegative) {
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(v);
                }
            }

        }
    };

    /**
     * Holds the Builder's choices until add(); mEnabled starts true and is always applied, unlike
     * texts and listeners.
     */
    public static class BottomButtonParams{
        public final Context mContext;
        public ViewGroup mParentView;
        public View mAboveOfView;

        public String mPositiveButtonText;
        public String mNegativeButtonText;
        public OnClickListener mPositiveButtonListener;
        public OnClickListener mNegativeButtonListener;
        public boolean mEnabled = BOTTOM_BUTTON_DEFAULT_STATUS;
        public BottomButtonParams(Context context) {
            mContext = context;
        }

    }

    public static class Builder {
        private final BottomButtonParams P;

        public Builder(Context context) {
            P = new BottomButtonParams(context);
        }

        public Context getContext()
        {
            return P.mContext;
        }
        public Builder setParentView(ViewGroup parentView) {
            P.mParentView = parentView;
            return this;
        }

        public Builder setAboveOfView(View aboveOfView) {
            P.mAboveOfView = aboveOfView;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }
        
        public Builder setEnabled(boolean enabled) {
            P.mEnabled = enabled;
            return this;
        }

        /**
         * The context must be an Activity, since it is cast to find android.R.id.content; any
         * other context throws ClassCastException.
         */
        public BottomButton add() throws Exception {
            BottomButton btnBottom = null;
            ViewGroup vgContent = (ViewGroup) ((Activity)P.mContext).findViewById(android.R.id.content);
            if(vgContent != null){
                if(vgContent.getChildCount() > 0) {
                    // OK, we could check an exist bottom buttons
                    View vBottomButton = getChild(vgContent, BottomButton.class);
                    if(vBottomButton != null && vBottomButton instanceof BottomButton){
                        btnBottom = (BottomButton) vBottomButton;
                    }
                }
            }

            if(btnBottom == null){
                // OK, either we could not retry bottom button from Window or these view does not exists.
                // Let's create a new one
                btnBottom = new BottomButton(P.mContext);
                // The id must be set before the ABOVE rule below reads it through getId().
                btnBottom.setId(VIEW_ID);
                
                // Only searched when no parent was given and the activity has a content view.
                if (P.mParentView == null && vgContent != null) {
                    // Look for a RelativeLayout to use as the parent view
                    if(vgContent.getChildCount() > 0) {
                        // Content View -> RootLayout
                        ViewGroup vgRootLayout = (ViewGroup) vgContent.getChildAt(0);
                        if (vgRootLayout != null) {
                            if(vgRootLayout.getChildCount() > 0) {
                                // Take the first RelativeLayout child of the content view
                                for(int index = 0; index < vgRootLayout.getChildCount(); index++){
                                    View v = vgContent.getChildAt(index);
                                    if(v != null && v instanceof RelativeLayout){
                                        P.mParentView = (ViewGroup) v;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Reached when neither setParentView nor the search produced a parent; the message
                // asks for a RelativeLayout.
                if(P.mParentView == null){
                    throw new NullPointerException("Error: Parent View does not exist, must be at least defined one RelativeLayout! Please call setParentView(relative_layout_id) to set the code or define an RelativeLayout in layout xml");
                }
                // By default the parent's first non-null child, normally index 0, becomes the view
                // kept above the bar.
                if (P.mAboveOfView == null) {
                    for(int index = 0; index < P.mParentView.getChildCount(); index++){
                        View child = P.mParentView.getChildAt(index);
                        if(child != null){
                            P.mAboveOfView = child;
                            break;
                        }
                    }
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // -1 is the value of RelativeLayout.TRUE, so the bar aligns to the parent's bottom
                // edge.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                P.mParentView.addView(btnBottom, lp);

                if (P.mAboveOfView != null) {
                    // The above-view must carry RelativeLayout.LayoutParams or this cast throws
                    // ClassCastException.
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) P.mAboveOfView.getLayoutParams();
                    // Only a match_parent-height view is placed above the bar; without the rule it
                    // would extend under the later-drawn bar and be covered, while a wrap_content
                    // view keeps its own position.
                    if (rlp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        rlp.addRule(RelativeLayout.ABOVE, btnBottom.getId());
                        P.mAboveOfView.setLayoutParams(rlp);
                    }
                }
            }

            if(btnBottom == null){
                throw new NullPointerException("Error: Bottom button cannot find and cannot create");
            }else {
                // Texts and listeners are applied only when given, so a reused bar keeps an
                // earlier negative button if this Builder sets none; the enabled flag is always
                // applied, re-enabling a reused bar unless setEnabled(false) was called.
                if(P.mPositiveButtonText != null || P.mPositiveButtonListener != null) {
                    btnBottom.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
                }
                if(P.mNegativeButtonText != null || P.mNegativeButtonListener != null) {
                    btnBottom.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
                }
                btnBottom.setEnabled(P.mEnabled);
            }
            return btnBottom;
        }

        /**
         * Preorder depth-first search: returns the view itself if it is a target instance, else
         * the first match among its children in index order, logging each ViewGroup it enters;
         * null when nothing matches or target is null.
         */
        private View getChild(View view, Class<?> target){
            if (target == null){
                return null;
            }
            if(target.isInstance(view)){
                return view;
            }else if(view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                Log.d(TAG, view.getClass().getSimpleName() + " " + view.getId());
                for(int i = 0; i < viewGroup.getChildCount(); i++){
                    View child = viewGroup.getChildAt(i);
                    View v = getChild(child, target);
                    if(v != null){
                        return v;
                    }
                }
            }
            return null;
        }
    }

}
