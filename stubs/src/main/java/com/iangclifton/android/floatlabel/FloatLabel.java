// Stand-in for the FloatLabel widget (the served 1.0.2 lacks the members the app uses): a label above an EditText, shown while it holds text or when forced.
package com.iangclifton.android.floatlabel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The label appears and disappears at once in this stub, while the library's FloatLabel animates
 * it in and out.
 */
public class FloatLabel extends LinearLayout {

    /** Attributes are read by name from the app namespace: floatLabelText, floatLabelHint, floatLabelColor,
     *  floatLabelEditTextColor, floatLabelInputType. */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    protected TextView mLabel;
    protected EditText mEditText;
    protected ColorStateList mFloatLabelColor;
    protected ColorStateList mEditTextColor;
    private boolean mTitleForceShow;

    public FloatLabel(Context context) {
        this(context, null);
    }

    public FloatLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        mEditText = new EditText(context);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            mEditText.setHint(text(attrs, "floatLabelHint"));
            setLabel(text(attrs, "floatLabelText"));
            setLabelTextColor(color(attrs, "floatLabelColor"));
            setEditTextColor(color(attrs, "floatLabelEditTextColor"));
            int inputType = attrs.getAttributeIntValue(APP_NS, "floatLabelInputType", -1);
            if (inputType != -1) {
                mEditText.setInputType(inputType);
            }
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLabel();
            }
        });
        updateLabel();
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        return res != 0 ? getResources().getText(res) : attrs.getAttributeValue(APP_NS, name);
    }

    private ColorStateList color(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) {
            return getResources().getColorStateList(res);
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        return value == null ? null : ColorStateList.valueOf(Color.parseColor(value));
    }

    /** A label hidden with GONE stays gone until showTitleLabel. */
    private void updateLabel() {
        if (mLabel.getVisibility() != GONE) {
            mLabel.setVisibility(mTitleForceShow || mEditText.length() > 0 ? VISIBLE : INVISIBLE);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public TextView getTextView() {
        return mLabel;
    }

    public CharSequence getLabel() {
        return mLabel.getText();
    }

    public void setLabel(CharSequence label) {
        if (TextUtils.isEmpty(mEditText.getHint())) {
            mEditText.setHint(label);
        }
        mLabel.setText(label);
        updateLabel();
    }

    public void setTitle(String title) {
        setLabel(title);
    }

    public void setTitle(String title, boolean forceShow) {
        mTitleForceShow = forceShow;
        setLabel(title);
    }

    public boolean getTitleForceShow() {
        return mTitleForceShow;
    }

    public void setTitleForceShow(boolean forceShow) {
        mTitleForceShow = forceShow;
        updateLabel();
    }

    public void setTitleColor(int color) {
        mLabel.setTextColor(color);
    }

    public void showTitleLabel() {
        mLabel.setVisibility(VISIBLE);
    }

    public void hideTitleLabel() {
        mLabel.setVisibility(INVISIBLE);
    }

    public void setLabelTextColor(ColorStateList color) {
        mFloatLabelColor = color;
        if (color != null) {
            mLabel.setTextColor(color);
        }
    }

    public void setEditTextColor(ColorStateList color) {
        mEditTextColor = color;
        if (color != null) {
            mEditText.setTextColor(color);
        }
    }

    public void setEditText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setHintTextSize(int unit, float size) {
        mEditText.setTextSize(unit, size);
    }
}
