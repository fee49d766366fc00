/*
 * Shows a list of Address objects as list rows in one of two layouts, chosen when the adapter is
 * built. In the one-line single-choice style each row shows a tick column and the address rendered
 * from HTML text. The tick follows the position given to setSelectedPosition, or each address's
 * default flag while no position has been set. The detail style shows the alias, adding " #" for
 * the default address, and the address line joined onto one line. Both styles reuse recycled row
 * views through a holder kept in the view's tag.
 */
package com.belranix.znap.util;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;

import java.util.List;

public class AddressPopupListAdapter extends BaseAdapter {
    public static int STYLE_DETAIL_VIEW = 0;
    public static int STYLE_ONE_LINE_SINGLE_CHOICE = 1;
    private List<Address> addresses;
    private Context context;
    /**
     * -1 means no row has been chosen yet; getView then ticks the default address instead.
     */
    private int selectedPos = -1;

    /**
     * Hold the style for this adapter, possible values:
     * STYLE_DETAIL_VIEW, STYLE_ONE_LINE_SINGLE_CHOICE
     */
    private int style;

    public class AddressViewHolder {
        public View root;
        public TextView tvIsSelected;
        public TextView tvListItem;

    }

    public AddressPopupListAdapter(Context context, List<Address> addresses) {
        // Without an explicit style the adapter uses the one-line single-choice layout.
        this(context, addresses, STYLE_ONE_LINE_SINGLE_CHOICE);
    }

    public AddressPopupListAdapter(Context context, List<Address> addresses, int style) {
        this.addresses = addresses;
        this.context = context;
        this.style = style;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so it names a row slot rather than a particular
        // address.
        return position;
    }

    /**
     * Only takes effect when rows are next drawn, since nothing here asks the list to refresh.
     */
    public void setSelectedPosition(int pos) {
        selectedPos = pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Address item = (Address) getItem(pos);

        View root;
        // Any style value other than STYLE_ONE_LINE_SINGLE_CHOICE takes the detail-layout branch.
        if (style == STYLE_ONE_LINE_SINGLE_CHOICE) {
            AddressViewHolder holder = null;
            if (convertView != null) {
                root = convertView;
                // A recycled row already holds its looked-up TextViews in the tag, so findViewById
                // runs only on inflation.
                holder = (AddressViewHolder) root.getTag();
            }
            else {
                root = android.view.View.inflate(context, R.layout.list_item_address_popup, null);
                holder = new AddressViewHolder();
                holder.root = root;

                holder.tvIsSelected = (TextView) root.findViewById(R.id.tv_is_selected);
                holder.tvListItem = (TextView) root.findViewById(R.id.tv_list_item);

                root.setTag(holder);
            }

            // For example, with selectedPos 2 only row 2 gets the tick and every other row gets a
            // blank space, whatever their default flags.
            if (selectedPos != -1) {
                if (selectedPos == pos) {
                    holder.tvIsSelected.setText(R.string.znap_tick);
                }
                else {
                    holder.tvIsSelected.setText(" ");
                }

            }
            else {
                if (!item.getIsDefaultAddress()) {
                    holder.tvIsSelected.setText(" ");
                }
                else {
                    holder.tvIsSelected.setText(R.string.znap_tick);
                }

            }

            String listStr = EntityUtils.toString(context, item);
            holder.tvListItem.setText(Html.fromHtml(listStr));
        }
        else {
            DetailAddressViewHolder holder = null;
            if (convertView != null) {
                root = convertView;
                holder = (DetailAddressViewHolder) root.getTag();
            }
            else {
                root = android.view.View.inflate(context, R.layout.listitem_address, null);
                // The last position gets the bottom-edge background; this is applied only when the
                // row is first inflated.
                if (getCount() - 1 == pos) {
                    root.setBackgroundResource(R.drawable.listing_whbg_116_bottom);
                }

                holder = new DetailAddressViewHolder();
                holder.tvAlias = ((TextView) root.findViewById(R.id.txt_label));
                holder.tvAddressLine = ((TextView) root.findViewById(R.id.txt_address));
                root.setTag(holder);
            }

            if (item.getIsDefaultAddress()) {
                // The " #" suffix marks the default address in this layout instead of a tick.
                holder.tvAlias.setText(item.getAlias() + " #"); //TODO: Internationalize.
            }
            else {
                holder.tvAlias.setText(item.getAlias());
            }

            String trimNewLineAddress = item.getAddressLine().replace("\n", ", "); // Show the multi-line address on one line.
            holder.tvAddressLine.setText(trimNewLineAddress);

        }

        return root;
    }

    public class DetailAddressViewHolder {
        public TextView tvAlias;
        public TextView tvAddressLine;
    }
}
