/*
 * Abstract accordion cell whose expanded body is a vertical list built from a ListPowaCellData's
 * choices, with optional list header and footer views inflated from subclass-supplied layouts.
 * onCellDataChange wraps the choices and selected index in a new AccordionCellListAdapter, and
 * setAdapter then fills the header, rows and footer, redraws the collapsed header with the
 * selected item and shows or hides the caret. Picking a row runs an internal listener that stores
 * the index back into the cell data, clears any error, collapses, redraws the header and only then
 * tells the external listener. expand hides an inset bottom separator and collapse puts it back.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

/**
 * T is the item type of the choices; subclasses pass the row layout id and fill each row and the
 * collapsed header through the two abstract methods.
 */
@EView
public abstract class AccordionWithListCell<T> extends AccordionCell {

    /**
     * Widgets
     */
    private LinearLayout layoutList;
    /**
     * Kept so onClick can tell header and footer clicks apart by comparing view identity.
     */
    private ViewGroup layoutListHeader;
    private ViewGroup layoutListFooter;
    /**
     * AccordionCellListAdapter for the list
     */
    private AccordionCellListAdapter adapter;
    /**
     * The layout resource - to be set by the subclass
     */
    private int listItemLayoutId;
    /**
     * -1 means no list header; populateListHeader skips the container entirely in that case.
     */
    private int listHeaderLayoutId;
    private int listFooterLayoutId;
    /**
     * External listener that gets row selections after internal handling, plus header and footer
     * clicks.
     */
    private AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener;
    /**
     * Installed on every adapter in setAdapter, so each row tap goes through it before reaching
     * listSelectionListener.
     */
    private AccordionCellListAdapter.AccordionListSelectionListener internalListSelectionListener;
    /**
     * Both default to false, so header and footer clicks do not collapse the cell unless a setter
     * turns this on.
     */
    private boolean collapseOnHeaderClick;
    private boolean collapseonFooterClick;
    //bottom separator saved while expanded, restored on collapse
    private SeparatorFactory.SeparatorType oldBottomSeparator;
    /**
     * Only meaningful while oldBottomSeparator is non-null.
     */
    private int oldBottomSeparatorLeftMargin;

    public AccordionWithListCell(Context context, AttributeSet attrs, int leftIconId,
      int headerLayoutId,
      int listItemLayoutId) {
        // Passing -1 for both ids means the cell gets no list header and no list footer.
        this(context, attrs, leftIconId, headerLayoutId, listItemLayoutId, -1, -1);
    }

    public AccordionWithListCell(Context context, AttributeSet attrs, int leftIconId,
      int headerLayoutId,
      int listItemLayoutId,
      int listHeaderLayoutId,
      int listFooterLayoutId) {
        // The accordion content layout is fixed here; it holds the layoutList, layoutListHeader
        // and layoutListFooter views looked up later by id.
        super(context, attrs, leftIconId, headerLayoutId, R.layout.cell_accordion_with_list);
        this.listItemLayoutId = listItemLayoutId;
        this.listHeaderLayoutId = listHeaderLayoutId;
        this.listFooterLayoutId = listFooterLayoutId;
        // Built in the constructor so it exists before the first adapter is attached.
        createInternalListSelectionListener();
    }

    private void createInternalListSelectionListener() {
        internalListSelectionListener = new AccordionCellListAdapter.DefaultListSelectionListener() {
            @Override
            public void onItemSelected(Object selectedItem, int position) {
                //save the selectedIndex to CellData
                ListPowaCellData data = (ListPowaCellData) getCellData();
                // Persisting the index means a later rebuild in onCellDataChange restores this
                // selection.
                data.setSelectedIndex(position);

                if (getErrorHandler() != null && getErrorHandler().hasError()) {
                    getErrorHandler().clearError();
                }

                // The external listener runs last, so it sees the cell already collapsed and its
                // header showing the new item.
                collapse();
                refreshHeader((T) selectedItem, false);

                //inform delegate listeners
                if (listSelectionListener != null) {
                    listSelectionListener.onItemSelected(selectedItem, position);
                }
            }
        };
    }

