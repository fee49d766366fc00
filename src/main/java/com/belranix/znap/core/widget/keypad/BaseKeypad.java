/*
 * Base for slide-up PIN keypads that inflates the keypad_base digit grid, either as itself or
 * inside a subclass layout, and adds itself bottom-aligned to the activity's root RelativeLayout.
 * Its height moves among CLOSED, TOP_OPENED (only the area above the grid) and FULLY_OPENED. open
 * and close pick the target height and a TranslateAnimation, and the animating flag blocks key
 * input and further toggles until shortly after an animation ends. The first layout pass measures
 * the heights, builds the animations and collapses the keypad without animation before making it
 * visible. Digit clicks append to the target EditText; reaching pinLength plays a sound, clears
 * the field and hands the text to the listener.
 */
package com.belranix.znap.core.widget.keypad;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belranix.znap.core.KeypadBaseActivity;
import com.belranix.znap.core.R;
import com.belranix.znap.delib.v3.util.Log;

public abstract class BaseKeypad extends LinearLayout {
    private static final String TAG = BaseKeypad.class.getSimpleName();

    /**
     * Duration in milliseconds of every show and hide translation.
     */
    private static final int ANIMATION_INTERVAL = 500;

    /**
     * Remaining PIN attempts shared by all keypads; -1 means none reported, and each constructor
     * resets it to that value.
     */
    protected static int retryLeft = -1;

    public static enum STATE {
        CLOSED, TOP_OPENED, FULLY_OPENED
    }

    // =========================================================================
    // INTERFACE
    // =========================================================================

    public interface OnKeypadEventListener {
        void onKeypadToggle(STATE state);

        void onInputEnd(String input);
    }

    // =========================================================================
    // FIELDS
    // =========================================================================

    private final Activity parentActivity;
    /**
     * Holds the digit grid: this view itself when no layout id is given, otherwise a separately
     * inflated keypad_base nested in the subclass layout.
     */
    private final ViewGroup keypadView;

    private EditText target = null;
    /**
     * Digit count that completes input; a text length can never equal the initial -1, so
     * onInputEnd does not fire until setPinLength is called.
     */
    private int pinLength = -1;

    // STATE
    private OnKeypadEventListener eventListener;
    private TranslateAnimation animShowKeypad, animHideKeypad;
    private TranslateAnimation animShowAll, animHideAll;
    private TranslateAnimation animShowTop, animHideTop;

    /**
     * Cleared 100 ms after onAnimationEnd, so input, deletes, clears and toggles made during or
     * right after a slide are ignored.
     */
    private int animating = 0; // 0: idle, 1: opening, -1:closing

    /**
     * When false, TOP_OPENED is never entered: closing goes to CLOSED at top height, and opening
     * always goes to FULLY_OPENED.
     */
    private boolean canFullyClose = false;

    /**
     * Starts as FULLY_OPENED so the close(true, true) in setupAnimations has a state to leave.
     */
    private STATE state = STATE.FULLY_OPENED;

    /**
     * Set once in setupAnimations; topHeight is the whole view minus the grid, e.g. 600 and 400
     * give 200.
     */
    private int fullHeight, keypadHeight, topHeight;

    private MediaPlayer soundPin;


    // =========================================================================
    // CONSTRUCTOR
    // =========================================================================

    public BaseKeypad(Activity activity, boolean canFullyClose) {
        // Layout id 0 makes the view inflate keypad_base directly, and parentId and index are then
        // ignored.
        this(activity, canFullyClose, 0, 0, 0);
    }

