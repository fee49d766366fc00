/*
 * Adapts the product detail flow to merchants whose products can be put into a shopping basket,
 * shown as a "bag". initResponseData reads basket support, the basket tag and the bag name, and
 * from them decides whether buy-now stays available. setupBottomButton then wires either the
 * multi-step checkout or the add-to-basket buttons. Those buttons send a basket update through
 * pmaHelper with request code 36 or 40, and onActivityRequestCallback routes the result by code.
 * Add-only leads to a bag toast and then finishes the screen, add-and-checkout opens basket
 * checkout with code 38, and 37 refreshes the bag icon. Quantity and variant changes snapshot the
 * selection into CachedData so that applyCache can restore it.
 */
package com.belranix.znap.payment.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.type.MerchantCheckoutType;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.manager.BagsManager;
import com.belranix.znap.manager.BagsManager_;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.widgets.BagToastDialog;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.InputCell;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsRequest;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsResponse;
import com.sellatia.api.mobile.model.basket.ConsumerBasketItemCountResponse;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustmentCode;
import com.sellatia.api.mobile.resource.ConsumerBasketResourceInfoFactory;

import java.util.ArrayList;
import java.util.List;

public class ExternalProductHelper extends ProductHelper {
    /**
     * Result extra set to true on a finished screen so that the caller knows to reload its basket
     * count.
     */
    public static final String EXTRA_REFRESH_BASKET_COUNT = "EXTRA_REFRESH_BASKET_COUNT";
    private boolean basketSupported;
    private BagsManager bagsManager;
    private String basketTagId;
    private CachedData cachedData;
    private String bagName;
    /**
     * The newest count and the one before it, passed together to the bag toast.
     */
    private long newBagItemCount;
    private long oldBagItemCount;

    public ExternalProductHelper(AbstractPaymentStrategy paymentStrategy) {
        super(paymentStrategy);
        bagsManager = BagsManager_.getInstance_(paymentStrategy.activity);
    }

