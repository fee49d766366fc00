/*
 * A vertical list that builds one CategoryListNode for each category in a CategoryArrayList. init
 * clears the list and rebuilds it; it runs after view binding and again whenever setCategories is
 * called. setOnCategoryPickedListener stores the listener and pushes it to every existing node, so
 * picks from any group reach a single listener.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.znap.core.entity.CategoryArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class CategoryListView extends LinearLayout {

    private CategoryArrayList nodeList;
    private CategoryListNode.OnCategoryPickedListener listener;

    /**
     * Resolves to the three-argument constructor with no list and no listener, so init shows
     * nothing until setCategories is called.
     */
    public CategoryListView(Context context) {
        this(context, null, null);
    }

    public CategoryListView(Context context, AttributeSet attr) {
        this(context, attr, null, null);
    }

    public CategoryListView(Context context,
            AttributeSet attrs,
            CategoryArrayList nodeList,
            CategoryListNode.OnCategoryPickedListener listener) {
        super(context, attrs);
        this.nodeList = nodeList;
        this.listener = listener;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public CategoryListView(Context context, CategoryArrayList nodeList,
            CategoryListNode.OnCategoryPickedListener listener) {
        this(context, null, nodeList, listener);
    }

    /**
     * Only CategoryListNode children get the listener; any other children are skipped.
     */
    public void setOnCategoryPickedListener(CategoryListNode.OnCategoryPickedListener listener) {
        this.listener = listener;
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i) instanceof CategoryListNode) {
                CategoryListNode cln = (CategoryListNode) this.getChildAt(i);
                cln.setOnCategoryPickedListener(this.listener);
            }
        }
    }

    @AfterViews
    protected void init() {
        // Clearing first keeps repeated calls from stacking duplicate groups.
        this.removeAllViews();

        if (nodeList != null) {
            for (Category category : nodeList) {
                CategoryListNode cln = CategoryListNode_.build(getContext(), category, listener);
                this.addView(cln);
            }
        }
        // Reapplies the stored listener to every node, including the ones that were just built
        // with it.
        this.setOnCategoryPickedListener(this.listener);
    }

    /**
     * Replaces the list and rebuilds all groups at once, so collapse states set earlier are lost.
     */
    public void setCategories(CategoryArrayList nodeList) {
        this.nodeList = nodeList;
        init();
    }
}
