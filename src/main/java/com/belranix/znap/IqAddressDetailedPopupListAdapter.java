/*
 * Adapter that fills a popup list with addresses. Each row shows the alias in bold, then the
 * address line with its newlines turned into commas. Rows are recycled through a holder kept in
 * the view's tag. The selected id is stored and exposed, but getView never reads it, and the tick
 * view is blanked once when the row is inflated.
 */
package com.belranix.znap;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;

import java.util.ArrayList;

public class IqAddressDetailedPopupListAdapter extends BaseAdapter {
    private ArrayList<Address> addresses;
    private Context context;
    /**
     * Set to -1 by the constructor and changed only through the accessors; no row drawing depends
     * on it.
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

    public IqAddressDetailedPopupListAdapter(Context context, ArrayList<Address> addresses) {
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
        // The item id is the address's own ID, not its list position.
        return ((Address) getItem(position)).getAddressID();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Address address = (Address) getItem(position);
        AddressViewHolder holder;
        // A recycled row already carries the holder set as its tag below, so findViewById only
        // runs when a row is first inflated.
        if (convertView != null) {
            holder = (AddressViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(this.context, R.layout.list_item_address_popup, null);
            holder = new AddressViewHolder();
            holder.tvIsSelected = (TextView) convertView.findViewById(R.id.tv_is_selected);
            holder.tvIsSelected.setText("");
            holder.tvListItem = (TextView) convertView.findViewById(R.id.tv_list_item);
            // Removes any line limit, so a long address wraps in full.
            holder.tvListItem.setMaxLines(Integer.MAX_VALUE);
            convertView.setTag(holder);
        }
        // For example, alias "Home" and line "1 Main St\nTown" give "<b>Home</b> - 1 Main
        // St,Town", which is then parsed as HTML.
        String listStr = "<b>" + address.getAlias() + "</b> - " + address.getAddressLine().replace('\n', ',');
        holder.tvListItem.setText(Html.fromHtml(listStr));
        return convertView;
    }
}
