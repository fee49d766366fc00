/*
 * Decides whether a basket's stock check found problems and shows one alert that sums them up,
 * using strings and an Activity supplied through AndroidAnnotations. There are two parallel paths.
 * One reads ItemAdjustment codes. The other pairs each ProductDetail of a ShoppingCart with its
 * ProductDetailAdjustment by product variant ID, then judges the item's ProductStatus and
 * quantities. Each public displayStockCheckDialog overload shows the bag-removed alert first when
 * the bag counts as deleted; otherwise it collects up to three error kinds into flags and hands
 * them to the private overload, which joins the matching messages. When neither case holds, no
 * alert is shown and the listener is never invoked.
 */
package com.belranix.znap.payment.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.type.ProductStatus;
import com.belranix.znap.R;
import com.belranix.znap.core.util.AlertUtil;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustmentCode;

import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

/**
 * To check Stock
 */
@EBean
public class StockCheckHelper {

    /**
     * Passed as is to AlertUtil as the parent of every alert, so it must be set before any display
     * method runs.
     */
    @RootContext
    protected Activity activity;

    @StringRes(R.string.error_mybag_out_of_stock)
    String copyErrorMyBagOutOfStock;

    @StringRes(R.string.error_mybag_item_not_enough_stock)
    String copyErrorMyBagItemNotEnoughStock;

    @StringRes(R.string.error_mybag_item_not_availiable_removed)
    String copyErrorBagRemoved;

    @StringRes(R.string.btn_ok_cap)
    String copyBtnOkCap;

    @StringRes(R.string.vsc_cart_error_stockcheck_sorry)
    String copyCartErrorStockCheckSorry;

    @StringRes(R.string.error_mybag_item_not_availiable)
    String copyErrorMyBagItemNotAvailable;

    /**
     * hasStockCheckError
     *
     * @param itemAdjustments List<ItemAdjustment>
     * @return boolean
     */
    public final boolean hasStockCheckError(final List<ItemAdjustment> itemAdjustments) {
        // Stops at the first adjustment that counts as an error. A null list yields false, and
        // null entries are skipped because the single-adjustment check returns false for them.
        boolean errorExists = false;
        if (itemAdjustments != null) {
            ItemAdjustment itemAdjustment;
            for (final Iterator<ItemAdjustment> it = itemAdjustments.iterator(); it.hasNext(); ) {
                itemAdjustment = it.next();
                if (hasStockCheckError(itemAdjustment)) {
                    errorExists = true;
                    break;
                }
            }
        }
        return errorExists;
    }

    /**
     * hasStockCheckError
     *
     * @param itemAdjustment ItemAdjustment
     * @return boolean
     */
    public final boolean hasStockCheckError(final ItemAdjustment itemAdjustment) {
        boolean errorExists = false;
        if (itemAdjustment != null) {
            final ItemAdjustmentCode type;
            type = itemAdjustment.getCode();
            // Only these three stock codes count as errors; any other code does not. The code
            // itself must be non-null, since switching on a null enum throws NullPointerException.
            switch (type) {
                case NOT_ENOUGH_STOCK:
                case OUT_OF_STOCK:
                case UNAVAILABLE:
                    errorExists = true;
                    break;
                default:
                    break;
            }
        }
        return errorExists;
    }

