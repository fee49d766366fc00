/*
 * Binds an AddressCellData to a cell in one of three forms. With no address it shows an
 * add-address button that starts SettingAddressAddActivity for a result under
 * requestAddAddressCode, and the host must pass its activity result to
 * onAddressAddedActivityResult, which stores the returned address in the cell data. A
 * Taiwan-locale address lacking an ID gets one bold not-specified line. Any other address gets a
 * bold alias above either a shortened or a full address text, as isDetailedView selects. The
 * header methods put a label, optionally with a blue optional tag, into the top box.
 */
package com.belranix.znap.widgets.cell.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.SettingAddressAddActivity;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.widgets.ActivityTransition;
import com.belranix.znap.widgets.AddressViewHolder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;
import org.springframework.util.StringUtils;

@EView
public class AddressCell extends PowaCell implements ActivityTransition {

    /**
     * Read only while binding, so setDetailedView takes effect at the next onCellDataChange.
     */
    boolean isDetailedView = false;
    Activity hostActivity = null;
    /**
     * The same code is sent when the add screen starts and compared when its result comes back;
     * setRequestAddAddressCode changes both.
     */
    private int requestAddAddressCode = 104;

    /**
     * Pixel offsets for the two-line layout: left padding of the text box and the gap below the
     * alias line; the init_ of AddressCell_ fills both from resources.
     */
    @DimensionPixelOffsetRes(R.dimen.cell_text_left_padding)
    int textAlignLeft;
    @DimensionPixelOffsetRes(R.dimen.cell_alias_copy_vertical_spacing)
    int aliasCopySpacing;

    public AddressCell(Context context) {
        this(context, null);
    }

