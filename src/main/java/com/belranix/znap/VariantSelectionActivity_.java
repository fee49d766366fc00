/*
 * Fills VariantSelectionActivity's fields and calls its hooks in a fixed order. onCreate makes
 * this instance's notifier current. init_ then registers the activity with it, injects the intent
 * extras, loads one string, gets the IndexableListHelper_ bean and runs prepareCellDataList, all
 * before the base onCreate. Setting the content view afterwards goes through the overridden
 * setContentView, which notifies onViewChanged. That binds the views, hooks the two click handlers
 * and runs focusOnBaseView, initList and initUi. setIntent re-reads the extras into the same
 * fields.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.v4.ProductVariantDetail;
import com.belranix.znap.widgets.IndexableListHelper_;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.woozzu.android.widget.IndexableListView;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of VariantSelectionActivity and runs
 * prepareCellDataList before its onCreate. Sets activity_base_pick_choice as the content view and
 * binds the views and clicks, then runs focusOnBaseView, initList and initUi.
 */
public final class VariantSelectionActivity_
    extends VariantSelectionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; onCreate makes it the current notifier so init_'s registration lands
     * on it, and each setContentView override notifies through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Public so the starting code builds its Intent with the same keys; several differ from the
     * field they fill, for example CHOICE_MODE_EXTRA fills choiceMode from the key
     * "EXTRA_BUTTON_TYPE".
     */
    public final static String M_TITLE_EXTRA = "EXTRA_TITLE";
    public final static String CELL_CONTROLLER_CLASS_EXTRA = "EXTRA_CELL_CONTROLLER_CLASS";
    public final static String CELL_DATA_CLASS_EXTRA = "EXTRA_CELL_DATA_CLASS";
    public final static String DATA_LIST_EXTRA = "EXTRA_DATA_LIST";
    public final static String CHOICE_MODE_EXTRA = "EXTRA_BUTTON_TYPE";
    public final static String SELECTED_DATA_LIST_POSITIONS_EXTRA = "EXTRA_SELECTED_DATA_LIST_POSITIONS";
    public final static String INITIAL_SELECTED_ITEM_POSITION_EXTRA = "EXTRA_INITIAL_SELECTED_POSITION";
    public final static String IS_INDEXABLE_EXTRA = "EXTRA_IS_INDEXABLE";
    public final static String M_PRODUCT_DETAILS_EXTRA = "EXTRA_PRODUCT_DETAIL";
    public final static String M_VARIANT_SET_EXTRA = "EXTRA_VARIANT_SET";
    public final static String M_PRODUCT_VARIANT_DETAILS_EXTRA = "EXTRA_PRODUCT_VARIANT_DETAILS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back after the base
        // onCreate, so this one is current only during init_ and the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.activity_base_pick_choice);
    }

    /**
     * Registration comes first so it precedes any setContentView; prepareCellDataList comes last,
     * so the extras, string and helper are already set when it runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.vsvsc_product_detail_btn_sizechart = resources_.getString(R.string.vsvsc_product_detail_btn_sizechart);
        indexableListHelper = IndexableListHelper_.getInstance_(this);
        // Runs before the base onCreate and before any content view is set here, while the view
        // fields are still unbound.
        prepareCellDataList();
    }

    /**
     * Each overload hands the new hierarchy to the platform before notifying, so onViewChanged's
     * lookups find the new views; every later call rebinds the fields and reruns the hooks.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A missing id leaves its field null; a view of another class under an id throws
     * ClassCastException at its cast.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        indexListView = ((IndexableListView) hasViews.findViewById(R.id.indexListView));
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        header = ((LinearLayout) hasViews.findViewById(R.id.header));
        ll_no_selection = ((LinearLayout) hasViews.findViewById(R.id.ll_no_selection));
        btn_next = ((Button) hasViews.findViewById(R.id.btn_next));
        {
            View view = hasViews.findViewById(R.id.ll_no_selection);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VariantSelectionActivity_.this.onNoSelectionClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VariantSelectionActivity_.this.onNextClick();
                    }

                }
                );
            }
        }
        // Runs only after all five fields are bound and both listeners set: focus first, then the
        // list, then the rest of the UI.
        focusOnBaseView();
        initList();
        initUi();
    }

    /**
     * An intent with no extras gives a null Bundle, which skips every key and leaves all fields as
     * they were.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_TITLE_EXTRA)) {
                mTitle = extras_.getString(M_TITLE_EXTRA);
            }
            if (extras_.containsKey(CELL_CONTROLLER_CLASS_EXTRA)) {
                // getSerializable results are cast unchecked: a value of another class under a key
                // throws ClassCastException here, but a list with elements of another type fails
                // only when an element is used.
                cellControllerClass = ((Class<? extends PowaCell>) extras_.getSerializable(CELL_CONTROLLER_CLASS_EXTRA));
            }
            if (extras_.containsKey(CELL_DATA_CLASS_EXTRA)) {
                cellDataClass = ((Class<? extends PowaCellData>) extras_.getSerializable(CELL_DATA_CLASS_EXTRA));
            }
            if (extras_.containsKey(DATA_LIST_EXTRA)) {
                dataList = ((List<? extends Object>) extras_.getSerializable(DATA_LIST_EXTRA));
            }
            if (extras_.containsKey(CHOICE_MODE_EXTRA)) {
                choiceMode = ((Integer) extras_.getSerializable(CHOICE_MODE_EXTRA));
            }
            if (extras_.containsKey(SELECTED_DATA_LIST_POSITIONS_EXTRA)) {
                selectedDataListPositions = ((List<Integer>) extras_.getSerializable(SELECTED_DATA_LIST_POSITIONS_EXTRA));
            }
            if (extras_.containsKey(INITIAL_SELECTED_ITEM_POSITION_EXTRA)) {
                initialSelectedItemPosition = ((Integer) extras_.getSerializable(INITIAL_SELECTED_ITEM_POSITION_EXTRA));
            }
            if (extras_.containsKey(IS_INDEXABLE_EXTRA)) {
                isIndexable = ((Boolean) extras_.getSerializable(IS_INDEXABLE_EXTRA));
            }
            if (extras_.containsKey(M_PRODUCT_DETAILS_EXTRA)) {
                mProductDetails = ((List<ProductDetail>) extras_.getSerializable(M_PRODUCT_DETAILS_EXTRA));
            }
            if (extras_.containsKey(M_VARIANT_SET_EXTRA)) {
                mVariantSet = ((VariantSet) extras_.getSerializable(M_VARIANT_SET_EXTRA));
            }
            if (extras_.containsKey(M_PRODUCT_VARIANT_DETAILS_EXTRA)) {
                mProductVariantDetails = ((Map<String, ProductVariantDetail>) extras_.getSerializable(M_PRODUCT_VARIANT_DETAILS_EXTRA));
            }
        }
    }

    /**
     * The platform setIntent changes what getIntent returns, so re-injection reads the new intent;
     * views are not rebound and prepareCellDataList and initList do not rerun.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