    /**
     * Maps an adjustment code to its message. A code outside the three stock cases gives an empty
     * string, so the single-code dialog then shows an alert with an empty message.
     */
    private String getStockCheckErrorMessage(final ItemAdjustmentCode type) {
        final String result;
        switch (type) {
            case NOT_ENOUGH_STOCK:
                result = copyErrorMyBagItemNotEnoughStock;
                break;
            case OUT_OF_STOCK:
                result = copyErrorMyBagOutOfStock;
                break;
            case UNAVAILABLE:
                result = copyErrorMyBagItemNotAvailable;
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Displays a dialog telling the user that the bag has been removed.
     *
     * @param listener DialogInterface.OnClickListener
     */
    public final void displayBagDeletedDialog(final DialogInterface.OnClickListener listener) {
        final String message = copyErrorBagRemoved;
        AlertUtil.confirmationAlert(activity, copyCartErrorStockCheckSorry, message, listener, copyBtnOkCap);
    }

    /**
     * Displays the stock check error message for the given adjustment code.
     *
     * @param type     ItemAdjustmentCode
     * @param listener DialogInterface.OnClickListener
     */
    public final void displayStockCheckDialog(final ItemAdjustmentCode type, final DialogInterface.OnClickListener listener) {

        final String message = getStockCheckErrorMessage(type);
        AlertUtil.confirmationAlert(activity, copyCartErrorStockCheckSorry, "" + message, listener, copyBtnOkCap);
    }

    /**
     * Displays the bag removed dialog if the bag is deleted, otherwise a dialog listing the
     * kinds of stock check errors found in the adjustments.
     *
     * @param itemAdjustments List<ItemAdjustment>
     * @param bagIsDeleted    boolean
     * @param listener        DialogInterface.OnClickListener
     */
    public final void displayStockCheckDialog(final List<ItemAdjustment> itemAdjustments, final boolean bagIsDeleted, final DialogInterface.OnClickListener listener) {
        // A deleted bag takes priority, and the adjustments are not inspected at all in that case.
        if (bagIsDeleted) {
            displayBagDeletedDialog(listener);
        } else if (hasStockCheckError(itemAdjustments)) {
            boolean bUnavailable = false;
            boolean bOutofStock = false;
            boolean bNotEnoughStock = false;
            // itemAdjustments is non-null here, because hasStockCheckError only returns true for a
            // non-null list. A repeated code just sets its flag again, so three OUT_OF_STOCK
            // entries still yield one message.
            for (int i = 0; i < itemAdjustments.size(); i++) {
                final ItemAdjustment itemAdjustment = itemAdjustments.get(i);
                final ItemAdjustmentCode type;
                type = itemAdjustment.getCode();
                switch (type) {
                    case NOT_ENOUGH_STOCK:
                        bNotEnoughStock = true;
                        break;
                    case OUT_OF_STOCK:
                        bOutofStock = true;
                        break;
                    case UNAVAILABLE:
                        bUnavailable = true;
                        break;
                    default:
                        break;
                }
            }
            displayStockCheckDialog(bUnavailable, bOutofStock, bNotEnoughStock, listener);
        }
    }

    /**
     * Appends messages in a fixed order (unavailable, out of stock, then not enough stock)
     * whatever the order of the items. For example, flags true, false, true produce the
     * unavailable text, a blank line, then the not-enough-stock text.
     */
    private void displayStockCheckDialog(final boolean bUnavailable,
                                         final boolean bOutofStock, final boolean bNotEnoughStock, final DialogInterface.OnClickListener listener) {

        final StringBuilder message = new StringBuilder();

        if (bUnavailable)
            buildMessage(message, getStockCheckErrorMessage(ItemAdjustmentCode.UNAVAILABLE));
        if (bOutofStock)
            buildMessage(message, getStockCheckErrorMessage(ItemAdjustmentCode.OUT_OF_STOCK));
        if (bNotEnoughStock)
            buildMessage(message, getStockCheckErrorMessage(ItemAdjustmentCode.NOT_ENOUGH_STOCK));

        final String errorMessage = message.toString();

        // Both public callers reach this only after an error was found, and that always sets at
        // least one flag, so the message shown from there is never empty.
        AlertUtil.confirmationAlert(activity, copyCartErrorStockCheckSorry, errorMessage, listener, copyBtnOkCap);
    }

    /**
     * Puts a blank line (two newlines) before every message except the first, so no separator
     * leads or trails the result; with all flags false the builder stays empty.
     */
    private void buildMessage(final StringBuilder message, final String httpMessage) {
        if (message.length() > 0) {
            message.append("\n\n");
        }
        message.append(httpMessage);
    }

    /**
     * hasStockCheckError
     *
     * @param items           List<ProductDetail>
     * @param itemAdjustments List<ProductDetailAdjustment>
     * @return boolean
     */
    public boolean hasStockCheckError(final List<ProductDetail> items, final List<ProductDetailAdjustment> itemAdjustments) {
        // Checks each cart item against the adjustment with the same product variant ID and stops
        // at the first error. A null adjustment list yields false without looking at the items;
        // items itself must be non-null.
        boolean errorExists = false;
        if (itemAdjustments != null) {
            for (final Iterator<ProductDetail> it = items.iterator(); it.hasNext(); ) {
                final ProductDetail item = it.next();
                final ProductDetailAdjustment itemAdjustment = findProductDetailAdjustment(itemAdjustments, item.getProductVariantID());
                if (hasStockCheckError(item, itemAdjustment)) {
                    errorExists = true;
                    break;
                }
            }
        }
        return errorExists;
    }

    private boolean hasStockCheckError(final ProductDetail item, final ProductDetailAdjustment itemAdjustment) {
        boolean errorExists = false;
        // An item with no matching adjustment is never an error here, whatever its status.
        if (itemAdjustment == null) {
            errorExists = false;
        } else {
            final ProductStatus type;
            type = item.getStatus();
            // Status N or O is an error outright; any other status falls through to the quantity
            // test.
            switch (type) {
                case N:
                case O:
                    errorExists = true;
                    break;
                default:
                    errorExists = isNotEnoughStock(item, itemAdjustment);
                    break;
            }
        }
        return errorExists;
    }

    private boolean isNotEnoughStock(final ProductDetail item, final ProductDetailAdjustment itemAdjustment) {
        final boolean wasAdjustedBecauseNotEnoughStock;
        final Long adjustQuantity = itemAdjustment.getAdjustQuantity();
        // A negative adjust quantity, for example -2, marks the item as reduced; a null, zero or
        // positive quantity does not.
        wasAdjustedBecauseNotEnoughStock = adjustQuantity != null && adjustQuantity < 0L;

        // Otherwise the item is short when its quantity is below the quantity the user asked for:
        // quantity 3 with user quantity 5 gives true, while equal values give false.
        return wasAdjustedBecauseNotEnoughStock || (item.getQuantity() < item.getUserQuantity());
    }

    /**
     * Linear search that returns the first adjustment whose variant ID equals the given one, so
     * with duplicate IDs the later entries are ignored; it returns null when none match.
     */
    private ProductDetailAdjustment findProductDetailAdjustment(final List<ProductDetailAdjustment> itemAdjustments, final String productVariantId) {
        ProductDetailAdjustment itemAdjustment;
        for (final Iterator<ProductDetailAdjustment> it = itemAdjustments.iterator(); it.hasNext(); ) {
            itemAdjustment = it.next();
            if (itemAdjustment.getProductVariantID().equals(productVariantId)) {
                return itemAdjustment;
            }
        }
        return null;
    }

    /**
     * Displays the bag removed dialog if the cart is empty, otherwise a dialog listing the
     * kinds of stock check errors found in the cart items.
     *
     * @param shoppingCart ShoppingCart
     * @param listener     DialogInterface.OnClickListener
     */
    public final void displayStockCheckDialog(final ShoppingCart shoppingCart,
                                              final DialogInterface.OnClickListener listener) {

        // A quantity count of zero or less, for example 0 once every item is gone, is treated as a
        // deleted bag, and the item checks are skipped.
        final boolean bagIsDeleted = shoppingCart.getQuantityCount() <= 0;
        final List<ProductDetail> items = shoppingCart.getItems();
        final List<ProductDetailAdjustment> itemAdjustments = shoppingCart
                .getAdjustments();
        if (bagIsDeleted) {
            displayBagDeletedDialog(listener);
        } else if (hasStockCheckError(items, itemAdjustments)) {
            boolean bUnavailable = false;
            boolean bOutofStock = false;
            boolean bNotEnoughStock = false;
            for (int i = 0; i < items.size(); i++) {
                final ProductDetail item = items.get(i);
                final ProductDetailAdjustment itemAdjustment = findProductDetailAdjustment(itemAdjustments, item.getProductVariantID());
                final ProductStatus type = item.getStatus();
                // Status N sets the unavailable flag and O sets the out-of-stock flag. Any other
                // status counts as not enough stock only when a matching adjustment exists and
                // isNotEnoughStock holds.
                switch (type) {
                    case N:
                        bUnavailable = true;
                        break;
                    case O:
                        bOutofStock = true;
                        break;
                    default: {
                        if (itemAdjustment != null && isNotEnoughStock(item, itemAdjustment)) {
                            bNotEnoughStock = true;
                        }
                        break;
                    }
                }
            }
            displayStockCheckDialog(bUnavailable, bOutofStock, bNotEnoughStock,
                    listener);
        }
    }

}
