/*
 * Full-screen translucent dialog built from a base layout. It holds a body view, an optional
 * header and title, and up to three buttons placed in one of three button groups. The Builder
 * stores settings, and create() applies them in this order: body, title, header, button style,
 * buttons, cancelable flag, then the cancel and dismiss listeners. The dialog keeps each button's
 * label and listener so that a later change of button style can apply them again. It also keeps
 * its own copy of the cancel listener, which setView passes back to the dialog.
 */
package com.belranix.znap.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.DisplayUtils;

public class ZnapPopup extends Dialog {

	private static final String TAG = ZnapPopup.class.getSimpleName();

	/**
	 * Inflated base layout. Every view lookup in this class searches inside it, so setView, called
	 * from the constructor, must run before the other setters.
	 */
	private View mView;
	private STYLE style = STYLE.NORMAL;
	private String title;
	private String strBtnLeft;
	private String strBtnRight;
	private String strBtnCenter;
	private View.OnClickListener oclBtnLeft;
	private View.OnClickListener oclBtnRight;
	private View.OnClickListener oclBtnCenter;
	private BUTTON_STYLE btnStyle = BUTTON_STYLE.NORMAL;
	private boolean isCancelable;
	private DialogInterface.OnCancelListener ocl;

	private boolean isNewStyleImplemented;

	public enum STYLE {
		NORMAL, GREY, GREEN
	};

	public enum BUTTON_STYLE {
		RIGHT_LONG, NORMAL, ONE_BUTTON
	};

	public enum BUTTON_POSITION {
		LEFT, RIGHT, CENTER
	};

