/*
 * A quantity stepper with minus and plus buttons, a count text, and an out-of-stock message that
 * replaces the buttons. Its state lives in mQuantity, mStock and mState. The constructor reads
 * these from XML attributes; init, run after the views are bound, then applies the data's initial
 * quantity, the stock and the click listeners. setQuantity and setStock both end in updateButton,
 * which sets button states for the current bounds, turns minus into a trash action at quantity 1
 * in the CART state, and clamps the quantity. Removal from the cart is handed to an
 * OnRemoveFromCartListener.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.mobile.rs.type.ProductStatus;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A widget with quantity control buttons, which consists of minus button, plus button and a
 * quantity text to display the quantity. The minus button and plus button are disabled if the
 * quantity reaches the corresponding threshold; stock is used as the upper threshold.
 *
 */
@EViewGroup(resName = "cell_quantity")
public class QuantityCell extends ZnapListCell {

    public static final String TAG = QuantityCell.class.getSimpleName();

    /**
     * Values for mState: NORMAL lets the minus button reach 0, while CART stops it at 1 and turns
     * it into a remove action there.
     */
    public static final Integer NORMAL = 1;
    public static final Integer CART = 2;

    @ViewById
    protected ImageButton ib_minus, ib_plus;

    @ViewById
    protected TextView tv_quantity;

    @ViewById
    protected TextView tv_out_of_stock;

    @ViewById
    protected View ll_operation_panel;

    private OnRemoveFromCartListener mOnRemoveFromCartListener;

    /**
     * True while the minus button carries the trash icon and the remove action; the plus button
     * clears it and restores the normal minus action.
     */
    private boolean mIsTrash = false;
    private Integer mStock = Integer.MAX_VALUE;
    private Integer mQuantity, mState = NORMAL;

    private QuantityCellData cellData;

