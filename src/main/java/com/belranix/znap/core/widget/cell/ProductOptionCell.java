/*
 * Builds a vertical list of option rows, one per VariantSet in the cell data, each followed by a
 * thin grey divider, and passes selection listeners on to those rows. Rows are created in
 * initProductOptionList once mainView is bound. The three listener setters therefore reach only
 * rows that already exist, so they must be called after the cell is built. Row i gets its
 * preselected index from selectedIndexes when that list is present.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.znap.core.widget.ProductOptionRowView;
import com.belranix.znap.core.widget.ProductOptionRowView_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 商品属性选择器
 *
 */
@EViewGroup(resName = "cell_product_option")
public class ProductOptionCell extends ZnapListCell {

    /**
     * Holds the same object passed as data; the constructor casts it, so any other
     * ZnapListCellData type fails with a ClassCastException.
     */
    private final ProductOptionCellData cellData;

    @ViewById(resName = "cell_product_option_main")
    protected ViewGroup mainView;

    public ProductOptionCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public ProductOptionCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        this.cellData = (ProductOptionCellData) data;
    }

    @AfterViews
    protected void initProductOptionList() {
        // Row i pairs productOptionLists.get(i) with selectedIndexes.get(i), so a non-null
        // selectedIndexes needs at least as many entries as there are option lists.
        for (int i = 0; i < cellData.productOptionLists.size(); i++) {
            VariantSet optList = cellData.productOptionLists.get(i);
            if (cellData.selectedIndexes != null) {
                mainView.addView(ProductOptionRowView_.build(getContext(), optList, i, cellData.selectedIndexes.get(i)));
            } else {
                mainView.addView(ProductOptionRowView_.build(getContext(), optList, i));
            }


            // A divider follows every row, the last one included, so three option lists give six
            // children: row, line, row, line, row, line. Its height of 2 is in pixels.
            View lineView = new View(getContext());
            lineView.setBackgroundColor(Color.parseColor("#DDDDDD"));
            mainView.addView(lineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        }
    }

    public void setOnVariantSetDetailSelectedListener(final ProductOptionRowView.OnVariantSetDetailSelectedListener onVariantSetDetailSelectedListener) {
        // Dividers are plain Views, so the instanceof test skips them and only option rows receive
        // the listener.
        for (int i = 0; i < mainView.getChildCount(); i++) {
            View rowView = mainView.getChildAt(i);
            if (rowView instanceof ProductOptionRowView) {
                ProductOptionRowView rowOptionView = (ProductOptionRowView) rowView;
                rowOptionView.setOnVariantSetDetailSelectedListener(onVariantSetDetailSelectedListener);
            }
        }
    }

    public void setOnColorSelectedListener(final ProductOptionRowView.OnColorSelectedListener onColorSelectedListener) {
        for (int i = 0; i < mainView.getChildCount(); i++) {
            View rowView = mainView.getChildAt(i);
            if (rowView instanceof ProductOptionRowView) {
                ProductOptionRowView rowOptionView = (ProductOptionRowView) rowView;
                rowOptionView.setOnColorSelectedListener(onColorSelectedListener);
            }
        }
    }

    /**
     * Works the same way as the other setters; rows added after this call get no listener.
     */
    public void setOnImageSelectedListener(final ProductOptionRowView.OnImageSelectedListener onImageSelectedListener) {
        for (int i = 0; i < mainView.getChildCount(); i++) {
            View rowView = mainView.getChildAt(i);
            if (rowView instanceof ProductOptionRowView) {
                ProductOptionRowView rowOptionView = (ProductOptionRowView) rowView;
                rowOptionView.setOnImageSelectedListener(onImageSelectedListener);
            }
        }
    }
}
