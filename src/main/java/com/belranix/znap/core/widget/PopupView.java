/*
 * Builds a popup panel entirely from XML attributes. The constructor inflates screen_panel, picks
 * a panel stub by popupStyle, fills the header from either text or a layout, inflates the required
 * body, toggles the gradients, reveals one button group by popupButtonStyle and applies the button
 * texts. The button fields are looked up only for the chosen group. The text and listener setters
 * check that their button is visible and throw IllegalArgumentException otherwise.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;

public class PopupView extends RelativeLayout {

	/**
	 * Compared against the integer read from popupStyle; any other value gets the normal panel.
	 */
	public static final int STYLE_NORMAL = 1;
	public static final int STYLE_GREEN = 2;

	/**
	 * Compared against popupButtonStyle, which defaults to BUTTON_TYPE_NONE when absent.
	 */
	public static final int BUTTON_TYPE_NORMAL = 1;
	public static final int BUTTON_TYPE_RIGHT_LONG = 2;
	public static final int BUTTON_TYPE_ONE = 3;
	public static final int BUTTON_TYPE_NONE= 4;

	private View mPanel;
	private Integer mStyle;
	private View mBodyView;
	private View mHeaderView;
	
	private Button btn_left;
	private Button btn_right;
	private Button btn_center;
	
	public PopupView(Context context) {
		this(context, null, 0);
	}

	public PopupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View.inflate(context, R.layout.screen_panel, this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopupView);

		// For example, popupStyle 2 inflates the green stub. Any other value, or no value,
		// inflates the normal stub.
		mStyle = a.getInt(R.styleable.PopupView_popupStyle, STYLE_NORMAL);

		switch (mStyle) {
			case STYLE_GREEN:
				mPanel = ((ViewStub) findViewById(R.id.mPanelGreen)).inflate();
				break;
			case STYLE_NORMAL:
			default:
				mPanel = ((ViewStub) findViewById(R.id.mPanelNormal)).inflate();
				break;
		}
		FrameLayout fl_popup_header = (FrameLayout) mPanel.findViewById(R.id.fl_popup_header);
		FrameLayout fl_popup_body = (FrameLayout) mPanel.findViewById(R.id.fl_popup_body);

		TextView tv_popup_header = (TextView) findViewById(R.id.tv_popup_header);
		// A body layout is required, but a header is not. With neither header attribute, the
		// header keeps its layout defaults.
		if (!a.hasValue(R.styleable.PopupView_popupBody)) {
			throw new IllegalArgumentException("There must be a body for a panel");
		}
		if (a.hasValue(R.styleable.PopupView_popupHeaderView) && a.hasValue(R.styleable.PopupView_popupHeaderText)) {
			throw new IllegalArgumentException("There must be only 1 header text or header view");
		}

		if (a.hasValue(R.styleable.PopupView_popupHeaderView)) {
			int resId = a.getResourceId(R.styleable.PopupView_popupHeaderView, 0);
			setHeaderView(resId);
		}
		if (a.hasValue(R.styleable.PopupView_popupHeaderText)) {
			String text = a.getString(R.styleable.PopupView_popupHeaderText);
			setHeaderText(text);
		}
		if (a.hasValue(R.styleable.PopupView_popupBody)) {
			// View.inflate with a root attaches the layout and returns the root, so mBodyView is
			// the body frame, not the inflated child.
			mBodyView = View.inflate(context, a.getResourceId(R.styleable.PopupView_popupBody, 0), fl_popup_body);
		}

		// The gradients are changed only when their attribute is present; otherwise the layout's
		// own visibility stays.
		if (a.hasValue(R.styleable.PopupView_popupShowTopGradient)) {
			Boolean showTopGradient = a.getBoolean(R.styleable.PopupView_popupShowTopGradient, true);
			findViewById(R.id.bg_gradient_top).setVisibility(showTopGradient ? View.VISIBLE : View.GONE);
		}
		if (a.hasValue(R.styleable.PopupView_popupShowBottomGradient)) {
			Boolean showBottomGradient = a.getBoolean(R.styleable.PopupView_popupShowBottomGradient, true);
			findViewById(R.id.bg_gradient_bottom).setVisibility(showBottomGradient ? View.VISIBLE : View.GONE);
		}

		Integer buttonStyle = a.getInt(R.styleable.PopupView_popupButtonStyle, BUTTON_TYPE_NONE);

		View btn_gp = findViewById(R.id.btn_gp);
		View btn_gp_normal = findViewById(R.id.btn_gp_normal);
		View btn_gp_right_long = findViewById(R.id.btn_gp_right_long);
		View btn_gp_one_button = findViewById(R.id.btn_gp_one_button);
		// Normal and right-long groups both hold btn_left and btn_right ids, so each lookup is
		// scoped to its group to get that group's buttons.
		switch (buttonStyle) {
			case BUTTON_TYPE_NORMAL:
				btn_gp_normal.setVisibility(VISIBLE);
				btn_left = (Button) btn_gp_normal.findViewById(R.id.btn_left);
				btn_right = (Button) btn_gp_normal.findViewById(R.id.btn_right);
				break;
			case BUTTON_TYPE_RIGHT_LONG:
				btn_gp_right_long.setVisibility(VISIBLE);
				btn_left = (Button) btn_gp_right_long.findViewById(R.id.btn_left);
				btn_right = (Button) btn_gp_right_long.findViewById(R.id.btn_right);
				break;
			case BUTTON_TYPE_ONE:
				btn_gp_one_button.setVisibility(VISIBLE);
				btn_center = (Button) btn_gp_one_button.findViewById(R.id.btn_center);
				// falls through: the one-button group also clears the padding
			case BUTTON_TYPE_NONE:
			default:
				// The normal and right-long styles keep the button area's padding; the other
				// styles remove it.
				btn_gp.setPadding(0,0,0,0);
				break;
		}

		// The texts are applied only after the switch has assigned the button fields, because each
		// setter reads them.
		if (a.hasValue(R.styleable.PopupView_popupCenterText)) {
			setCenterButtonText(a.getText(R.styleable.PopupView_popupCenterText));
		}
		if (a.hasValue(R.styleable.PopupView_popupLeftText)) {
			setLeftButtonText(a.getText(R.styleable.PopupView_popupLeftText));
		}
		if (a.hasValue(R.styleable.PopupView_popupRightText)) {
			setRightButtonText(a.getText(R.styleable.PopupView_popupRightText));
		}
	}

	public void setHeaderText(Integer resId) {
		setHeaderText(getContext().getString(resId));
	}

	public void setHeaderText(String text) {
		FrameLayout fl_popup_header = (FrameLayout) mPanel.findViewById(R.id.fl_popup_header);
		// The text header and the header frame are shown one at a time; this call shows the text
		// and hides the frame.
		mHeaderView = (TextView) findViewById(R.id.tv_popup_header);
		((TextView) mHeaderView).setText(text);
		mHeaderView.setVisibility(VISIBLE);
		fl_popup_header.setVisibility(GONE);
	}

	public void setHeaderView(int resId) {
		FrameLayout fl_popup_header = (FrameLayout) mPanel.findViewById(R.id.fl_popup_header);
		TextView tv_popup_header = (TextView) findViewById(R.id.tv_popup_header);
		// The layout is added to the header frame, and the frame is returned, so mHeaderView holds
		// the frame here.
		mHeaderView = View.inflate(getContext(), resId, fl_popup_header);
		tv_popup_header.setVisibility(GONE);
		mHeaderView.setVisibility(VISIBLE);
	}

	/**
	 * Returns the header TextView or the header frame, whichever setter ran last, or null if
	 * neither has run.
	 */
	public View getHeaderView() {
		return mHeaderView;
	}

	public void setRightButtonOnClickListener(OnClickListener ocl) {
		// The check reads the button's own visibility.
		if (btn_right.getVisibility() != VISIBLE) {
			throw new IllegalArgumentException("ButtonStyle must be normal or rightLong");
		}
		btn_right.setOnClickListener(ocl);
	}

	public void setLeftButtonOnClickListener(OnClickListener ocl) {
		if (btn_left.getVisibility() != VISIBLE) {
			throw new IllegalArgumentException("ButtonStyle must be normal or rightLong");
		}
		btn_left.setOnClickListener(ocl);
	}

	public void setCenterButtonOnClickListener(OnClickListener ocl) {
		if (btn_center.getVisibility() != VISIBLE) {
			throw new IllegalArgumentException("ButtonStyle must be one");
		}
		btn_center.setOnClickListener(ocl);
	}
	
	public void setCenterButtonText(int textId) {
		setCenterButtonText(getContext().getString(textId));
	}
	
	public void setCenterButtonText(CharSequence text) {
		if (btn_center.getVisibility() != VISIBLE) {
			throw new IllegalArgumentException("ButtonStyle must be one");
		}
		btn_center.setText(text);
	}
	
	public void setLeftButtonText(int textId) {
		setLeftButtonText(getContext().getString(textId));
	}
	
	public void setLeftButtonText(CharSequence text) {
		if (btn_left.getVisibility() != VISIBLE) {
			throw new IllegalArgumentException("ButtonStyle must be normal or rightLong");
		}
		btn_left.setText(text);
	}
	
	public void setRightButtonText(int textId) {
		setRightButtonText(getContext().getString(textId));
	}
	
	public void setRightButtonText(CharSequence text) {
		if (btn_right.getVisibility() != VISIBLE) {
			throw new IllegalArgumentException("ButtonStyle must be normal or rightLong");
		}
		btn_right.setText(text);
	}
	

}
