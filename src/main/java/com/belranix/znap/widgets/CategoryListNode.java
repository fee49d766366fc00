/*
 * Builds one expandable category group in code: a header row for the category, followed by one row
 * per child category. Tapping the header either reports the category itself, when it is a
 * highlight category, or toggles the group. Selection here means collapsed, and setSelected hides
 * or shows the child rows. A tap on a child row reports both the parent and the child. setCategory
 * rebuilds the whole group.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.znap.core.util.EntityUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class CategoryListNode extends LinearLayout {

    private Category node;
    private OnCategoryPickedListener listener;

    public interface OnCategoryPickedListener {
        public void OnCategoryPicked(Category parent, Category subCategory);
    }

    /**
     * No layout is inflated here. init adds every child view itself.
     */
    public CategoryListNode(Context context, Category node,
            OnCategoryPickedListener listener) {
        super(context);
        this.node = node;
        this.listener = listener;
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    protected void init() {
        // Clearing first lets setCategory rebuild the group instead of appending a second copy.
        this.removeAllViews();
        // The header is built without a listener because its click listener is replaced right
        // below. The sub-node's own init runs inside build, so this later setOnClickListener wins.
        CategoryListSubNode clsn = CategoryListSubNode_.build(getContext(), node, null);

        clsn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlight categories report themselves as both parent and sub-category and are
                // never collapsed by a tap.
                if (EntityUtils.isHighlightCategory(node)) {
                    if (listener != null) {
                        listener.OnCategoryPicked(node, node);
                    }
                } else {
                    toggle();
                }
            }
        });
        if (EntityUtils.isHighlightCategory(node)) {
            // This runs before any child is added, so only the selected flag changes here, and the
            // child rows added below stay visible.
            toggle();
        }
        this.addView(clsn);

        if (node != null && node.getCategories() != null) {
            for (final Category subCategory : node.getCategories()) {
                CategoryListSubNode clssn = CategoryListSubNode_.build(
                        this.getContext(),
                        subCategory,
                        new CategoryListSubNode.OnSubCategoryPickedListener() {

                            @Override
                            public void onSubCategoryPicked(Category subCategory) {
                                // listener is the outer field read at tap time, so a listener set
                                // later through setOnCategoryPickedListener also receives these
                                // picks.
                                if (listener != null) {
                                    listener.OnCategoryPicked(node, subCategory);
                                }
                            }
                        });
                this.addView(clssn);
            }
        }
    }

    public void toggle() {
        // Flips the selected flag; setSelected then applies the matching visibility to the child
        // rows.
        boolean isSelected = isSelected();
        setSelected(!isSelected);
    }

    @Override
    public void setSelected(boolean selected) {

        super.setSelected(selected);
        // The loop starts at index 1 to skip the header at index 0. For example, with a header and
        // 2 children, selecting hides children 1 and 2 with GONE, and deselecting shows them
        // again.
        for (int i = 1; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof CategoryListSubNode) {
                this.getChildAt(i).setVisibility(selected ? View.GONE : View.VISIBLE);
            }
        }
    }

    public Category getCategory() {
        return node;
    }

    public void setCategory(Category category) {
        this.node = category;
        init();
    }

    /**
     * Only the field changes; existing row closures read it when tapped, so no rebuild is needed.
     */
    public void setOnCategoryPickedListener(OnCategoryPickedListener listener) {
        this.listener = listener;

    }

}