    public BaseKeypad(Activity activity, boolean canFullyClose, int layoutId, int parentId, int index) {
        // Uses the first child of the activity's content frame, which must be a RelativeLayout or
        // the cast throws.
        this(activity, canFullyClose, layoutId, parentId, index,
                (RelativeLayout) ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public BaseKeypad(Activity activity, boolean canFullyClose, int layoutId, int parentId, int index, RelativeLayout relativeLayout) {
        super(activity);

        parentActivity = activity;
        ViewGroup mainView = relativeLayout;

        this.canFullyClose = canFullyClose;

        if( layoutId == 0 ) {
            View.inflate(activity, R.layout.keypad_base, this);
            keypadView = this;
        } else {
            View.inflate(activity, layoutId, this);
            // The grid is inflated without a parent and inserted at index under parentId, which
            // must exist in the subclass layout just inflated.
            keypadView = (ViewGroup) View.inflate(activity, R.layout.keypad_base, null);
            ((ViewGroup) findViewById(parentId)).addView(keypadView, index);
        }

        // Listeners are attached after inflation because they look up the pin_button ids in the
        // grid.
        setupListeners();
        // Stays invisible until setupAnimations has collapsed it on first layout, so the
        // full-height keypad is never shown first.
        setVisibility(View.INVISIBLE);

        // Add the new view to the parent view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mainView.addView(this, params);

        // addView above already created it when the parent was attached to a window.
        if( soundPin == null )
            soundPin = MediaPlayer.create(activity, R.raw.pin);

        // Always reset the retry counter to -1 when a keypad is created
        resetRetryLeft();

        // Only KeypadBaseActivity hosts receive the keypad through addKeypad; other activities get
        // no registration.
        if( parentActivity instanceof KeypadBaseActivity )
            ((KeypadBaseActivity)parentActivity).addKeypad( this );
    }

    // =========================================================================
    // Publication Methods
    // =========================================================================

    public static void resetRetryLeft() {
        retryLeft = -1;
    }

    public abstract void showRetryLeft(int left);

    public void setInput(EditText input) {
        target = input;
        // TYPE_NULL keeps the system keyboard from showing, so only the on-screen digit buttons
        // edit the field.
        target.setInputType(InputType.TYPE_NULL); // disable soft input
        target.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if( parentActivity instanceof KeypadBaseActivity )
                    ((KeypadBaseActivity)parentActivity).activateKeypad( BaseKeypad.this );

                // isFull is true, so a touch always opens the keypad fully from CLOSED or
                // TOP_OPENED; returning true consumes the touch so the EditText does not handle
                // it.
                open(false, true);
                return true;
            }
        });
    }

    public void setPinLength(int length) {
        pinLength = length;
    }

    public void setOnKeyEventListener(OnKeypadEventListener listener) {
        eventListener = listener;
    }

    public synchronized void close(boolean noAnimation, boolean isAll) {
        // Dropped while any animation runs, so a second close during a slide is not queued.
        if( animating != 0 ) return;

        Log.v(TAG, "hide: " + noAnimation + ',' + isAll);

        int newHeight;
        TranslateAnimation anim;
        switch (state) {
            case FULLY_OPENED:
                // From FULLY_OPENED, isAll with canFullyClose drops to height 0; otherwise only
                // the grid is hidden, leaving topHeight, and the state becomes CLOSED when
                // TOP_OPENED is not in use.
                if ( isAll && canFullyClose ) {
                    newHeight = 0;
                    state = STATE.CLOSED;
                    anim = animHideAll;
                } else {
                    newHeight = topHeight;
                    if ( canFullyClose )
                        state = STATE.TOP_OPENED;
                    else
                        state = STATE.CLOSED;

                    anim = animHideKeypad;
                }
                break;
            case TOP_OPENED:
                newHeight = 0;
                state = STATE.CLOSED;
                anim = animHideTop;
                break;
            default:
                // CLOSED has nothing to hide, so listeners are not notified.
                return;
        }

        // Clearing comes before animating is set, because clearInput does nothing while animating
        // is nonzero.
        clearInput();
        onKeypadToggle();
        if (eventListener != null)
            eventListener.onKeypadToggle(state);

        // Without animation the height changes at once; with animation the old height stays during
        // the slide and onAnimationEnd shrinks it afterwards.
        if( noAnimation ) {
            setHeight(newHeight);
        } else {
            animating = -1;
            startAnimation(anim);
        }
    }

    public synchronized void open(boolean noAnimation, boolean isFull){
        // A disabled keypad never opens, and toggles during an animation are dropped as in close.
        if( animating != 0 || !isEnabled() ) return;

        Log.v(TAG, "show: " + noAnimation + ',' + isFull);

        if( parentActivity instanceof KeypadBaseActivity )
            ((KeypadBaseActivity)parentActivity).setActivatedKeypad( this );

        int newHeight;
        TranslateAnimation anim;
        switch (state) {
            case TOP_OPENED:
                newHeight = fullHeight;
                anim = animShowKeypad;
                state = STATE.FULLY_OPENED;
                break;
            case CLOSED:
                if ( isFull && canFullyClose ) {
                    newHeight = fullHeight;
                    anim = animShowAll;
                    state = STATE.FULLY_OPENED;
                } else if( !canFullyClose ){
                    newHeight = fullHeight;
                    anim = animShowKeypad;
                    state = STATE.FULLY_OPENED;
                } else {
                    newHeight = topHeight;
                    anim = animShowTop;
                    state = STATE.TOP_OPENED;
                }
                break;
            default:
                return;
        }

        // Unlike close, the height grows before the slide so the moving content has room; listener
        // notification happens in onAnimationEnd, which only runs in the animated case.
        setHeight(newHeight);

        if( !noAnimation ) {
            animating = 1;
            startAnimation(anim);
        }
    }

    public STATE getState() {
        return state;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Adjusts the hint only when the enabled state actually changes, so repeated calls do not
        // keep dividing the alpha.
        if( target != null && isEnabled() != enabled ) {
            int hintColor = target.getHintTextColors().getDefaultColor();

            int a = Color.alpha(hintColor);
            int r = Color.red(hintColor);
            int g = Color.green(hintColor);
            int b = Color.blue(hintColor);

            Log.w(TAG, "Color: " + a + ", " + r + ", " + g + ", " + b);

            if( !enabled ) {

                // Example: alpha 255 becomes 51 when disabled, and re-enabling multiplies 51 back
                // to 255.
                a /= 5;
            } else {
                a *= 5;
            }

            hintColor = Color.argb(a, r, g, b);
            target.setHintTextColor(hintColor);
            Log.w(TAG, "Color: " + Color.alpha(hintColor) + ", " + Color.red(hintColor) + ", "
                    + Color.green(hintColor) + ", " + Color.blue(hintColor));
        }

        super.setEnabled(enabled);
        if( target != null )
            target.setEnabled(enabled);
    }

    // =========================================================================
    // Protected Methods
    // =========================================================================

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Recreated here when an earlier detach released it.
        if( soundPin == null )
            soundPin = MediaPlayer.create(parentActivity, R.raw.pin);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player on detach; onAttachedToWindow creates a new one if the view is
        // attached again.
        soundPin.stop();
        soundPin.release();
        soundPin = null;

        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.v(TAG, "onLayout: " + keypadView.getHeight());

        super.onLayout(changed, l, t, r, b);

        // Called on every layout, but setupAnimations only acts the first time, while
        // animShowKeypad is still null.
        setupAnimations();
    }

    @Override
    protected void onAnimationStart() {
        Log.v(TAG, "onAnimationStart");

        super.onAnimationStart();
        if( animating < 0 ) {
        }
    }

    @Override
    protected void onAnimationEnd() {
        Log.v(TAG, "onAnimationEnd");

        super.onAnimationEnd();
        // For a close, the view kept its old height during the slide; it now gets the final height
        // for the new state, topHeight when closing without full close.
        if( animating < 0 ) {
            switch (state) {
                case CLOSED:
                    if( canFullyClose )
                        setHeight(0);
                    else
                        setHeight(topHeight);
                    break;
                case TOP_OPENED:
                    setHeight(topHeight);
                    break;
            }

        }
        else {
            // For an open the height was already set before the slide, so only the notifications
            // remain.
            onKeypadToggle();
            if (eventListener != null)
                eventListener.onKeypadToggle(state);
        }

        // animating stays nonzero for another 100 ms, so key input, clears and toggles in that
        // window are still ignored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                animating = 0;
            }
        }, 100);
    }

    // =========================================================================
    // Protected Methods
    // =========================================================================

    protected void onKeypadToggle() {}

    /**
     * Digits go through inputKey and the delete button through deleteKey; both ignore clicks while
     * animating or before setInput.
     */
    protected void setupListeners() {
        findViewById(R.id.pin_button_1).setOnClickListener(new OnClickInputKeyListener('1'));
        findViewById(R.id.pin_button_2).setOnClickListener(new OnClickInputKeyListener('2'));
        findViewById(R.id.pin_button_3).setOnClickListener(new OnClickInputKeyListener('3'));
        findViewById(R.id.pin_button_4).setOnClickListener(new OnClickInputKeyListener('4'));
        findViewById(R.id.pin_button_5).setOnClickListener(new OnClickInputKeyListener('5'));
        findViewById(R.id.pin_button_6).setOnClickListener(new OnClickInputKeyListener('6'));
        findViewById(R.id.pin_button_7).setOnClickListener(new OnClickInputKeyListener('7'));
        findViewById(R.id.pin_button_8).setOnClickListener(new OnClickInputKeyListener('8'));
        findViewById(R.id.pin_button_9).setOnClickListener(new OnClickInputKeyListener('9'));
        findViewById(R.id.pin_button_0).setOnClickListener(new OnClickInputKeyListener('0'));
        findViewById(R.id.pin_button_delete).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteKey();
            }
        });
    }

    protected void setupAnimations() {
        // Only init once
        if( animShowKeypad == null ) {
            // Read on the first layout, while state is still FULLY_OPENED and no height has been
            // forced, so this is the full wrapped height.
            fullHeight = BaseKeypad.this.getHeight();
            keypadHeight = keypadView.getHeight();
            topHeight = fullHeight - keypadHeight;

            // Each show animation starts shifted down by the distance being revealed and moves to
            // 0; each hide moves from 0 down by the distance being hidden. Example: keypadHeight
            // 400 slides the grid in from 400 px below.
            animShowKeypad = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, keypadHeight,
                    Animation.ABSOLUTE, 0f);
            animShowKeypad.setDuration(ANIMATION_INTERVAL);
            animHideKeypad = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, keypadHeight);
            animHideKeypad.setDuration(ANIMATION_INTERVAL);

            animShowTop = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, topHeight,
                    Animation.ABSOLUTE, 0f);
            animShowTop.setDuration(ANIMATION_INTERVAL);
            animHideTop = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, topHeight);
            animHideTop.setDuration(ANIMATION_INTERVAL);

            animShowAll = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, fullHeight,
                    Animation.ABSOLUTE, 0f);
            animShowAll.setDuration(ANIMATION_INTERVAL);
            animHideAll = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, fullHeight);
            animHideAll.setDuration(ANIMATION_INTERVAL);

            // Collapses to the starting closed height without animation, then shows the view 100
            // ms later so the collapse is not seen.
            close(true, true);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    // =========================================================================
    // Private Methods
    // =========================================================================

    private void setHeight(int height) {
        // Needs the layout params that the constructor set when adding the view to its parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    protected final void inputKey(char key) {
        if( target == null || animating != 0 ) return;

        Log.v(TAG, "inputKey: " + key);

        target.getText().append(key);
        int len = target.length();
        // Example: with pinLength 4, the fourth digit plays the sound, and the four digits go to
        // onInputEnd after the field is cleared, so digits never accumulate past the PIN length.
        if (pinLength == len) {
            soundPin.start();
            String input = target.getText().toString();
            // Always clears here, because the guard above already required animating to be 0.
            clearInput();

            if (eventListener != null)
                eventListener.onInputEnd(input);
        }
    }

    protected final void deleteKey() {
        if( target == null || animating != 0 ) return;

        Log.v(TAG, "deleteKey");

        int len = target.length();
        // Removes only the last character; an empty field is left as is.
        if (len > 0)
            target.getText().delete(len - 1, len);
    }

    protected final void clearInput() {
        // Also called from close, where it runs before animating is set so the field is emptied on
        // every toggle.
        if( target == null || animating != 0 ) return;

        Log.v(TAG, "clearInput");

        int len = target.length();
        if (len > 0)
            target.getText().delete(0, len);
    }

    protected Activity getParentActivity() {
        return parentActivity;
    }

    // =========================================================================
    // INNER CLASS
    // =========================================================================

    private class OnClickInputKeyListener implements OnClickListener {

        private final char key;
        /**
         * One listener per digit button, holding the character that its clicks append.
         */
        public OnClickInputKeyListener(char k) {
            key = k;
        }

        @Override
        public void onClick(View arg0) {
            inputKey(key);
        }
    }
}
