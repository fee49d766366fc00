/*
 * A cell showing HTML text that switches between a trimmed and a full version on tap, in one of
 * two modes chosen by setCellType. In FIXED_ORIGINAL_AND_TRIMMED_MESSAGE both texts come from the
 * cell data and toggle swaps them locally. In DYNAMIC_ORIGINAL_MESSAGE expanding only shows a
 * progress bar, and the full text arrives later through updateOriginalText, which hides it. The
 * expand or collapse listener, when set, is called after the cell's own changes.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.util.SingleClickTouchListener;

import org.androidannotations.annotations.EView;

@EView
public class ExpandableTextCell extends PowaCell {

	public static final int LAYOUT_EXPANDABLETEXTCELL = R.layout.layout_cell_expandabletextview;
	public static final int TEXT_ID = R.id.tv_cell_text;
	public static final int PROGRESSBAR_ID = R.id.pb_cell_progressbar;

	String mOriginalText;
	String mTrimmedText;
	OnClickListener mIsExpandedListener;
	OnClickListener mIsCollapsedListener;
	/**
	 * Null until setCellType; with no type, neither branch sets the text and toggle only flips the
	 * flag and calls the listeners.
	 */
	Enum mCellType;

	Boolean mIsPaymentTNCView = false;
	/**
	 * Starts collapsed; toggle reads it to pick a branch and flips it at the end.
	 */
	Boolean mIsExpanded = false;

	Integer mMaxLine = 1;
	/**
	 * When false, taps are ignored, though toggle can still be called directly.
	 */
	private boolean toggleable = true;

	private String mEllipsis = "\u2026\u25BC";

	public ExpandableTextCell(Context context, AttributeSet attrs) {
		super(context, attrs, -1, null, R.layout.layout_cell_expandabletextview, -1, null);
	}

	public ExpandableTextCell(Context context) {
		this(context, null);
	}

	@Override
	public void onCellDataChange(BaseCellData data) {
		Preconditions.checkArgument(data instanceof ExpandableTextCellData);
		ExpandableTextCellData expandableTextCellData = (ExpandableTextCellData) data;

		this.baseCellDelegate.setMiddleBoxLayout(R.layout.layout_cell_expandabletextview);
		
		this.mTrimmedText = expandableTextCellData.getExpandableTextData().getTrimmedText();
		this.mOriginalText = expandableTextCellData.getExpandableTextData().getOriginalText();

        // The type must be set before data arrives, or the trimmed text is not shown.
        if (Type.DYNAMIC_ORIGINAL_MESSAGE.equals(this.mCellType) || Type.FIXED_ORIGINAL_AND_TRIMMED_MESSAGE.equals(this.mCellType)) {
            final TextView tvText = (TextView) findViewById(R.id.tv_cell_text);

            Spanned text = Html.fromHtml(mTrimmedText);
            tvText.setText(text);
        }
		

        this.setOnTouchListener(new SingleClickTouchListener(this.getContext(), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpandableTextCell.this.isToggleable()) {
                    toggle(v);
                }
            }
        }));
        // Same as above for the text view, so taps landing on the text also toggle.
        this.findViewById(R.id.tv_cell_text).setOnTouchListener(new SingleClickTouchListener(this.getContext(), this.findViewById(R.id.tv_cell_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpandableTextCell.this.isToggleable()) {
                    toggle(v);
                }
            }
        }));
	}

	/**
	 * For example, in FIXED mode the first call shows the original text and the second the trimmed
	 * one; in DYNAMIC mode the first call only shows the progress bar.
	 */
	public void toggle(View view) {
		if (mIsExpanded) {
            if (Type.DYNAMIC_ORIGINAL_MESSAGE.equals(this.mCellType) || Type.FIXED_ORIGINAL_AND_TRIMMED_MESSAGE.equals(this.mCellType)) {
                ((TextView)findViewById(R.id.tv_cell_text)).setText(Html.fromHtml(mTrimmedText));
            }
            if (mIsCollapsedListener != null) {
                mIsCollapsedListener.onClick(view);
            }
		}
		else {
            if (Type.DYNAMIC_ORIGINAL_MESSAGE.equals(this.mCellType)) {
                findViewById(R.id.pb_cell_progressbar).setVisibility(View.VISIBLE);
            } else if (Type.FIXED_ORIGINAL_AND_TRIMMED_MESSAGE.equals(this.mCellType)) {
                TextView tvText = (TextView)findViewById(R.id.tv_cell_text);
                tvText.setText(Html.fromHtml(mOriginalText));
            }
            if (mIsExpandedListener != null) {
                mIsExpandedListener.onClick(view);
            }
		}
		mIsExpanded = !mIsExpanded;
	}

	public void setIsExpandedListener(OnClickListener isExpandedListener) {
		mIsExpandedListener = isExpandedListener;
	}

	public void setIsCollapsedListener(OnClickListener isCollapsedListener) {
		mIsCollapsedListener = isCollapsedListener;
	}

	/**
	 * Stores the full text and shows it, hiding the bar that toggle showed in dynamic mode.
	 */
	public void updateOriginalText(String originalText) {
        mOriginalText = originalText;
		((TextView) findViewById(R.id.tv_cell_text)).setText(Html.fromHtml(originalText));
		findViewById(R.id.pb_cell_progressbar).setVisibility(View.GONE);
	}

    public void setCellType(Type type) {
        mCellType = type;
    }

    public enum Type {

        FIXED_ORIGINAL_AND_TRIMMED_MESSAGE,
        DYNAMIC_ORIGINAL_MESSAGE
    }

    /**
     * Caps the visible lines and adds a scrolling movement method so the rest of the text stays
     * reachable.
     */
    public void setMaxLine(int maxLine) {
        ((TextView) findViewById(R.id.tv_cell_text)).setMaxLines(maxLine);
        ((TextView) findViewById(R.id.tv_cell_text)).setMovementMethod(new ScrollingMovementMethod());
    }

    public boolean isToggleable() {
        return toggleable;
    }

    public void setToggleable(boolean toggleable) {
        this.toggleable = toggleable;
    }

    public void setCollapsible(final boolean isCollapsible) {
        // new Handler() uses the calling thread's looper, so the visibility change runs after the
        // current message, not during this call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.collapse).setVisibility(isCollapsible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
