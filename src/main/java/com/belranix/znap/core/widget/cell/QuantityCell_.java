/*
 * QuantityCell subclass that inflates the quantity cell layout into itself. It binds the quantity
 * and out-of-stock texts, the operation panel and the plus and minus buttons, then runs the
 * parent's init(). Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged to look up the
 * views before init(). The static build methods are the way to create the cell in code, since
 * Android calls onFinishInflate by itself only when inflating from XML.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuantityCell_
        extends QuantityCell
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, and only this cell is registered on it, so
     * notifyViewChanged reaches just this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuantityCell_(Context context) {
        super(context);
        init_();
    }

    public QuantityCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuantityCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public QuantityCell_(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_quantity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier just long enough to register, then restores the previous
     * static one so other views under construction are not registered here.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Calls onFinishInflate by hand because a view created with new is never finished by the
     * framework; without this call no views are bound and init() never runs.
     */
    public static QuantityCell build(Context context) {
        QuantityCell_ instance_ = new QuantityCell_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static QuantityCell build(Context context, AttributeSet attrs) {
        QuantityCell_ instance_ = new QuantityCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static QuantityCell build(final ZnapListCellData data, final Context context) {
        QuantityCell_ instance_ = new QuantityCell_(data, context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static QuantityCell build(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        QuantityCell_ instance_ = new QuantityCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Runs from notifyViewChanged after inflation; the fields must be bound before init() reads
     * them. ll_operation_panel is kept as a plain View with no cast.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_quantity = (TextView) hasViews.findViewById(R.id.tv_quantity);
        ll_operation_panel = hasViews.findViewById(R.id.ll_operation_panel);
        tv_out_of_stock = (TextView) hasViews.findViewById(R.id.tv_out_of_stock);
        ib_plus = (ImageButton) hasViews.findViewById(R.id.ib_plus);
        ib_minus = (ImageButton) hasViews.findViewById(R.id.ib_minus);
        init();
    }
}