    @Override
    public void setLayout() {
        super.setLayout();
    }

    /**
     * Attaches the adapter and redraws every part that depends on it; onCellDataChange calls this
     * with each new adapter.
     */
    protected void setAdapter(AccordionCellListAdapter adapter) {
        this.adapter = adapter;

        //assign listener to adapter
        adapter.setSelectionListener(internalListSelectionListener);

        populateListHeader();

        populateList();

        populateListFooter();

        // An empty list changes the header to its empty form and hides the caret.
        boolean isListEmpty = (adapter.getCount() == 0) ? true : false;

        //to check if selectionIndex is available
        T selectedItem;
        // Example: selected index 2 with 5 items shows item 2 in the header; index -1, or any
        // index when the list is empty, gives null.
        if (adapter.getSelectedIndex() >= 0 && !isListEmpty) {
            selectedItem = (T) adapter.getItem(adapter.getSelectedIndex());
        } else {
            selectedItem = null;
        }
        refreshHeader(selectedItem, isListEmpty);

        //hide the right caret if it's empty
        baseCellDelegate.setRightBoxImage((isListEmpty ? -1 : R.drawable.list_arrow_collapsed_normal), this);

        // Logo clicks are only routed here when a left icon id was given; AccountAccordionCell
        // passes -1 and so gets none.
        if (leftIconId > 0) {
            baseCellDelegate.setLeftLogoClickListener(this);
        }
    }

