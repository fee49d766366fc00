/*
 * A clickable row for one category that shows the category's name. The constructor inflates the
 * group layout when the category has child categories or is a highlight category, and the sub-node
 * layout otherwise. After view binding, init fills in the name and reports taps to the
 * OnSubCategoryPickedListener. The Context-only and XML constructors use a shared placeholder
 * category named "Category 1".
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class CategoryListSubNode extends LinearLayout {

    /**
     * A single placeholder shared by every instance created without a category.
     */
    private static final Category dummyData = new Category();
    static {
        dummyData.setName("Category 1");
    }

    private final Category node;
    private OnSubCategoryPickedListener listener;

    @ViewById
    protected TextView mCategoryName;

    public interface OnSubCategoryPickedListener {
        public void onSubCategoryPicked(Category subCategory);
    }

    public CategoryListSubNode(Context context) {
        this(context, dummyData, null);
    }

    /**
     * attrs is not used, so any XML attributes are dropped.
     */
    public CategoryListSubNode(Context context, AttributeSet attrs) {
        this(context, dummyData, null);
    }

    public CategoryListSubNode(Context context, Category node,
            OnSubCategoryPickedListener listener) {
        // Passes null attributes to LinearLayout.
        super(context, null);
        this.node = node;
        this.listener = listener;
        // && binds tighter than ||, so the group layout is chosen when the category has at least
        // one child or when it is a highlight category.
        if (node.getCategories() != null && node.getCategories().size() > 0
                || EntityUtils.isHighlightCategory(node)) {
            inflate(context, R.layout.cell_category_list_group_node, this);
        } else {
            inflate(context, R.layout.cell_category_list_sub_node, this);
        }
    }

    @AfterViews
    protected void init() {
        // Both layouts must contain a TextView with id mCategoryName, because init uses it
        // directly.
        mCategoryName.setText(node.getName());
        // A parent may replace this click listener afterwards, as CategoryListNode does for its
        // header row.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onSubCategoryPicked(node);
                }
            }
        });
    }

    public Category getCategory() {
        return node;
    }

    public void setOnSubCategoryPickedListener(OnSubCategoryPickedListener listener) {
        this.listener = listener;
    }

}
