/*
 * Wraps a PasswordLabelInput with a tap target that switches the password between masked and plain
 * text. The hint and label come from XML attributes in the constructor and are applied in
 * updateUi. updateUi runs only after the generated subclass has injected the annotated views and
 * resources. Validation calls are passed straight to the inner input, and click or touch listeners
 * on the container itself are refused.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belranix.znap.R;
import com.belranix.znap.core.validate.OnValidateListener;
import com.belranix.znap.core.validate.Validable;
import com.belranix.znap.core.validate.ValidationService;
import com.belranix.znap.core.widget.PasswordLabelInput;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Togglable Password View.
 * Provides access to password input with 'Toggle to show/hide password' feature.
 * @see com.belranix.znap.widgets.TogglablePasswordViewHolder_#build(android.content.Context, android.util.AttributeSet)
 */
@EViewGroup(R.layout.widget_togglable_password)
public class TogglablePasswordViewHolder extends FrameLayout implements Validable {
    /**
     * Read from the styleable attributes; either can be null when the attribute is absent, and
     * then updateUi leaves the input's own hint or title unchanged.
     */
    private String hint;
    private String label;

    // region UI Variables

    @ViewById
    protected PasswordLabelInput edit_password;

    @ViewById
    protected View view_toggle_password;

    @ViewById
    protected ImageView img_password_toggle;

    /**
     * The visible-eye icon is shown while the text is revealed and the invisible-eye icon while it
     * is masked; togglePasswordText swaps between them.
     */
    @DrawableRes
    protected Drawable icon_eye_invisible;

    @DrawableRes
    protected Drawable icon_eye_visible;

    @StringRes
    @NotNull
    protected String login_input_password;

    @StringRes
    @NotNull
    protected String required_input_invalid;

    @StringRes
    @NotNull
    protected String required_input_empty;

    // endregion

    private boolean isPasswordShown = false;
    /**
     * One instance is shared by both the toggle area and the icon, so tapping either one has the
     * same effect.
     */
    private View.OnClickListener togglePasswordOnClickListener;

    // region Ctor

    public TogglablePasswordViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array is recycled once read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.widgets_TogglablePasswordViewHolder);
        hint = a.getString(R.styleable.widgets_TogglablePasswordViewHolder_passwordHint);
        label = a.getString(R.styleable.widgets_TogglablePasswordViewHolder_passwordLabel);
        a.recycle();
    }

    public TogglablePasswordViewHolder(Context context) {
        this(context, null);
    }

    /**
     * Must run after the annotated views are bound, because it calls methods on
     * view_toggle_password, img_password_toggle and edit_password; the generated subclass calls it
     * from onViewChanged.
     */
    @AfterViews
    public void updateUi() {
        /** This Listener makes the password visible and invisible vice versa.*/
        togglePasswordOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordText();
            }
        };
        view_toggle_password.setOnClickListener(togglePasswordOnClickListener);
        img_password_toggle.setOnClickListener(togglePasswordOnClickListener);

        if (hint != null) {
            edit_password.setHint(hint);
        }

        if (label != null) {
            setTitle(label);
        }
    }

    // endregion

    private void togglePasswordText(){
        // isPasswordShown starts false, so the first tap reveals the text. The flag is flipped
        // only after the transformation and icon change, so it always describes what the user
        // currently sees.
        if (!isPasswordShown) {
            edit_password.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_password_toggle.setImageDrawable(icon_eye_visible);
        } else {
            edit_password.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_password_toggle.setImageDrawable(icon_eye_invisible);
        }
        // Moves the cursor back to the end of the text after the transformation method is swapped.
        edit_password.getEditText().setSelection(edit_password.getEditText().getText().length());
        isPasswordShown = !isPasswordShown;
    }

    /**
     * Throws for any argument, including null. The toggle listeners are attached to child views,
     * so they are unaffected.
     */
    @Override
    final public void setOnClickListener(OnClickListener l) {
        throw new IllegalArgumentException("Set OnClickListener is not allowed!");
    }

    @Override
    final public void setOnTouchListener(OnTouchListener l) {
        throw new IllegalArgumentException("Set setOnTouchListener is not allowed!");
    }

    // region Access

    public String getPassword() {
        // Returns the raw typed text whether or not it is currently masked.
        return edit_password.getEditText().getText().toString();
    }

    // endregion

    // region Validation

    public void validateUserInput() {
        // All validation methods delegate to edit_password, so validity, failure reasons and
        // status display reflect only the inner input.
        this.edit_password.validate();
    }

    @Override
    public void setOnValidateListener(OnValidateListener listener) {
        this.edit_password.setOnValidateListener(listener);
    }

    @Override
    public boolean isValid() {
        return this.edit_password.isValid();
    }

    @Override
    public void bind(ValidationService service) {
        this.edit_password.bind(service);
    }

    @Override
    public String getFailedReason() {
        return this.edit_password.getFailedReason();
    }

    @Override
    public void displayValidationStatus() {
        this.edit_password.displayValidationStatus();
    }

    // endregion

    // region Labels and Caption
    public void setTitle(String label) {
        // Passes true as the second argument of edit_password.setTitle, unlike setPasswordTitle,
        // which uses the one-argument form and then calls setTitleForceShow(false).
        edit_password.setTitle(label, true);
    }
    // endregion

    // region Password setup
    public void setPasswordTitle(String title) {
        edit_password.setTitle(title);
        edit_password.setTitleForceShow(false);
    }
    // endregion
}
