/*
 * List adapter that inflates a fresh row for each position from one layout and marks the row at
 * the selected index as checked. It then hands each row and its item to initializeListItem for
 * subclasses to fill. A row click stores that row's position as the selected index and passes the
 * item and position to the selection listener. Checked state is applied only when getView runs.
 */
package com.belranix.znap.widgets.cell.v2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belranix.znap.widgets.Checkable;

import java.util.List;

public class AccordionCellListAdapter<T> extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private int layoutId;
    private final List<T> items;
    /**
     * -1 means no selection, and getItem(-1) returns null.
     */
    private int selectedIndex = -1;
    private AccordionListSelectionListener selectionListener;

    public AccordionCellListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A null list or a negative position yields null.
        return items == null || position < 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, because the inflater is taken from it. convertView is
        // not reused, so each call inflates a new row.
        Activity activity = (Activity)context;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(layoutId, parent, false);
        // The app's Checkable is made checkable, while the platform Checkable is checked only at
        // the selected position.
        if (view instanceof Checkable) {
            ((Checkable) view).setCheckable(true);
        }
        if (view instanceof android.widget.Checkable) {
            ((android.widget.Checkable) view).setChecked(selectedIndex == position);
        }

        // The tag carries the position that onClick reads back.
        view.setTag(position);
        view.setOnClickListener(this);
        initializeListItem(position, view, getItem(position));
        return view;
    }

    protected void initializeListItem(int position, View view, T item) {
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores the index only; visible rows show it once getView runs again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(View v) {
        selectedIndex = (Integer)v.getTag();
        T selectedItem = getItem(selectedIndex);
        if (selectionListener != null) {
            selectionListener.onItemSelected(selectedItem, selectedIndex);
        }
    }

    public AccordionListSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public void setSelectionListener(AccordionListSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface AccordionListSelectionListener {
        void onItemSelected(Object selectedItem, int position);
        void onListHeaderClicked();
        void onListFooterClicked();
    }

    /**
     * No-op implementation to extend when only some of the callbacks matter.
     */
    public static class DefaultListSelectionListener implements AccordionListSelectionListener {
        @Override
        public void onItemSelected(Object selectedItem, int position) {
        }

        @Override
        public void onListHeaderClicked() {
        }

        @Override
        public void onListFooterClicked() {
        }
    }
}
