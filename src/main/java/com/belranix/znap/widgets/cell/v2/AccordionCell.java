/*
 * Cell with a clickable header and an expandable box below it; clicking the header of an enabled
 * cell toggles between expand and collapse. The content layout is inflated into the box on the
 * first expand. The right arrow image follows the state unless the error handler reports an error,
 * and the AccordionListener is told after each change. When a synchronizer is set, expanding one
 * cell collapses the others it tracks. setLayout, which AccordionCell_ triggers, must run before
 * expand or collapse, because both use the views it finds.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class AccordionCell extends PowaCell implements Accordion, View.OnClickListener {
    public static final int NO_LAYOUT = -1;

    private View main;

    /**
     * Inflated into expandableBoxInner by inflateContents.
     */
    private int contentLayoutId;

    private AccordionListener accordionListener;

    private boolean expanded;
    private boolean isHeaderSeparatorVisible = true;
    private boolean isRightIconVisible = true;

    private View expandableBox;
    private ViewGroup expandableBoxInner;

    @ColorRes(R.color.color_box_natural)
    protected int expandableBoxColor;

    /**
     * Created in the constructor; while it reports an error, expand and collapse leave the right
     * image unchanged.
     */
    private ErrorHandler errorHandler;

    public AccordionCell(Context context, AttributeSet attrs, int leftIconId, int headerLayoutId, int contentLayoutId) {
        // The cell starts with the collapsed arrow as its right icon.
        super(context, attrs, leftIconId, null, headerLayoutId, R.drawable.list_arrow_collapsed_normal, null);
        this.contentLayoutId = contentLayoutId;
        setCellBackgroundColor(Color.WHITE);
        this.errorHandler = new PowaCellErrorHandler(this);
    }

    @Override
    public void setLayout() {
        // Finds the views that expand and collapse use, and sends header clicks to onClick here.
        super.setLayout();

        main = findViewById(R.id.layout_main);
        main.setOnClickListener(this);
        baseCellDelegate.setRightBoxImage(R.drawable.list_arrow_collapsed_normal, this);

        expandableBox = findViewById(R.id.layout_expandable_box);
        expandableBoxInner = (ViewGroup) findViewById(R.id.layout_expandable_box_inner);

        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }

    @Override
    public void expand() {
        this.expanded = true;
        if ((errorHandler == null || !errorHandler.hasError())) {
            // -1 is passed when the right icon is hidden.
            baseCellDelegate.setRightBoxImage((isRightIconVisible ? R.drawable.list_arrow_expanded_normal
                    : -1), this);
        }
        expandableBox.setVisibility(VISIBLE);
        expandableBox.setBackgroundColor(expandableBoxColor);

        View separator = findViewById(R.id.ivExpandableBoxSeparator);
        separator.setVisibility(this.isHeaderSeparatorVisible ? VISIBLE : GONE);

        // The content is inflated before the listener runs, so onExpand can reach the content
        // views.
        inflateContents();
        if (accordionListener != null) {
            accordionListener.onExpand(this);
        }

        // Runs last; each other expanded cell collapses and fires its own onCollapse.
        if (synchronizer != null) {
            synchronizer.collapseAllExcept(this);
        }
    }

    @Override
    public void collapse() {
        this.expanded = false;
        if ((errorHandler == null || !errorHandler.hasError())) {
            baseCellDelegate.setRightBoxImage((isRightIconVisible ? R.drawable.list_arrow_collapsed_normal
                    : -1), this);
        }
        expandableBox.setVisibility(GONE);
        if (accordionListener != null) {
            accordionListener.onCollapse(this);
        }
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setAccordionListener(AccordionListener accordionListener) {
        this.accordionListener = accordionListener;
    }

    private void inflateContents() {
        // do this only once and lazily
        if (expandableBoxInner.getChildCount() == 0) {
            inflate(getContext(), contentLayoutId, expandableBoxInner);
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled cells ignore clicks.
        if (isEnabled()) {
            if (isExpanded()) {
                collapse();
            } else {
                expand();
            }
        }
    }

    /**
     * Set by AccordionCellSynchronizer.addCell; while it is null, expanding affects no other cell.
     */
    private AccordionCellSynchronizer synchronizer;

    public AccordionCellSynchronizer getSynchronizer() {
        return synchronizer;
    }

    public void setSynchronizer(AccordionCellSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /**
     * Read on the next expand.
     */
    protected void setHeaderSeparatorVisible(boolean isHeaderSeparatorVisible) {
        this.isHeaderSeparatorVisible = isHeaderSeparatorVisible;
    }

    /**
     * Read on the next expand or collapse.
     */
    protected void setRightIconVisible(boolean isRightIconVisible) {
        this.isRightIconVisible = isRightIconVisible;
    }

    protected void setExpandableBoxColor(int expandableBoxColor) {
        this.expandableBoxColor = expandableBoxColor;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Looks up layout_main again instead of using the field, then switches the cell background
        // between white for enabled and natural for disabled.
        main = findViewById(R.id.layout_main);
        main.setEnabled(enabled);
        if (enabled) {
             setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        } else {
            setCellBackgroundColor(getResources().getColor(R.color.color_box_natural));
        }
    }
}
