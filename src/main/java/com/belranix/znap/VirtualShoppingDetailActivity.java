/*
 * Shows one product with its name, images, description, variants, quantity, coupon and price, and
 * lets the user buy it, add it to a cart or re-save an item already in a cart. Product data comes
 * in one of two ways: as a ZnapInfoResponse built locally from a catalogue, or as API responses
 * fetched by a processing screen. init() unpacks that data and the bind and set methods fill the
 * views. Variant, quantity and coupon choices go to chooser screens and return through
 * onActivityResult. The result updates the shared selection state (mSelectedVariantSetDetailIndex,
 * mProductInformationDetailsChosen, mCouponsSelected) and redraws the price. proceedNextScreen
 * requires exactly one available variant, may show a coupon reminder, and then sends a cart
 * update, starts payment or returns the edited item; back navigation either saves a cart item or
 * may send an abort request.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.UpdateShoppingCartResponse;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.GatewayModeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.ShoppingCartRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductCoupon;
import com.belranix.mobile.rs.component.v4.ProductVariantDetail;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.mobile.rs.type.ProductStatus;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.ImagePagerActivity;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ProductUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.Utils;
import com.belranix.znap.core.widget.ExpandableTextView;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.core.widget.cell.CartMerchantCellActionBar;
import com.belranix.znap.core.widget.cell.CartMerchantCellData;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.entity.PaymentState;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.payment.service.VirtualShoppingPaymentStrategy;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.util.ShoppingCartManager;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.CouponCellDataSingle;
import com.belranix.znap.widgets.cell.v2.CouponCell_;
import com.belranix.znap.widgets.cell.v2.ImagePagerCell;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

@EActivity(R.layout.screen_virtual_shopping_details)
public class VirtualShoppingDetailActivity extends PmaBaseActivity {

    public static final String LOGO_URL = "mLogoUrl";
    public static final String ZNAP_INFO = "mZnapInfo";
    public static final String CATALOGUE = "mCatalogue";
    public static final String SINGLE_PRODUCT_KEY = "singleProduct";
    public static final String VAR_COUPONS_SELECTED = "mCouponsSelected";
    public static final String VAR_IS_FROM_CATALOG = "mIsFromCatalog";
    public static final String merchantNameKey = "mMerchantName";

    public static final String isVirtualShoppingKey = "isVirtualShopping";
    public static final String productDetailKey = "productDetail";
    public static final String productDetailAdjustmentKey = "productDetailAdjustment";
    public static final String shoppingCartIdKey = "shoppingCartId";
    public static final String isInShoppingCartKey = "isInShoppingCart";

    /**
     * Used only in the result intent built by finishSaveItem, where they carry the cart item and
     * adjustment as they were before editing.
     */
    public static final String removeProductDetailKey = "removeProductDetail";
    public static final String removeProductDetailAdjustmentKey = "removeProductDetailAdjustment";
    private static final String TAG = VirtualShoppingDetailActivity.class.getSimpleName();
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. REQUEST_BUY_NOW
     * and REQUEST_UPDATE_CART are handled identically there. REQUEST_SHOW_IMAGES results fall
     * through to the default branch.
     */
    private static final int REQUEST_NEXT = 0;
    private static final int REQUEST_SHOW_IMAGES = 1;
    private static final int REQUEST_UPDATE_CART = 2;
    private static final int REQUEST_CHOOSE_VARIANT = 4;
    private static final int REQUEST_CHOOSE_COUPON = 5;
    private static final int REQUEST_CHOOSE_QUANTITY = 6;
    private static final int REQUEST_SHOPPING_CART = 3;
    private static final int REQUEST_ABORT_PAYMENT = 7;
    private static final int REQUEST_BUY_NOW = 8;
    /**
     * Created only in onCreateOptionsMenu when mIsFromCatalog is true; updateCartQuantity redraws
     * it after a cart update.
     */
    protected CartMerchantCellActionBar virtualShoppingActionBar;
    /**
     * Set in init only when API responses are supplied; proceedPayment passes it into the payment
     * request data.
     */
    protected String paymentToken;

    /**
     * The cart item being edited. When it is non-null, a cart edit goes through processSaveCart
     * and finishSaveItem instead of a plain cart update, and finishSaveItem replaces it with the
     * newly chosen detail.
     */
    @Extra
    protected ProductDetail productDetail;

    /**
     * Required when isInShoppingCart is true (init checks it). Its original quantity then serves
     * as the quantity, and its coupon ID seeds the coupon selection.
     */
    @Extra
    protected ProductDetailAdjustment productDetailAdjustment;

    @Extra
    protected Boolean isExternalProduct = Boolean.FALSE;

    @Extra
    protected Boolean isVirtualShopping = Boolean.FALSE;

    @Extra
    protected Boolean isInShoppingCart = Boolean.FALSE;

    /**
     * Overwritten in init from the "isGatewayMode" extra, which the label-based startProcessing
     * puts under that key.
     */
    @Extra
    protected Boolean mIsGatewayMode = Boolean.FALSE;

    /**
     * True only when opened through the catalogue startProcessing. It turns on the cart badge menu
     * and the add-to-cart button, sends purchases through the cart, and skips the label expiry
     * check in init.
     */
    @Extra
    protected Boolean mIsFromCatalog = Boolean.FALSE;

    @ViewById
    protected LinearLayout layout_productDetails;

    @ViewById
    protected MediumTextView productName;

    @ViewById
    protected RegularTextView mDiscountPrice;

    @ViewById
    protected RegularTextView mOriginalPrice;

    @ViewById
    protected ExpandableTextView expandableProductDescription;

    @ViewById
    protected CouponCell coupon_cell;

    @ViewById
    protected ImagePagerCell productImages;

    @ViewById
    protected ImageView dummyImage;

    @ViewById
    protected AttributeCell qcell;

    @ViewById
    protected ExpandableTextView expandableProductCompositionCell;

    @Extra
    protected MeasurementUnitType mMeasurementUnitType;

    @Extra
    protected ZnapInfoResponse mZnapInfo;

    /**
     * Uses the key "intentPaymentLabel" rather than the field name; both label-based
     * startProcessing methods put it under that key.
     */
    @Extra(value = "intentPaymentLabel")
    protected String mPaymentLabel;

    @Extra
    protected String mMerchantName;

    @Extra
    protected String mMerchantUrl;

    /**
     * When present, init treats element 0 as the ZnapInfoResponse and takes the payment token from
     * it.
     */
    @Extra
    protected List<ZnapResponse> mApiResponses;

    /**
     * Holds the chosen coupon. Only element 0 is ever read, and the selection code keeps at most
     * one entry when it replaces it. init turns a null value into an empty list, so later code can
     * call size() without a null check.
     */
    @Extra
    protected List<Coupon> mCouponsSelected;

    @Extra
    protected SingleProduct singleProduct;

    @Extra
    protected Catalogue mCatalogue;

    /**
     * Key into shoppingCartCacheManager for the cart whose ID, version and item count are read and
     * updated here.
     */
    @Extra
    protected Long shoppingCartId;

    @Extra
    protected String mLogoUrl;

    /**
     * Taken from singleProduct in init. Most methods below dereference it without a check, so they
     * rely on a single product having been supplied.
     */
    private Product product;

    /**
     * String resources injected by field name after the views are bound.
     */
    @StringRes
    @NotNull
    protected String panel_product_detail_coupon_header;

    @StringRes
    @NotNull
    protected String vsvsc_product_detail_label_combo_unavailable;

    @StringRes
    @NotNull
    protected String vsvsc_product_detail_label_composition;

    @StringRes
    @NotNull
    protected String vsvsc_product_detail_label_quantity;

    @StringRes
    @NotNull
    protected String vsvsc_product_detail_label_kg;

    @StringRes
    @NotNull
    protected String vsvsc_product_detail_label_lb;

    @StringRes
    @NotNull
    protected String vsvsc_product_detail_listedprice;

    @StringRes
    @NotNull
    protected String vsvsc_product_detail_shippingweight;

    @Bean
    protected BitmapManager bitmapManager;

    @Bean
    protected ShoppingCartManager shoppingCartCacheManager;

    @Bean(CouponAvailableServiceImpl.class)
    protected CouponAvailableService caService;

    /**
     * One slot per variant set, in the same order as product.getVariantSetList() and as the
     * attribute cells in layout_productDetails; slots are updated with set(index), so initState
     * must size the list first.
     */
    private ArrayList<VariantSetDetail> mSelectedVariantSetDetail = new ArrayList<VariantSetDetail>();
    /**
     * Product details still compatible with the current variant choices. Exactly one entry means a
     * complete choice; element 0 then supplies the variant ID used for pricing, cart and payment
     * requests.
     */
    private List<ProductDetail> mProductInformationDetailsChosen = new ArrayList<ProductDetail>();
    /**
     * Per variant set, the index of the chosen detail, or null when nothing is chosen.
     * EntityUtils.findRemainingChoice narrows the candidate details from this list.
     */
    private ArrayList<Integer> mSelectedVariantSetDetailIndex = new ArrayList<Integer>();
    private ArrayList<String> mImageUrls = new ArrayList<String>();
    /**
     * Index of the variant set whose chooser is open; -1 when none. It is set before launching the
     * chooser and reset after its result is handled.
     */
    private int mSelectedVariantSetIndex = -1;
    /**
     * Remembers the pending request code while the coupon reminder dialog is open, so the dialog's
     * proceed button can resume the same action.
     */
    private int mInternalReqCode = -1;
    /**
     * Becomes true once the coupon reminder has been considered for the current attempt, so the
     * next call proceeds instead of reminding again. It is reset after a successful proceed or
     * when the user chooses to pick a coupon.
     */
    private boolean mCouponRefused = false;
    /**
     * Unit label for the shipping weight line. It stays empty when no measurement unit is known,
     * and updateProductDescription then leaves the weight out.
     */
    private String unitWeightValue = "";
    /**
     * Badge data for the cart action bar (merchant, logo, item count). It stays null when there is
     * no cart ID or the cart lookup fails.
     */
    private CartMerchantCellData cartMerchantCellData = null;

    @Click(R.id.coupon_cell)
    protected void onCouponCellClick() {
        // With more than one coupon the user picks one in a chooser, and the result comes back as
        // REQUEST_CHOOSE_COUPON. With zero or one coupon the cell acts as an on/off switch for its
        // single coupon.
        final List<Coupon> availableCoupons = getAvailableCoupons();
        if (availableCoupons.size() > 1) {
            PowaPickChoiceActivity.startProcessing(this, REQUEST_CHOOSE_COUPON, panel_product_detail_coupon_header, CouponCell_.class, CouponCellDataSingle.class, availableCoupons);
        } else {
            // do discount selection here.
            CouponCellData couponCellData = (CouponCellData) coupon_cell.getCellData();
            // Flips the selection. Example: an unselected cell becomes selected, so its coupon
            // becomes the only entry in mCouponsSelected; tapping again empties the list. The
            // price is then recomputed with or without the discount.
            Boolean isSelected = couponCellData.getIsSelected();
            couponCellData.setIsSelected(!isSelected);
            mCouponsSelected.clear();
            if (couponCellData.getIsSelected() && couponCellData.getCoupon() != null) {
                mCouponsSelected.add(couponCellData.getCoupon());
            }

            updateProductPriceDetail();
        }
    }

    /**
     * Runs once the views are injected. It resolves the product data, seeds the selections, and
     * then builds the screen in a fixed order.
     */
    @AfterViews
    public void init() {
        mIsGatewayMode = getIntent().getBooleanExtra("isGatewayMode", false);

        // The label-based request list has the info request added first, and this reads the info
        // response back from position 0.
        if (mApiResponses != null) {
            mZnapInfo = (ZnapInfoResponse) mApiResponses.get(0);
            paymentToken = mZnapInfo.getToken();
        }

        if (mZnapInfo != null) {
            // Passthrough labels count both as external products, which suppresses the listed
            // price, and as virtual shopping, which shows the product sections.
            isExternalProduct = mZnapInfo.getGeneralInformation().getType().equals(ZnapLabelType.PAYMENT_PASSTHROUGH.toString());
            isVirtualShopping = mZnapInfo.getGeneralInformation().getType().equals(ZnapLabelType.PAYMENT_VIRTUAL_SHOPPING.toString()) || mZnapInfo.getGeneralInformation().getType().equals(ZnapLabelType.PAYMENT_PASSTHROUGH.toString());
            mMeasurementUnitType = mZnapInfo.getGeneralInformation().getMerchantWeightUnit();
            singleProduct = mZnapInfo.getSingleProduct();
            product = (singleProduct == null) ? null : singleProduct.getProduct();
            mMerchantName = mZnapInfo.getGeneralInformation().getMerchantName();
            mMerchantUrl = mZnapInfo.getGeneralInformation().getLogoUrl();

            // Catalogue items are built with expired set to false, so only label-based screens are
            // checked. An expired label closes the screen with RESULT_CANCELED and an
            // error_expired_label exception in the result data.
            if (!mIsFromCatalog) {
                if (mZnapInfo.getGeneralInformation().getExpired()) {
                    ZnapException.TYPE znapExp = ZnapException.TYPE.error_expired_label;
                    Intent i = new Intent();
                    ZnapException.putException(i, new ZnapException(znapExp));
                    setResult(RESULT_CANCELED, i);
                    finish();
                    return;
                }
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Coupon> couponList = mZnapInfo.getNewCoupons();
                    if (couponList != null && !couponList.isEmpty()) {
                    } else if (mCouponsSelected != null && mCouponsSelected.size() != 0) {
                    } else if (hasCouponApplicable(singleProduct)) {
                    }
                }
            }, 80);
        } else {
            // Without any info response, the screen still runs in virtual shopping mode using the
            // injected singleProduct.
            isVirtualShopping = true;
        }

        // When singleProduct is null here, product stays null, and the setup calls below that use
        // it cannot run.
        if (singleProduct != null) {
            product = singleProduct.getProduct();
            productName.setText(product.getName());
        }

        if (mCouponsSelected == null) {
            mCouponsSelected = new ArrayList<Coupon>();
        }

        // When editing a cart item, the coupon stored on its adjustment is selected again, but
        // only if the product still offers a coupon with that ID.
        if (isInShoppingCart) {
            Preconditions.checkNotNull(productDetailAdjustment);
            Log.v(TAG, "Adjustment: " + productDetailAdjustment.getOriginalQuantity() + "," + productDetailAdjustment.getAdjustQuantity() + "," + productDetailAdjustment.getCouponID());
            if (productDetailAdjustment.getCouponID() != null) {
                Coupon selectedCoupon = ProductUtils.getCoupon(singleProduct.getCoupons(), productDetailAdjustment.getCouponID());
                if (selectedCoupon != null) {
                    mCouponsSelected.add(selectedCoupon);
                }
            }
        }

        // Order matters. The quantity cell must be bound before initState reads its data, and
        // initState must size the selection lists and candidates before setVariantSetDetails fills
        // the cells. setProductDescription may add a coupon, which the price then reflects.
        bindQuantityCell();
        initState();
        setProductDescription();
        setProductCompositionDescription();
        setVariantSetDetails();
        setActionBar();
        setBottomButtons();

        // Passes the response's new coupons to the coupon availability service; nothing happens
        // without an info response.
        processNewCoupons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it saves a cart edit or aborts a payment
            // just like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the catalogue flow shows the cart badge; returning false for other flows shows no
        // options menu at all.
        if (mIsFromCatalog) {
            virtualShoppingActionBar = (CartMerchantCellActionBar) LayoutInflater
                    .from(this)
                    .inflate(R.layout.cell_cart_merchant_action_bar_layout, null);

            virtualShoppingActionBar.setData(cartMerchantCellData);

            virtualShoppingActionBar
                    .setOnImageClickListener(new CartMerchantCellActionBar.OnImageClickListener() {

                        @Override
                        public void onImageClick() {
                        }
                    });

            // The badge view is set as the item's action view and expanded, so it is always
            // visible in the bar rather than in the overflow menu.
            MenuItem item = menu.add(R.string.vsc_cart_header);
            MenuItemCompat.setShowAsAction(item,
                    MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            MenuItemCompat.setActionView(item, virtualShoppingActionBar);
            MenuItemCompat.expandActionView(item);

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the merchant title and catalogue subtitle each time the screen resumes.
        setActionBar();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions are checked first, except for the abort request, whose result must always
        // close the screen. A handled exception or payment state ends processing before the
        // per-request handling.
        if (requestCode != REQUEST_ABORT_PAYMENT && handleZnapException(getZnapException(data))) {
            return;
        }

        if (handlePaymentState(data)) {
            return;
        }

        switch (requestCode) {
            case REQUEST_NEXT:
                // A completed payment passes its result data straight up to this screen's caller.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
                break;

            case REQUEST_CHOOSE_VARIANT:
                if (resultCode == RESULT_OK) {
                    onProductDetailListItemSelected(data);
                    // The index is reset only after onProductDetailListItemSelected has used it to
                    // find the edited set and cell.
                    mSelectedVariantSetIndex = -1;
                }
                break;

            case REQUEST_CHOOSE_COUPON:
                if (resultCode == RESULT_OK) {
                    onCouponSelected(data);
                    updateProductPriceDetail();
                }
                break;

            case REQUEST_CHOOSE_QUANTITY:
                if (resultCode == RESULT_OK) {
                    onQuantityListItemSelected(data);
                }
                break;

            case REQUEST_SHOPPING_CART:
                // Whatever the result code, the cart screen's data is forwarded with RESULT_OK and
                // this screen closes.
                setResult(RESULT_OK, data);
                finish();
                return;

            case REQUEST_ABORT_PAYMENT:
                // After the abort request runs, the screen always closes as cancelled, whatever
                // that request returned.
                setResult(RESULT_CANCELED);
                finish();
                return;

            case REQUEST_BUY_NOW:
            case REQUEST_UPDATE_CART:
                // Pairs with the Log.feature1129Start call made when the cart request was sent.
                Log.feature1129End("updateShoppingCart");

                if (resultCode == RESULT_OK) {
                    @SuppressWarnings({"unchecked"})
                    List<ZnapResponse> responses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
                    // The cart response is element 0 of the returned list. Its count and version
                    // are written back to the cached cart, because proceedUpdateCart sends the
                    // cached version with the next update.
                    UpdateShoppingCartResponse uscr = (UpdateShoppingCartResponse) responses.get(0);
                    ShoppingCart shoppingCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
                    shoppingCart.setQuantityCount(uscr.getQuantityCount());
                    shoppingCart.setVersion(uscr.getVersion());
                    shoppingCartCacheManager.setShoppingCart(shoppingCart);
                    Log.i(TAG, "Cart version: " + uscr.getVersion());

                    // When editing an existing cart item, the edited item is returned to the
                    // caller. Otherwise the screen stays open and only the cart badge count is
                    // refreshed.
                    if (productDetail != null) {
                        finishSaveItem();
                        return;
                    }
                    updateCartQuantity();
                }
                break;

            default:
                break;
        }

        // Reached only by the cases that did not return above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the chooser's position to a detail of the set being edited. It updates that cell and
     * its selection slot, then narrows the candidates. If exactly one in-stock, available
     * candidate remains, its variant price is shown; otherwise the discount price line is hidden.
     */
    private void onProductDetailListItemSelected(Intent data) {
        if (mSelectedVariantSetIndex != -1) {
            // Relies on the attribute cells being added in variant set order, so child position
            // and set index coincide.
            AttributeCell attributeCell = (AttributeCell) layout_productDetails.getChildAt(mSelectedVariantSetIndex);
            AttributeCellData attributeCellData = (AttributeCellData) attributeCell.getCellData();

            List<Integer> selectedPositions = PowaPickChoiceActivity.getSelectedPosition(data);
            int selectedPosition = selectedPositions.get(0);

            VariantSetDetail vsd = product.getVariantSetList().get(mSelectedVariantSetIndex).getVariantSetDetails().get(selectedPosition);

            if (vsd != null) {
                attributeCellData.setValue(vsd.getName());
                mSelectedVariantSetDetail.set(mSelectedVariantSetIndex, vsd);
                mSelectedVariantSetDetailIndex.set(mSelectedVariantSetIndex, selectedPosition);

                // This checks if we have any remaining choice already found
                mProductInformationDetailsChosen = EntityUtils.findRemainingChoice(product.getProductInformationDetails(), mSelectedVariantSetDetailIndex);

                /**
                 * Product to be selected is then set to the first found one
                 */
                if (checkAvailableProduct(true)) {
                    // Variant details are keyed by variant ID. checkAvailableProduct has just
                    // confirmed that the candidate list has exactly one entry.
                    ProductVariantDetail pvd = singleProduct.getProductVariants().getProductVariantDetails().get(mProductInformationDetailsChosen.get(0).getProductVariantID());

                    BigDecimal price = pvd.getPrice();
                    // A chosen variant without a price hides the price line and reports a generic
                    // system error instead of showing an amount.
                    if (price == null) {
                        mDiscountPrice.setVisibility(View.GONE);
                        handleZnapException(new ZnapException(ZnapException.TYPE.error_unknown_system_error));
                    } else {
                        mDiscountPrice.setText(FormatUtils.formatAmount(this, Currency.getInstance(singleProduct.getProduct().getCurrencyCode()), price));
                        mDiscountPrice.setVisibility(View.VISIBLE);
                        updateProductDescription();
                        updateProductPriceDetail();
                    }
                } else {
                    mDiscountPrice.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the picked quantity as text in the cell data; getQuantity and proceedUpdateCart parse
     * it back into a number.
     */
    private void onQuantityListItemSelected(Intent data) {
        if (data != null) {
            List<String> selectedPositions = (List<String>) PowaPickChoiceActivity.getSelectedItem(data);
            String quantity = selectedPositions.get(0);

            AttributeCellData cellData = (AttributeCellData) qcell.getCellData();
            cellData.setLabel(vsvsc_product_detail_label_quantity);
            cellData.setValue(quantity);
        }
    }

    private void onCouponSelected(Intent data) {
        CouponCellData ccData = (CouponCellData) coupon_cell.getCellData();
        Coupon c;

        // The chooser returns the selected items themselves. The first one replaces any previous
        // selection and is shown in the coupon cell; the caller then reprices.
        List<Coupon> coupons = (List<Coupon>) PowaPickChoiceActivity.getSelectedItem(data);
        c = coupons.get(0);

        mCouponsSelected.clear();
        mCouponsSelected.add(c);
        ccData.setCoupon(c);
    }

    @Override
    public boolean handleZnapException(ZnapException znapException) {
        // An inactive or missing catalogue closes this screen with RESULT_OK and the exception in
        // the data, so the caller can react. Every other exception, including null, goes to the
        // base handler.
        if (znapException != null && (znapException.getType().equals(ZnapException.TYPE.error_catalogue_not_active) || znapException.getType().equals(ZnapException.TYPE.error_catalogue_not_found))) {
            Intent data = new Intent();
            ZnapException.putException(data, znapException);

            setResult(RESULT_OK, data);
            finish();
            return true;
        } else {
            return super.handleZnapException(znapException);
        }
    }

    private void setActionBar() {
        // Uses the merchant name as the title and, in the catalogue flow, the catalogue name as
        // the subtitle.
        setHeadingBar(mMerchantName);

        if (mCatalogue != null && mCatalogue.getName() != null) {
            getSupportActionBar().setSubtitle(mCatalogue.getName());
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setBottomButtons() {
        // Cart edits have no bottom buttons; saving happens through back navigation instead.
        if (isInShoppingCart) {
            findViewById(R.id.button_bottom_main).setVisibility(View.GONE);
        } else {
            // Both catalogue buttons end in proceedUpdateCart, because this flow is never in the
            // cart and always comes from the catalogue. They differ only in request code, and
            // onActivityResult treats both codes the same.
            if (mIsFromCatalog) {
                createBottomButton(getString(R.string.vsvsc_product_detail_btn_buynow),
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Exceptions from the purchase path are logged rather than
                                // propagated out of the click handler.
                                try {
                                    proceedNextScreen(REQUEST_BUY_NOW);
                                } catch (Exception e) {
                                    Log.w(TAG, e);
                                }
                            }
                        }, getString(R.string.vsc_catalogue_list_dining_btn_addcart),
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    proceedNextScreen(REQUEST_UPDATE_CART);
                                } catch (Exception e) {
                                    Log.w(TAG, e);
                                }
                            }
                        });
            } else {
                // Outside the catalogue, the request code only travels into the coupon reminder;
                // proceedNextScreen then calls proceedPayment, which uses REQUEST_NEXT.
                createBottomButton(getString(R.string.vsvsc_product_detail_btn_buynow),
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    proceedNextScreen(REQUEST_UPDATE_CART);
                                } catch (Exception e) {
                                    Log.w(TAG, e);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Validates the input, requires exactly one available variant, and gives the coupon reminder a
     * chance to interrupt. It then routes to one of three actions: re-saving a cart item, updating
     * the cart, or starting payment.
     */
    private void proceedNextScreen(int requestCode) {
        boolean isProductAvailable;
        try {
            validateUserInput();
            isProductAvailable = checkAvailableProduct(true);
        } catch (UiInputException e) {
            Log.w(TAG, e);
            handleUiInputException(e);
            return;
        }

        // The reminder check runs only when a product is available, because && short-circuits; a
        // shown reminder stops this attempt until the user answers the dialog.
        if (isProductAvailable && !isCouponUseRemindShow(requestCode)) {
            if (isInShoppingCart) {
                if (productDetail != null) {
                    processSaveCart();
                } else {
                    proceedUpdateCart(null, requestCode);
                }
            } else {
                if (mIsFromCatalog) {
                    proceedUpdateCart(null, requestCode);
                } else {
                    proceedPayment();
                }
            }

            // Re-arms the reminder so the next purchase attempt can remind again.
            mCouponRefused = false;
        }
    }

    /**
     * Returns true when a dialog was shown and the caller must stop. Example: coupons exist and
     * none is selected, so the first call sets the flag, shows the dialog and returns true. The
     * proceed button calls proceedNextScreen again, which now sees the flag and goes ahead. The
     * other button opens coupon selection and clears the flag, so the next attempt reminds again.
     */
    private boolean isCouponUseRemindShow(int requestCode) {

        if (mCouponRefused) {
            return false;
        } else {
            mCouponRefused = true;
        }

        List<Coupon> coupons = getAvailableCoupons();
        // No reminder when there is no coupon to offer or one is already chosen. The flag stays
        // set until proceedNextScreen resets it.
        if (Utils.isCollectionBlank(coupons) || !Utils.isCollectionBlank(mCouponsSelected)) {
            return false;
        } else {
            mInternalReqCode = requestCode;
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.vsvsc_product_coupons_reminder))
                    .setPositiveButton(getString(R.string.vsvsc_product_coupons_reminder_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            proceedNextScreen(mInternalReqCode);
                        }
                    })
                    .setNegativeButton(getString(R.string.vsvsc_product_coupons_reminder_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            onCouponCellClick();

                            mCouponRefused = false;
                        }
                    }).show();
            return true;
        }
    }

    /**
     * Builds the adjustment list for one cart update request. It sends the cached cart ID and
     * version, and the processing screen returns the response under "mApiResponses" with the given
     * request code.
     */
    private void proceedUpdateCart(ProductDetailAdjustment removeAdjustment, int requestCode) {
        List<ProductDetailAdjustment> pdas = new ArrayList<ProductDetailAdjustment>();
        Coupon c = null;

        if (mCouponsSelected != null && mCouponsSelected.size() > 0) {
            c = mCouponsSelected.get(0);
        }

        ProductDetailAdjustment pda1 = new ProductDetailAdjustment();
        // In a cart edit the saved quantity is kept; otherwise the quantity cell's text is parsed,
        // so it must be a decimal number.
        Long quantity = 1L;
        if (isInShoppingCart) {
            quantity = productDetailAdjustment.getOriginalQuantity();
        } else {
            quantity = Long.parseLong(((AttributeCellData) qcell.getCellData()).getValue());
        }
        pda1.setAdjustQuantity(quantity);
        // Element 0 is the single candidate that checkAvailableProduct has already required.
        pda1.setProductVariantID(mProductInformationDetailsChosen.get(0).getProductVariantID());
        if (c != null) {
            pda1.setCouponID(c.getId());
        }

        // Example: an item of quantity 2 whose coupon changed but whose variant did not. The
        // removal carries -2 and the new line +2, so they merge into one adjustment of 0 that
        // carries the new coupon. If the variant changed, both lines are sent: -2 for the old
        // variant and +2 for the new one.
        if (removeAdjustment != null) {
            // If the product variant ID is the same, we just have to increase
            // the adjust quantity
            if (removeAdjustment.getProductVariantID().compareTo(pda1.getProductVariantID()) == 0) {
                pda1.setAdjustQuantity(pda1.getAdjustQuantity() + removeAdjustment.getAdjustQuantity());
            } else {
                // ...otherwise, we should send both adjustments.
                pdas.add(removeAdjustment);
            }
        }

        pdas.add(pda1);

        ShoppingCart mShoppingCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
        UpdateShoppingCartRequest uscr = new UpdateShoppingCartRequest();
        uscr.setShoppingCartID(mShoppingCart.getShoppingCartId());
        uscr.setVersion(mShoppingCart.getVersion());
        uscr.setAdjustments(pdas);

        RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory
                .updateShoppingCartInfo(uscr);
        RsApiServiceTask task = new RsApiServiceTask(info);
        startProcessingActivity(task, "mApiResponses", requestCode);

        Log.feature1129Start("updateShoppingCart");
    }

    /**
     * Decides whether a cart edit needs a server update. Any change of variant or coupon,
     * including adding or removing a coupon, triggers a removal of the old line plus the new line.
     * An original quantity other than 1 also triggers it.
     */
    private void processSaveCart() {
        Long oldQuantity = productDetailAdjustment.getOriginalQuantity();
        String oldVariantId = productDetail.getProductVariantID();
        String newVariantId = mProductInformationDetailsChosen.get(0).getProductVariantID();
        Long oldCouponId = productDetailAdjustment.getCouponID();
        Long newCoupondId = (mCouponsSelected != null && mCouponsSelected.size() > 0) ? mCouponsSelected.get(0).getId() : null;

        // check whether need to update the shopping cart on back end.
        if (1 != oldQuantity || (!newVariantId.equals(oldVariantId))
                || (oldCouponId == null && newCoupondId != null)
                || (oldCouponId != null && newCoupondId == null)
                || (oldCouponId != null && newCoupondId != null && oldCouponId.compareTo(newCoupondId) != 0)) {

            ProductDetailAdjustment removePda = new ProductDetailAdjustment();
            removePda.setAdjustQuantity(-oldQuantity);
            removePda.setProductVariantID(oldVariantId);
            removePda.setCouponID(oldCouponId);
            proceedUpdateCart(removePda, REQUEST_UPDATE_CART);
            return;
        }

        finishSaveItem();
    }

    /**
     * Starts payment for the single chosen variant. The variant ID, quantity and first coupon ID
     * go into name-value pairs, and the payment strategy turns these into the intent, request and
     * init data. The payment result returns as REQUEST_NEXT.
     */
    private void proceedPayment() {
        ProductDetail itemDetail = mProductInformationDetailsChosen.get(0);
        Long quantity = getQuantity();

        HashMap<String, String> nvps = new HashMap<String, String>();
        nvps.put("pvid", mProductInformationDetailsChosen.get(0).getProductVariantID().toString());
        nvps.put("qty", quantity.toString());
        if (mCouponsSelected.size() > 0) {
            nvps.put("couponid", mCouponsSelected.get(0).getId().toString());
        }

        try {
            // Requires mZnapInfo. Any failure here, including an unparsable label type, is only
            // logged, and no payment screen opens.
            ZnapLabelType znapLabelType = ZnapLabelType.parseString(mZnapInfo.getGeneralInformation().getType());
            HashMap<String, Object> extraIntentData = VirtualShoppingPaymentStrategy.createInitIntentData(itemDetail, quantity, nvps);
            HashMap<String, Object> extraRequestData = VirtualShoppingPaymentStrategy.createInitRequestData(paymentToken, nvps);

            Coupon coupon = null;
            // The coupon is passed into the init data only when exactly one is selected.
            if (mCouponsSelected.size() == 1) {
                coupon = mCouponsSelected.get(0);
            }
            HashMap<String, Object> extraInitData = VirtualShoppingPaymentStrategy.createInitData(itemDetail, quantity, coupon);
            PaymentActivity.startProcessing(this, REQUEST_NEXT, mPaymentLabel, null, znapLabelType, extraIntentData, extraRequestData, extraInitData);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void initState() {
        // The badge count is the cached cart count plus the manager's quantity adjustment. If the
        // cart lookup throws IllegalStateException, the badge data stays null.
        if (shoppingCartId != null) {
            try {
                ShoppingCart mShoppingCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
                int quantityAdjustment = ShoppingCartManager.getShoppingCartQuantityAdjustment(mShoppingCart);

                cartMerchantCellData = new CartMerchantCellData(mMerchantName, mMerchantUrl, mShoppingCart.getQuantityCount().intValue() + quantityAdjustment, false);
            } catch (IllegalStateException e) {
                Log.w(TAG, e);
            }
        }

        // An edited item restores its saved variant indices; a fresh product starts with one null
        // slot per variant set. Either way the slot lists must exist before any set(index) call.
        if (productDetail != null && productDetail.getVariantSetIndex() != null) {
            // Initialize the Selected Positions
            for (Integer selectedVariantIndex : productDetail.getVariantSetIndex()) {
                mSelectedVariantSetDetail.add(null);
                mSelectedVariantSetDetailIndex.add(selectedVariantIndex);
            }
        } else {
            // Initialize none if productDetail not given
            for (VariantSet set : product.getVariantSetList()) {
                mSelectedVariantSetDetail.add(null);
                mSelectedVariantSetDetailIndex.add(null);
            }
        }

        // Starts from all product details; setVariantSetDetails later narrows them with the
        // restored indices.
        mProductInformationDetailsChosen = product.getProductInformationDetails();

        updateProductPriceDetail();

        checkAndSetProductQuantity();
    }

    /**
     * Appends one tappable cell for a variant set. Its click opens that set's chooser, using the
     * set index captured at creation.
     */
    private void addAttibutedCelltoProductDetail(String variantLabel, String selectedVariant, int positionArray) {

        AttributeCell attributeCell = AttributeCell_.build(this);
        AttributeCellData passengerNameCellData = new AttributeCellData();
        passengerNameCellData.setLabel(variantLabel);
        passengerNameCellData.setValue(selectedVariant);
        attributeCell.setExpandable(true);
        attributeCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                proceedToProductDetailsList(positionArray);
            }

        });
        attributeCell.bind(passengerNameCellData);
        layout_productDetails.addView(attributeCell);
    }

    private void proceedToProductDetailsList(int positionArray) {

        // Records which set is being edited before launching, because the result handler reads
        // this index to know which cell and slot to update.
        mSelectedVariantSetIndex = positionArray;
        VariantSelectionActivity.startProcessing(
                VirtualShoppingDetailActivity.this,
                REQUEST_CHOOSE_VARIANT, singleProduct, mProductInformationDetailsChosen, mSelectedVariantSetDetailIndex, positionArray);
    }

    private void bindQuantityCell() {
        // Outside cart edits the quantity starts at "1" and can be changed through the quantity
        // chooser. In cart edits the cell is hidden and the saved quantity is used.
        if (!isInShoppingCart) {
            AttributeCellData cellData = new AttributeCellData();
            cellData.setLabel(vsvsc_product_detail_label_quantity);
            cellData.setValue("1");
            qcell.bind(cellData);
            qcell.setExpandable(true);
            qcell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuantitySelectionActivity.startProcessing((Activity) v.getContext(),
                            REQUEST_CHOOSE_QUANTITY);
                }
            });
            qcell.setVisibility(View.VISIBLE);
        } else {
            qcell.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only in virtual shopping mode. It selects an initial coupon, configures the coupon
     * cell, binds the image pager, and writes the description text.
     */
    private void setProductDescription() {
        if (isVirtualShopping) {
            if (hasCouponApplicable()) {
                // A coupon preselected for this product is kept only if it is still available and,
                // when a cart exists, not already used in that cart. Without a preselection, a
                // product with exactly one coupon gets it selected automatically.
                final Long couponId = getSelectedCouponId(product.getId());
                List<Coupon> coupons = getAvailableCoupons();

                if (couponId != null) {
                    Coupon retainedCoupon = ProductUtils.getCoupon(coupons, couponId);

                    if (retainedCoupon != null) {
                        if (shoppingCartId != null) {
                            if (!shoppingCartCacheManager.isCouponUsed(couponId)) {
                                mCouponsSelected.add(retainedCoupon);
                            }
                        } else {
                            mCouponsSelected.add(retainedCoupon);
                        }

                    }
                } else if (coupons.size() == 1) {
                    mCouponsSelected.add(coupons.get(0));
                }

                // With one coupon, the cell shows it whether or not it is selected, and its
                // selected flag follows the list. With several, the cell shows the retained coupon
                // or none. With no coupons the cell is hidden.
                if (coupons.size() == 1 && mCouponsSelected != null) {
                    Coupon shownCoupon = mCouponsSelected.isEmpty() ? coupons.get(0) : mCouponsSelected.get(0);
                    CouponCellData ccData = new CouponCellData(shownCoupon, coupons);
                    ccData.setIsSelected(!mCouponsSelected.isEmpty());
                    ccData.setMode(CouponCellData.DisplayMode.DISCOUNT_DETAIL);
                    coupon_cell.bind(ccData);
                    coupon_cell.setVisibility(View.VISIBLE);
                } else if (coupons.size() > 1) {
                    Coupon retainedCoupon = null;
                    if (mCouponsSelected.size() > 0) {
                        retainedCoupon = mCouponsSelected.get(0);
                    }
                    CouponCellData ccData = new CouponCellData(retainedCoupon, coupons);
                    ccData.setMode(CouponCellData.DisplayMode.DISCOUNT_DETAIL);
                    ccData.setIsSelected(retainedCoupon != null);
                    coupon_cell.bind(ccData);
                    coupon_cell.setVisibility(View.VISIBLE);
                } else {
                    coupon_cell.setVisibility(View.GONE);
                }

                // Reprices only when a coupon ended up selected, since initState already showed
                // the undiscounted price.
                if (mCouponsSelected.size() > 0) {
                    updateProductPriceDetail();
                }

                product.getUnitPrice();
                product.getCurrencyCode();
            } else {
                coupon_cell.setVisibility(View.GONE);
            }

            // Without images the pager is replaced by a placeholder image.
            if (product.getImages() != null && product.getImages().size() > 0) {
                mImageUrls.addAll(product.getImages());
                productImages.bind(new ImagePagerCell.ImagePagerCellData(mImageUrls));
                productImages.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showImages(mImageUrls, productImages.getIndexForCurrentItem());
                    }
                });
            } else {
                productImages.setVisibility(View.GONE);
                dummyImage.setVisibility(View.VISIBLE);
            }

            updateProductDescription();
        }
    }

    /**
     * A catalogue takes precedence: its per-product coupon entry is looked up by product ID, and
     * null is returned when that entry is missing.
     */
    private Long getSelectedCouponId(String productId) {
        if (mCatalogue != null) {
            ProductCoupon pc = mCatalogue.getProductCoupons().get(productId);
            if (pc != null) {
                return pc.getSelectedCouponId();
            }
        } else if (singleProduct != null) {
            return singleProduct.getProductCoupon().getSelectedCouponId();
        }

        return null;
    }

    /**
     * A catalogue takes precedence over the single product. An empty list is returned when neither
     * is present.
     */
    private List<Coupon> getAvailableCoupons() {
        if (mCatalogue != null) {
            return getCoupons(mCatalogue, product.getId());
        } else if (singleProduct != null) {
            return singleProduct.getCoupons();
        }

        return new ArrayList<Coupon>();
    }

    /**
     * Filters the catalogue's coupons down to the IDs available for this product, in catalogue
     * order. Example: available IDs [5, 9] and catalogue coupons [9, 3, 5] give [9, 5]. A missing
     * map, entry or ID list gives an empty list.
     */
    private List<Coupon> getCoupons(Catalogue catalogue, String productId) {
        List<Coupon> coupons = new ArrayList<Coupon>();

        if (!CollectionUtils.isEmpty(catalogue.getProductCoupons())) {
            ProductCoupon pc = catalogue.getProductCoupons().get(productId);
            if (pc != null && !CollectionUtils.isEmpty(pc.getAvailCouponIds())) {
                List<Long> couponIds = pc.getAvailCouponIds();
                List<Coupon> allCoupons = catalogue.getCoupons();

                for (Coupon c : allCoupons) {
                    Long tmpCId = c.getId();
                    if (couponIds.contains(tmpCId)) {
                        coupons.add(c);
                    }
                }
            }
        }

        return coupons;
    }

    /**
     * Adds one cell per variant set showing the "select" placeholder, in set order. When editing,
     * checkAndUpdateVariantSetSelected then fills in the saved choices.
     */
    private void setVariantSetDetails() {
        int size = product.getVariantSetList().size();
        for (int i = 0; i < size; i++) {
            String value = getString(R.string.vsvsc_product_label_select);
            String label = product.getVariantSetList().get(i).getName();
            addAttibutedCelltoProductDetail(label, value, i);
        }

        checkAndUpdateVariantSetSelected();
    }

    protected synchronized void showImages(ArrayList<String> urlList, int index) {
        // A single image does not open the full-screen pager; only two or more do.
        if (urlList.size() > 1) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("intentUrlList", urlList);
            intent.putExtra("intentImageDefaultItem", index);
            startActivityForResult(intent, REQUEST_SHOW_IMAGES);
        }
    }

    /**
     * Reads a PaymentState from "intentPaymentState" and shows its toast, if any. When the state
     * asks to finish, it passes the state's result code and data up, closes the screen and returns
     * true, so onActivityResult stops.
     */
    protected boolean handlePaymentState(Intent data) {
        boolean finished = false;
        if (data != null) {
            PaymentState state = (PaymentState) data
                    .getSerializableExtra("intentPaymentState");
            if (state != null) {
                if (state.paymentDetailsToastMessage != null) {
                    ToastUtils.makeText(this,
                            state.paymentDetailsToastMessage, Toast.LENGTH_LONG).show();
                }

                // close the activity if needed
                if (state.paymentDetailsFinishActivity) {
                    setResult(state.paymentDetailsResultCode, data);
                    finish();
                    finished = true;
                }
            }
        }

        return finished;
    }

    /**
     * Returns false as soon as any candidate variant has a positive quantity and a non-null status
     * other than OUT_OF_STOCK; a null quantity or status counts as out of stock. Without a
     * variants map, only the product's first detail is checked.
     */
    private Boolean isAllChosenProductsOutOfStock() {
        Boolean isOutOfStock = true;

        if (!CollectionUtils.isEmpty(mProductInformationDetailsChosen)
                && singleProduct.getProductVariants() != null
                && !CollectionUtils.isEmpty(singleProduct.getProductVariants().getProductVariantDetails())) {

            for (ProductDetail pid : mProductInformationDetailsChosen) {
                ProductVariantDetail pvd = singleProduct.getProductVariants()
                        .getProductVariantDetails().get(pid.getProductVariantID());

                // Example: candidates with quantities 0 and 4, the second with an available
                // status. The second one clears the flag, so the choice is not out of stock.
                if (pvd != null
                        && pvd.getQuantity() != null
                        && pvd.getQuantity().intValue() > 0
                        && pvd.getStatus() != null
                        && !pvd.getStatus().equals(ProductStatus.OUT_OF_STOCK)) {
                    isOutOfStock = false;
                }
            }
        } else {
            ProductDetail pid = singleProduct.getProduct().getProductInformationDetails().get(0);

            if (pid != null && pid.getQuantity() != null
                    && pid.getQuantity().intValue() > 0 && pid.getStatus() != null
                    && !pid.getStatus().equals(ProductStatus.OUT_OF_STOCK)) {
                isOutOfStock = false;
            }
        }

        return isOutOfStock;
    }

    /**
     * Returns false when any candidate has a non-null status other than UNAVAILABLE. An
     * OUT_OF_STOCK status counts as available here; checkAvailableProduct tests stock first.
     */
    private Boolean isAllChosenProductsNA() {
        Boolean isNA = true;

        if (!CollectionUtils.isEmpty(mProductInformationDetailsChosen)
                && singleProduct.getProductVariants() != null
                && !CollectionUtils.isEmpty(singleProduct.getProductVariants().getProductVariantDetails())) {

            for (ProductDetail pid : mProductInformationDetailsChosen) {
                ProductVariantDetail pvd = singleProduct.getProductVariants()
                        .getProductVariantDetails().get(pid.getProductVariantID());

                if (pvd != null && pvd.getStatus() != null
                        && !pvd.getStatus().equals(ProductStatus.UNAVAILABLE)) {
                    isNA = false;
                }
            }
        } else {
            ProductDetail pid = singleProduct.getProduct().getProductInformationDetails().get(0);

            if (pid != null && pid.getStatus() != null
                    && !pid.getStatus().equals(ProductStatus.UNAVAILABLE)) {
                isNA = false;
            }
        }

        return isNA;
    }

    /**
     * Throws a UiInputException for the first rule broken. Outside cart edits exactly one variant
     * must be chosen, the quantity must be non-zero, and the quantity must meet the selected
     * coupon's minimum.
     */
    protected void validateUserInput() throws UiInputException {
        if (mProductInformationDetailsChosen.size() != 1 && !isInShoppingCart) {
            throw new UiInputException(null,
                    getString(R.string.error_vsvsc_variants_selection_empty), false, false);
        }

        if (getQuantity() == 0) {
            // A zero quantity is reported as an unavailable product when the chosen detail itself
            // has zero stock, and as a missing quantity otherwise.
            if (mProductInformationDetailsChosen.get(0).getQuantity() == 0) {
                throw new UiInputException(null, "Please select available product to proceed.", false,
                        false);
            } else {
                throw new UiInputException(null, "Please input quantity to proceed.", false, false);
            }
        }

        // Check the minimum quantity required by the selected coupon
        if (mCouponsSelected != null && mCouponsSelected.size() > 0) {
            // Example: a coupon with minimum quantity 3 and a chosen quantity of 2 raises the
            // minimum-purchase message with 3.
            Long minQ = mCouponsSelected.get(0).getCalculationDetail().getMinQuantity();
            if (minQ > getQuantity()) {
                throw new UiInputException(null, getString(R.string.toast_discount_min_purchase, minQ), false, false);
            }
        }
    }

    /**
     * Builds the description text: the product description, then a shipping weight line, then a
     * listed price line, separated by blank lines.
     */
    private void updateProductDescription() {
        BigDecimal listPrice = null;

        // External products show no listed price. Otherwise the listed price falls back in order:
        // the last non-null listed price among candidates, then the product's listed price, then
        // the last non-null price among candidates.
        if (!isExternalProduct) {
            for (ProductDetail pd : mProductInformationDetailsChosen) {
                if (pd.getListedPrice() != null) {
                    listPrice = pd.getListedPrice();
                }
            }

            if (listPrice == null) {
                listPrice = (product).getListedPrice();
            }

            if (listPrice == null) {
                for (ProductDetail pd : mProductInformationDetailsChosen) {
                    if (pd.getPrice() != null) {
                        listPrice = pd.getPrice();
                    }
                }
            }
        }

        String productDescription;
        if (TextUtils.isEmpty(product.getDescription())) {
            productDescription = "";
        } else {
            productDescription = product.getDescription();
        }

        Optional<BigDecimal> weight = Optional.fromNullable((product).getWeight());
        boolean isWeightZero = (product).getWeight() != null && (product).getWeight().compareTo(BigDecimal.ZERO) == 0;

        // KG selects the kilogram label and any other unit the pound label. With no unit the field
        // keeps its previous value, which starts out empty.
        if (mMeasurementUnitType != null) {
            switch (mMeasurementUnitType) {
                case KG:
                    unitWeightValue = vsvsc_product_detail_label_kg;
                    break;
                default:
                    unitWeightValue = vsvsc_product_detail_label_lb;
            }
        }
        // The weight line needs a weight that is present and non-zero and a known unit. Example:
        // an empty description, weight 1.5 and unit KG give only the shipping weight line, with no
        // leading blank line.
        if (weight.isPresent() && !isWeightZero && !TextUtils.isEmpty(unitWeightValue)) {
            if (!TextUtils.isEmpty(productDescription)) {
                productDescription += "\n\n";
            }
            productDescription += String.format(vsvsc_product_detail_shippingweight, weight.get(), unitWeightValue);
        }
        if (listPrice != null) {
            if (!TextUtils.isEmpty(productDescription)) {
                productDescription += "\n\n";
            }

            String listedPriceString = FormatUtils.formatAmount(getApplicationContext(), Currency.getInstance(product.getCurrencyCode()), listPrice);
            productDescription += String.format(vsvsc_product_detail_listedprice, listedPriceString) + "\n";
        }
        expandableProductDescription.setText(productDescription);
    }

    /**
     * Hides the composition cell when the product has no composition; otherwise it shows a heading
     * line followed by the composition.
     */
    private void setProductCompositionDescription() {
        String productDescription = vsvsc_product_detail_label_composition + "\n" + product.getComposition();

        if (!TextUtils.isEmpty(product.getComposition())) {
            expandableProductCompositionCell.setText(productDescription);
        } else {
            expandableProductCompositionCell.setVisibility(View.GONE);
        }

    }

    /**
     * Works out the base price and then applies the single selected coupon. The discount line
     * shows the price to pay, and the original line shows either the struck-through undiscounted
     * price or only the pre-tax price.
     */
    private void updateProductPriceDetail() {
        BigDecimal defaultPrice;
        BigDecimal originalPrice = null;
        BigDecimal pretaxPrice = null;
        String currencyCode = null;

        /** Minimum product price is set to the lowest product */
        if ((singleProduct).getProductVariants() != null) {
            BigDecimal productMinimumPrice = ProductUtils.getProductMinPrice(product,
                    singleProduct.getProductVariants());

            defaultPrice = productMinimumPrice;
            originalPrice = productMinimumPrice;
            currencyCode = (product).getCurrencyCode();

            if (mProductInformationDetailsChosen.size() == 1) {
                ProductDetail pd = mProductInformationDetailsChosen.get(0);

                ProductVariantDetail pvd = singleProduct.getProductVariants()
                        .getProductVariantDetails().get(pd.getProductVariantID());


                if (mSelectedVariantSetDetail.size() > 0) {
                    // set the price if only selected from only one variant
                    defaultPrice = pvd.getPrice();
                    originalPrice = pvd.getPrice();
                }
                pretaxPrice = pvd.getPreTaxPrice();
            }
        } else {
            defaultPrice = (singleProduct).getProduct().getProductInformationDetails().get(0).getPrice();
            originalPrice = defaultPrice;
            currencyCode = (singleProduct).getProduct().getCurrencyCode();
        }

        // Example: a base of 20.00 and a coupon that reduces it to 15.00 show 15.00, with 20.00
        // struck through beside it. If the coupon leaves the price unchanged, only the
        // undiscounted price and any pre-tax line are shown.
        if (mCouponsSelected.size() == 1) {
            Coupon c = mCouponsSelected.get(0);
            BigDecimal discountedPrice = EntityUtils.getDiscountedAmount(defaultPrice, c.getCalculationDetail());

            if (defaultPrice.equals(discountedPrice)) {
                if (discountedPrice != null && currencyCode != null) {
                    mDiscountPrice.setText(FormatUtils.formatAmount(this, Currency.getInstance(currencyCode), originalPrice));
                }
                mDiscountPrice.setTextColor(getResources()
                        .getColor(R.color.color_text_blue));

                if (pretaxPrice != null) {
                    String pretaxPriceDisplay = getString(R.string.vsvsc_product_pretaxprice, FormatUtils.formatAmount(this, Currency.getInstance(currencyCode), pretaxPrice));
                    mOriginalPrice.setText(pretaxPriceDisplay);
                    mOriginalPrice.setVisibility(View.VISIBLE);
                }
            } else {
                if (discountedPrice != null) {
                    mDiscountPrice.setText(FormatUtils.formatAmount(this, Currency.getInstance(currencyCode), discountedPrice));
                }
                mDiscountPrice.setTextColor(getResources()
                        .getColor(R.color.color_text_blue));

                if (originalPrice != null && currencyCode != null) {
                    String originalPriceDisplay = FormatUtils.formatAmount(this, Currency.getInstance(currencyCode), originalPrice);

                    if (pretaxPrice != null) {
                        originalPriceDisplay += " " + getString(R.string.vsvsc_product_pretaxprice, FormatUtils.formatAmount(this, Currency.getInstance(currencyCode), pretaxPrice));
                    }

                    mOriginalPrice.setText(originalPriceDisplay);
                }
                FontUtils.applyStrikeThrough(mOriginalPrice);
                mOriginalPrice.setVisibility(View.VISIBLE);
            }
        } else {
            mDiscountPrice.setText(FormatUtils.formatAmount(this, Currency.getInstance(currencyCode), defaultPrice));
            mDiscountPrice.setTextColor(getResources().getColor(R.color.color_text_blue));
            mOriginalPrice.setVisibility(View.GONE);

            if (pretaxPrice != null) {
                String pretaxPriceDisplay = getString(R.string.vsvsc_product_pretaxprice, FormatUtils.formatAmount(this, Currency.getInstance(currencyCode), pretaxPrice));
                mOriginalPrice.setText(pretaxPriceDisplay);
                mOriginalPrice.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Recomputes the badge from the cache onOptionsItemSelected after a cart update. It needs
     * cartMerchantCellData and the action bar view, which exist in the catalogue flow when a cart
     * ID was given.
     */
    private void updateCartQuantity() {
        ShoppingCart mShoppingCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
        int quantityAdjustment = ShoppingCartManager.getShoppingCartQuantityAdjustment(mShoppingCart);

        cartMerchantCellData.setItemNumber(mShoppingCart.getQuantityCount().intValue() + quantityAdjustment);
        virtualShoppingActionBar.updateUI();
    }

    /**
     * Returns the edit to the caller: the item as it was under the remove keys, and the chosen
     * detail with its adjustment under the regular keys. Assigning the field points it at the
     * chosen detail, so the old object remains in the intent under the remove key.
     */
    private void finishSaveItem() {
        Intent i = new Intent();
        i.putExtra(removeProductDetailKey, productDetail);
        i.putExtra(removeProductDetailAdjustmentKey, productDetailAdjustment);
        productDetail = mProductInformationDetailsChosen.get(0);
        productDetail.setProductID(product.getId());
        productDetail.setUserQuantity(getQuantity());
        // A new adjustment is returned, so the one under the remove key keeps its values.
        productDetailAdjustment = new ProductDetailAdjustment();
        productDetailAdjustment.setProductVariantID(productDetail.getProductVariantID());
        // The new adjustment records the current quantity as its original quantity with no pending
        // change, and keeps the first selected coupon or none.
        productDetailAdjustment.setAdjustQuantity(0L);
        productDetailAdjustment.setOriginalQuantity(getQuantity());
        if (mCouponsSelected != null && mCouponsSelected.size() > 0) {
            productDetailAdjustment.setCouponID(mCouponsSelected.get(0).getId());
        } else {
            productDetailAdjustment.setCouponID(null);
        }
        i.putExtra(productDetailKey, productDetail);
        i.putExtra(productDetailAdjustmentKey, productDetailAdjustment);

        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Builds a ZnapInfoResponse locally from catalogue data, so init follows the same path as for
     * a scanned label, with no network request. The type is virtual shopping and the label is
     * never expired. The calculation uses the product's lowest variant price as both original and
     * final amount.
     */
    public static void startProcessing(Activity c, int requestCode, Catalogue catalogue, Category category, Map<String, ProductVariants> productVarientsMap, Product product, Long shoppingCartId, MeasurementUnitType weightUnit) {
        //create dummy General Information
        General gi = new General();
        gi.setAllowUserInput(Boolean.FALSE);
        gi.setCurrencyCode(catalogue.getCurrencyCode());
        gi.setLogoUrl(catalogue.getMerchant().getLogoUrl());
        gi.setMerchantWeightUnit(weightUnit);
        gi.setDonation(Boolean.FALSE);
        gi.setDescription(product.getDescription());
        gi.setExpired(Boolean.FALSE);
        gi.setMerchantName(catalogue.getMerchant().getMerchantName());
        gi.setName(product.getName());
        gi.setType(ZnapLabelType.PAYMENT_VIRTUAL_SHOPPING.toString());

        //create dummy Calculation
        BigDecimal price = ProductUtils.getProductMinPrice(product, productVarientsMap.get(product.getId()));
        Calculation cal = new Calculation();
        cal.setCurrencyCode(catalogue.getCurrencyCode());
        cal.setOriginalAmount(price);
        cal.setFinalAmount(price);

        //create dummy ZnapInfoResponse
        ZnapInfoResponse znapInfo = new ZnapInfoResponse();
        znapInfo.setGeneralInformation(gi);
        znapInfo.setCalculation(cal);
        // The single product is converted from the product together with its catalogue, category
        // and variants map.
        znapInfo.setSingleProduct(ProductUtils.toSingleProduct(product, catalogue, category, productVarientsMap));

        String logoUrl = znapInfo.getGeneralInformation().getLogoUrl();

        Intent intent = new Intent(c, VirtualShoppingDetailActivity_.class);
        intent.putExtra(ZNAP_INFO, znapInfo);
        intent.putExtra(LOGO_URL, logoUrl);
        intent.putExtra(CATALOGUE, catalogue);
        intent.putExtra(shoppingCartIdKey, shoppingCartId);
        intent.putExtra(VAR_IS_FROM_CATALOG, Boolean.TRUE);
        intent.putExtra(CATALOGUE, catalogue);

        c.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the info request list and hands it to the processing screen. Gateway mode uses the
     * gateway info request plus the country requests; otherwise the plain info request is used and
     * the label is put in the intent. The gateway flag travels under "isGatewayMode" for init to
     * read.
     */
    public static void startProcessing(Activity c, int requestCode,
                                       String paymentLabel,
                                       boolean isGatewayMode)
            throws IllegalStateException {
        Intent intent = new Intent(c, VirtualShoppingDetailActivity_.class);
        ArrayList<Object> srs = new ArrayList<Object>();

        if (isGatewayMode) {
            GatewayModeZnapInfoRequest gmzir = new GatewayModeZnapInfoRequest();
            gmzir.setLabel(paymentLabel);
            srs.add(GatewayModeRESTServiceInfoFactory.getZnapInfoInfo(gmzir));

            StaticDataUtils.addCountryCallToRequests(c, srs, true);

        } else {
            ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
            intent.putExtra("intentPaymentLabel", paymentLabel);
            znapInfoRequest.setLabel(paymentLabel);
            srs.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest));
        }

        intent.putExtra("isGatewayMode", isGatewayMode);
        intent.putExtra("intentPaymentLabel", paymentLabel);
        // The processing screen runs the requests and opens this screen with their responses
        // under "mApiResponses".
        UiService.startProcessingActivity(c, intent, new GeneralApiTask(srs), "mApiResponses", requestCode);
    }

    /**
     * For callers that already hold the responses. init takes the ZnapInfoResponse from element 0
     * of this list.
     */
    public static void startProcessing(Activity c, int requestCode,
                                       String paymentLabel,
                                       ArrayList<ZnapResponse> responseList)
            throws IllegalStateException {

        Intent intent = new Intent(c, VirtualShoppingDetailActivity_.class);
        intent.putExtra("mApiResponses", responseList);
        intent.putExtra("intentPaymentLabel", paymentLabel);

        c.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the same non-gateway info request as a non-critical task, for callers that run it
     * themselves.
     */
    public static NonCriticalTask getRequestTaskForProcess(final Activity context, final String paymentLabel) {
        ArrayList<Object> srs = new ArrayList<Object>();
        ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
        znapInfoRequest.setLabel(paymentLabel);
        srs.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest));

        NonCriticalTask task = new GeneralApiTask(srs);
        return task;
    }

    /**
     * A catalogue takes precedence over the single product; with neither, no coupon applies.
     */
    private boolean hasCouponApplicable() {
        if (mCatalogue != null) {
            return hasCouponApplicable(mCatalogue);
        } else if (singleProduct != null) {
            return hasCouponApplicable(singleProduct);
        }

        return false;
    }

    /**
     * Outside cart edits, any coupon on the product counts. In a cart edit, a coupon not yet used
     * in the cart counts. Failing that, the answer is true only when the edited item already holds
     * a coupon, that is, an ID other than null or -1. Example: all coupons used and the adjustment
     * holds coupon 7, so the result is true.
     */
    private boolean hasCouponApplicable(SingleProduct singleProduct) {
        boolean hasCoupon = (singleProduct.getCoupons() != null) && (singleProduct.getCoupons().size() > 0);

        if (isInShoppingCart) {
            if (hasCoupon) {
                for (Coupon c : singleProduct.getCoupons()) {
                    if (!shoppingCartCacheManager.isCouponUsed(c.getId())) {
                        return true;
                    }
                }
            }

            if (productDetailAdjustment.getCouponID() == null
                    || productDetailAdjustment.getCouponID() == -1) {
                return false;
            }
        } else {
            return hasCoupon;
        }

        return true;
    }

    /**
     * Applies the same rules as the single-product version, but to the catalogue's full coupon
     * list.
     */
    private boolean hasCouponApplicable(Catalogue catalogue) {
        boolean hasCoupon = (catalogue.getCoupons() != null) && (catalogue.getCoupons().size() > 0);

        if (isInShoppingCart) {
            if (hasCoupon) {
                for (Coupon c : catalogue.getCoupons()) {
                    if (!shoppingCartCacheManager.isCouponUsed(c.getId())) {
                        return true;
                    }
                }
            }

            if (productDetailAdjustment.getCouponID() == null
                    || productDetailAdjustment.getCouponID() == -1) {
                return false;
            }
        } else {
            return hasCoupon;
        }

        return true;
    }

    private List<Coupon> getAvailableCoupons(SingleProduct singleProduct) {
        if (shoppingCartId != null) {
            return shoppingCartCacheManager.getApplicableCoupon(singleProduct, productDetailAdjustment);
        } else {
            return singleProduct.getCoupons();
        }
    }

    /**
     * When editing, writes each saved variant's name into its cell using the saved set and detail
     * indices. It then narrows the candidates by the selected indices, so an edited item starts
     * with its saved variant chosen.
     */
    private void checkAndUpdateVariantSetSelected() {

        // Update selected value to the layout

        if (productDetail != null && productDetail.getVariantSetIndex() != null) {
            for (int currentSetIndex = 0; currentSetIndex < productDetail.getVariantSetIndex().size(); currentSetIndex++) {

                int variantSetDetailIndex = productDetail.getVariantSetIndex().get(currentSetIndex);

                AttributeCell attributeCell = (AttributeCell) layout_productDetails.getChildAt(currentSetIndex);

                AttributeCellData attributeCellData = (AttributeCellData) attributeCell.getCellData();

                attributeCellData.setValue(product.getVariantSetList().get(currentSetIndex).getVariantSetDetails().get(variantSetDetailIndex).getName());
            }
        }

        mProductInformationDetailsChosen = EntityUtils.findRemainingChoice(product.getProductInformationDetails(), mSelectedVariantSetDetailIndex);
    }

    private void checkAndSetProductQuantity() {

        // Outside cart edits, a supplied adjustment prefills the quantity cell with its original
        // quantity.
        if (productDetailAdjustment != null && !isInShoppingCart) {
            Long quantity = productDetailAdjustment.getOriginalQuantity();
            if (qcell != null) {
                ((AttributeCellData) qcell.getCellData()).setValue(quantity.toString());
            }
        }
    }

    /**
     * In a cart edit the adjustment's original quantity is used. Otherwise the cell text is parsed
     * with Integer.parseInt, so it must be a decimal integer. The default of 1 applies only when
     * the cell is missing.
     */
    private Long getQuantity() {
        long quantity = 1;

        if (isInShoppingCart) {
            quantity = productDetailAdjustment.getOriginalQuantity();
        } else {
            if (qcell != null) {
                quantity = Integer.parseInt(((AttributeCellData) qcell.getCellData()).getValue());
            }
        }

        return quantity;
    }

    /**
     * Only passthrough and online-checkout labels send an abort request, whose result closes the
     * screen as cancelled. Other labels simply go back when backToParent is true. The label type
     * comes from the info response, falling back to one derived from the payment label.
     */
    private void abortPayment(boolean backToParent) {
        ZnapLabelType znapLabelType = null;
        try {
            if (mZnapInfo != null && mZnapInfo.getGeneralInformation().getType() != null && !TextUtils.isEmpty(mZnapInfo.getGeneralInformation().getType())) {
                znapLabelType = ZnapLabelType.parseString(mZnapInfo.getGeneralInformation().getType());
            } else if (!TextUtils.isEmpty(mPaymentLabel)) {
                znapLabelType = ZnapLabelType.getZnapLabelType(mPaymentLabel);
            }

            String paymentLabel;
            if (mZnapInfo != null && !TextUtils.isEmpty(mZnapInfo.getLabel())) {
                paymentLabel = mZnapInfo.getLabel();
            } else {
                paymentLabel = mPaymentLabel;
            }

            if (!TextUtils.isEmpty(paymentLabel)
                    && (znapLabelType != null)
                    && (znapLabelType.equals(ZnapLabelType.PAYMENT_PASSTHROUGH)
                    || znapLabelType.equals(ZnapLabelType.PAYMENT_ONLINE_CHECKOUT))) {
                ZnapAbortRequest mZnapAbortRequest = new ZnapAbortRequest();
                mZnapAbortRequest.setLabel(paymentLabel);
                GeneralApiTask task = new GeneralApiTask(com.belranix.mobile.rs.api.ZnapInfoRESTServiceInfoFactory.znapAbortInfo(mZnapAbortRequest));
                UiService.startProcessingActivity(this, task, "mApiResponses", REQUEST_ABORT_PAYMENT);
            } else if (backToParent) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            if (backToParent) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In a cart edit with exactly one candidate, back saves the item through the purchase
        // path. That path may validate, show the coupon reminder or send a cart update before
        // closing. With no single choice it just goes back; outside cart edits it may abort the
        // payment.
        if (isInShoppingCart) {
            if (mProductInformationDetailsChosen.size() == 1) {
                proceedNextScreen(REQUEST_BUY_NOW);
            } else {
                super.onBackPressed();
            }
        } else {
            abortPayment(true);
        }
    }

    private void processNewCoupons() {
        if (mZnapInfo != null) {
            // Hands the response's newly issued coupons to the availability service; nothing is
            // done without an info response.
            caService.checkCouponAvailable(mZnapInfo.getNewCoupons());
        }
    }

    /**
     * True only when exactly one candidate remains and it is neither out of stock nor unavailable.
     * An empty list or several candidates return false silently. With isToast, out of stock is
     * reported through the exception handler and an unavailable combination through a short toast.
     */
    private boolean checkAvailableProduct(boolean isToast) {
        boolean isOneProduct = false;
        if ((!CollectionUtils.isEmpty(mProductInformationDetailsChosen))
                && (mProductInformationDetailsChosen.size() == 1)) {
            if (isAllChosenProductsOutOfStock()) {
                if (isToast) {
                    handleZnapException(new ZnapException(ZnapException.TYPE.error_out_of_stock));
                }
            } else if (isAllChosenProductsNA()) {
                if (isToast) {
                    ToastUtils.makeText(this, vsvsc_product_detail_label_combo_unavailable, Toast.LENGTH_SHORT).show();
                }
            } else {
                isOneProduct = true;
            }
        }
        return isOneProduct;
    }
}