    private void populateList() {
        // removeAllViews makes repeated calls, from setAdapter and again from expand, rebuild the
        // rows instead of appending duplicates.
        layoutList = (LinearLayout) findViewById(R.id.layoutList);
        if (layoutList != null && adapter != null) {
            layoutList.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                // No recycled view is passed, so each row is created fresh by the adapter.
                View view = adapter.getView(i, null, layoutList);
                layoutList.addView(view);
            }
        }
    }

    /**
     * The header is inflated only while its container is empty; later calls reuse the children and
     * just make them visible and refresh them.
     */
    private void populateListHeader() {
        if (listHeaderLayoutId != -1) {
            layoutListHeader = (ViewGroup) findViewById(R.id.layoutListHeader);
            if (layoutListHeader != null) {
                if (layoutListHeader.getChildCount() == 0) {
                    View.inflate(getContext(), listHeaderLayoutId, layoutListHeader);
                }
                layoutListHeader.setVisibility(View.VISIBLE);
                // Clicks land in this class's onClick, which matches them against
                // layoutListHeader.
                layoutListHeader.setOnClickListener(this);
                refreshListHeader(layoutListHeader);
            }
        }
    }

    private void populateListFooter() {
        if (listFooterLayoutId != -1) {
            layoutListFooter = (ViewGroup) findViewById(R.id.layoutListFooter);
            if (layoutListFooter != null) {
                if (layoutListFooter.getChildCount() == 0) {
                    View.inflate(getContext(), listFooterLayoutId, layoutListFooter);
                }
                layoutListFooter.setVisibility(View.VISIBLE);
                layoutListFooter.setOnClickListener(this);
                refreshListFooter(layoutListFooter);
            }
        }
    }

    /**
     * Empty hooks; subclasses override them to fill the inflated header or footer.
     */
    protected void refreshListHeader(ViewGroup layoutListHeader) {
    }

    protected void refreshListFooter(ViewGroup layoutListFooter) {
    }

    @Override
    public void expand() {
        //if there are no items to display, don't expand
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }

        // The parent's expand runs first, then header, rows and footer are rebuilt from the
        // current adapter.
        super.expand();

        populateListHeader();

        populateList();

        populateListFooter();

        // Example: a left margin of 16 saves the current separator and margin and hides it while
        // open; a margin of 0 leaves the separator as it is and saves nothing.
        int tempOldBottomSeparatorLeftMargin = getBottomSeparatorLeftMargin();
        if (tempOldBottomSeparatorLeftMargin > 0) {
            oldBottomSeparator = getBottomSeparator();
            oldBottomSeparatorLeftMargin = tempOldBottomSeparatorLeftMargin;
            setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        }
    }

    @Override
    public void collapse() {
        super.collapse();
        //hide the right caret if it's empty
        if (adapter.getCount() == 0) {
            baseCellDelegate.setRightBoxImage(-1, this);
        }
        // Restores only what expand saved; oldBottomSeparator is not cleared afterwards, so later
        // collapses restore it again.
        if (oldBottomSeparator != null) {
            setBottomSeparator(oldBottomSeparator, oldBottomSeparatorLeftMargin);
        }
    }

    public void setListSelectionListener(AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener) {
        this.listSelectionListener = listSelectionListener;
    }

    @Override
    public void bind(BaseCellData cellData) {
        // Stored before the parent's bind runs so the field already holds the new data during that
        // call.
        this.cellData = cellData;
        super.bind(cellData);
    }

    /**
     * Implement the section that deals with the data specific to the list cell here.
     */
    @Override
    public void onCellDataChange(BaseCellData cellData) {
        super.onCellDataChange(cellData);

        //check the cell data type and rebuild the adapter
        Preconditions.checkArgument(cellData instanceof ListPowaCellData);
        // The cast below depends on the argument check above.
        ListPowaCellData data = (ListPowaCellData) cellData;

        // A fresh adapter is built on every data change, and its rows are drawn through
        // refreshListItem.
        AccordionCellListAdapter<T> adapter = new AccordionCellListAdapter<T>(getContext(), listItemLayoutId, data.getChoices()) {
            @Override
            protected void initializeListItem(int position, View view, T item) {
                refreshListItem(item, position, view);
            }
        };
        // Carrying the saved index lets setAdapter choose the item shown in the header.
        adapter.setSelectedIndex(data.getSelectedIndex());
        setAdapter(adapter);
    }

    /**
     * Implement the logic that populates the listItemLayout
     */
    protected abstract void refreshListItem(T listItem, int position, View view);

    /**
     * Implement the logic that populates the header view based
     * on what is selected in the list
     */
    protected abstract void refreshHeader(T selectedItem, boolean isListEmpty);

    public AccordionCellListAdapter getAdapter() {
        return this.adapter;
    }

    //override OnClickListener to intercept the list header and footer clicks
    @Override
    public void onClick(View v) {
        // Header and footer clicks are only intercepted when an external listener is set;
        // otherwise they fall through to the parent's onClick.
        if (v == layoutListHeader && listSelectionListener != null) {
            if (collapseOnHeaderClick) {
                collapse();
            }
            listSelectionListener.onListHeaderClicked();
        } else if (v == layoutListFooter && listSelectionListener != null) {
            if (collapseonFooterClick) {
                collapse();
            }
            listSelectionListener.onListFooterClicked();
        } else {
            super.onClick(v);
        }
    }

    public void setCollapseOnHeaderClick(boolean collapseOnHeaderClick) {
        this.collapseOnHeaderClick = collapseOnHeaderClick;
    }

    public void setCollapseonFooterClick(boolean collapseonFooterClick) {
        this.collapseonFooterClick = collapseonFooterClick;
    }

    /**
     * Sets the index to -1 and rebinds so the header redraws with no selection, then reports null
     * and -1 to the listener.
     */
    public void unselectAllItems() {
        ListPowaCellData data = (ListPowaCellData) getCellData();
        data.setSelectedIndex(-1);
        bind(data);
        if (listSelectionListener != null) {
            listSelectionListener.onItemSelected(null, -1);
        }
    }

    public int getSelectedIndex() {
      return adapter.getSelectedIndex();
    }

    public T getSelectedItem() {
        // With no adapter yet this returns null; otherwise it returns the item at the adapter's
        // selected index.
        return adapter == null ? null : (T) adapter.getItem(getSelectedIndex());
    }
}
