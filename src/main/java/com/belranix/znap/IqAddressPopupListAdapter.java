/*
 * Adapter for a popup list of addresses in which one row can be marked with a tick. idSelected
 * holds a row position and is compared with each position in getView; the value -1, set by the
 * constructor, means no row is ticked. Rows are recycled through a holder kept in the view's tag,
 * and the address text comes from EntityUtils rendered as HTML.
 */
package com.belranix.znap;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.core.util.EntityUtils;

import java.util.List;

public class IqAddressPopupListAdapter extends BaseAdapter {
    protected Context context;
    private List<Address> addresses;
    /**
     * A list position, not an address ID, even though getItemId returns address IDs.
     */
    private int idSelected;

    public class AddressViewHolder {
        public TextView tvListItem;
        public TextView tvIsSelected;
    }

    public final int getIdSelected() {
        return idSelected;
    }

    public final void setIdSelected(int idSelected) {
        this.idSelected = idSelected;
    }

    public IqAddressPopupListAdapter(Context context, List<Address> addresses) {
        this.addresses = addresses;
        this.context = context;
        this.idSelected = -1;
    }

    @Override
    public final int getCount() {
        return this.addresses.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.addresses.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return ((Address) getItem(position)).getAddressID();
    }

    /**
     * Unlike the other overrides this method is not final, so a subclass may replace the row
     * drawing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Address address = (Address) getItem(position);
        AddressViewHolder holder;
        // A recycled row reuses the holder stored as its tag; only a new row is inflated and
        // looked up.
        if (convertView != null) {
            holder = (AddressViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(this.context, R.layout.list_item_address_popup, null);
            holder = new AddressViewHolder();
            holder.tvIsSelected = (TextView) convertView.findViewById(R.id.tv_is_selected);
            holder.tvListItem = (TextView) convertView.findViewById(R.id.tv_list_item);
            convertView.setTag(holder);
        }
        // Both branches write the tick view, because a recycled row may still show the tick from
        // another position. With idSelected 2, row 2 shows the tick and every other row shows a
        // space. A new idSelected takes effect only when rows are bound again.
        if (this.idSelected != position) {
            holder.tvIsSelected.setText(" ");
        } else {
            holder.tvIsSelected.setText(R.string.znap_tick);
        }
        // EntityUtils turns the address into text, which is parsed as HTML before display.
        holder.tvListItem.setText(Html.fromHtml(EntityUtils.toString(this.context, address)));
        // The background is set on every bind, whether the row is new or recycled.
        convertView.setBackgroundResource(R.drawable.popup_question_list_item);
        return convertView;
    }
}
