/*
 * Holds items in a list that the adapter owns. The count comes from that list, and subclasses
 * supply getItem and the row views.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items that its owner fills through getItems, then notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> items = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id, so an item's id changes when it moves in the list.
        return position;
    }
}
