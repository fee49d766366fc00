/*
 * Shows a reference string cut to its last ten characters and put in upper case. Taps on the
 * cell_main view go to the listener carried in CompletedRefCellData, if one was given.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_completed_ref")
public class CompletedRefCell extends ZnapListCell {

    @ViewById
    protected TextView cell_completed_ref_text;

    private final CompletedRefCellData refData;

    public CompletedRefCell(ZnapListCellData data_, Context context) {
        super(data_, context, null);

        refData = (CompletedRefCellData) data_;

    }

    @AfterViews
    protected void init() {
        String refText;
        // Example: "order-12345678" has 14 characters, so its last 10, "r-12345678", are kept and
        // shown as "R-12345678"; strings of 10 or fewer characters are shown whole.
        if (10 < refData.refInfo.length()) {
            refText = refData.refInfo.substring(refData.refInfo.length() - 10);
        } else {
            refText = refData.refInfo;
        }
        cell_completed_ref_text.setText(refText.toUpperCase());
        if (refData.onClickListener != null) {
            findViewById(R.id.cell_main).setOnClickListener(refData.onClickListener);
        }
    }

    /**
     * Does nothing when the data carries no listener; the cell itself is passed on as the clicked
     * view.
     */
    @Click(resName = "cell_main")
    public void mainCellClicked() {
        if (refData.onClickListener != null) {
            refData.onClickListener.onClick(this);
        }
    }

}
