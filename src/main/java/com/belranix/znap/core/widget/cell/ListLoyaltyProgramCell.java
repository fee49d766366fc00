/*
 * Presents a drop-down for picking one loyalty program: a header shows the chosen program's name,
 * and a collapsible list holds one row per program with a tick on the selected one. updateUI
 * builds the rows from mData once the views are bound. Tapping a row selects it and toggles the
 * list, while tapping the header only toggles. selected indexes both mData's program list and the
 * list's child rows, so the two must stay in the same order.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.znap.core.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_loyalty_programs")
public class ListLoyaltyProgramCell extends ZnapListCell {

    @ViewById
    protected View mLoyaltyProgramSelected;
    @ViewById
    protected View mLoyaltyProgramBg;
    @ViewById
    protected ViewGroup mLoyaltyPrograms;
    @ViewById
    protected TextView mSelectedLoyaltyProgramName;

    /**
     * Empty placeholder so mData is never null before setData; with it updateUI adds no rows and
     * selects nothing.
     */
    private ListLoyaltyProgramCellData dummyData = new ListLoyaltyProgramCellData(new ArrayList<LoyaltyProgram>());

    private int selected = 0;
    private ListLoyaltyProgramCellData mData = dummyData;

    public ListLoyaltyProgramCell(Context context) {
        super(context);
    }

    public ListLoyaltyProgramCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads mData at the moment it runs, so calling setData afterwards shows no new rows unless
     * updateUI runs again.
     */
    @AfterViews
    public void updateUI() {
        List<LoyaltyProgram> lps = mData.getLoyaltyPrograms();

        for (int i = 0; i < lps.size(); ++i) {
            LoyaltyProgram lp = lps.get(i);
            View lpRow = View.inflate(getContext(),
                    R.layout.cell_dynamic_loyalty_programs_row, null);

            TextView mTextInfo = (TextView) lpRow.findViewById(R.id.mTextInfo);
            mTextInfo.setText(lp.getName());
            // Copied into a final local so each click listener captures its own row's index, e.g.
            // the third row's listener selects index 2.
            final int index = i;
            lpRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedLoyaltyProgram(index);
                    toggleList();
                }
            });

            mLoyaltyPrograms.addView(lpRow);
        }

        mLoyaltyProgramSelected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList();
            }
        });

        // Skipped for an empty list, since setSelectedLoyaltyProgram would call get(0) and throw
        // IndexOutOfBoundsException.
        if (mData.getLoyaltyPrograms().size() != 0) {
            setSelectedLoyaltyProgram(selected);
        }

    }

    /**
     * Accepts only ListLoyaltyProgramCellData; anything else, including null, throws
     * IllegalArgumentException and leaves mData unchanged.
     */
    public void setData(ZnapListCellData data) {
        if (data instanceof ListLoyaltyProgramCellData)
            mData = (ListLoyaltyProgramCellData) data;
        else
            throw new IllegalArgumentException("ListLoyaltyProgramCellData is expected");
    }

    protected final void setSelectedLoyaltyProgram(int index) {
        selected = index;
        LoyaltyProgram lp = mData.getLoyaltyPrograms().get(index);

        mSelectedLoyaltyProgramName.setText(lp.getName());

        // Relies on child i of mLoyaltyPrograms being the row for program i, which is the order
        // updateUI adds them in; the chosen row gets green text and a visible tick, the rest white
        // text and a hidden tick.
        for (int i = 0; i < mLoyaltyPrograms.getChildCount(); ++i) {
            View accountRow = mLoyaltyPrograms.getChildAt(i);

            TextView textInfo = (TextView) accountRow.findViewById(R.id.mTextInfo);
            ImageView imageTick = (ImageView) accountRow.findViewById(R.id.mIsSelectedTick);

            if (selected == i) {
                textInfo.setTextColor(Color.parseColor("#ade930"));
                imageTick.setVisibility(View.VISIBLE);
            } else {
                textInfo.setTextColor(Color.WHITE);
                imageTick.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * isShown is also false when an ancestor is hidden or the view is detached, and in that case
     * toggling shows the list.
     */
    protected final void toggleList() {
        showList(!mLoyaltyPrograms.isShown());
    }

    public final void showList(boolean show) {
        // GONE removes the list from layout so the cell shrinks; the background drawable is
        // switched together with the visibility.
        if (!show) {
            mLoyaltyPrograms.setVisibility(View.GONE);
            mLoyaltyProgramBg.setBackgroundResource(R.drawable.pinfo_downbg);
        } else {
            mLoyaltyPrograms.setVisibility(View.VISIBLE);
            mLoyaltyProgramBg.setBackgroundResource(R.drawable.pinfo_upbg);
        }
    }

    /**
     * Returns the program at selected, which is 0 until a row is picked; with an empty list this
     * throws IndexOutOfBoundsException.
     */
    public LoyaltyProgram getSelected() {
        return mData.getLoyaltyPrograms().get(selected);
    }
}
