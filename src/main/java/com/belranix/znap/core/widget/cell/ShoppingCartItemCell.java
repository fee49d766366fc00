/*
 * View for one cart line or one past-transaction line, filled from ShoppingCartItemCellData with
 * name, description, price, image, coupon frame and quantity. In read-only mode it shows a fixed
 * count, hides the plus and minus controls, and its three click handlers do nothing. Otherwise
 * clicks go to the EventListener given to setEventListener. After an add or minus, the count is
 * re-read from the cell data, so the screen changes only if the listener's handling changes what
 * getQuantity returns. At zero the minus button shows a trash icon, and a further press asks the
 * listener to remove the line.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.ProgressImageView;

import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

// TODO Consider refactoring. Suggest: have the shopping cart be a list of ZnapListCells

@Deprecated
@EViewGroup(resName = "cell_shopping_cart_item")
public class ShoppingCartItemCell extends ZnapListCell {

    private static final String TAG = ShoppingCartItemCell.class.getSimpleName();

    @ViewById
    protected ImageView shoppingCartItemAddView;

    @ViewById
    protected TextView shoppingCartItemProductDescription;

    @ViewById
    protected TextView shoppingCartItemQuantityFixed;

    @ViewById
    protected TextView shoppingCartItemQuantity;

    @ViewById
    protected ViewGroup shoppingCartItemQuantityMain;

    @ViewById
    protected TextView shoppingCartItemProductPrice;

    @ViewById
    protected ImageView shoppingCartItemImageFrame;

    @ViewById
    protected ProgressImageView shoppingCartItemImage;

    @ViewById
    protected ImageView shoppingCartItemMinusView;

    @ViewById
    protected TextView shoppingCartItemProductName;

    /**
     * Cast from the constructor's data; any other ZnapListCellData type throws ClassCastException.
     */
    private final ShoppingCartItemCellData cellData;

    /**
     * Null until setEventListener is called; with no listener, clicks change nothing.
     */
    private EventListener listener = null;

    public ShoppingCartItemCell(final ZnapListCellData data, final Context context, final AttributeSet attrsThis) {
        super(data, context, attrsThis);

        Preconditions.checkNotNull(data);
        cellData = (ShoppingCartItemCellData) data;

        // Applied in the constructor, so orientation and background are in place before the layout
        // is inflated into this view.
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundResource(R.drawable.pinfo_bg);
    }

    public ShoppingCartItemCell(final ZnapListCellData data, final Context context) {
        this(data, context, null);
    }

    /**
     * Callbacks for the cart line's click targets; onRemoveItem comes only from a minus press when
     * the quantity is zero or below.
     */
    public interface EventListener {
        abstract void onClickItem(final ZnapListCell shoppingCartItemCell, final Product product, final ProductDetail productDetail, final ProductDetailAdjustment productDetailAdjustment);

        abstract void onAddItem(final ProductDetail productDetail, final ProductDetailAdjustment productDetailAdjustment);

        abstract void onRemoveItem(ZnapListCell cell, ProductDetailAdjustment productDetailAdjustment);

        abstract void onMinusItem(final ProductDetail productDetail, final ProductDetailAdjustment productDetailAdjustment);
    }

    @AfterViews
    protected void init() {
        shoppingCartItemProductName.setText(cellData.getName());
        shoppingCartItemProductDescription.setText(cellData.getDescription());

        if (cellData.getPrice() != null) {
            // Currency.getInstance throws if the code is null or not an ISO 4217 code; a null
            // price skips this block and leaves the layout's own text.
            final String amount = FormatUtils.formatAmount(this.getContext(), Currency.getInstance(cellData.getCurrencyCode()), cellData.getPrice());
            shoppingCartItemProductPrice.setText(amount);
        }

        // loadImage receives null when neither the detail nor the product has an image.
        shoppingCartItemImage.loadImage(cellData.getImageUrl());

        // Coupon-discounted items get a highlighted thumbnail frame
        if (cellData.hasAppliedCoupon()) {
            shoppingCartItemImageFrame.setBackgroundResource(R.drawable.catalogue_discount_bg_thumb);
        }

        if (cellData.isReadOnly()) {
            // Transaction detail item - view only
            shoppingCartItemQuantityFixed.setText("" + cellData.getQuantity());
            shoppingCartItemQuantityFixed.setVisibility(View.VISIBLE);
            shoppingCartItemAddView.setVisibility(View.GONE);
            shoppingCartItemMinusView.setVisibility(View.GONE);

            // Both the editable count and its container are hidden, so only the fixed count
            // remains visible.
            shoppingCartItemQuantity.setVisibility(View.GONE);
            shoppingCartItemQuantityMain.setVisibility(View.GONE);
        } else {
            shoppingCartItemQuantity.setText("" + cellData.getQuantity());
        }
    }

    @Click(resName = "shoppingCartItemMain")
    protected void clickItem() {
        if (!cellData.isReadOnly()) {
            if (listener != null) {
                listener.onClickItem(this, cellData.getProduct(), cellData.getProductDetail(), cellData.getProductDetailAdjustment());
            }
        }
    }

    @Click(resName = "shoppingCartItemAddQuantity")
    protected void addQuantity() {
        if (!cellData.isReadOnly()) {
            if (listener != null) {
                listener.onAddItem(cellData.getProductDetail(), cellData.getProductDetailAdjustment());
                // Re-reads the count from cellData only when a listener was notified.
                updateUi();
            }
            // Switches the icon back from trash to minus once the count is positive, for example
            // when 0 becomes 1 after onAddItem.
            if (0 < cellData.getQuantity()) {
                shoppingCartItemMinusView.setImageResource(R.drawable.cart_quantity_minus_normal);
            }
        }
    }

    @Click(resName = "shoppingCartItemMinusQuantity")
    public void minusQuantity() {
        if (!cellData.isReadOnly()) {
            // Example: at a count of 1, a press calls onMinusItem. If the count then reads 0, the
            // trash icon appears, and the next press, finding 0, calls onRemoveItem instead.
            if (cellData.getQuantity() > 0) {
                if (listener != null) {
                    listener.onMinusItem(cellData.getProductDetail(), cellData.getProductDetailAdjustment());
                    updateUi();
                }
                if (cellData.getQuantity() <= 0) {
                    shoppingCartItemMinusView.setImageResource(R.drawable.cart_quantity_trash_normal);
                }
            } else {
                if (listener != null) {
                    listener.onRemoveItem(this, cellData.getProductDetailAdjustment());
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the click callbacks off.
     */
    public void setEventListener(final EventListener eventListener) {
        this.listener = eventListener;
    }

    protected void updateUi() {
        shoppingCartItemQuantity.setText("" + cellData.getQuantity());
    }

    /**
     * Throws NullPointerException in read-only mode, where cellData has no product.
     */
    public String getProductID() {
        return cellData.getProduct().getId();
    }
}