    /**
     * Moves the current count into old before storing the new one. For example, with new at 2,
     * calling this with 5 gives old 2 and new 5.
     */
    public void setBagItemCount(long bagItemCount) {
        this.oldBagItemCount = this.newBagItemCount;
        this.newBagItemCount = bagItemCount;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Only basket merchants get the bag icon. Tapping its action view goes to doCheckout, the
        // same target as selecting the menu item.
        if (basketSupported) {
            paymentStrategy.activity.getMenuInflater().inflate(R.menu.menu_bag_item_count_icon, menu);
            bagsManager.setActionBarBagMenu(menu);
            bagsManager.refreshBagsIcon();
            MenuItem basketItem = menu.findItem(R.id.action_item_count_icon);
            View basketView = MenuItemCompat.getActionView(basketItem);
            basketView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCheckout();
                }
            });
        }
        return true;
    }

    @Override
    public void initResponseData(ArrayList<Object> responseList, ZnapInfoResponse znapInfoResponse) {
        super.initResponseData(responseList, znapInfoResponse);

        // Boolean.TRUE.equals treats a null flag as false, so basket support must be stated
        // explicitly.
        basketSupported = Boolean.TRUE.equals(znapInfoResponse.getMerchant().getBasketSupported());
        basketTagId = znapInfoResponse.getBasketTagId();
        // Falls back to the general-information merchant name when the merchant's own name is null
        // or empty.
        bagName = TextUtils.isEmpty(znapInfoResponse.getMerchant().getMerchantName()) ?
                znapInfoResponse.getGeneralInformation().getMerchantName() :
                znapInfoResponse.getMerchant().getMerchantName();

        // Buy-now is turned off only when the merchant supports a basket and a basket tag is
        // present. In every other case the normal checkout stays in use.
        isBuyNowAvailable = (basketTagId == null || !basketSupported);
    }

    /**
     * Returns the formatted price unchanged and ignores the currency.
     */
    @Override
    protected String bindListedPrice(String formattedPrice, String currency) {
        return formattedPrice;
    }

    /**
     * Left empty, so no note-to-merchant cell is bound for these products.
     */
    @Override
    public void bindNoteToMerchantCell() {
    }

    @Override
    public void setupBottomButton() {
        Button btn_bottom = (Button) paymentStrategy.activity.findViewById(R.id.btn_bottom);
        ExpandableTNCCell tv_tnc = (ExpandableTNCCell) paymentStrategy.activity.findViewById(R.id.tv_tnc);

        // Enabled before either branch runs, so both the multi-step setup and the checkout button
        // start from a clickable state.
        btn_bottom.setEnabled(true);

        setupAddToCartButton();

        // In buy-now mode the multi-step helper owns the bottom button and terms cell. In
        // basket-only mode the terms cell is hidden and the button instead adds the item and goes
        // to checkout.
        if (isBuyNowAvailable) {
            paymentStrategy.multiStepCheckoutHelper.setupUi(tv_tnc, btn_bottom, paymentStrategy);
        } else {
            tv_tnc.setVisibility(View.GONE);

            setupCheckoutButton(btn_bottom, tv_tnc);
        }

    }

    /**
     * The add-to-cart button is shown whenever the basket is supported, even alongside buy-now,
     * and it only adds the item without going to checkout.
     */
    private void setupAddToCartButton() {
        Button btn_add_to_cart = (Button) paymentStrategy.activity.findViewById(R.id.btn_add_to_cart);

        if (basketSupported) {
            btn_add_to_cart.setVisibility(View.VISIBLE);
            btn_add_to_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCartThenCheckout(false);
                }
            });
        } else {
            btn_add_to_cart.setVisibility(View.GONE);
        }
    }

    private void setupCheckoutButton(Button btn_bottom, ExpandableTNCCell tv_tnc) {
        btn_bottom.setText(getString(R.string.vsvsc_product_detail_btn_checkout));

        btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCartThenCheckout(true);
            }
        });
    }

    /**
     * Nothing is sent unless exactly one variant is chosen. Code 40 marks an add that continues to
     * checkout and 36 marks an add only, and onActivityRequestCallback branches on these same
     * codes.
     */
    private void addToCartThenCheckout(boolean proceedToCheckout) {
        if (isReadyToAddToBasket()) {
            AddOrUpdateBasketDetailsRequest addOrUpdateBasketDetailsRequest = createAddToBasketRequest();

            GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory.addOrUpdateBasketDetailsInfo(addOrUpdateBasketDetailsRequest));
            // The processing screen returns its responses under the "mApiResponses" extra, which
            // the callbacks below read.
            pmaHelper.startProcessingActivity(task, "mApiResponses", proceedToCheckout ? 40 : 36);
        }
    }

    /**
     * Zero chosen variants or more than one both show an alert with an empty title and block the
     * request.
     */
    private boolean isReadyToAddToBasket() {
        boolean isReady = true;
        //Exactly one variant must be chosen
        if (mProductInformationDetailsChosen.size() != 1) {
            AlertUtil.confirmationAlert(paymentStrategy.activity, "", getString(R.string.vsvsc_product_detail_label_variant_choice), null, paymentStrategy.btn_ok_cap);
            isReady = false;
        }

        return isReady;
    }

    /**
     * Builds one item adjustment: sku is the chosen variant's id, parent sku is the product id and
     * the quantity is itemQuantity. It reads index 0, so it depends on isReadyToAddToBasket having
     * confirmed exactly one chosen variant.
     */
    private AddOrUpdateBasketDetailsRequest createAddToBasketRequest() {
        AddOrUpdateBasketDetailsRequest addOrUpdateBasketDetailsRequest = new AddOrUpdateBasketDetailsRequest();
        addOrUpdateBasketDetailsRequest.setTrigger(paymentStrategy.paymentLabel);

        String variantId = mProductInformationDetailsChosen.get(0).getProductVariantID();
        String parentId = singleProduct.getProduct().getId();

        List<ItemAdjustment> itemAdjustments = new ArrayList<>();
        ItemAdjustment itemAdjustmentRequest = new ItemAdjustment();
        itemAdjustmentRequest.setSku(variantId);
        itemAdjustmentRequest.setParentSku(parentId);
        itemAdjustmentRequest.setAdjustQty(itemQuantity);

        itemAdjustments.add(itemAdjustmentRequest);
        addOrUpdateBasketDetailsRequest.setItemAdjustments(itemAdjustments);

        return addOrUpdateBasketDetailsRequest;
    }

    @Override
    public void onActivityRequestCallback(Intent data, int requestCode) {
        // Codes 40, 36, 38 and 37 are handled here, and any other code goes to ProductHelper.
        switch (requestCode) {
            case 40:
                proceedToCheckout(data, requestCode);
                break;
            case 36:
                handleCallbackAddItemToBasket(data);
                break;
            case 38:
                handleCallbackGetSingleBasketDetails(data, requestCode);
                break;
            case 37:
                // A null list leaves the bag icon and the stored counts untouched.
                List<ConsumerBasketItemCountResponse> basketItemCountResponses = (List<ConsumerBasketItemCountResponse>) data.getSerializableExtra("mApiResponses");
                if (basketItemCountResponses != null) {
                    // set bags icon
                    bagsManager.setBagsIcon(basketItemCountResponses);
                    setBagItemCount(bagsManager.getBagsCount());
                }
                break;
            default:
                super.onActivityRequestCallback(data, requestCode);
                break;
        }
    }

    /**
     * A null intent counts as not deleted. Both branches finish the screen with RESULT_OK: a
     * deleted basket passes the incoming intent through, and otherwise a fresh intent carries the
     * refresh flag.
     */
    private void handleCallbackGetSingleBasketDetails(Intent data, int requestCode) {
        boolean isBasketDeleted = data != null && data.getBooleanExtra("extraBasketDeletedFlag", false);

        if (isBasketDeleted) {
            closeActivityAndReturn(data);
        } else {
            // refresh the basket count
            Intent intent = new Intent();
            intent.putExtra(EXTRA_REFRESH_BASKET_COUNT, true);
            closeActivityAndReturn(intent);
        }

    }

    /**
     * Only the first response and its first item adjustment are read, matching the single
     * adjustment that createAddToBasketRequest sends.
     */
    private void handleCallbackAddItemToBasket(Intent data) {
        List<ZnapResponse> responses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
        AddOrUpdateBasketDetailsResponse addOrUpdateBasketDetailsResponse = (AddOrUpdateBasketDetailsResponse) responses.get(0);
        // Recorded before the stock check, so the old and new counts are already shifted even if
        // the flow then stops at the stock dialog.
        setBagItemCount(addOrUpdateBasketDetailsResponse.getItemCount());

        ItemAdjustment itemAdjustment = addOrUpdateBasketDetailsResponse.getItemAdjustments().get(0);
        ItemAdjustmentCode itemAdjustmentCode = itemAdjustment.getCode();

        boolean hasNoError = !stockCheckHelper.hasStockCheckError(itemAdjustment);

        // stock check dialog is still raised when ItemAdjustmentCode.NOT_ENOUGH_STOCK
        boolean hasNotEnoughStockError = ItemAdjustmentCode.NOT_ENOUGH_STOCK.equals(itemAdjustmentCode);

        // Either condition leads on to the bag toast. Any other stock error shows the stock dialog
        // and keeps the screen open.
        boolean proceedToCameraScreen = hasNoError || hasNotEnoughStockError;

        if (proceedToCameraScreen) {
            finishAddItem(itemAdjustmentCode);
        } else {
            singleProduct.getProduct().getName();
            stockCheckHelper.displayStockCheckDialog(itemAdjustmentCode, null);
        }
    }

    private void proceedToCheckout(Intent data, int requestCode) {
        List<ZnapResponse> responses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");

        AddOrUpdateBasketDetailsResponse response = (AddOrUpdateBasketDetailsResponse) responses.get(0);
        ItemAdjustment itemAdjustment = response.getItemAdjustments().get(0);

        // stock check dialog is still raised when ItemAdjustmentCode.NOT_ENOUGH_STOCK
        // but we should prevent the user to proceed to checkout screen

        if (ItemAdjustmentCode.OK == itemAdjustment.getCode()) {
            // Uses the tag id from the basket response, not the stored basketTagId, and marks the
            // basket checkout with code 38.
            PaymentActivity.startProcessingBasketCheckout(paymentStrategy.activity, 38, paymentStrategy.paymentLabel, response.getTagId(), paymentStrategy.merchantName);
        } else {
            stockCheckHelper.displayStockCheckDialog(itemAdjustment.getCode(), null);
        }
    }

    /**
     * Hands the intent back as RESULT_OK and closes the screen, and this is the only path that
     * ends with a success result.
     */
    private void closeActivityAndReturn(Intent data) {
        paymentStrategy.activity.setResult(Activity.RESULT_OK, data);

        paymentStrategy.activity.finish();
    }

    /**
     * Shows the bag toast going from the old count to the new one, with the bag name put into the
     * added-item text. Closing waits for the toast's dismissal.
     */
    private void finishAddItem(final ItemAdjustmentCode itemAdjustmentCode) {
        BagToastDialog.show(paymentStrategy.activity,
                this.oldBagItemCount,
                this.newBagItemCount,
                paymentStrategy.activity.getResources().getDrawable(R.drawable.toast_bag),
                String.format(paymentStrategy.activity.getString(R.string.mybags_item_added), bagName),
                new BagToastDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        final Intent intent = new Intent();
                        intent.putExtra(EXTRA_REFRESH_BASKET_COUNT, true);

                        // stock check dialog is still raised when ItemAdjustmentCode.NOT_ENOUGH_STOCK
                        boolean hasNotEnoughStockError = ItemAdjustmentCode.NOT_ENOUGH_STOCK.equals(itemAdjustmentCode);

                        // For not-enough-stock, the screen closes only after the stock dialog's
                        // button is pressed. Otherwise it closes as soon as the toast is
                        // dismissed.
                        if (hasNotEnoughStockError) {
                            stockCheckHelper.displayStockCheckDialog(itemAdjustmentCode, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    closeActivityAndReturn(intent);
                                }
                            });

                        } else {
                            closeActivityAndReturn(intent);
                        }
                    }
                });


    }

    /**
     * Returns true for every item, including ids it does not handle, so they are reported as
     * consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_item_count_icon:
                doCheckout();
                break;
            default:
                //we do nothing here
                break;
        }
        return true;
    }

    /**
     * Opens basket checkout with the tag stored by initResponseData and code 38, which is handled
     * in handleCallbackGetSingleBasketDetails.
     */
    public void doCheckout() {
        PaymentActivity.startProcessingBasketCheckout(paymentStrategy.activity, 38, paymentStrategy.paymentLabel, basketTagId, paymentStrategy.merchantName);
    }

    /**
     * Skipped when the basket is unsupported or the tag is null or empty.
     */
    private void getBasketCount() {
        if (basketSupported && !TextUtils.isEmpty(basketTagId)) {
            bagsManager.getBagsCount(paymentStrategy.activity, basketTagId);
        }
    }

    /**
     * The basket count request is sent after the base page setup has finished.
     */
    @Override
    public void setupPage(PmaMasterHelperImpl pmaHelper) {
        super.setupPage(pmaHelper);

        this.getBasketCount();
    }

    @Override
    protected void bindMerchantCustomFieldCell() {
        super.bindMerchantCustomFieldCell();

        InputCell merchantCustomFieldCell = (InputCell) paymentStrategy.activity.findViewById(R.id.mMerchantCustomFieldCell);

        // In basket-only mode the merchant custom field is hidden after the base class has bound
        // it.
        if (!isBuyNowAvailable) {
            merchantCustomFieldCell.setVisibility(View.GONE);
        }

    }

    /**
     * Closes with RESULT_CANCELED and no intent data.
     */
    public void onActivityRequestCancelled() {
        paymentStrategy.activity.setResult(Activity.RESULT_CANCELED);
        paymentStrategy.activity.finish();
    }

    /**
     * Terms stay as empty strings when no merchant policy is given.
     */
    @Override
    protected void initMultistepCheckoutHelper(ZnapInfoResponse responseEntity, GetMerchantPolicyResponse getMerchantPolicyResponse) {
        MerchantCheckoutType checkoutType = responseEntity.getMerchant().getCheckoutType();
        String tnc = "";
        String tncExtract = "";

        if (getMerchantPolicyResponse != null) {
            tnc = getMerchantPolicyResponse.getTncMessage();
            tncExtract = getMerchantPolicyResponse.getTncMessageExtract();
        }

        String finalButtonTextTemplate;
        // Basket merchants get the half-width buy-now text template, because the add-to-cart
        // button shares the row with it.
        if (basketSupported) {
            finalButtonTextTemplate = getString(R.string.payment_btn_half_buynow_amount);
        } else {
            finalButtonTextTemplate = getString(R.string.payment_btn_buynow_amount);
        }

        paymentStrategy.multiStepCheckoutHelper.initData(checkoutType, tnc, tncExtract, finalButtonTextTemplate,
                paymentStrategy.calculateAmount(), paymentStrategy.paymentCurrency, paymentStrategy.merchantName,
                paymentStrategy.actionbarSubTitle, isInCatalogue(), 29);
    }

    /**
     * Overwrites any earlier snapshot with the current variant detail and quantity.
     */
    public void saveCache() {
        cachedData = new CachedData();
        cachedData.setItemDetail(itemDetail);
        cachedData.setQuantity(itemQuantity);
    }

    /**
     * Does nothing without a snapshot. Otherwise it restores both values, rebinds the variant and
     * quantity cells, and clears the snapshot, so a second call does nothing.
     */
    public void applyCache() {
        if (cachedData != null) {
            itemDetail = cachedData.getItemDetail();
            itemQuantity = cachedData.getQuantity();

            bindProductVariantCell();
            bindQuantityCell();

            cachedData = null;
        }
    }

    @Override
    protected void doQuantityChanged(long oldValue, long newValue) {
        // The snapshot is taken before super runs, so it holds the state as it stood before super
        // handles the change.
        saveCache();
        super.doQuantityChanged(oldValue, newValue);
    }

    @Override
    protected void doProductVariantSelected(Object selectedData, int selectedId, int selectedPosition) {
        saveCache();
        super.doProductVariantSelected(selectedData, selectedId, selectedPosition);
    }

    /**
     * Holds one snapshot of the selected variant and quantity. The quantity is boxed, so it can be
     * null when no quantity was set.
     */
    private static class CachedData {
        private ProductDetail itemDetail;
        private Long quantity;

        public ProductDetail getItemDetail() {
            return itemDetail;
        }

        public void setItemDetail(ProductDetail itemDetail) {
            this.itemDetail = itemDetail;
        }

        public Long getQuantity() {
            return quantity;
        }

        public void setQuantity(Long quantity) {
            this.quantity = quantity;
        }
    }
}