    public AddressCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_two_line, -1, null);
        // The cast throws ClassCastException at construction when the context is not an Activity.
        hostActivity = (Activity) getContext();
    }

    @Override
    public void setHostActivity(Activity hostActivity) {
    }

    @Override
    public void onCellDataChange(final BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof AddressCellData);
        AddressCellData addressCellData = (AddressCellData) cellData;

        View view;
        if (addressCellData.getAddress() == null) {
            Preconditions.checkNotNull(getContext() instanceof Activity);
            // No address yet: show a button that opens the add-address screen
            view = View.inflate(getContext(), R.layout.cell_address_cell_add_address, null);
            OnClickListener onAddClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext() and requestAddAddressCode are read at click time, so a code set
                    // after binding still applies.
                    SettingAddressAddActivity
                            .startProcessing((Activity) getContext(),
                                    requestAddAddressCode);
                }
            };
            view.findViewById(R.id.add_address_button).setOnClickListener(onAddClickListener);
            baseCellDelegate.setMiddleBoxLayout(view);
            setExpandable(false);
            baseCellDelegate.setRightBoxImage(-1);
        } else {
            // Taiwan-locale addresses with no ID yet get one bold not-specified line instead of
            // alias and address text, and this branch does not set expandability itself.
            if (ZnapLocaleManager.getInstance(getContext()).isTaiwanCor() && addressCellData.getAddress().getAddressID() == null) {

                baseCellDelegate.setMiddleBoxLayout(R.layout.layout_cell_middle_one_line);
                TextView txt_1 = (TextView) findViewById(R.id.txt_cell_text_1);
                txt_1.setTypeface(null, Typeface.BOLD);
                txt_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                        .getDimensionPixelSize(R.dimen.cell_text_size_medium));
                txt_1.setText(R.string.address_label_not_specified);

            } else {
                // The alias line gets a bottom margin of aliasCopySpacing and the inner box a left
                // padding of textAlignLeft; the alias is medium-size bold and the address small.
                baseCellDelegate.setMiddleBoxLayout(R.layout.layout_cell_middle_two_line);
                ((ViewGroup.MarginLayoutParams) findViewById(R.id.txt_cell_text_1).getLayoutParams())
                        .setMargins(0, 0, 0, aliasCopySpacing);
                findViewById(R.id.layout_middle_inner_box).setPadding(textAlignLeft, 0, 0, 0);
                ((TextView) findViewById(R.id.txt_cell_text_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources()
                        .getDimensionPixelSize(R.dimen.cell_text_size_medium));
                ((TextView) findViewById(R.id.txt_cell_text_1)).setTypeface(null, Typeface.BOLD);
                ((TextView) findViewById(R.id.txt_cell_text_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources()
                        .getDimensionPixelSize(R.dimen.cell_text_size_small));
                // Summary mode shows getDisplayAddress on one line cut with an ending ellipsis;
                // detailed mode shows getFullAddress with no line limit set here.
                if (!isDetailedView) {
                    ((TextView) findViewById(R.id.txt_cell_text_1))
                            .setText(addressCellData.getAddress().getAlias());
                    ((TextView) findViewById(R.id.txt_cell_text_2))
                            .setText(AddressViewHolder
                                    .getDisplayAddress(addressCellData.getAddress()));
                    ((TextView) findViewById(R.id.txt_cell_text_2)).setSingleLine();
                    ((TextView) findViewById(R.id.txt_cell_text_2)).setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    String address = AddressViewHolder.getFullAddress(addressCellData.getAddress());
                    ((TextView) findViewById(R.id.txt_cell_text_1)).setText(addressCellData.getAddress().getAlias());
                    ((TextView) findViewById(R.id.txt_cell_text_2)).setText(address);
                }
                setExpandable(true);
            }

            // Both address forms get the address label icon.
            setWithIcon(R.drawable.label_address);
        }

        // In checkable mode the address must be non-null, since its default flag drives the check
        // state and the text color of both lines.
        if (isCheckable()) {
            setChecked(addressCellData.getAddress().getIsDefaultAddress());
            setAllTextColor(getCellTextColor(addressCellData.getAddress().getIsDefaultAddress()));
        } else {
            // Otherwise expandability follows only whether an address exists, overriding the
            // branch above: a Taiwan not-specified cell becomes expandable too, while the
            // add-button cell stays fixed.
            setExpandable(addressCellData.getAddress() != null);
        }
    }

    /**
     * Default addresses get dark grey text; others get base_cell_text_color_2.
     */
    private int getCellTextColor(boolean isDefaultAddress) {
        return isDefaultAddress ? getResources().getColor(R.color.color_text_darkgrey)
                : getResources().getColor(R.color.base_cell_text_color_2);
    }

    private void setAllTextColor(int color) {
        ((TextView) findViewById(R.id.txt_cell_text_1)).setTextColor(color);
        // The second text view is colored only when the current layout has one.
        if (findViewById(R.id.txt_cell_text_2) != null) {
            ((TextView) findViewById(R.id.txt_cell_text_2)).setTextColor(color);
        }
    }

    public void setWithIcon(boolean isWithTwoLinesText) {
        // Asks the delegate for left image -1 with a null listener, and is skipped when the
        // delegate is null.
        if (baseCellDelegate != null) {
            baseCellDelegate.setLeftBoxImage(-1, null);
        }
    }

    public void setWithIcon(int resid) {
        // A resid of -1 or a null delegate makes this a no-op.
        if (resid != -1) {
            if (baseCellDelegate != null) {
                baseCellDelegate.setLeftBoxImage(resid);
            }
        }
    }

    public void setDetailedView(boolean isDetailedView) {
        this.isDetailedView = isDetailedView;
    }

    public void setWithHeader(boolean isWithHeader, String headerStr, final View.OnClickListener onToolTipClickListener) {
        // Each call inflates a new header and hands it to the top box with headerStr as its text.
        View view = View.inflate(getContext(), R.layout.layout_address_cell_header, null);
        TextView txt_header = (TextView) view.findViewById(R.id.txt_header);
        txt_header.setText(headerStr);
        baseCellDelegate.setTopBoxLayout(view);
    }

    public void setWithHeader(boolean isWithHeader, String headerStr, boolean isOptional, final View.OnClickListener onToolTipClickListener) {
        // Example: if the optional string were 'optional', headerStr 'Address' becomes 'Address
        // [Optional]' (18 chars), and the span from 18 - 10 = 8 to 18 colors just '[Optional]'
        // blue.
        if (isOptional) {
            String optionalAdd = getContext().getString(R.string.account_new_ach_input_optional);
            // capitalize upper-cases only the first character and leaves the rest as the resource
            // gives it.
            optionalAdd = StringUtils.capitalize(optionalAdd);
            optionalAdd = "[" + optionalAdd + "]";
            headerStr = headerStr + " " + optionalAdd;

            SpannableString spannable = new SpannableString(headerStr);
            ForegroundColorSpan taxIdColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_box_blue));
            spannable.setSpan(taxIdColorSpan, headerStr.length() - optionalAdd.length(), headerStr.length(), 0);

            View view = View.inflate(getContext(), R.layout.layout_address_cell_header, null);
            TextView txt_header = (TextView) view.findViewById(R.id.txt_header);
            txt_header.setText(spannable);
            baseCellDelegate.setTopBoxLayout(view);
        } else {
            // A non-optional header falls back to the plain version.
            setWithHeader(isWithHeader, headerStr, onToolTipClickListener);
        }
    }

    /**
     * Does nothing until a header view holding txt_header is in the cell.
     */
    public void boldHeader() {
        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        if (txt_header != null) {
            txt_header.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Returns true only for this cell's request code with RESULT_OK; then data must be non-null
     * with an Address under EXTRA_RESULT_ADDRESS, and the cell data must be an AddressCellData,
     * whose setAddress notifies the UI. Other results return false and change nothing.
     */
    public boolean onAddressAddedActivityResult(int requestCode, int resultCode, Intent data) {
        Address address;
        boolean eventHandled = false;

        if (requestCode == requestAddAddressCode) {
            if (resultCode == Activity.RESULT_OK) {
                address = (Address) data.getSerializableExtra("EXTRA_RESULT_ADDRESS");
                ((AddressCellData) getCellData()).setAddress(address);
                eventHandled = true;
            }
        }

        return eventHandled;
    }

    public void setRequestAddAddressCode(int requestAddAddressCode) {
        this.requestAddAddressCode = requestAddAddressCode;
    }

    /**
     * Shows the alert image in the right box and gives the middle box a left padding equal to the
     * right image width.
     */
    public void showErrorIndicator() {
        baseCellDelegate.setRightBoxImage(R.drawable.list_alert_button_normal);
        int padding = (int) getContext().getResources().getDimension(R.dimen.base_cell_right_image_width);
        baseCellDelegate.setMiddleBoxLayoutPadding(padding, 0, 0, 0);
    }
}
