/*
 * Shows a saved address as a white cell with an alias line and a formatted address line. It can
 * show an optional left icon and always shows an account selector image on the right.
 * AddressCellData turns either of two Address model types into display text. It goes through
 * PTDataHelper.convertAddress and AddressViewHolder.getDisplayAddress, so the cell only ever binds
 * two plain strings.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.helpers.PTDataHelper;
import com.belranix.znap.widgets.AddressViewHolder;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@Deprecated
@EView
public class AddressCell extends PowaCell {

    /**
     * Declared but not read in the shown code.
     */
    private static final String NEW_LINE = "\n";

    public AddressCell(Context context) {
        this(context, null);
    }

    public AddressCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_address, null, R.layout.cell_receipt_address,
              -1, null);
    }

    /**
     * Passing -1 when withIcon is false clears the left image. The null check makes a call made
     * before the delegate exists do nothing.
     */
    public void setWithIcon(boolean withIcon, int resId) {
        if (baseCellDelegate != null) {
            baseCellDelegate.setLeftBoxImage(withIcon ? resId : -1, null);
        }
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Rejects any other data type before the cast below.
        Preconditions.checkArgument(cellData instanceof AddressCellData);

        final TextView tvAlias = (TextView) findViewById(R.id.tvAlias);
        final TextView tvAddress = (TextView) findViewById(R.id.tvAddress);

        AddressCellData addressCellData = (AddressCellData) cellData;

        tvAlias.setText(addressCellData.getAlias());
        tvAddress.setText(addressCellData.getAddress());

        baseCellDelegate.setRightBoxImage(R.drawable.account_selector, null);
        // The background is painted white again on every bind, as well as in customize.
        setCellBackgroundColor(Color.WHITE);
    }

    @AfterViews
    protected void customize() {
        // Removes the bottom separator after the views are set up. Calling customize again
        // therefore puts back the no-separator look and the white background.
        setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        setCellBackgroundColor(Color.WHITE);
    }

    public static class AddressCellData extends PowaCellData {

        private String alias;
        private String address;

        public AddressCellData(Address address) {

            // Only this constructor checks for null. The other Address overload would fail on
            // address.getAlias() instead.
            Preconditions.checkNotNull(address);

            this.alias = address.getAlias();
            // Converts the address to a common form before formatting. Both constructors then
            // produce the same kind of display string.
            this.address = AddressViewHolder.getDisplayAddress(PTDataHelper.convertAddress(address));
        }

        public AddressCellData(com.sellatia.api.mobile.model.payment.datatype.Address address) {

            this.alias = address.getAlias();
            this.address = AddressViewHolder.getDisplayAddress(PTDataHelper.convertAddress(address));
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
