/*
 * Shows an address in a detailed, checkable form without the left icon. The right box shows the
 * selected image for the default address and the unselect image for any other.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class DetailAddressCell extends AddressCell {

    public DetailAddressCell(final Context context) {
        super(context);
    }

    public DetailAddressCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    protected void initUi() {
        setDetailedView(true);
        setCheckable(true);
    }

    @Override
    public void onCellDataChange(final BaseCellData baseCellData) {
        super.onCellDataChange(baseCellData);
        final AddressCellData addressCellData = (AddressCellData) baseCellData;

        // The address must be non-null; the flag is read again on every data change, so rebinding
        // a cell updates the marker.
        if (addressCellData.getAddress().getIsDefaultAddress()) {
            baseCellDelegate.setRightBoxImage(R.drawable.selected);
        } else {
            baseCellDelegate.setRightBoxImage(R.drawable.unselect);
        }
        setWithIcon(false);
    }
}