	public ZnapPopup(Context context, View view, String title, STYLE style, boolean isShowKeyboard) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		initView(context, view, title, style, isShowKeyboard);
	}

	private void initView(Context context, View view, String title, STYLE style, boolean isShowKeyboard) {
		this.style = style;

		setView(view);
		getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
		// Unless the keyboard is requested, the soft keyboard starts hidden when the dialog opens.
		if (!isShowKeyboard)
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Runs after setView because it writes into the inflated base layout.
		setTitle(title);
	}

	private View getBaseView() {
		// Inflates only when there is no base view yet or the flag asks for a new one; otherwise
		// the existing layout and its contents are reused. GREY has no layout of its own and falls
		// through to the normal one.
		if (mView == null || isNewStyleImplemented) {
			switch (style) {
			case NORMAL:
				mView = View.inflate(getContext(), R.layout.popup_base, null);
				break;
			case GREEN:
				mView = View.inflate(getContext(), R.layout.popup_base_green,
						null);
				break;
			default:
				mView = View.inflate(getContext(), R.layout.popup_base, null);
			}
		}
		return mView;
	}

	/**
	 * Sets the button style and re-applies any buttons already set.
	 */
	protected void setButtonRatio(BUTTON_STYLE btnStyle) {
		this.btnStyle = btnStyle;
		// A button is applied again only if both its label and its listener were set. It then
		// moves into the group for the new style.
		if(strBtnLeft != null && oclBtnLeft != null)
			setButton(BUTTON_POSITION.LEFT, strBtnLeft, oclBtnLeft);
		if(strBtnRight != null && oclBtnRight != null)
			setButton(BUTTON_POSITION.RIGHT, strBtnRight, oclBtnRight);
		if(strBtnCenter != null && oclBtnCenter != null)
			setButton(BUTTON_POSITION.CENTER, strBtnCenter, oclBtnCenter);
	}

	public void setHeaderView(View view) {
		// Null hides the header frame. A view replaces whatever the frame held and makes the frame
		// visible.
		if (view == null) {
			((ViewGroup) mView.findViewById(R.id.fl_popup_header))
			.setVisibility(View.GONE);
		} else {
			mView = getBaseView();

			((ViewGroup) mView.findViewById(R.id.fl_popup_header))
			.removeAllViews();
			((ViewGroup) mView.findViewById(R.id.fl_popup_header)).addView(view);
			((ViewGroup) mView.findViewById(R.id.fl_popup_header))
			.setVisibility(View.VISIBLE);

			setContentView(mView);
		}
	}

	public View getHeader() {
		return (ViewGroup) mView.findViewById(R.id.fl_popup_header);
	}

	public void setView(View view) {
		mView = getBaseView();
		((ViewGroup) mView.findViewById(R.id.fl_popup_body)).removeAllViews();
		if (view != null)
			((ViewGroup) mView.findViewById(R.id.fl_popup_body)).addView(view);
		// A list view gets full width, a fixed height of 222 dp, 10 dp of scroll padding, and no
		// top or bottom padding on the body. Its layout params are non-null because addView above
		// assigned them.
		if(view instanceof PopUpListView) {
			android.view.ViewGroup.LayoutParams lp = ((PopUpListView) view).getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = DisplayUtils.convertDpToPixel(getContext(), 222);
			((PopUpListView) view).setLayoutParams(lp);
			((PopUpListView) view).setScrollablePadding(DisplayUtils.convertDpToPixel(getContext(), 10), DisplayUtils.convertDpToPixel(getContext(), 10));
			mView.findViewById(R.id.ll_popup_body).setPadding(mView.findViewById(R.id.ll_popup_body).getPaddingLeft(), 0, mView.findViewById(R.id.ll_popup_body).getPaddingRight(), 0);
		}
		setContentView(mView);
		setOnCancelListener(ocl);
	}

	public View getView() {
		return mView;
	}

	public void setTitle(String title) {
		this.title = title;
		// An empty or null title hides the title text but still leaves the header frame visible.
		if (!TextUtils.isEmpty(title)) {
			((TextView) mView.findViewById(R.id.tv_popup_header))
			.setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.tv_popup_header))
			.setText(title);
		} else {
			((TextView) mView.findViewById(R.id.tv_popup_header))
			.setVisibility(View.GONE);
			mView.findViewById(R.id.fl_popup_header).setVisibility(
					View.VISIBLE);
		}
	}

	public void hideTopGradient() {
		// Does nothing if the layout has no top gradient view.
		View v = mView.findViewById(R.id.bg_gradient_top);
		if(v != null)
			v.setVisibility(View.GONE);
	}
	
	public void setButton(BUTTON_POSITION pos, String label,
			View.OnClickListener ocl) {

		View btnBaseView;
		// Only one button group is visible at a time: the group for btnStyle is used and the other
		// two are hidden. ONE_BUTTON is handled by the final else.
		if (btnStyle == BUTTON_STYLE.NORMAL) {
			btnBaseView = mView.findViewById(R.id.btn_gp_normal);
			mView.findViewById(R.id.btn_gp_right_long).setVisibility(View.GONE);
			mView.findViewById(R.id.btn_gp_one_button).setVisibility(View.GONE);
		} else if (btnStyle == BUTTON_STYLE.RIGHT_LONG) {
			btnBaseView = mView.findViewById(R.id.btn_gp_right_long);
			mView.findViewById(R.id.btn_gp_normal).setVisibility(View.GONE);
			mView.findViewById(R.id.btn_gp_one_button).setVisibility(View.GONE);
		} else {
			btnBaseView = mView.findViewById(R.id.btn_gp_one_button);
			mView.findViewById(R.id.btn_gp_right_long).setVisibility(View.GONE);
			mView.findViewById(R.id.btn_gp_normal).setVisibility(View.GONE);
		}

		int btnId;

		if (pos == BUTTON_POSITION.LEFT) {
			btnId = R.id.btn_left;
			this.strBtnLeft = label;
			this.oclBtnLeft = ocl;
		} else if (pos == BUTTON_POSITION.RIGHT) {
			btnId = R.id.btn_right;
			this.strBtnRight = label;
			this.oclBtnRight = ocl;
		} else {
			btnId = R.id.btn_center;
			this.strBtnCenter = label;
			this.oclBtnCenter = ocl;
		}

		btnBaseView.setVisibility(View.VISIBLE);

		((Button) btnBaseView.findViewById(btnId)).setText(label);
		((Button) btnBaseView.findViewById(btnId)).setOnClickListener(ocl);
	}

	public Button getButton(BUTTON_POSITION pos) {
		View btnBaseView;
		// The button is found in the group for the current style, so the result can change after
		// setButtonRatio. Any position other than CENTER or RIGHT, null included, returns the left
		// button.
		if (btnStyle == BUTTON_STYLE.NORMAL)
			btnBaseView = mView.findViewById(R.id.btn_gp_normal);
		else if (btnStyle == BUTTON_STYLE.RIGHT_LONG)
			btnBaseView = mView.findViewById(R.id.btn_gp_right_long);
		else
			btnBaseView = mView.findViewById(R.id.btn_gp_one_button);

		return pos == BUTTON_POSITION.CENTER ? (Button) btnBaseView
				.findViewById(R.id.btn_center)
				: pos == BUTTON_POSITION.RIGHT ? (Button) btnBaseView
						.findViewById(R.id.btn_right)
						: (Button) btnBaseView.findViewById(R.id.btn_left);
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		ocl = listener;
		super.setOnCancelListener(ocl);
	}

	@Override
	public void setCancelable(boolean flag) {
		isCancelable = flag;
		// When cancelable, a tap on the base layout cancels the dialog. Otherwise the base layout
		// gets a listener that does nothing, which still makes it clickable and so takes up the
		// tap.
		if (isCancelable) {
			mView.findViewById(R.id.rl_base).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancel();
						}
					});
		} else {
			mView.findViewById(R.id.rl_base).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// DO NOT CANCEL DIALOG
						}
					});

			// Clears only the stored copy; the listener already given to the dialog stays until
			// setOnCancelListener is called again, which Builder.create does right after this.
			if(ocl != null)
				ocl = null;
		}
		super.setCancelable(flag);

	}

	@Override
	public void onBackPressed() {
		// When cancelable, cancel() runs before the base handling. When not cancelable, the base
		// Dialog, which was also told false, does not close.
		if (isCancelable) {
			cancel();
		}
		super.onBackPressed();
	}

	/**
	 * Stores popup settings without touching any views; create() applies them all.
	 */
	public static class Builder {

		private Context context;

		private View mView = null;
		private View headerView = null;
		private String title = null;
		private STYLE style = STYLE.NORMAL;
		private BUTTON_STYLE btnStyle = BUTTON_STYLE.NORMAL;
		private boolean isCancelable = true;
		private boolean isShowKeyboard = false;
		private DialogInterface.OnCancelListener ocl = null;
		private DialogInterface.OnDismissListener odl = null;

		/**
		 * These flags record which positions were requested. A position's button is set up only
		 * when its flag is set, even if its label is null.
		 */
		private boolean hasLeftBtn;
		private boolean hasRightBtn;
		private boolean hasCenterBtn;
		private String strBtnLeft = null;
		private String strBtnRight = null;
		private String strBtnCenter = null;
		private DialogInterface.OnClickListener oclBtnLeft = null;
		private DialogInterface.OnClickListener oclBtnRight = null;
		private DialogInterface.OnClickListener oclBtnCenter = null;

		public Builder(Context context) {
			this.hasLeftBtn = false;
			this.hasRightBtn = false;
			this.hasCenterBtn = false;
			this.context = context;
		}

		public Builder(Context context, boolean isShowKeyboard) {
			this.hasLeftBtn = false;
			this.hasRightBtn = false;
			this.hasCenterBtn = false;
			this.context = context;
			this.isShowKeyboard = isShowKeyboard;
		}

		public ZnapPopup create() {

			// The constructor applies the body view, style, title and keyboard mode, so these must
			// be set on the builder before create().
			final ZnapPopup zp = new ZnapPopup(context, mView, title, style, isShowKeyboard);

			if (headerView != null) {
				zp.setHeaderView(headerView);
			}


			if (hasLeftBtn || hasCenterBtn || hasRightBtn) {
				// The button style is set before the buttons so that each lands in the right
				// group. No labels are stored yet at this point, so nothing is applied twice.
				zp.setButtonRatio(btnStyle);

				if (hasLeftBtn) {
					zp.setButton(BUTTON_POSITION.LEFT,
							strBtnLeft, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each view click is passed to the DialogInterface listener along with
							// the popup: left reports BUTTON_POSITIVE, right BUTTON_NEGATIVE,
							// center BUTTON_NEUTRAL. The listener given to setButton is called
							// without a null check, so it must not be null.
							oclBtnLeft.onClick(zp, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				if (hasRightBtn) {
					zp.setButton(BUTTON_POSITION.RIGHT,
							strBtnRight, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							oclBtnRight.onClick(zp, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}

				if (hasCenterBtn) {
					zp.setButton(BUTTON_POSITION.CENTER,
							strBtnCenter, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							oclBtnCenter.onClick(zp, DialogInterface.BUTTON_NEUTRAL);
						}
					});
				}
			}

			// setCancelable runs before setOnCancelListener because setCancelable(false) clears
			// the stored listener. This order restores the builder's listener in either case.
			zp.setCancelable(isCancelable);
			zp.setOnCancelListener(ocl);
			zp.setOnDismissListener(odl);

			return zp;
		}

		public Builder setButton(BUTTON_POSITION pos, String str,
				DialogInterface.OnClickListener ocl) {
			if (pos == BUTTON_POSITION.LEFT) {
				this.strBtnLeft = str;
				this.oclBtnLeft = ocl;
				this.hasLeftBtn = true;
			} else if (pos == BUTTON_POSITION.RIGHT) {
				this.strBtnRight = str;
				this.oclBtnRight = ocl;
				this.hasRightBtn = true;
			} else {
				this.strBtnCenter = str;
				this.oclBtnCenter = ocl;
				this.hasCenterBtn = true;
			}
			return this;
		}

		public Builder setHeaderView(View headerView) {
			this.headerView = headerView;
			return this;
		}

		public Builder setButtonRatio(BUTTON_STYLE btnStyle) {
			this.btnStyle = btnStyle;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.isCancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener ocl) {
			this.ocl = ocl;
			return this;
		}
		
		public Builder setOnDismissListener(DialogInterface.OnDismissListener odl) {
			this.odl = odl;
			return this;
		}

		public Builder setStyle(STYLE style) {
			this.style = style;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			// The title must not be null, since toString is called on it at once.
			this.title = title.toString();
			return this;
		}

		public Builder setView(View view) {
			this.mView = view;
			return this;
		}

		public void show() {
			create().show();
		}

	}
		
}