    /**
     * cellData is null when the cell is built through the Context constructors. The attributes
     * default to quantity 1, unlimited stock and the NORMAL state.
     */
    public QuantityCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        cellData = (QuantityCellData) data;
        // A null attrs yields the defaults.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuantityCell);
        mQuantity = a.getInt(R.styleable.QuantityCell_quantity, 1);
        mStock = a.getInt(R.styleable.QuantityCell_quantityStock, Integer.MAX_VALUE);
        mState = a.getInt(R.styleable.QuantityCell_quantityState, NORMAL);
        a.recycle();
    }

    public QuantityCell(Context context) {
        this(context, null);
    }

    public QuantityCell(Context context, AttributeSet attrs) {
        this(null, context, attrs);
    }

    public QuantityCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    @AfterViews
    protected void init() {
        // The initial quantity from cellData, when given, replaces the XML quantity. Quantity is
        // set before stock so that setStock clamps it, for example
        // quantity 5 with stock 3 becomes 3.
        setQuantity(cellData != null ? cellData.initialQuantity : mQuantity);

        // Besides storing the stock, this shows or hides the operation panel and clamps the
        // quantity to the stock.
        setStock(mStock);

        initState();
    }

    /**
     * With stock 0 or less, only the out-of-stock text shows; the click listeners are still attached.
     */
    private void initState() {
        if (mStock > 0) {
            ll_operation_panel.setVisibility(VISIBLE);
            tv_out_of_stock.setVisibility(GONE);
        } else {
            showOutOfStock();
        }

            updateButton();
            final OnClickListener normalMinusOCL = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setQuantity(mQuantity > 0 ? (mQuantity - 1) : mQuantity);
                }
            };

            ib_plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Increments only while below stock, so quantity 3 with stock 3 stays 3.
                    setQuantity(mQuantity < mStock ? (mQuantity + 1) : mQuantity);
                    if (mIsTrash) {
                        mIsTrash = false;
                        ib_minus.setOnClickListener(normalMinusOCL);
                        ib_minus.setImageResource(R.drawable.product_quantity_minus);
                    }
                }
            });

            if (mState == NORMAL) {
                ib_minus.setOnClickListener(normalMinusOCL);
            } else {
                // In the CART state a quantity of 0 is raised to 1, the lowest amount this state
                // allows.
                if (getQuantity() == 0) {
                    setQuantity(1);
                }

                ib_minus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setQuantity(mQuantity > 1 ? (mQuantity - 1) : mQuantity);
                    }
                });
                // Needed again because the listener set just above replaces the trash action that
                // setQuantity(1) installed; this call restores it when the quantity is 1.
                updateButton();
            }
    }

    public void confirmOutOfCart() {
        // Without a listener only a toast is shown and nothing is removed.
        if (mOnRemoveFromCartListener != null) {
            mOnRemoveFromCartListener.onRemove();
        } else {
            ToastUtils.makeText(getContext(), "Not Implemented!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both buttons are enabled first and then disabled at the bounds: quantity 0 disables minus,
     * and quantity 5 with stock 5 disables plus.
     */
    private void updateButton() {
        ib_minus.setEnabled(true);
        ib_plus.setEnabled(true);

        if (mQuantity <= 0) {
            ib_minus.setEnabled(false);
        }
        if (mQuantity >= mStock) {
            ib_plus.setEnabled(false);
        }

        // Only in the CART state, each time the quantity returns to 1, the minus click becomes
        // confirmOutOfCart.
        if (mState == CART && mQuantity == 1) {

            ib_minus.setImageResource(R.drawable.product_quantity_trash_normal);
            ib_minus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmOutOfCart();

                }
            });

            mIsTrash = true;

        }

        sanityCheck();
    }

    /**
     * Clamps into 0..stock through setQuantity, which re-enters updateButton. Quantity 7 with
     * stock 4 becomes 4, and the nested pass finds nothing more to clamp.
     */
    private void sanityCheck() {
        if (mQuantity < 0) {
            setQuantity(0);
        }
        if (mQuantity > mStock) {
            setQuantity(mStock);
        }
    }

    private void showOutOfStock() {

        ll_operation_panel.setVisibility(GONE);
        tv_out_of_stock.setVisibility(VISIBLE);
        tv_out_of_stock.setText(R.string.vsvsc_product_detail_value_outofstock);

    }

    private void showNotAvailable() {

        ll_operation_panel.setVisibility(GONE);
        tv_out_of_stock.setVisibility(VISIBLE);
        tv_out_of_stock.setText(R.string.vsvsc_product_detail_value_unavailable);

    }

    private void hideOutOfStock() {

        ll_operation_panel.setVisibility(VISIBLE);
        tv_out_of_stock.setVisibility(GONE);

    }

    public Integer getQuantity() {
        return mQuantity;
    }

    /**
     * Needs tv_quantity bound and a non-null quantity, since the text comes from
     * quantity.toString().
     */
    public void setQuantity(Integer quantity) {
        mQuantity = quantity;
        tv_quantity.setText(mQuantity.toString());
        updateButton();
    }

    public Integer getStock() {
        return mStock;
    }

    /**
     * Status A re-applies the current stock to refresh the panel. UNAVAILABLE and every other
     * status set stock 0 and differ only in the message shown.
     */
    public void setProductStatus(ProductStatus ps) {
        if (ps.equals(ProductStatus.A)) {
            setStock(getStock());
        } else if (ps.equals(ProductStatus.UNAVAILABLE)) {
            setStock(0, true);
        } else {
            setStock(0, false);
        }
    }

    public void setStock(Integer stock) {
        setStock(stock, false);
    }

    /**
     * Only a stock of exactly 0 shows a message. The quantity is clamped before the buttons are
     * updated, so quantity 5 with a new stock of 2 shows 2 and disables plus.
     */
    private void setStock(Integer stock, Boolean isNA) {
        mStock = stock;
        if (stock == 0) {
            if (isNA) {
                showNotAvailable();
            } else {
                showOutOfStock();
            }
        } else {
            hideOutOfStock();
        }

        sanityCheck();
        updateButton();
    }

    public OnRemoveFromCartListener getOnRemoveFromCartListener() {
        return mOnRemoveFromCartListener;
    }

    public void setOnRemoveFromCartListener(final OnRemoveFromCartListener onRemoveFromCartListener) {
        mOnRemoveFromCartListener = onRemoveFromCartListener;
    }

    public interface OnRemoveFromCartListener {
        public void onRemove();
    }
}
