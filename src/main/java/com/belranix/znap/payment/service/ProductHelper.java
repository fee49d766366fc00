/*
 * Runs a product or cart payment page for an AbstractPaymentStrategy. initData reads the extras
 * that opened the page, and initResponseData reads the server's ZnapInfoResponse; together they
 * decide whether the page shows a single product, a product inside a catalogue, a whole shopping
 * cart, or a cart item being edited. setupPage then binds every cell from that state. Cell
 * listeners write the user's choices (variant, quantity, coupon, address, pick-up location,
 * shipping tier) back into fields and ask the strategy to refresh ZnapInfo. The same fields feed
 * the payment name-value pairs, the readiness checks, the cart update requests and the completion
 * intent. Cart update results come back through onActivityRequestCallback by request code, which
 * updates the cart cached in shoppingCartManager and then finishes or refreshes the page.
 */
package com.belranix.znap.payment.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.MerchantRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.UpdateShoppingCartResponse;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.ShoppingCartRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Delivery;
import com.belranix.mobile.rs.component.InvoiceCoupon;
import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.PreSelectOption;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.Shipment;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.mobile.rs.component.v4.CouponQuantity;
import com.belranix.mobile.rs.component.v4.PreCalculatedProduct;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductCoupon;
import com.belranix.mobile.rs.component.v4.ProductVariantDetail;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.mobile.rs.type.CouponDiscountType;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.mobile.rs.type.MerchantCheckoutType;
import com.belranix.mobile.rs.type.ProductStatus;
import com.belranix.mobile.rs.type.ServiceType;
import com.belranix.util.Lists;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.ShippingRateActivity;
import com.belranix.znap.core.ImagePagerActivity;
import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.core.entity.LocationType;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ProductUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.Utils;
import com.belranix.znap.core.widget.ExpandableTextView;
import com.belranix.znap.core.widget.cell.CartMerchantCellActionBar;
import com.belranix.znap.core.widget.cell.CartMerchantCellData;
import com.belranix.znap.delib.v3.ShortServiceKeyName;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.manager.BasketManager;
import com.belranix.znap.manager.BasketManager_;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.payment.cellbinder.AccountCellBinder;
import com.belranix.znap.payment.cellbinder.BoardingPassCellBinder;
import com.belranix.znap.payment.cellbinder.BoardingPassCellBinder_;
import com.belranix.znap.payment.cellbinder.CouponCellBinder;
import com.belranix.znap.payment.cellbinder.DeliveryOrPickUpCellBinder;
import com.belranix.znap.payment.cellbinder.DeliveryOrPickUpCellBinder_;
import com.belranix.znap.payment.cellbinder.ReceiptOptionsCellBinder;
import com.belranix.znap.payment.cellbinder.ReceiptOptionsCellBinder_;
import com.belranix.znap.payment.cellbinder.ShipmentMethodCellBinder;
import com.belranix.znap.payment.cellbinder.ShipmentMethodCellBinder_;
import com.belranix.znap.payment.helper.StockCheckHelper;
import com.belranix.znap.payment.helper.StockCheckHelper_;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponPayService;
import com.belranix.znap.util.QuantitySelector;
import com.belranix.znap.util.QuantitySelector_;
import com.belranix.znap.util.ShoppingCartManager;
import com.belranix.znap.util.ShoppingCartManager_;
import com.belranix.znap.widgets.BagToastDialog;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AddressAccordionCell;
import com.belranix.znap.widgets.cell.v2.BasketItemCell;
import com.belranix.znap.widgets.cell.v2.BasketItemCellData;
import com.belranix.znap.widgets.cell.v2.BasketItemCell_;
import com.belranix.znap.widgets.cell.v2.DeliveryOrPickUpChosenCell;
import com.belranix.znap.widgets.cell.v2.DiningTableInputCell;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.ImagePagerCell;
import com.belranix.znap.widgets.cell.v2.InputCell;
import com.belranix.znap.widgets.cell.v2.InputCellData;
import com.belranix.znap.widgets.cell.v2.NoteCell;
import com.belranix.znap.widgets.cell.v2.ProductPriceWithCouponAccordionCell;
import com.belranix.znap.widgets.cell.v2.ProductPriceWithCouponAccordionCellData;
import com.belranix.znap.widgets.cell.v2.QuantityCell;
import com.belranix.znap.widgets.cell.v2.QuantityCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.belranix.znap.widgets.cell.v2.VariationAccordionCell;
import com.belranix.znap.widgets.cell.v2.VariationAccordionCellData;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;

/**
 * Most branches depend on three mode flags. isInShoppingCart means a single cart item is being
 * edited. isInCatalogue means a product is shown from a catalogue. isShoppingCart means the whole
 * cart is listed. initData and initResponseData set them, and every bind, readiness and callback
 * method reads them, so those two calls must run before setupPage.
 */
public class ProductHelper {

	private static final String TAG = ProductHelper.class.getSimpleName();
	/**
	 * Extra key that addMore puts in its result when the cart is not a catalogue basket; request
	 * code 26 in onActivityRequestCallback checks it to finish the page and reload the cart data.
	 */
	public static final String RESULT_ADD_MORE = "ADD_MORE";
	/**
	 * Upper bound for both quantity pickers. getAvailableStockQuantity also returns it when stock
	 * checking is off or no stock figure is found, so the picker then offers 1 to 99.
	 */
	private static final int MAX_UI_QUANTITY_OPTION = 99;
	/**
	 * Set in the result when a cart update leaves the cart with a quantity count of 0. Request
	 * code 26 reads it to reset the header count to 0 and refresh ZnapInfo.
	 */
	public static final String EXTRA_EMPTY_CART_REFRESH_PRODUCT_DETAIL = "EXTRA_EMPTY_CART_REFRESH_PRODUCT_DETAIL";
	/**
	 * Extra key that addMore uses to return the cart id when BasketManager reports the cart as a
	 * catalogue basket.
	 */
	public static final String SHOPPING_CART_ID = "SHOPPING_CART_ID";
	// prepare data for store back to the cart
	public static final String productDetailKey = "productDetail";
	public static final String productDetailAdjustmentKey = "productDetailAdjustment";
	public static final String removeProductDetailKey = "removeProductDetail";
	public static final String removeProductDetailAdjustmentKey = "removeProductDetailAdjustment";

	/**
	 * setupPage reads this so that the merchant config request for the custom field goes out only
	 * on the first call, not on every rebind after a refresh.
	 */
	private Boolean isFirstTime = true;
	/**
	 * Persisted data
	 */
	protected ZnapInfoResponse znapInfoResponse;

	/**
	 * Either taken from the "shoppingCartId" extra or overwritten from the response's cart. It is
	 * the key for every shoppingCartManager lookup in this class.
	 */
	protected Long shoppingCartId;
	/**
	 * Copied from the response. Pick-up, delivery, boarding pass, table number and service type
	 * are all read from it, so those features stay off until initResponseData has run.
	 */
	protected PUI pui;
	/**
	 * Filled from pui.getAskForTable(). When true, readiness needs a non-empty
	 * diningTableSeatNumber and the "di" name-value pair is sent.
	 */
	private boolean isAskForTableSeatInfo;
	private ServiceType serviceType;
	protected LocationType locationType;
	/**
	 * Falls back to an empty string when the response carries no feedback object.
	 */
	private String completeTransactionMessage;
	/**
	 * Shipment from the response; null turns off shipping-tier binding and the server preselect of
	 * a tier.
	 */
	private Shipment mShipment;
	/**
	 * UI data
	 */
	// original product detail
	protected ProductDetail itemDetail;
	// original product detail adjustment
	protected ProductDetailAdjustment productDetailAdjustment;
	// default quantity
	protected Long itemQuantity = 1L;
	/**
	 * Parallel to mSelectedVariantSetDetailIndex, with one slot per variant set of the product; a
	 * null slot means nothing is chosen yet in that set. bindProductVariantCell reads the chosen
	 * name from here to preselect each cell.
	 */
	private ArrayList<VariantSetDetail> mSelectedVariantSetDetail = new ArrayList<VariantSetDetail>();
	/**
	 * The product details that still match the current variant choices, as returned by
	 * EntityUtils.findRemainingChoice. When exactly one is left, that variant is fully identified;
	 * most price, stock, name-value-pair and cart code works only on that single entry.
	 */
	protected List<ProductDetail> mProductInformationDetailsChosen = new ArrayList<ProductDetail>();
	/**
	 * Chosen item index per variant set, or null, passed to EntityUtils.findRemainingChoice. When
	 * editing a cart item it is seeded from itemDetail.getVariantSetIndex().
	 */
	private ArrayList<Integer> mSelectedVariantSetDetailIndex = new ArrayList<Integer>();
	/**
	 * Built only in setupPage for the catalogue case; later count updates in
	 * onActivityRequestCallback check it for null first.
	 */
	protected CartMerchantCellData cartMerchantCellData;
	/**
	 * Written by both the Done button and the text watcher of the dining table cell, so it always
	 * holds the latest typed text.
	 */
	private String diningTableSeatNumber;
	private Boolean isVirtualShopping = Boolean.FALSE;
	// is product from shopping cart?
	protected Boolean isInShoppingCart = Boolean.FALSE;
	/**
	 * Null means no boarding pass data was given. bindBoardingPassInformation creates a blank pass
	 * when one is required, and isBoardingPassInfoCorrect then asks it whether it is filled.
	 */
	BoardingPass bp = null;
	/**
	 * Variant map passed on to the product page opened from the cart; in cart-edit mode it is used
	 * to reprice itemDetail when a variant is picked.
	 */
	private Map<String, ProductVariants> inShoppingCartproductVariantsMap = null;
	// is Catalogue
	protected Boolean isInCatalogue = Boolean.FALSE;
	/**
	 * Derived in initResponseData. It is true for a single product, or whenever the cart is absent
	 * or empty, and it decides whether payment cells and the note cell are shown.
	 */
	protected Boolean isBuyNowAvailable = Boolean.FALSE;
	/**
	 * Set by the "save" choice of the back-button dialog so that request code 25 finishes the page
	 * with RESULT_CANCELED after saving.
	 */
	private boolean isLeavingPage = false;
	// is Cart modified?
	private boolean modified = false;
	/**
	 * Set just before the add-to-cart request so that request code 25 shows the bag toast through
	 * finishAddItem instead of refreshing.
	 */
	private boolean closeAfterAddingToCart;

	/**
	 * Set when a new coupon is added through caService; it makes shouldHandleNewCoupons return
	 * false.
	 */
	private boolean hasHandledNewCoupon = false;

	/**
	 * Location data
	 */
	private Address chosenAddress;
	/**
	 * Pick-up location. The selection paths clear chosenAddress when a location is chosen and the
	 * reverse, so at most one of them is normally set.
	 */
	protected Location chosenLocation;
	/**
	 * True when pick-up or delivery is offered; it gates default address selection, address
	 * readiness and the delivery/pick-up cell.
	 */
	private boolean needAddress = false;
	private boolean isPickupAvailable = false;
	private boolean isDeliveryAvailable = false;
	/**
	 * Forced to true when only delivery is offered and to false when only pick-up is; otherwise it
	 * keeps its previous value.
	 */
	protected Boolean isDelivery = Boolean.FALSE;
	/**
	 * Addresses from the response, filtered by getFilteredAddressList to those some shipping tier
	 * accepts when shipping is on.
	 */
	private List<Address> addressList = null;

	/**
	 * Shipment data
	 */
	// selected Shipping Tier
	protected ShippingTier mShippingTierSelected;

	/**
	 * Boarding pass related Data
	 */
	private boolean isBoardingPassRequired = false;

	/**
	 * True when the page lists a whole cart: the response has a cart, no single product and no
	 * catalogue.
	 */
	private Boolean isShoppingCart = false;

	/**
	 * Store to the cart data
	 */
	protected ShoppingCart latestShoppingCart;
	/**
	 * Cart passed in the "SHOPPING_CART" extra, or else the response's cart. It is used once to
	 * show stock check errors and then cleared.
	 */
	private ShoppingCart shoppingCart;
	/**
	 * Never null after initResponseData, since a missing list becomes an empty one.
	 */
	protected List<Location> shopLocationList;
	protected SingleProduct singleProduct;
	/**
	 * When true, a server-preselected invoice coupon is ignored, just as an id of -1 would be.
	 */
	protected boolean invoiceCouponUnselected = false;

	/**
	 * Usually associated with single product or catalogue
	 */
	private Product product;
	/**
	 * Catalogue products, searched by id to find each cart line's product in bindShoppingCartCell.
	 */
	private List<Product> productList = null;
	private List<Coupon> couponList = null;
	// product coupon selected
	protected Coupon mProductCouponSelected;

	/**
	 * This and the product coupon map are passed to ProductUtils.toSingleProduct when a cart item
	 * is opened for editing.
	 */
	private Map<Long, CouponQuantity> couponQuantityCounts = null;
	private Map<String, ProductCoupon> productCouponMap = null;

	private Category category;
	private Catalogue catalogue;
	private Map<String, ProductVariants> productVariantsMap = null;

	// ----------------------------------------------
	// UI apis (not shoppingcart)
	// ----------------------------------------------
	private ProductVariants mProductVariants;
	/**
	 * Cells indexed by variant set index. initVariationSetCells rebuilds the array, and
	 * bindProductVariantCell and resetProductVariationCells read it by the same index.
	 */
	private VariationAccordionCell[] product_variant_cells;
	/**
	 * Owner of the activity, the selected account, the merchant config and the shared services.
	 * Most state that outlives this helper is read from or written to it.
	 */
	protected final AbstractPaymentStrategy paymentStrategy;
	/**
	 * Sum of the positive pending adjustments of cart lines, computed by bindShoppingCartCell and
	 * added to the cart count for the catalogue header.
	 */
	private Integer quantityAdjustment = 0;
	// chosen variant for product
	private String variantId = null;
	// The invoice
	protected InvoiceCoupon invoiceCoupon;

	// ShoppingCart Cart Presenters
	private ShoppingCartManager shoppingCartManager;
	// ShoppingCart Cart Cache Manager
	private ShoppingCartManager shoppingCartCacheManager;
	// Catalogue Basket Manager
	private BasketManager basketManager;

	// ShoppingCart UI binders
	private ReceiptOptionsCellBinder receiptOptionsCellBinder;

	// ShoppingCart Coupon selection services
	private CouponPayService cpService;
	private CouponAvailableService caService;

	/**
	 * One picker instance is reused for every basket line; each quantity click installs a new
	 * listener on it.
	 */
	private QuantitySelector quantitySelector;
	private CouponCellBinder couponCellBinder;
	private AccountCellBinder accountCellBinder;
	// UI binders
	private DeliveryOrPickUpCellBinder deliveryOrPickUpCellBinder;
	private ShipmentMethodCellBinder shipmentMethodCellBinder;
	private BoardingPassCellBinder boardingPassCellBinder;
	/**
	 * Off when editing a cart item, otherwise taken from the merchant. When off, the stock checks
	 * report "in stock" and the quantity limit falls back to 99.
	 */
	private boolean isStockCheckEnabled;
	protected StockCheckHelper stockCheckHelper;
	protected Currency mCurrency;
	/**
	 * Assigned in setupPage. updateCart, proceedUpdateCart and callAddToCartApi start their tasks
	 * through it, so setupPage must run before any cart update.
	 */
	protected PmaMasterHelperImpl pmaHelper;

	protected MeasurementUnitType mMeasurementUnitType;

	/**
	 * updateCartQuantity does nothing while this is null.
	 */
	protected CartMerchantCellActionBar mMerchantHeader;

	// Shopping Cart missing address dialog listening
	private DialogInterface.OnClickListener missingAddressDialogOCL = new DialogInterface.OnClickListener() {
		// Closes the missing-address prompt and opens the strategy's missing-info wizard for the
		// address with request code 35.
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
			paymentStrategy.showMissingInfoWizard(paymentStrategy.addMissingAddressInfoKey(), 35);
		}
	};

	/**
	 * Collects binders and managers from their generated getInstance_ factories, and the coupon
	 * services and binders from the strategy; both cart manager fields come from the same factory
	 * call. It also registers the coupon listener, so caService must already be set on the
	 * strategy.
	 */
	public ProductHelper(AbstractPaymentStrategy paymentStrategy) {
		this.paymentStrategy = paymentStrategy;
		final ActionBarActivity activity = paymentStrategy.activity;
		shoppingCartManager = ShoppingCartManager_.getInstance_(activity);
		shoppingCartCacheManager = ShoppingCartManager_.getInstance_(activity);
		basketManager = BasketManager_.getInstance_(activity);
		receiptOptionsCellBinder = ReceiptOptionsCellBinder_.getInstance_(activity);
		cpService = paymentStrategy.cpService;
		caService = paymentStrategy.caService;
		quantitySelector = QuantitySelector_.getInstance_(activity);
		couponCellBinder = paymentStrategy.couponCellBinder;
		accountCellBinder = paymentStrategy.accountCellBinder;
		deliveryOrPickUpCellBinder = DeliveryOrPickUpCellBinder_.getInstance_(activity);
		shipmentMethodCellBinder = ShipmentMethodCellBinder_.getInstance_(activity);
		boardingPassCellBinder = BoardingPassCellBinder_.getInstance_(activity);
		
		caService.setOnCouponAvailableAddedListener(new CouponAvailableService.OnCouponAvailableAddedListener() {
			@Override
			public void onCouponPopupDismissed() {
			}

			@Override
			public void onCouponAdded() {
				// Marks new coupons as handled and reloads the whole ZnapInfo with merchant policy
				// under request code 3.
				hasHandledNewCoupon = true;
				refreshShoppingcartData(3, paymentStrategy.paymentLabel);
			}
		});
		stockCheckHelper = StockCheckHelper_.getInstance_(paymentStrategy.activity);
	}

	/**
	 * The order of the calls matters. The cart extras come first because initDataForProduct reads
	 * isInShoppingCart. The catalogue extras come after the product so that "catalogueProduct"
	 * replaces the product taken from singleProduct. A null map leaves all state at its defaults.
	 */
	public void initData(Map<String, Object> data) {
		if (data != null) {
			if (data.containsKey("intentMerchantName")) {
				paymentStrategy.merchantName = (String) data.get("intentMerchantName");
			}
			initDataForShoppingCart(data);
			initDataForBoardingPass(data);
			initDataForProduct(data);
			initDataForCatalogue(data);
			initializeVariantSelectionVariables();
		}
	}

	private void initDataForProduct(Map<String, Object> data) {
		// The product is taken from singleProduct only when editing a cart item; otherwise
		// initResponseData picks it.
		if (data.containsKey("singleProduct")) {
			singleProduct = (SingleProduct) data.get("singleProduct");
			if (isInShoppingCart) {
				product = singleProduct.getProduct();
			}
		}
	}

	/**
	 * Each key is optional; an absent key leaves the field as it was.
	 */
	private void initDataForCatalogue(Map<String, Object> data) {
		if (data.containsKey("catalogueProductVariantMap")) {
			inShoppingCartproductVariantsMap = (Map<String, ProductVariants>) data.get("catalogueProductVariantMap");
		}

		if (data.containsKey("catalogue")) {
			catalogue = (Catalogue) data.get("catalogue");
		}

		if (data.containsKey("mCategorySelected")) {
			category = (Category) data.get("mCategorySelected");
		}

		if (data.containsKey("catalogueProduct")) {
			product = (Product) data.get("catalogueProduct");
		}

		if (data.containsKey("catalogueProductVariant")) {
			mProductVariants = (ProductVariants) data.get("catalogueProductVariant");
		}
	}

	/**
	 * Reads the cart-edit extras; the keys are matched exactly as spelled, the same way
	 * showProduct writes them.
	 */
	private void initDataForShoppingCart(Map<String, Object> data) {
		if (data.containsKey("virutalShoppingProductVariant")) {
			itemDetail = (ProductDetail) data.get("virutalShoppingProductVariant");
		}

		if (data.containsKey("virtualShoppingQuantity")) {
			itemQuantity = (Long) data.get("virtualShoppingQuantity");
		}
 
		if (data.containsKey("productDetailAdjustment")) {
			productDetailAdjustment = (ProductDetailAdjustment) data.get("productDetailAdjustment");
		} 
		if (data.containsKey("isvirtualshoppingkey")) {
			isVirtualShopping = (Boolean) data.get("isvirtualshoppingkey");
		}  
		if (data.containsKey("isInShoppingCartKey")) { 
			// The value stored under the key is not read. The flag is set from whether a
			// ZnapInfoResponse is already held, which is null when initData runs before
			// initResponseData.
			isInShoppingCart = znapInfoResponse == null; 
		}  
		if (data.containsKey("shoppingCartId")) {
			shoppingCartId = (Long) data.get("shoppingCartId");
		}  
		if (data.containsKey("SHOPPING_CART")) {
			shoppingCart = (ShoppingCart) data.get("SHOPPING_CART");
		}
	}

	/**
	 * Stores the boarding pass given by the caller; getRequestTaskForProcess and request codes 15
	 * and 21 can replace it later.
	 */
	private void initDataForBoardingPass(Map<String, Object> data) {
		if (data.containsKey("boardingPass")) {
			bp = (BoardingPass) data.get("boardingPass");
		}
	}

	/**
	 * Derives the page mode and all selectable options from the server response, then applies
	 * server preselection and defaults. It then seeds the variant slots, enables stock checking
	 * and shows stock errors for the cart. A null responseList skips the derivation but still runs
	 * the default, variant and stock steps below.
	 */
	public void initResponseData(ArrayList<Object> responseList, ZnapInfoResponse znapInfoResponse) {
		this.znapInfoResponse = znapInfoResponse;
		if (responseList != null) {
			// Catalogue mode depends only on whether initData received a catalogue.
			isInCatalogue = catalogue != null;
			pui = znapInfoResponse.getPui();

			// Check for delivery services
			if (pui.getPickUp() == null) {
				// A null pick-up flag counts as "not offered".
				this.isPickupAvailable = false;
			} else {
				this.isPickupAvailable = pui.getPickUp();
			}
			this.isDeliveryAvailable = pui.getDelivery();

			// Example: pick-up true and delivery false gives needAddress true, and isDelivery is
			// then forced to false below.
			this.needAddress = isPickupAvailable || isDeliveryAvailable;

			// isDelivery
			if (isDeliveryAvailable && !isPickupAvailable) {
				isDelivery = Boolean.TRUE;
			} else if (!isDeliveryAvailable && isPickupAvailable) {
				isDelivery = Boolean.FALSE;
			}
			// boarding pass
			if (pui.getNeedBoardingPass() != null) {
				this.isBoardingPassRequired = pui.getNeedBoardingPass();
			}

			// Single product case; not in catalogue or cart
			// Check for single product because a shopping cart can have a single
			// product
			// CUSTOM single product card case will have a singleProducts list
			// instead
			singleProduct = znapInfoResponse.getSingleProduct();
			// Some single-product responses carry a list instead; the first entry is used.
			if (singleProduct == null && znapInfoResponse.getSingleProducts() != null
					&& !znapInfoResponse.getSingleProducts().isEmpty()) {
				singleProduct = znapInfoResponse.getSingleProducts().get(0);
			}

			latestShoppingCart = znapInfoResponse.getShoppingCart();
			isShoppingCart = latestShoppingCart != null && singleProduct == null && !isInCatalogue;
			// Example: in a catalogue whose cart holds 3 items, all three conditions are false, so
			// Buy Now is hidden; a single product, or a catalogue with an empty cart, makes it
			// true.
			isBuyNowAvailable = (isInCatalogue || isShoppingCart) == false
					|| latestShoppingCart == null || latestShoppingCart.getQuantityCount() == 0;

			if (isInCatalogue == false && isShoppingCart == false) {
				if (singleProduct != null) {
					product = singleProduct.getProduct();
					mProductVariants = singleProduct.getProductVariants();
				}
			}
			// Catalogue and cart pages both need the catalogue's products, coupons and variant
			// maps. The response's cart is also pushed into shoppingCartManager here and is merged
			// again below.
			if (isInCatalogue || isShoppingCart) {
				shoppingCartId = znapInfoResponse.getShoppingCart().getShoppingCartId();
				productList = znapInfoResponse.getCatalogueV4().getProducts();
				couponList = znapInfoResponse.getCatalogueV4().getCoupons();
				couponQuantityCounts = znapInfoResponse.getCatalogueV4().getCouponQuantityCounts();
				productCouponMap = znapInfoResponse.getCatalogueV4().getProductCoupons();
				productVariantsMap = znapInfoResponse.getCatalogueV4().getCatalogueProducts();

				ShoppingCart shoppingCart = znapInfoResponse.getShoppingCart();
				Log.i(TAG, "Cart version: " + shoppingCart.getVersion());
				shoppingCartId = shoppingCart.getShoppingCartId();
				shoppingCartManager.setShoppingCart(shoppingCart);
			}

			if (pui != null) {
				isAskForTableSeatInfo = pui.getAskForTable();
			}

			// Addresses are only kept when delivery or pick-up needs them.
			if (needAddress) {
				if (CollectionUtils.isEmpty(znapInfoResponse.getAddresses()) == false) {
					addressList = getFilteredAddressList(znapInfoResponse);
				}
			}

			/**
			 * Basket (Shopping cart inside catalogue) synchronzation
			 */
			if (latestShoppingCart != null) {
				// Merges the fresh cart into the cached copy and stores the result, so the cached
				// object stays the one other lookups read.
				Log.i(TAG, "Cart version: " + latestShoppingCart.getVersion());
				ShoppingCart cachedShoppingCart = shoppingCartManager.getShoppingCart(latestShoppingCart.getShoppingCartId());
				ShoppingCartManager.updateShoppingCart(cachedShoppingCart, latestShoppingCart);
				shoppingCartManager.setShoppingCart(cachedShoppingCart);
			}

			// A missing service type is treated as SH when the location type is parsed.
			serviceType = pui.getServiceType();
			String locationTypeString = null;
			if (serviceType != null) {
				locationTypeString = serviceType.name();
			} else {
				locationTypeString = ServiceType.SH.toString();
			}

			locationType = LocationType.parseString(locationTypeString);
			// A missing location list becomes an empty list so that later isEmpty checks and
			// get(0) calls stay well defined.
			shopLocationList = (znapInfoResponse.getLocations() == null) ? Lists.<Location> newArrayList() : znapInfoResponse
					.getLocations();

			completeTransactionMessage = (znapInfoResponse.getFeedback() == null) ? "" : znapInfoResponse.getFeedback().getCompleteMessage();

			mShipment = znapInfoResponse.getShipment();

			// Throws if the calculation or its currency code is missing, since
			// Currency.getInstance rejects both.
			mCurrency = Currency.getInstance(znapInfoResponse.getCalculation().getCurrencyCode());

			mMeasurementUnitType = znapInfoResponse.getGeneralInformation().getMerchantWeightUnit();

			// Invoice coupon
			this.invoiceCoupon = znapInfoResponse.getInvoiceCoupon();
			// Applies what the server already chose: invoice coupon, product coupon, shipping tier
			// and address.
			if (znapInfoResponse.getPreSelectOption() != null) {
				PreSelectOption preSelectOption = znapInfoResponse.getPreSelectOption();
				if (preSelectOption.getInvoiceCouponID() != null) {
					// -1 or a local unselect means no invoice coupon; otherwise the coupon with
					// the matching id is selected. Both paths re-initialise the multi-step
					// checkout helper with no merchant policy.
					if (preSelectOption.getInvoiceCouponID() == -1 || invoiceCouponUnselected) {
						paymentStrategy.mInvoiceCouponSelected = null;
						initMultistepCheckoutHelper(znapInfoResponse, null);
					} else {
						for (Coupon c : invoiceCoupon.getCoupons()) {
							if (c.getId().equals(preSelectOption.getInvoiceCouponID())) {
								paymentStrategy.mInvoiceCouponSelected = c;
								initMultistepCheckoutHelper(znapInfoResponse, null);
								break;
							}
						}
					}
				}

				if (preSelectOption.getProductCouponID() != null) {
					// Product coupons are searched in the list getAvailableProductCoupon returns,
					// so the source depends on single product, category or catalogue.
					for (Coupon c : getAvailableProductCoupon()) {
						if (c.getId().equals(preSelectOption.getProductCouponID())) {
							mProductCouponSelected = c;
							break;
						}
					}
				}

				// find Shipping Tier if preselect by server
				if (preSelectOption.getShippingTierID() != null && mShipment != null) {
					// The loop has no break, so when ids repeat the last matching tier is kept.
					for (ShippingTier st : mShipment.getShippingTiers()) {
						if (st.getId().equals(preSelectOption.getShippingTierID())) {
							mShippingTierSelected = st;
						}
					}
				}

				// find address if preselect by the server
				if (chosenLocation == null && preSelectOption.getAddressID() != null && CollectionUtils.isEmpty(addressList) == false) {
					// Skipped when a pick-up location is chosen; the last address with the
					// matching id wins.
					for (Address address : addressList) {
						if (address.getAddressID().equals(preSelectOption.getAddressID())) {
							chosenAddress = address;
						}
					}
				}
			}
		} else {
			// responseList is null: opening a virtual shopping cart
			isVirtualShopping = true;
		}

		// Get the default address, or the first pick up location
		if (needAddress && chosenAddress == null && chosenLocation == null) {
			// Only when nothing is chosen yet. Delivery takes the first address flagged as
			// default; otherwise pick-up takes the first shop location. If delivery is offered but
			// no address is the default, no pick-up location is chosen either.
			if (isDeliveryAvailable && chosenAddress == null && CollectionUtils.isEmpty(addressList) == false) {
				for (Address address : addressList) {
					if (address.getIsDefaultAddress()) {
						chosenAddress = address;
						break;
					}
				}
			} else if (isPickupAvailable && chosenLocation == null && CollectionUtils.isEmpty(shopLocationList) == false) {
				chosenLocation = shopLocationList.get(0);
			}

			// Get the first Shipping Tier
			if (chosenAddress != null && mShippingTierSelected == null && mShipment != null
					&& CollectionUtils.isEmpty(mShipment.getShippingTiers()) == false) {
				// With a delivery address found, the first shipping tier becomes the default. On a
				// single-product page this also triggers a ZnapInfo refresh with request code 3 so
				// the price includes that tier.
				mShippingTierSelected = mShipment.getShippingTiers().get(0);

				// Whenever we tries to find the first address, it will refresh
				// ZnapInfo service with the found address.
				if (isShoppingCart == false && isInCatalogue == false) {
					if (mShippingTierSelected != null) {
						Log.d(TAG, "mShippingTierSelected:" + mShippingTierSelected.getName());
						paymentStrategy.sendRefreshZnapInfoRequest(paymentStrategy.selectedPaymentAccount, 3);
					}
				}
			}
		}

		if (isInShoppingCart || isInCatalogue || singleProduct != null) {
			// Init data
			if (isInShoppingCart) {
				// When editing a cart item the slots are seeded from the item's own variant
				// indices; otherwise every slot starts empty.
				if (shoppingCartId != null) {
					product = singleProduct.getProduct();
					latestShoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
				}

				for (Integer selectedVariantIndex : itemDetail.getVariantSetIndex()) {
					mSelectedVariantSetDetail.add(null);
					mSelectedVariantSetDetailIndex.add(selectedVariantIndex);
				}

			} else {
				for (VariantSet set : product.getVariantSetList()) {
					mSelectedVariantSetDetail.add(null);
					mSelectedVariantSetDetailIndex.add(null);
				}
			}
			// If nothing has been narrowed yet, every product detail is still a remaining choice.
			if (CollectionUtils.isEmpty(mProductInformationDetailsChosen)) {
				this.mProductInformationDetailsChosen = product.getProductInformationDetails(); // remaining
																								// choice
			}
		}
		// The merchant name must come from the "intentMerchantName" extra or from the strategy
		// before this point.
		Preconditions.checkNotNull(paymentStrategy.merchantName);
		// Reads the merchant from the response, so a response is required here even on the virtual
		// shopping path.
		isStockCheckEnabled = isInShoppingCart == false && znapInfoResponse.getMerchant().isStockCheckEnabled();
		
		// The stock check dialog is shown once per cart: the field is cleared afterwards so a
		// later call finds nothing to show.
		if(this.shoppingCart == null && znapInfoResponse.getShoppingCart() != null){
			this.shoppingCart = znapInfoResponse.getShoppingCart();
		}
		if(this.shoppingCart != null){
			showStockCheckErrors(this.shoppingCart);
			this.shoppingCart = null;
		}
	}
	
	/**
	 * Appends one slot per variant set: seeded from itemDetail when editing a cart item, empty
	 * otherwise. It then fills the remaining choices if there are none yet. Both lists are
	 * appended to, not cleared, so each call adds further slots.
	 */
	public void initializeVariantSelectionVariables() {
		if (isInShoppingCart || isInCatalogue || singleProduct != null) {
			// Init data
			if (isInShoppingCart) {

				for (Integer selectedVariantIndex : itemDetail.getVariantSetIndex()) {
					mSelectedVariantSetDetail.add(null);
					mSelectedVariantSetDetailIndex.add(selectedVariantIndex);
				}

			} else {
				for (VariantSet set : product.getVariantSetList()) {
					mSelectedVariantSetDetail.add(null);
					mSelectedVariantSetDetailIndex.add(null);
				}
			}

			if (CollectionUtils.isEmpty(mProductInformationDetailsChosen)) {
				this.mProductInformationDetailsChosen = product.getProductInformationDetails(); // remaining
																								// choice
			}

		}
	}

	/**
	 * Example: with shipping on and tiers accepting address ids {1,2} and {5}, addresses 1, 3 and
	 * 5 filter to 1 and 5. With shipping off every address is kept. With shipping on but no
	 * shipment or no tier list, the result is null.
	 */
	private List<Address> getFilteredAddressList(ZnapInfoResponse znapInfoResponse) {
		List<Address> tempAddressList = null;
		List<Address> addresses = znapInfoResponse.getAddresses();
		if (addresses != null) {

			boolean needShippment = (znapInfoResponse.getPui() != null) && Boolean.TRUE.equals(znapInfoResponse.getPui().getShipping());
			if (needShippment) {
				if (znapInfoResponse.getShipment() != null) {
					List<ShippingTier> shippingTiers = znapInfoResponse.getShipment().getShippingTiers();
					if (shippingTiers != null) {
						tempAddressList = new ArrayList<Address>();
						for (Address address : addresses) {

							boolean isAddressAvaliable = false;
							for (ShippingTier shippingTier : shippingTiers) {
								if (shippingTier.getAddressIds().contains(address.getAddressID())) {
									isAddressAvaliable = true;
									break;
								}
							}
							if (isAddressAvaliable) {
								tempAddressList.add(address);
							}
						}
					}
				}
			} else {
				tempAddressList = addresses;
			}
		}
		return tempAddressList;
	}

	/**
	 * Precedence: the single product's own coupons, then coupons found for the product in the
	 * category, then in the catalogue. When none of these is present, or the single product has no
	 * coupon list, it returns an empty list, never null.
	 */
	private List<Coupon> getAvailableProductCoupon() {
		return singleProduct != null ? (singleProduct.getCoupons() != null ? singleProduct.getCoupons() : new ArrayList<Coupon>()) :
				category != null ? EntityUtils.getCouponsForProduct(category, product.getId()) :
				catalogue != null ? EntityUtils.getCouponsForProduct(catalogue, product.getId()) : new ArrayList<Coupon>();
	}

	public boolean shouldPaymentBeValidated() {
		return isInShoppingCart == false;
	}

	/**
	 * Outside cart-edit mode, initResponseData is expected to have set the strategy's
	 * isZeroAmount; a null value fails here.
	 */
	public void validatePayment() throws ZnapException {
		if (isInShoppingCart == false) {
			Preconditions.checkNotNull(paymentStrategy.isZeroAmount, "isZeroAmount should be set in initResponseData()!");
		}
	}

	/**
	 * Readiness fails only for delivery when the missing-info handler does not report the address
	 * as missing and the response has no addresses. In every other case, pick-up included, it is
	 * ready.
	 */
	public boolean isAddressReady() {
		boolean isAddressReady = true;
		if (needAddress && isDelivery) {
			boolean isAddressMissing = paymentStrategy.missingInfoHandler.isInfoMissing(ConsumerMissingInfoType.DATA, "address");
			if (!isAddressMissing && CollectionUtils.isEmpty(znapInfoResponse.getAddresses())) {
				isAddressReady = false;
			}
		}
		return isAddressReady;
	}

	/**
	 * A cart page is ready when it is not empty and the boarding pass, table number, receipt
	 * options and any required custom field reply are complete. A product page additionally needs
	 * an itemDetail and stock for the requested quantity.
	 */
	public boolean isPaymentReady() {
		boolean isPaymentViewReady = false;
		if (isAddressReady()) {
			if (isShoppingCart) {
				ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
				boolean isCartEmpty = false;
				// Example: adjustments with original 2 and adjust -2 sum to 0, and with a server
				// count of 0 the cart counts as empty. A pending +1 keeps it non-empty even at
				// count 0.
				int totalQuantity = 0;
				for (ProductDetailAdjustment pda : shoppingCart.getAdjustments()) {
					if (pda.getOriginalQuantity() != null) {
						totalQuantity += pda.getOriginalQuantity();
					}
					if (pda.getAdjustQuantity() != null) {
						totalQuantity += pda.getAdjustQuantity();
					}
				}
				isCartEmpty = (shoppingCart.getQuantityCount() == 0) && (totalQuantity == 0);
				if (isCartEmpty == false) {
					isPaymentViewReady = isBoardingPassInfoCorrect()
							&& ((isAskForTableSeatInfo == false) || (isAskForTableSeatInfo && TextUtils.isEmpty(diningTableSeatNumber) == false))
							&& receiptOptionsCellBinder.isPaymentReady()
							&& ((paymentStrategy.isCustomFieldDisplayed == false) ||
								(paymentStrategy.merchantConfig.isCustomFieldReplyRequired() == false) ||
								(TextUtils.isEmpty(paymentStrategy.customFieldReply) == false));
				}
			} else {
				// itemDetail must be set, which happens when a price is bound or a cart item is
				// opened.
				if (!(itemDetail == null) && hasEnoughStockAvailable() && isEnoughProductsInStock() && isBoardingPassInfoCorrect()
						&& ((isAskForTableSeatInfo == false) || (isAskForTableSeatInfo && TextUtils.isEmpty(diningTableSeatNumber) == false))
						&& receiptOptionsCellBinder.isPaymentReady()
						&& ((paymentStrategy.isCustomFieldDisplayed == false) ||
							(paymentStrategy.merchantConfig.isCustomFieldReplyRequired() == false) ||
							(TextUtils.isEmpty(paymentStrategy.customFieldReply) == false))) {
					isPaymentViewReady = true;
				}
			}
		}
		return isPaymentViewReady;
	}

	/**
	 * False when the single remaining variant is out of stock or unavailable.
	 */
	private boolean hasEnoughStockAvailable() {
		return (!isAllChosenProductsOutOfStock() && !isAllChosenProductsNA());
	}

	/**
	 * With stock checking on and exactly one remaining choice, it reports that choice's status;
	 * with several choices it reports false. With no choices it falls back to the single product's
	 * first detail, which counts as out of stock unless it has a positive quantity and a status
	 * other than OUT_OF_STOCK. Stock checking off always gives false.
	 */
	private Boolean isAllChosenProductsOutOfStock() {
		Boolean isAll = true;
		if (isStockCheckEnabled) {
			if (CollectionUtils.isEmpty(mProductInformationDetailsChosen) == false) {
				if (mProductInformationDetailsChosen.size() == 1) {
					ProductDetail productDetail = mProductInformationDetailsChosen.get(0);
					isAll = ProductStatus.OUT_OF_STOCK.equals(getProductStatus(productDetail, mProductVariants));
				} else {
					isAll = false;
				}
			} else if (singleProduct != null) {
				ProductDetail productDetail = singleProduct.getProduct().getProductInformationDetails().get(0);
				if (productDetail != null && productDetail.getQuantity() != null && productDetail.getQuantity() > 0) {
					if (productDetail.getStatus() != null && !productDetail.getStatus().equals(ProductStatus.OUT_OF_STOCK)) {
						isAll = false;
					}
				}
			} else {
				isAll = false;
			}
		} else {
			isAll = false;
		}
		return isAll;
	}

	/**
	 * Not gated by stock checking. With one remaining choice it reports whether that variant is
	 * UNAVAILABLE. With none it falls back to the single product's first detail, where a null
	 * status also counts as unavailable.
	 */
	private Boolean isAllChosenProductsNA() {
		Boolean isAll = true;
		if (CollectionUtils.isEmpty(mProductInformationDetailsChosen) == false) {
			if (mProductInformationDetailsChosen.size() == 1) {
				ProductDetail productDetail = mProductInformationDetailsChosen.get(0);
				isAll = ProductStatus.UNAVAILABLE.equals(getProductStatus(productDetail, mProductVariants));
			} else {
				isAll = false;
			}
		} else if(singleProduct != null){
			ProductDetail productDetail = singleProduct.getProduct().getProductInformationDetails().get(0);
			if (productDetail != null && productDetail.getStatus() != null) {
				if (!productDetail.getStatus().equals(ProductStatus.UNAVAILABLE)) {
					isAll = false;
				}
			}
		} else {
			isAll = false;
		}
		return isAll;
	}

	/**
	 * With a variant map the status comes from the map entry for the detail's variant id, and a
	 * missing entry counts as UNAVAILABLE; without a map it uses the detail's own status.
	 */
	private ProductStatus getProductStatus(ProductDetail productDetail, ProductVariants productVariants) {
		ProductStatus productStatus = null;
		if (productVariants == null) {
			productStatus = productDetail.getStatus();
		} else {
			ProductVariantDetail productVariantDetail = productVariants.getProductVariantDetails().get(productDetail.getProductVariantID());
			productStatus = (productVariantDetail == null) ? ProductStatus.UNAVAILABLE : productVariantDetail.getStatus();
		}
		return productStatus;
	}

	/**
	 * Only checked when stock checking is on and one available variant remains. Example: 1 in
	 * stock with itemQuantity 2 gives false. The quantity is read from the variant map when
	 * present, otherwise from the detail.
	 */
	private boolean isEnoughProductsInStock() {
		boolean z = true;
		if (isStockCheckEnabled) {
			if (checkAvailableProduct(false)) {
				ProductDetail productDetail = mProductInformationDetailsChosen.get(0);
				if (mProductVariants != null) {
					ProductVariantDetail productVariantDetail = mProductVariants.getProductVariantDetails().get(productDetail.getProductVariantID());
					z = (productVariantDetail.getQuantity() >= itemQuantity);
				} else {
					z = (productDetail.getQuantity() >= itemQuantity);
				}
			}
		}
		return z;
	}

	/**
	 * True only when exactly one choice remains and it is neither out of stock nor unavailable.
	 * With promptError true, an out-of-stock result goes to the strategy's exception handler and
	 * an unavailable one shows a toast; several choices fail silently.
	 */
	public boolean checkAvailableProduct(boolean promptError) {
		boolean result = false;

		if ((mProductInformationDetailsChosen != null) && (!CollectionUtils.isEmpty(mProductInformationDetailsChosen)) && (mProductInformationDetailsChosen.size() == 1)) {
			if (isAllChosenProductsOutOfStock()) {
				if (promptError) {
					paymentStrategy.handleZnapException(new ZnapException(ZnapException.TYPE.error_out_of_stock));
				}
			} else if (isAllChosenProductsNA()) {
				if (promptError) {
					ToastUtils
							.makeText(paymentStrategy.activity, getString(R.string.vsvsc_product_detail_label_combo_unavailable), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				result = true;
			}
		}

		return result;
	}

	private Boolean isBoardingPassInfoCorrect() {
		Boolean isInfoCorrect = true;
		// If bp != NULL that means the user has entered the boarding pass
		// information.
		if (bp != null && bp.isInfoFilled() == false) {
			isInfoCorrect = false;
		}
		return isInfoCorrect;
	}

	/**
	 * Returns the first problem found, or null when there is none. An empty cart and unselected
	 * variants return early. The rest is an if-else chain, so only one message comes back and only
	 * the table and custom field cells get their error shown.
	 */
	public String getPaymentNotReadyMessage() {
		// for setting out of range error and selection error when you click the
		// buy now button
		DiningTableInputCell dining_table_seat_number_cell = (DiningTableInputCell) paymentStrategy.activity
				.findViewById(R.id.dining_table_seat_number_cell);
		InputCell mMerchantCustomFieldCell = (InputCell) paymentStrategy.activity.findViewById(R.id.mMerchantCustomFieldCell);
		LinearLayout layout_productDetails = (LinearLayout) paymentStrategy.activity.findViewById(R.id.layout_productDetails);

		String result = null;
		boolean isEnoughProductsInStock = true;
		// Return error if shopping cart is empty
		if (isShoppingCart) {
			// A server quantity count of 0 is enough here; pending adjustments are not counted,
			// unlike isPaymentReady.
			ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
			boolean isCartEmpty = shoppingCart.getQuantityCount() == 0;
			if (isCartEmpty) {
				result = getString(R.string.vsc_cart_error_empty);
				return result;
			}
		}
		isEnoughProductsInStock = isEnoughProductsInStock();
		// if not self pick up, will need shipping method
		boolean hasShipmentTier = true;
		if (mShipment != null) {
			hasShipmentTier = (CollectionUtils.isEmpty(mShipment.getShippingTiers()) == false);
		}

		if (isDeliveryAvailable && !isPickupAvailable) {
		}
		if (product != null) {
			// Assumes the first children of layout_productDetails are the variant cells in
			// variant-set order, as initVariationSetCells adds them. Every unselected cell is
			// marked, not just the first.
			final int numberOfVariants = product.getVariantSetList().size();
			for (int i = 0; i < numberOfVariants; i++) {
				final VariationAccordionCell cell = (VariationAccordionCell) layout_productDetails.getChildAt(i);
				if (cell.getAdapter().getSelectedIndex() == -1) {
					cell.getErrorHandler().setError("error");
					result = getString(R.string.vsvsc_product_detail_label_variant_choice);
				}
			}
			if (result != null) {
				return result;
			}
		}
		if (isAskForTableSeatInfo && TextUtils.isEmpty(diningTableSeatNumber)) {
			result = getString(R.string.panel_tableseat_error_input_tableseat_empty);
			dining_table_seat_number_cell.getErrorHandler().setError(result);
		} else if (isAllChosenProductsOutOfStock() == true) {
			result = getString(R.string.error_out_of_stock);
		} else if (isAllChosenProductsNA() == true) {
			result = getString(R.string.vsvsc_product_detail_label_combo_unavailable);
		} else if (isEnoughProductsInStock == false) {
			result = getString(R.string.vsc_catalogue_list_dining_error_outofstock);
		} else if (isBoardingPassInfoCorrect() == false) {
			result = bp.getErrorMessage(paymentStrategy.activity);
		} else if (!receiptOptionsCellBinder.hasSetReceiptTypeObject() && receiptOptionsCellBinder.getReceiptTypeSelected() != null) {
			result = receiptOptionsCellBinder.getPaymentNotReadyMessage();
		} else if ((mShipment != null) && !hasShipmentTier) {
			result = getString(R.string.error_retrieve_fail);
		} else if ((mShippingTierSelected != null) && (chosenAddress != null)
				&& !mShippingTierSelected.getAddressIds().contains(chosenAddress.getAddressID())) {
			result = getString(R.string.panel_shippingmethod_no_header);
		} else if (paymentStrategy.selectedPaymentAccount == null) {
			result = getString(R.string.payment_error_no_acct);
		} else if ((paymentStrategy.merchantConfig.isCustomFieldReplyRequired() == true) &&
					(TextUtils.isEmpty(paymentStrategy.customFieldReply))) {
			result = paymentStrategy.merchantConfig.getCustomFieldErrorMessage();
			mMerchantCustomFieldCell.getErrorHandler().setError(result);
		} else if (!znapInfoResponse.getGeneralInformation().getType().equals(ZnapLabelType.PAYMENT_PASSTHROUGH.toString()) && isDeliveryAvailable
				&& (serviceType == ServiceType.SHOPPING)) {
			// For a non-passthrough shopping service with delivery, a tier must be selected when
			// tiers exist; with no tiers a separate error is shown.
			if (mShipment != null && !CollectionUtils.isEmpty(mShipment.getShippingTiers())) {
				if (mShippingTierSelected == null) {
					result = getString(R.string.panel_shippingmethod_no_header);
				}
			} else {
				result = getString(R.string.panel_shippingmethod_error_no_valid_tier);
			}
		}

		return result;
	}

	/**
	 * Appends to the caller's list: boarding pass pairs first, then table "di", address "da",
	 * pick-up "pa", tier "stid", invoice coupon "ic", product coupon "couponid", variant id,
	 * quantity, note, receipt options and custom field reply "mcfr". updateZnapInfoRequest later
	 * strips coupon, quantity and variant again in catalogue mode.
	 */
	public void updatePaymentNvps(List<NameValuePair> nvps) {
		if (bp != null) {
			ArrayList<Map<String, Object>> bp_nvps = new ArrayList<Map<String, Object>>();
			// The boarding pass is flattened into nested maps by the helper and turned into pairs
			// by convert; if convert returns null, addAll throws.
			AirportTerminalHelper atHelper = AirportTerminalHelper_.getInstance_(paymentStrategy.activity);
			nvps.addAll(convert(atHelper.putBoardingPass(bp, bp_nvps)));
		}

		if (isAskForTableSeatInfo) {
			nvps.add(new NameValuePair("di", diningTableSeatNumber));
		}
		if (chosenAddress != null) {
			NameValuePair daNvp = new NameValuePair();
			daNvp.setName("da");
			daNvp.setValue(Long.toString(chosenAddress.getAddressID()));
			nvps.add(daNvp);
		}

		if (chosenLocation != null) {
			NameValuePair locNvp = new NameValuePair();
			locNvp.setName("pa");
			locNvp.setValue(Long.toString(chosenLocation.getLocationID()));
			nvps.add(locNvp);
		}

		// Add nvps for shipping tier
		if (mShippingTierSelected != null) {
			NameValuePair shipNvp = new NameValuePair();
			shipNvp.setName("stid");
			shipNvp.setValue(Long.toString(mShippingTierSelected.getId()));
			nvps.add(shipNvp);
		}

		// Add nvps for invoice coupon
		if (cpService.getSelectedCoupon() != null) {
			// Only the first coupon selected in the coupon pay service is sent.
			NameValuePair icNvp = new NameValuePair();
			icNvp.setName("ic");
			icNvp.setValue(cpService.getSelectedCoupon().get(0).getId().toString());
			nvps.add(icNvp);
		}
		// for product coupon
		if (mProductCouponSelected != null) {
			NameValuePair icNvp = new NameValuePair();
			icNvp.setName("couponid");
			icNvp.setValue(mProductCouponSelected.getId().toString());
			nvps.add(icNvp);
		}

		if (checkAvailableProduct(false)) {
			// The variant id is sent only when exactly one available variant remains.
			NameValuePair pvNvp = new NameValuePair();
			pvNvp.setName(ShortServiceKeyName.PRODUCT_VARIANT_ID.toString());
			pvNvp.setValue(mProductInformationDetailsChosen.get(0).getProductVariantID());
			nvps.add(pvNvp);
		}

		Long quantity = itemQuantity;
		NameValuePair qNvp = new NameValuePair();
		// A null or non-positive quantity sends no quantity pair.
		if (quantity != null && quantity > 0) {
			qNvp.setName(ShortServiceKeyName.QUANTITY3.toString());
			qNvp.setValue(quantity.toString());
			nvps.add(qNvp);
		}

		// for Customer Notes
		NoteCell mNoteToMerchantCell = (NoteCell) paymentStrategy.activity.findViewById(R.id.mNoteToMerchantCell);
		String noteToMerchant = mNoteToMerchantCell.getInput();

		if (noteToMerchant != null && !"".equals(noteToMerchant)) {
			nvps.add(new NameValuePair(ShortServiceKeyName.NOTE.toString(), noteToMerchant));
		}

		receiptOptionsCellBinder.addPaymentNvps(nvps);

		if (paymentStrategy.isCustomFieldDisplayed == true) {
			NameValuePair pvNvp = new NameValuePair();
			pvNvp.setName("mcfr");
			pvNvp.setValue(paymentStrategy.customFieldReply);
			nvps.add(pvNvp);
		}
	}

	/**
	 * Note to merchant entered in the note cell
	 * @return mNoteToMerchantCellInput
	 */
	public String getNoteToMerchant() {
		// Reads the current text from the view on each call rather than from stored state.
		NoteCell mNoteToMerchantCell = (NoteCell) paymentStrategy.activity.findViewById(R.id.mNoteToMerchantCell);
		String noteToMerchant = mNoteToMerchantCell.getInput();
		return noteToMerchant;
	}
	
	/**
	 * Recursively turns nested maps into pairs. Example: a "name" "a" with "value" "x" gives a=x;
	 * a "value" that is a list of such maps gives a pair holding the converted sub-list. Values of
	 * any other type are dropped, and an empty result becomes null, not an empty list.
	 */
	private static List<NameValuePair> convert(List<Map<String, Object>> nvps) {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		if (nvps != null) {
			for (Map<String, Object> nvpsNode : nvps) {
				if (nvpsNode.get("value") instanceof String) {
					nvpList.add(new NameValuePair((String) nvpsNode.get("name"), (String) nvpsNode.get("value")));
				} else if (nvpsNode.get("value") instanceof List) {
					// A list value must start with a map whose "name" is a String, or checkState
					// throws.
					Preconditions.checkState(((List<?>) nvpsNode.get("value")).get(0) instanceof Map);
					Preconditions.checkState(((Map<?, ?>) ((List<?>) nvpsNode.get("value")).get(0)).get("name") instanceof String);
					nvpList.add(new NameValuePair((String) nvpsNode.get("name"), convert((List<Map<String, Object>>) nvpsNode.get("value"))));
				}
			}
		}

		if (nvpList.isEmpty()) {
			nvpList = null;
		}
		return nvpList;
	}

	public List<CalculationDetail> createAdjustAmountList() {
		// always add coupon adjust amount to the list
		List<CalculationDetail> list = null;
		// Only a non-zero payment with a selected invoice coupon yields a list; otherwise the
		// result is null, not empty.
		if (paymentStrategy.isZeroAmount == false && cpService.getSelectedCoupon() != null) {
			list = new ArrayList<CalculationDetail>();
			list.add(cpService.getSelectedCoupon().get(0).getCalculationDetail());
		}
		return list;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Stores the helper for later cart tasks, then binds every cell in turn from the state set by
	 * initResponseData. The cart cell binds first because it computes quantityAdjustment.
	 * Payment-only cells are shown for carts or when Buy Now is available.
	 */
	public void setupPage(PmaMasterHelperImpl pmaHelper) {
		this.pmaHelper = pmaHelper;
		// skip subtitle for single product
		if (isInCatalogue || isShoppingCart) {
			pmaHelper.restoreActionBar(paymentStrategy.merchantName, paymentStrategy.actionbarSubTitle);
		} else {
			pmaHelper.restoreActionBar(paymentStrategy.merchantName);
		}

		if (isInCatalogue) {
			// The header count includes pending positive adjustments. Example: a server count of 3
			// with a pending +2 shows 5. This value is computed before bindShoppingCartCell runs
			// in this call.
			cartMerchantCellData = new CartMerchantCellData(paymentStrategy.merchantName,
					paymentStrategy.mMerchantUrl,
					latestShoppingCart.getQuantityCount() + quantityAdjustment, false);
		}

		bindShoppingCartCell();
		bindNoteToMerchantCell();
		bindProduct();
		bindProductPriceAndCouponCell();
		bindProductVariantCell();
		bindQuantityCell();
		couponCellBinder.setVisible(isShoppingCart || isBuyNowAvailable);
		accountCellBinder.setVisible(isShoppingCart || isBuyNowAvailable);
		bindDeliveryOrPickUp();
		bindShipmentMethod();
		// The breakdown cell shows only when the response has a non-zero breakdown or a price
		// change, and the page can pay.
		boolean hasBreakdown = false;
		if (znapInfoResponse != null) {
			Calculation calculation = znapInfoResponse.getCalculation();
			hasBreakdown = hasBreakdown(calculation);
		}
		paymentStrategy.breakdownCellBinder.setVisible(hasBreakdown && (isShoppingCart || isBuyNowAvailable));
		bindDiningInforrmation();
		bindBoardingPassInformation();
		bindProductDescriptionCell();
		bindReceiptOptions();
		bindProductCompositionCell();
		// make sure the keyboard won't popup automatically
		EditText linearLayout_focus = (EditText) paymentStrategy.activity.findViewById(R.id.linearLayout_focus);
		// Gives focus to a hidden input so that no visible field takes it and opens the keyboard.
		linearLayout_focus.requestFocus();

		if (isFirstTime) {
			if (paymentStrategy.merchantId != null && paymentStrategy.isCustomFieldDisplayed) {
				paymentStrategy.sendGetMerchantConfig(paymentStrategy.merchantId, 32);
			}
		}
		isFirstTime = false;
	}

	/**
	 * Only a cart page with stock checking on shows the dialog; other modes ignore the cart.
	 */
	private void showStockCheckErrors(ShoppingCart shoppingCart) {
		if (isShoppingCart && isStockCheckEnabled) {
			stockCheckHelper.displayStockCheckDialog(shoppingCart, null);
		}
	}

	/**
	 * Example: original 10.00 with final 10.00 and only zero breakdown lines gives false; final
	 * 9.00, or any line of 1.50, gives true. A null calculation gives false.
	 */
	public static boolean hasBreakdown(Calculation calculation) {
		boolean hasBreakdown = hasValidBreakdown(calculation) || isOriFinalAmountDiff(calculation);
		return hasBreakdown;
	}

	/**
	 * compareTo ignores scale, so 10.0 and 10.00 count as equal.
	 */
	private static boolean isOriFinalAmountDiff(Calculation calculation) {
		return calculation != null && calculation.getOriginalAmount().compareTo(calculation.getFinalAmount()) != 0;
	}

	private static boolean hasValidBreakdown(Calculation calculation) {
		boolean hasNonZeroBreakdown = false;
		if (calculation != null && calculation.getBreakdowns() != null) {
			for (CalculationDetail calcDetail : calculation.getBreakdowns()) {
				if (calcDetail.getAmount().compareTo(BigDecimal.ZERO) != 0) {
					hasNonZeroBreakdown = true;
					break;
				}
			}
		}
		return hasNonZeroBreakdown;
	}

	/**
	 * Rebuilds the list of basket rows from the cached cart. Items and adjustments are paired by
	 * index, so the two lists must line up. Rows with zero quantity are skipped but still counted,
	 * and the product container is hidden because the page now shows a cart.
	 */
	private void bindShoppingCartCell() {
		if (isShoppingCart) {
			ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
			if (shoppingCart.getItems() != null) {
				LinearLayout shoppingCartMain = (LinearLayout) paymentStrategy.activity.findViewById(R.id.shoppingCartMain);
				shoppingCartMain.removeAllViews();
				BigDecimal subtotal = BigDecimal.ZERO;
				quantityAdjustment = 0;
				for (int index = 0; index < shoppingCart.getItems().size(); index++) {
					ProductDetail productDetail = shoppingCart.getItems().get(index);
					Product product = EntityUtils.getProductById(productList, productDetail.getProductID());
					ProductDetailAdjustment adjustment = shoppingCart.getAdjustments().get(index);
					Log.v(TAG,
							"ID: " + adjustment.getProductVariantID() + ", OQ: " + adjustment.getOriginalQuantity() + ", AQ: "
									+ adjustment.getAdjustQuantity() + ", CP: " + adjustment.getCouponID());

					// Keeps the catalogue's variant map for product pages opened from these rows.
					inShoppingCartproductVariantsMap = productVariantsMap;
					ProductVariantDetail productVariantDetail = ProductUtils.getProductVariantDetail(productVariantsMap, product, productDetail);
					BigDecimal itemPrice = productVariantDetail.getPrice();
					BigDecimal pretaxPrice = productVariantDetail.getPreTaxPrice();
					BasketItemCellData itemCellData = null;
					// A line with a coupon id that is not in couponList falls back to the plain
					// row data with no coupon.
					if (adjustment.getCouponID() != null) {
						for (Coupon coupon : couponList) {
							if (coupon.getId().equals(adjustment.getCouponID())) {
								itemCellData = new BasketItemCellData(product, productDetail, adjustment, itemPrice, pretaxPrice, coupon);
								break;
							}
						}
					}
					if (itemCellData == null) {
						itemCellData = new BasketItemCellData(product, productDetail, adjustment, itemPrice, pretaxPrice);
					}

					if (itemCellData.getQuantity() > 0) {
						BasketItemCell basketItemCell = BasketItemCell_.build(paymentStrategy.activity);
						basketItemCell.bind(itemCellData);
						shoppingCartMain.addView(basketItemCell);
						setupBasketItemCellListener(productDetail, product, adjustment, basketItemCell);
					}

					BigDecimal itemPriceWithDiscount = EntityUtils.getItemPriceWithDiscount(itemCellData.getItemPrice(), itemCellData.getQuantity(),
							adjustment, itemCellData.getAppliedCoupon());
					subtotal = subtotal.add(itemPriceWithDiscount);

					// Negative or null adjustments count as 0. Example: adjustments +2, -1 and
					// null add up to 2.
					Long adjustValue = adjustment.getAdjustQuantity();
					if ((adjustValue == null) || (0 > adjustValue)) {
						adjustValue = 0L;
					}
					quantityAdjustment = quantityAdjustment + adjustValue.intValue();
				}
				shoppingCartMain.setVisibility(View.VISIBLE);
				LinearLayout layoutProductContainer = (LinearLayout) paymentStrategy.activity.findViewById(R.id.layoutProductContainer);
				layoutProductContainer.setVisibility(View.GONE);
				View iv_separator_product_desc_to_product_details = paymentStrategy.activity.findViewById(R.id.iv_separator_product_desc_to_product_details);
				iv_separator_product_desc_to_product_details.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each row gets its own listener that captures its adjustment, so quantity changes and
	 * removals change that line's adjustment object inside the cached cart directly.
	 */
	private void setupBasketItemCellListener(final ProductDetail productDetail, final Product product,
			final ProductDetailAdjustment adjustment, final BasketItemCell basketItemCell) {

		basketItemCell.setListener(new BasketItemCell.EventListener() {
			@Override
			public void onClickQuantity(BasketItemCell basketItemCell) {
				// The picker offers 1 to 99 and starts at the line's original quantity.
				quantitySelector.showPopup(1L, (long) MAX_UI_QUANTITY_OPTION, adjustment.getOriginalQuantity());
				quantitySelector.setQuantityListener(new QuantitySelector.QuantityListener() {
					@Override
					public void onQuantityChanged(long quantity) {
						Long oriQuantity = adjustment.getOriginalQuantity();
						// Example: original 3 and picked 5 store +2 and send the update; picking 3
						// again changes nothing and sends nothing.
						if ((quantity - oriQuantity) != 0) {
							adjustment.setAdjustQuantity(quantity - oriQuantity);
							updateCart();
						}
					}
				});
			}

			@Override
			public void onClickItem(BasketItemCell basketItemCell) {
				showProduct(product, productDetail, adjustment);
			}

			@Override
			public void onLongClickItem(BasketItemCell basketItemCell) {
				// A long press asks for confirmation; "yes" removes the whole line.
				new AlertDialog.Builder(basketItemCell.getContext())
						.setMessage(getString(R.string.vsc_cart_item_remove))
						.setPositiveButton(getString(R.string.vsc_cart_save_cart_alert_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										removeCartItem(adjustment);
									}
								})
						.setNegativeButton(getString(R.string.vsc_cart_save_cart_alert_no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});
	}

	private void updateCart() {
		updateCart(false);
	}

	/**
	 * Sends only adjustments with a non-zero quantity, together with the current note. Example:
	 * lines at +2, 0 and null send only the +2 line. With no change and no note nothing is sent,
	 * and with isProceedToPayment payment starts directly. Request code 28 leads to a refresh and
	 * then payment; 25 commits the adjustments.
	 */
	private void updateCart(boolean isProceedToPayment) {
		ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
		boolean needToUpdateCart;
		UpdateShoppingCartRequest updateShoppingCartRequest = new UpdateShoppingCartRequest();

		updateShoppingCartRequest.setShoppingCartID(shoppingCart.getShoppingCartId());
		// The cart version goes with the request; request code 25 stores the version the server
		// returns.
		updateShoppingCartRequest.setVersion(shoppingCart.getVersion());
		// prepare adjustments
		List<ProductDetailAdjustment> adjustmentList = new ArrayList<>();
		for (ProductDetailAdjustment adjustment : shoppingCart.getAdjustments()) {
			if ((adjustment.getAdjustQuantity() != null) && (0 != adjustment.getAdjustQuantity())) {
				adjustmentList.add(adjustment);
			}
		}
		// for Customer Notes
		NoteCell mNoteToMerchantCell = (NoteCell) paymentStrategy.activity.findViewById(R.id.mNoteToMerchantCell);
		String noteToMerchant = mNoteToMerchantCell.getInput();
		needToUpdateCart = !(Utils.isEmptyString(noteToMerchant) && Utils.isCollectionBlank(adjustmentList));

		if (needToUpdateCart) {
			updateShoppingCartRequest.setAdjustments(adjustmentList);
			updateShoppingCartRequest.setTxNote(noteToMerchant);

			final RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.updateShoppingCartInfo(updateShoppingCartRequest);

			RsApiServiceTask task = new RsApiServiceTask(info);
			int i = isProceedToPayment ? 28 : 25;
			pmaHelper.startProcessingActivity(task, "mApiResponses", i);
			Log.feature1129Start("updateShoppingCart");
		} else if (isProceedToPayment) {
			paymentStrategy.startPayment();
		}
	}

	/**
	 * Example: a line with original quantity 4 gets -4 and the update is sent at once.
	 */
	public void removeCartItem(ProductDetailAdjustment productDetailAdjustment) {
		Long originalQuantity = productDetailAdjustment.getOriginalQuantity();
		productDetailAdjustment.setAdjustQuantity(-originalQuantity);
		updateCart();
	}

	/**
	 * Opens the product page for one cart line in cart-edit mode with request code 24. The same
	 * data goes into the intent, request and init maps. The init map's keys are the ones
	 * initDataForShoppingCart, initDataForProduct and initDataForCatalogue read back.
	 */
	public void showProduct(Product product, ProductDetail productDetail, ProductDetailAdjustment productDetailAdjustment) {

		SingleProduct singleProduct = ProductUtils.toSingleProduct(product, couponList, couponQuantityCounts, productCouponMap, productVariantsMap);
		ProductVariants productVariants = productVariantsMap.get(product.getId());

		HashMap<String, Object> extraIntentData = VirtualShoppingPaymentStrategy.createInitIntentData(true, true, singleProduct, paymentStrategy.merchantName,
				shoppingCartId, productDetail, productDetailAdjustment);
		HashMap<String, Object> extraRequestData = VirtualShoppingPaymentStrategy.createInitRequestData(true, true, singleProduct, paymentStrategy.merchantName,
				shoppingCartId, productDetail, productDetailAdjustment);
		HashMap<String, Object> extraInitData = new HashMap<String, Object>();
		extraInitData.put("isvirtualshoppingkey", true);
		extraInitData.put("isInShoppingCartKey", true); // true for from Cart
														// to ProductDetail
														// page
		extraInitData.put("singleProduct", singleProduct);
		extraInitData.put("intentMerchantName", paymentStrategy.merchantName);
		extraInitData.put("shoppingCartId", shoppingCartId);
		extraInitData.put("virutalShoppingProductVariant", productDetail);
		extraInitData.put("catalogueProductVariant", productVariants);
		extraInitData.put("productDetailAdjustment", productDetailAdjustment);
		extraInitData.put("catalogueProductVariantMap", inShoppingCartproductVariantsMap);

		// The label type comes from the response when there is one; otherwise it is parsed from
		// the payment label, which can throw ZnapException.
		if (znapInfoResponse != null) {
			PaymentActivity.startProcessing(paymentStrategy.activity,
					24,
					paymentStrategy.paymentLabel,
					null, ZnapLabelType.parseString(znapInfoResponse.getGeneralInformation().getType()),
					extraIntentData,
					extraRequestData,
					extraInitData);
		} else {
			try {
				PaymentActivity.startProcessing(paymentStrategy.activity,
						24, 
						paymentStrategy.paymentLabel,
						null,
						ZnapLabelType.getZnapLabelType(paymentStrategy.paymentLabel),
						extraIntentData,
						extraRequestData,
						extraInitData);
			} catch (ZnapException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The note cell shows only when the page can pay: Buy Now, or a cart.
	 */
	public void bindNoteToMerchantCell() {
		NoteCell mNoteToMerchantCell = (NoteCell) paymentStrategy.activity.findViewById(R.id.mNoteToMerchantCell);
		mNoteToMerchantCell.setCellBackgroundColor(paymentStrategy.activity.getResources().getColor(R.color.color_box_white));
		// go shopping page => Buy Now => Payment Activity => invisible
		// allow user to add Customer Note
		// go shopping page => Add to card => show product detail page =>
		// visible
		// go shopping page => go shoppingCart page => Edit => show product
		// detail page => visible OR Buy now
		mNoteToMerchantCell.setVisibility((isBuyNowAvailable || isShoppingCart) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Collects the product images followed by each variant's image, skipping duplicates. When
	 * exactly one available variant remains, the pager opens on that variant's image. With no
	 * images a placeholder is shown; with no product both views are hidden.
	 */
	private void bindProduct() {
		final ImagePagerCell productImageCell = (ImagePagerCell) paymentStrategy.activity.findViewById(R.id.productImageCell);
		ImageView dummyImage = (ImageView) paymentStrategy.activity.findViewById(R.id.dummyImage);
		if (product != null) {
			final ArrayList<String> mImageUrls = new ArrayList<String>();
			if ((product.getImages() != null) && (product.getImages().size() > 0)) {
				mImageUrls.addAll(product.getImages());
			}

			// Keep image urls unique
			List<ProductDetail> productInformationDetails = product.getProductInformationDetails();
			if (productInformationDetails != null) {
				for (ProductDetail productInformationDetail : productInformationDetails) {
					String variantImageUrl = productInformationDetail.getImageURL();
					if (variantImageUrl != null && !mImageUrls.contains(variantImageUrl)) {
						mImageUrls.add(variantImageUrl);
					}
				}
			}

			if (mImageUrls.size() > 0) {
				productImageCell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
				productImageCell.setCellBackgroundColor(paymentStrategy.activity.getResources().getColor(R.color.color_box_white));
				productImageCell.bind(new ImagePagerCell.ImagePagerCellData(mImageUrls));
				productImageCell.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showImages(mImageUrls, productImageCell.getIndexForCurrentItem());
					}
				});

				// default
				if (checkAvailableProduct(false)) {
					String variantUrl = mProductInformationDetailsChosen.get(0).getImageURL();
					if (variantUrl != null) {
						// scroll to specific image even there are more the one
						// product images.
						for (int i = 0; i < mImageUrls.size(); i++) {
							// The match ignores case, so URLs that differ only in letter case
							// select the same page.
							if (variantUrl.equalsIgnoreCase(mImageUrls.get(i))) {
								productImageCell.setCurrentItem(i); // set default
																// image
								break;
							}
						}
					}
				}
			} else {
				productImageCell.setVisibility(View.GONE);
				dummyImage.setVisibility(View.VISIBLE);
			}
		} else {
			productImageCell.setVisibility(View.GONE);
			dummyImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing for an empty list; otherwise it opens the image pager at the given page with
	 * request code 22.
	 */
	protected synchronized void showImages(ArrayList<String> urlList, int initialIndex) {
		if (!urlList.isEmpty()) {
			Intent intent = new Intent(paymentStrategy.activity, ImagePagerActivity.class);
			intent.putExtra("intentUrlList", urlList);
			intent.putExtra("intentImageDefaultItem", initialIndex);
			paymentStrategy.activity.startActivityForResult(intent, 22);
		}
	}

	/**
	 * Finds the price, pre-tax price and currency for the current mode. Catalogue and single
	 * products with variants show the minimum price until one variant is identified, then that
	 * variant's price. A simple single product uses its first detail; a cart item uses itemDetail.
	 * It also sets itemDetail and variantId, preselects the cart line's coupon, and wires coupon
	 * selection.
	 */
	private void bindProductPriceAndCouponCell() {
		final ProductPriceWithCouponAccordionCell productPriceWithCouponAccordionCell = (ProductPriceWithCouponAccordionCell) paymentStrategy.activity
				.findViewById(R.id.productPriceWithCouponAccordionCell);

		// hide product price/coupon cell from shopping cart
		if (isShoppingCart) {
			// A whole-cart page shows prices in the basket rows instead.
			productPriceWithCouponAccordionCell.setVisibility(View.GONE);
		} else if (product != null || singleProduct != null) {
			BigDecimal originalPrice;
			BigDecimal pretaxPrice = null;
			String currencyCode;
			if (isInCatalogue) {
				if (product.getVariantSetList() != null && product.getVariantSetList().size() > 0) {
					BigDecimal productMinimumPrice = ProductUtils.getProductMinPrice(product, mProductVariants);
					currencyCode = getCurrencyCode(product.getCurrencyCode());
					if (checkAvailableProduct(false)) {
						itemDetail = mProductInformationDetailsChosen.get(0);
						ProductVariantDetail productVariantDetail = mProductVariants.getProductVariantDetails().get(itemDetail.getProductVariantID());
						// The slot list is non-empty whenever the product has variant sets, so the
						// chosen variant's price is normally used here.
						if (mSelectedVariantSetDetail.size() > 0) {
							originalPrice = productVariantDetail.getPrice();
						} else {
							originalPrice = productMinimumPrice;
						}
						pretaxPrice = productVariantDetail.getPreTaxPrice();
					} else {
						originalPrice = productMinimumPrice;
					}
				} else {
					currencyCode = getCurrencyCode(product.getCurrencyCode());
					// A catalogue product without variant sets uses its first detail, which must
					// have an entry in the variant map.
					itemDetail = product.getProductInformationDetails().get(0);
					ProductVariantDetail productVariantDetail = mProductVariants.getProductVariantDetails().get(itemDetail.getProductVariantID());
					originalPrice = productVariantDetail.getPrice();
					pretaxPrice = productVariantDetail.getPreTaxPrice();
				}
			} else if (isInShoppingCart == false && singleProduct.getProductVariants() != null) {
				BigDecimal productMinimumPrice = ProductUtils.getProductMinPrice(product, singleProduct.getProductVariants());
				currencyCode = getCurrencyCode(product.getCurrencyCode());
				if (currencyCode == null) {
					currencyCode = znapInfoResponse.getCalculation().getCurrencyCode();
				}
				if (checkAvailableProduct(false)) {
					itemDetail = mProductInformationDetailsChosen.get(0);
					ProductVariantDetail productVariantDetail = singleProduct.getProductVariants().getProductVariantDetails()
							.get(itemDetail.getProductVariantID());
					if (mSelectedVariantSetDetail.size() > 0) {
						originalPrice = productVariantDetail.getPrice();
					} else {
						originalPrice = productMinimumPrice;
					}
					pretaxPrice = productVariantDetail.getPreTaxPrice();
				} else {
					originalPrice = productMinimumPrice;
				}
			} else if (isInCatalogue == false && isInShoppingCart == false) {
				currencyCode = getCurrencyCode(singleProduct.getProduct().getCurrencyCode());
				itemDetail = mProductInformationDetailsChosen.get(0);
				// The price comes from the product's first detail, while itemDetail is the first
				// remaining choice.
				originalPrice = singleProduct.getProduct().getProductInformationDetails().get(0).getPrice();
			} else {
				currencyCode = getCurrencyCode(singleProduct.getProduct().getCurrencyCode());
				originalPrice = itemDetail.getPrice();
				pretaxPrice = itemDetail.getPreTaxPrice();
			}
			if (itemDetail != null) {
				variantId = itemDetail.getProductVariantID();
			}

			if (productDetailAdjustment != null) {
				// Editing a cart item reselects the line's coupon by id; a line with no coupon
				// clears any selection.
				Long couponId = productDetailAdjustment.getCouponID();
				if (couponId != null) {// coupon is enable for product.
										// Preselect it
					for (Coupon c : getAvailableProductCoupon()) {
						if (c.getId().equals(couponId)) {
							mProductCouponSelected = c;
						}
					}
				} else {
					// Remove coupon selection if shopping cart hasn't any coupon selected for the product
					mProductCouponSelected = null;
				}
			}

			int selectedIndex = EntityUtils.findSelectedCouponIndex(getAvailableProductCoupon(), mProductCouponSelected);

			ProductPriceWithCouponAccordionCellData productPriceWithCouponAccordionCellData = new ProductPriceWithCouponAccordionCellData(originalPrice,
					pretaxPrice, currencyCode, getAvailableProductCoupon(), selectedIndex);
			productPriceWithCouponAccordionCell.bind(productPriceWithCouponAccordionCellData);
			paymentStrategy.accordionCellSynchronizer.addCell(productPriceWithCouponAccordionCell);
			productPriceWithCouponAccordionCell.setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener() {
				@Override
				public void onItemSelected(Object selectedItem, int position) {
					// A BULK coupon raises or lowers itemQuantity to its minimum quantity. Outside
					// cart-edit mode every change triggers a ZnapInfo refresh so the server
					// recomputes the price.
					mProductCouponSelected = (Coupon) selectedItem;
					if ((mProductCouponSelected != null) && (mProductCouponSelected.getDiscountType().equals(CouponDiscountType.BULK))) {
						itemQuantity = mProductCouponSelected.getCalculationDetail().getMinQuantity();
					}
					if (!isInShoppingCart) {
						refreshZnapInfo();
					}
				}

				@Override
				public void onListFooterClicked() {
					productPriceWithCouponAccordionCell.unselectAllItems();
					mProductCouponSelected = null;
					if (!isInShoppingCart) {
						refreshZnapInfo();
					}
				}
			});
		}
	}

	/**
	 * A null product currency falls back to the response's calculation currency.
	 */
	private String getCurrencyCode(String currencyCode) {
		if (currencyCode == null) {
			currencyCode = znapInfoResponse.getCalculation().getCurrencyCode();
		}
		return currencyCode;
	}

	/**
	 * Rebuilds one cell per variant set and preselects each by the chosen name, or by the "select"
	 * label, which matches no option and so selects nothing.
	 */
	protected void bindProductVariantCell() {
		if (product != null) {
			final int numberOfVariants = product.getVariantSetList().size();
			initVariationSetCells(numberOfVariants);
			for (int i = 0; i < numberOfVariants; i++) {
				String selectedVariant = (mSelectedVariantSetDetail.get(i) != null) ? mSelectedVariantSetDetail.get(i).getName() : paymentStrategy.activity
						.getString(R.string.vsvsc_product_label_select);
				VariantSet variantSet = product.getVariantSetList().get(i);
				bindProductVariantCell(variantSet, selectedVariant, i);
			}
		}
	}

	/**
	 * Each cell is inflated separately so that the array and the layout children share the same
	 * order.
	 */
	private void initVariationSetCells(final int numberOfVariantSet) {
		LinearLayout layout_productDetails = (LinearLayout) paymentStrategy.activity.findViewById(R.id.layout_productDetails);
		layout_productDetails.removeAllViews();
		product_variant_cells = new VariationAccordionCell[numberOfVariantSet];
		for (int i = 0; i < numberOfVariantSet; i++) {
			LayoutInflater inflater = (LayoutInflater) paymentStrategy.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View productVariantLayout = inflater.inflate(R.layout.variant_set_cell, null);
			product_variant_cells[i] = (VariationAccordionCell) productVariantLayout;
			layout_productDetails.addView(productVariantLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private void bindProductVariantCell(final VariantSet variantSet, String selectedVariant, final int variantSetIndex) {
		VariationAccordionCell variationAccordionCell = product_variant_cells[variantSetIndex];
		if (variationAccordionCell != null) {
			// Update image according to product information detail
			if ("Color".equalsIgnoreCase(variantSet.getType())) {
				// Only a set typed "Color" (compared without case) copies each option's matching
				// variant image onto the option.
				updateVariantDetailImages(variantSet.getVariantSetDetails(), variantSetIndex, product.getProductInformationDetails());
			}

			int selectedIndex = findSelectedVariantIndex(variantSet.getVariantSetDetails(), selectedVariant);
			VariationAccordionCellData variationAccordionCellData = new VariationAccordionCellData(variantSet, selectedIndex);
			variationAccordionCell.bind(variationAccordionCellData);
			variationAccordionCell.setVisibility(View.VISIBLE);
			paymentStrategy.accordionCellSynchronizer.addCell(variationAccordionCell);
			variationAccordionCell.setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener() {
				@Override
				public void onItemSelected(Object selectedItem, int position) {
					doProductVariantSelected(selectedItem, position, variantSetIndex);
				}

				@Override
				public void onListFooterClicked() {
					Intent intent = new Intent(paymentStrategy.activity, ImagePagerActivity.class);
					intent.putExtra("intentUrlList", Lists.newArrayList(variantSet.getUrl()));
					paymentStrategy.activity.startActivity(intent);
				}
			});

		}
	}

	/**
	 * Clears every choice: all details become remaining choices again, itemDetail is dropped and
	 * each cell is rebound with no selection. It needs product_variant_cells to match the
	 * product's variant sets.
	 */
	private void resetProductVariationCells() {
		mSelectedVariantSetDetail.clear();
		mSelectedVariantSetDetailIndex.clear();
		mProductInformationDetailsChosen = product.getProductInformationDetails();
		itemDetail = null;
		List<VariantSet> variantSetList = product.getVariantSetList();
		for (int i = 0; i < variantSetList.size(); i++) {
			VariationAccordionCell variationAccordionCell = product_variant_cells[i];
			VariantSet variantSet = variantSetList.get(i);
			resetProductVariantCell(variationAccordionCell, variantSet);
			mSelectedVariantSetDetail.add(null);
			mSelectedVariantSetDetailIndex.add(null);
		}
	}

	private void resetProductVariantCell(VariationAccordionCell variationAccordionCell, VariantSet variantSet) {
		VariationAccordionCellData cellData = (VariationAccordionCellData) variationAccordionCell.getCellData();
		VariationAccordionCellData newCellData = new VariationAccordionCellData(variantSet, -1);
		variationAccordionCell.bind(newCellData);
	}

	/**
	 * A position of 0 or more records the option, narrows the remaining details, and when editing
	 * a cart item reprices itemDetail and rebinds the price. Outside cart-edit mode, once one
	 * variant remains, it refreshes ZnapInfo if that variant is available or resets the choices if
	 * not. A negative position only runs that final check.
	 */
	protected void doProductVariantSelected(Object selectedItem, int position, int variantSetIndex) {
		if (position >= 0) {
			VariantSetDetail vsd = product.getVariantSetList().get(variantSetIndex).getVariantSetDetails().get(position);
			if (vsd != null) {
				mSelectedVariantSetDetail.set(variantSetIndex, vsd);
				mSelectedVariantSetDetailIndex.set(variantSetIndex, position);
				mProductInformationDetailsChosen = EntityUtils.findRemainingChoice(product.getProductInformationDetails(), mSelectedVariantSetDetailIndex);

				if (isInShoppingCart) {
					// Needs at least one remaining choice, since it reads the first one's variant
					// price.
					itemDetail.setPrice(ProductUtils.getProductVariantDetail(inShoppingCartproductVariantsMap, product,
							mProductInformationDetailsChosen.get(0)).getPrice());
					bindProductPriceAndCouponCell();
				}
			}
		}

		if ((mProductInformationDetailsChosen.size() == 1) && !isInShoppingCart) {
			if (hasEnoughStockAvailable()) {
				refreshZnapInfo();
			} else {
				handleNotAvailable();
			}
		}
	}

	/**
	 * Options with no matching detail, or whose matching detail has no image, keep their current
	 * URL.
	 */
	private void updateVariantDetailImages(List<VariantSetDetail> variantSetDetails, int variantSetIndex,
			final List<ProductDetail> productInformationDetails) {
		for (int j = 0; j < variantSetDetails.size(); j++) {

			VariantSetDetail variantSetDetail = variantSetDetails.get(j);
			ProductDetail productDetail = getFirstMatchingProductDetail(variantSetIndex, j, productInformationDetails);
			if (productDetail != null) {
				String productDetailImageUrl = productDetail.getImageURL();
				if (productDetailImageUrl != null) {
					variantSetDetail.setUrl(productDetailImageUrl);
				}
			}
		}
	}

	/**
	 * Returns the first detail whose index for the given set equals the option index, or null.
	 * Each detail's index list must cover the set index.
	 */
	private ProductDetail getFirstMatchingProductDetail(int variantSetIndex, int variantItemIndex, List<ProductDetail> productInformationDetails) {
		ProductDetail productDetail = null;
		for (ProductDetail pd : productInformationDetails) {
			if (variantItemIndex == pd.getVariantSetIndex().get(variantSetIndex)) {
				productDetail = pd;
				break;
			}
		}
		return productDetail;
	}

	/**
	 * Returns -1 when no option name matches exactly, which the cell takes as "nothing selected".
	 */
	private int findSelectedVariantIndex(List<VariantSetDetail> variantSetDetails, String selectedVariant) {
		int selectedIndex = -1;
		for (int j = 0; j < variantSetDetails.size(); j++) {
			VariantSetDetail variantSetDetail = variantSetDetails.get(j);
			if (variantSetDetail.getName().equals(selectedVariant)) {
				selectedIndex = j;
				break;
			}
		}
		return selectedIndex;
	}

	/**
	 * Shows a long toast, clears all variant choices, rebinds the quantity cell and vibrates.
	 */
	private void handleNotAvailable() {
		String message = getString(R.string.vsvsc_product_detail_label_combo_unavailable);
		Toast.makeText(paymentStrategy.activity, message, Toast.LENGTH_LONG).show();
		resetProductVariationCells();
		bindQuantityCell();
		paymentStrategy.vibrate();
	}

	/**
	 * Hidden when editing a cart item, with no product, or on a cart page outside a catalogue. No
	 * stock disables the cell at 0. Several remaining choices show a fixed 1. One choice uses a
	 * range of 1 to the stock, capped at 99. When editing an existing line, its original quantity
	 * is shown.
	 */
	protected void bindQuantityCell() {
		final QuantityCell quantityCell = (QuantityCell) paymentStrategy.activity.findViewById(R.id.quantityCell);
		QuantityCellData quantityCellData;
		if (isInShoppingCart == false && product != null) {
			if (isShoppingCart && isInCatalogue == false) {
				quantityCell.setVisibility(View.GONE);
			} else {
				if (hasEnoughStockAvailable() == false) {
					quantityCellData = new QuantityCellData(0L, 0L, 0L, false, getString(R.string.vsvsc_product_detail_value_outofstock));
					quantityCell.bind(quantityCellData);
					quantityCell.setEnabled(false);
				} else if (mProductInformationDetailsChosen.size() > 1) {
					// Display empty quantity selection if there are more than 1
					// remaining choices
					quantityCellData = new QuantityCellData(1L, 1L, 1L);
					quantityCell.bind(quantityCellData);
				} else {
					if (variantId != null) {
						// Example: stock 120 gives a range of 1–99; stock 5 gives 1–5, starting at
						// itemQuantity either way.
						int availableStockQuantity = getAvailableStockQuantity(variantId);
					 	if (availableStockQuantity >= MAX_UI_QUANTITY_OPTION) {
							quantityCellData = new QuantityCellData(itemQuantity.longValue(), 1L, (long) MAX_UI_QUANTITY_OPTION);
						} else {
							quantityCellData = new QuantityCellData(itemQuantity.longValue(), 1L, availableStockQuantity);
						}
					} else {
						// With no variant id yet, the cell keeps its default data.
						quantityCellData = new QuantityCellData();
					}

					quantityCell.bind(quantityCellData);
					quantityCell.setEnabled(true);
					quantityCell.setQuantityListener(new QuantitySelector.QuantityListener() {
						@Override
						public void onQuantityChanged(long quantity) {
							doQuantityChanged(itemQuantity, quantity);
						}
					});
				}

				if (productDetailAdjustment != null && isShoppingCart == false) {
					// This sets the quantity on the bound data but does not rebind the cell.
					Long quantity = productDetailAdjustment.getOriginalQuantity();
					if (quantityCell != null) {
						quantityCell.setEnabled(true);
						((QuantityCellData) quantityCell.getCellData()).setQuantity(quantity);
					}
				}
			}
		} else {
			quantityCell.setVisibility(View.GONE);
		}

	}

	/**
	 * Example: a BULK coupon with minimum 5 and a new quantity of 3 drops the coupon, then the
	 * quantity is stored and ZnapInfo refreshed.
	 */
	protected void doQuantityChanged(long oldQuantity, long newQuantity) {
		if ((mProductCouponSelected != null) && (mProductCouponSelected.getDiscountType().equals(CouponDiscountType.BULK))
				&& (mProductCouponSelected.getCalculationDetail().getMinQuantity() > newQuantity)) {
			// Remove coupon selection if quantity changed and not meet the min Quantity requirement
			mProductCouponSelected = null;
		}
		itemQuantity = newQuantity;
		refreshZnapInfo();
	}

	/**
	 * Order: the one remaining choice's own quantity, then the single product's variant map entry,
	 * then its first detail. Any miss, or stock checking off, gives 99.
	 */
	private int getAvailableStockQuantity(String variantId) {
		if (isStockCheckEnabled) {
			if (checkAvailableProduct(false) && mProductInformationDetailsChosen.get(0).getQuantity() != null) {
				return mProductInformationDetailsChosen.get(0).getQuantity();
			} else if (singleProduct != null) {
				if (singleProduct.getProductVariants() != null && singleProduct.getProductVariants().getProductVariantDetails().get(variantId) != null) {
					return singleProduct.getProductVariants().getProductVariantDetails().get(variantId).getQuantity();
				} else if ((singleProduct.getProduct() != null)
						&& !CollectionUtils.isEmpty(singleProduct.getProduct().getProductInformationDetails())
						&& singleProduct.getProduct().getProductInformationDetails().get(0).getQuantity() != null) {
					return singleProduct.getProduct().getProductInformationDetails().get(0).getQuantity();
				}
			}
		}
		return MAX_UI_QUANTITY_OPTION;
	}

	/**
	 * Picks the cell layout from what the merchant offers: both, delivery only, pick-up only, or
	 * none. The cell is always hidden when no address is needed, when editing a cart item, or when
	 * the page cannot pay.
	 */
	private void bindDeliveryOrPickUp() {
		AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener = new AccordionCellListAdapter.DefaultListSelectionListener() {
			@Override
			public void onItemSelected(Object selectedItem, int position) {
				final Address selectedAddress =  (Address) selectedItem;
				// Choosing a different address drops the tier, since tiers accept only certain
				// addresses; choosing an address also clears any pick-up location.
				if(chosenAddress == null || chosenAddress.getAddressID().equals(selectedAddress.getAddressID()) == false){
					//Remove previous added shipping tier if another address is selected
					mShippingTierSelected = null;
				}
				chosenAddress = (Address) selectedItem;
				if (chosenAddress != null) {
					chosenLocation = null;
				}
				refreshZnapInfo();
			}

			@Override
			public void onListFooterClicked() {
				deliveryOrPickUpCellBinder.showPickupAndDeliveryScreen();
			}
		};

		if (!isInShoppingCart) {
			final boolean isAddressMissing = paymentStrategy.missingInfoHandler.isInfoMissing(ConsumerMissingInfoType.DATA,
					"address");
			if (isDeliveryAvailable && isPickupAvailable) {
				deliveryOrPickUpCellBinder.bindDeliveryOrPickUpCell(4, chosenAddress, addressList, isAddressMissing,
						chosenLocation, shopLocationList, paymentStrategy.accordionCellSynchronizer,
						listSelectionListener,
						paymentStrategy.addMissingInfoCellOnClickListener);
			} else if (isDeliveryAvailable) {
				deliveryOrPickUpCellBinder.bindDeliveryCell(4, chosenAddress, addressList, false, isAddressMissing,
						paymentStrategy.accordionCellSynchronizer,
						listSelectionListener,
						paymentStrategy.addAddressCellOnClickListener);
			} else if (isPickupAvailable) {
				if (chosenLocation == null && !CollectionUtils.isEmpty(shopLocationList)) {
					// A pick-up-only merchant defaults to the first shop location and clears any
					// address.
					chosenLocation = shopLocationList.get(0);
				}
				deliveryOrPickUpCellBinder.bindPickUpCell(4, chosenLocation, shopLocationList, DeliveryOrPickUpChosenCell.Type.PICK_UP);
				chosenAddress = null;

			} else {
				deliveryOrPickUpCellBinder.clear();
			}
		} else {
			deliveryOrPickUpCellBinder.makeInvisible();
		}
		if (!needAddress || (!isShoppingCart && !isBuyNowAvailable)) {
			deliveryOrPickUpCellBinder.makeInvisible();
		}
	}

	/**
	 * Asks for a ZnapInfo refresh with request code 3 for the currently selected account.
	 */
	private void refreshZnapInfo() {
		paymentStrategy.sendRefreshZnapInfoRequest(paymentStrategy.selectedPaymentAccount, 3);
	}

	private void bindShipmentMethod() {
		// Shipping is bound only for delivery (no pick-up location), a shipment with tiers, and a
		// page that can pay. A single tier is selected automatically.
		if ((mShipment != null) && (chosenLocation == null) && (isShoppingCart || isBuyNowAvailable)) {
			boolean hasShippingTier = !CollectionUtils.isEmpty(mShipment.getShippingTiers());
			if (hasShippingTier) {
				boolean isSingleShippingTier = (mShipment.getShippingTiers().size() == 1);
				if (isSingleShippingTier) {
					mShippingTierSelected = mShipment.getShippingTiers().get(0);
				}

				ZnapLabelType znapLabelType = ZnapLabelType.parseString(znapInfoResponse.getGeneralInformation().getType());
				boolean isExternalProduct = znapLabelType.equals(ZnapLabelType.PAYMENT_PASSTHROUGH);
				// A passthrough label renames every tier to the default method text; this changes
				// the tier objects of the shipment.
				if (isExternalProduct) {

					for (ShippingTier shippingTier : mShipment.getShippingTiers()) {
						shippingTier.setName(getString(R.string.payment_shipping_default_method));
					}
				}

				shipmentMethodCellBinder.bindCell(6, mShippingTierSelected, mShipment, mCurrency, chosenAddress,
						paymentStrategy.paymentLabel, paymentStrategy.merchantName, mMeasurementUnitType, paymentStrategy.accordionCellSynchronizer,
						isExternalProduct,
						new AccordionCellListAdapter.DefaultListSelectionListener() {
							@Override
							public void onItemSelected(Object selectedItem, int position) {
								mShippingTierSelected = (ShippingTier) selectedItem;
								refreshZnapInfo();
							}

							@Override
							public void onListFooterClicked() {
								Intent intent = new Intent();
								intent.putExtra("mMeasurementUnitType", mMeasurementUnitType);
								intent.putExtra("mCurrency", mCurrency);
								intent.putExtra("mMerchantName", znapInfoResponse.getMerchant().getMerchantName());

								ShippingRateActivity.startProcessing(paymentStrategy.activity, intent,
										0, new ShippingRateActivity.ServerRequestParam(paymentStrategy.paymentLabel));
							}
						});
			}
		} else {
			shipmentMethodCellBinder.setVisible(false);
		}
	}

	private void bindDiningInforrmation() {
		// dining table number || seat number
		DiningTableInputCell dining_table_seat_number_cell = (DiningTableInputCell) paymentStrategy.activity.findViewById(R.id.dining_table_seat_number_cell);
		// The input cell is filled and bound only outside cart-edit mode, but its visibility
		// follows the table flag alone.
		if (!isInShoppingCart && isAskForTableSeatInfo) {
			InputCellData cellData = new InputCellData(new InputCellData.DoneButtonClickedInterface() {
				@Override
				public void onDoneButtonClickedInterface(InputCell cell) {
					ProductHelper.this.diningTableSeatNumber = cell.getText();
					cell.closeKeyboard();
					cell.getErrorHandler().clearError();
				}
			});
			cellData.mDescription = paymentStrategy.activity.getString(R.string.panel_tableseat_input_tableseat);

			// The allowed table range comes from pui; validateUserInput checks the cell against
			// the same range.
			dining_table_seat_number_cell.initData(cellData, pui.getFromTableNumber(), pui.getToTableNumber());
			dining_table_seat_number_cell.initUI(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					ProductHelper.this.diningTableSeatNumber = editable.toString();
				}
			});

			// Restores the typed table number after a rebind.
			if (TextUtils.isEmpty(diningTableSeatNumber) == false) {
				dining_table_seat_number_cell.setDiningTableNumber(diningTableSeatNumber);
			}
		}

		dining_table_seat_number_cell.setVisibility(isAskForTableSeatInfo ? View.VISIBLE : View.GONE);
	}

	/**
	 * Boarding pass information.
	 */
	private void bindBoardingPassInformation() {
		// Should show the boarding pass cell: 1) Buy Now 2) ShoppingCart case
		if (isBoardingPassRequired && (isBuyNowAvailable || isShoppingCart)) {

			// A required pass starts as an all-empty BoardingPass, so isBoardingPassInfoCorrect
			// reports it as not filled until the user completes it.
			if (bp == null) {
				bp = new BoardingPass("", "", "", "", "", "", "", "");
			}

			boardingPassCellBinder.bindCell(21, 15, bp);
		} else {
			boardingPassCellBinder.setVisibility(false);
		}
	}

	/**
	 * Builds the description text: the product description, then the shipping weight with its
	 * unit, then the listed price. The weight comes from the one available variant if there is
	 * one, else the product; a zero weight is left out. Without a product, name and description
	 * are hidden.
	 */
	private void bindProductDescriptionCell() {
		TextView productName = (TextView) paymentStrategy.activity.findViewById(R.id.productName);
		ExpandableTextView expandableProductDescription = (ExpandableTextView) paymentStrategy.activity.findViewById(R.id.expandableProductDescription);
		if (product != null) {
			LinearLayout layoutProductContainer = (LinearLayout) paymentStrategy.activity.findViewById(R.id.layoutProductContainer);
			layoutProductContainer.setBackgroundColor(paymentStrategy.activity.getResources().getColor(R.color.color_box_white));
			productName.setText(product.getName());
			String productDescription;
			String unitWeightValue = "";
			BigDecimal listPrice = null;

			// chosen set
			for (ProductDetail pd : mProductInformationDetailsChosen) {
				// The listed price of the remaining choices wins (the last non-null one), then the
				// product's, then the remaining choices' plain price.
				if (pd.getListedPrice() != null) {
					listPrice = pd.getListedPrice();
				}
			}

			// all sets
			if (listPrice == null) {
				listPrice = product.getListedPrice();
			}

			// selected values
			if (listPrice == null) {
				for (ProductDetail pd : mProductInformationDetailsChosen) {
					if (pd.getPrice() != null) {
						listPrice = pd.getPrice();
					}
				}
			}

			if (TextUtils.isEmpty(product.getDescription())) {
				productDescription = "";
			} else {
				productDescription = product.getDescription();
			}
			Optional<BigDecimal> weight = Optional.fromNullable(product.getWeight());
			boolean isWeightZero = false;
			// An explicit zero weight is hidden; a null weight is hidden because the Optional is
			// absent.
			if (product.getWeight() != null && (product.getWeight().compareTo(BigDecimal.ZERO) == 0)) {
				isWeightZero = true;
			}

			if (mProductInformationDetailsChosen != null && checkAvailableProduct(false)) {
				weight = Optional.fromNullable(mProductInformationDetailsChosen.get(0).getWeight());
				if (mProductInformationDetailsChosen.get(0).getWeight() != null
						&& (mProductInformationDetailsChosen.get(0).getWeight().compareTo(BigDecimal.ZERO) == 0)) {
					isWeightZero = true;
				} else {
					isWeightZero = false;
				}
			}

			// weight unit
			if (mMeasurementUnitType != null) {
				// KG uses the kilogram label and any other non-null unit the pound label; a null
				// unit hides the weight.
				switch (mMeasurementUnitType) {
				case KG:
					unitWeightValue = getString(R.string.vsvsc_product_detail_label_kg);
					break;

				default:
					unitWeightValue = getString(R.string.vsvsc_product_detail_label_lb);
					break;
				}
			}
			if (weight.isPresent() && !isWeightZero && !TextUtils.isEmpty(unitWeightValue)) {
				if (!TextUtils.isEmpty(productDescription)) {
					productDescription += "\n\n";
				}
				productDescription += String.format(getString(R.string.vsvsc_product_detail_shippingweight), weight.get(),
						unitWeightValue);

			}
			// strikeout price (listedPrice)
			if (listPrice != null) {
				if (!TextUtils.isEmpty(productDescription)) {
					productDescription += "\n\n";
				}

				String currencyCode = product.getCurrencyCode();
				// Falls back to the response's currency; Currency.getInstance throws if both are
				// null.
				if ((currencyCode == null) && (znapInfoResponse.getCalculation() != null)
						&& (znapInfoResponse.getCalculation().getCurrencyCode() != null)) {
					currencyCode = znapInfoResponse.getCalculation().getCurrencyCode();
				}
				String listedPriceString = FormatUtils.formatAmount(paymentStrategy.activity, Currency.getInstance(currencyCode), listPrice);
				productDescription = bindListedPrice(productDescription, listedPriceString);
			}
			if (checkAvailableProduct(false)) {
				// With one available variant the text replaces the view's original text rather
				// than only the displayed text.
				expandableProductDescription.resetOriginalText(productDescription);
			} else {
				expandableProductDescription.setText(productDescription);
			}

		} else {
			productName.setVisibility(View.GONE);
			expandableProductDescription.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends the listed-price line, formatted through its string resource, followed by a newline.
	 */
	protected String bindListedPrice(String productDescription, String listPrice) {
		return productDescription + String.format(getString(R.string.vsvsc_product_detail_listedprice), listPrice) + "\n";
	}

	private void bindReceiptOptions() {
		receiptOptionsCellBinder.bindReceiptType(znapInfoResponse, addressList,
				chosenAddress, paymentStrategy.accordionCellSynchronizer,
				isShoppingCart || isBuyNowAvailable);
	}

	/**
	 * Shown only when the product has a non-empty composition.
	 */
	public void bindProductCompositionCell() {
		ExpandableTextView expandableProductCompositionCell = (ExpandableTextView) paymentStrategy.activity
				.findViewById(R.id.expandableProductCompositionCell);
		if (product != null) {
			String productDescription = getString(R.string.vsvsc_product_detail_label_composition) + "\n" + product.getComposition();
			if (!TextUtils.isEmpty(product.getComposition())) {
				expandableProductCompositionCell.setText(productDescription);
			} else {
				expandableProductCompositionCell.setVisibility(View.GONE);
			}
		} else {
			expandableProductCompositionCell.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when the back press was consumed. A passthrough label aborts the payment first.
	 * A changed cart asks to save, discard or cancel. An unchanged cart finishes with RESULT_OK. A
	 * cart item with one variant chosen is validated and saved back.
	 */
	public boolean handleBackButton() {
		boolean b = false;
		ZnapLabelType znapLabelType = DataValidationService.getZnapLabelType(paymentStrategy.paymentLabel);
		if (znapLabelType.equals(ZnapLabelType.PAYMENT_PASSTHROUGH) == true) {
			paymentStrategy.abortPayment();
		}
		if (isShoppingCart) {
			// "Yes" saves through updateCart with the leaving flag, and request code 25 then
			// closes the page; "No" clears all pending adjustments from the cached cart and closes
			// with RESULT_CANCELED.
			if (modified) {
				new AlertDialog.Builder(paymentStrategy.activity).setMessage(getString(R.string.vsc_cart_save_cart_alert))
						.setCancelable(true)
						.setPositiveButton(getString(R.string.discard_answer_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								isLeavingPage = true;
								updateCart();
							}
						})
						.setNeutralButton(getString(R.string.btn_cancel_cap), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
						.setNegativeButton(getString(R.string.discard_answer_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								/* reset modified ProductDetailAdjustment */
								ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
								ShoppingCartManager.clearAllAdjustments(shoppingCart.getAdjustments());
								shoppingCartManager.setShoppingCart(shoppingCart);
								paymentStrategy.activity.setResult(Activity.RESULT_CANCELED);
								paymentStrategy.activity.finish();
							}
						}).show();
				b = true;
			} else {
				paymentStrategy.activity.setResult(Activity.RESULT_OK);
				paymentStrategy.activity.finish();
			}
		} else if (isInShoppingCart) {
			// User can still proceed after out of range message pops up or
			// selection is not completed.
			// only when there's no error prompt msg, the option menu will be
			// back to cart
			mProductInformationDetailsChosen = EntityUtils.findRemainingChoice(product.getProductInformationDetails(), mSelectedVariantSetDetailIndex);
			// With more than one choice left the press is not consumed and the page closes without
			// saving.
			if (mProductInformationDetailsChosen.size() == 1) {
				try {
					paymentStrategy.validateUserInput();
					if (checkAvailableProduct(true) == false) {
						return true;
					}
				} catch (UiInputException e) {
					Log.w(TAG, e);
					pmaHelper.handleUiInputException(e);
					return true;
				}
				if (isInShoppingCart && itemDetail != null) {
					processSaveCart();
					b = true;
				}

			}
		}
		return b;
	}

	/**
	 * Example: an unchanged line of quantity 1 with the same variant and coupon returns at once. A
	 * variant change from A to B at quantity 2 sends A -2 and B +2. A coupon change on the same
	 * variant is merged by proceedUpdateCart into one adjustment of 0 with the new coupon. The
	 * reply comes back as request code 25.
	 */
	private void processSaveCart() {
		ProductDetailAdjustment removeAdjustment;
		Long oldQuantity = productDetailAdjustment.getOriginalQuantity();
		String oldVariantId = itemDetail.getProductVariantID();
		String newVariantId = mProductInformationDetailsChosen.get(0).getProductVariantID();
		Long oldCouponId = productDetailAdjustment.getCouponID();
		Long newCoupondId = null;
		if (mProductCouponSelected != null) {
			newCoupondId = mProductCouponSelected.getId();
		}

		if ((1 == oldQuantity) && (newVariantId.equals(oldVariantId)) &&
				(((oldCouponId == null) && (newCoupondId == null)) ||
						((oldCouponId != null) && (newCoupondId != null) && (oldCouponId.compareTo(newCoupondId) == 0)))) {
			// Old and new one are same, so return it directly
			finishSaveItem();
		} else {
			removeAdjustment = new ProductDetailAdjustment();
			removeAdjustment.setAdjustQuantity(-oldQuantity);
			removeAdjustment.setProductVariantID(oldVariantId);
			removeAdjustment.setCouponID(oldCouponId);
			proceedUpdateCart(removeAdjustment, 25);
		}
	}

	/**
	 * Returns the old item and adjustment under the remove keys and the chosen variant with a
	 * fresh adjustment under the plain keys; request code 24 in the caller swaps them in the cart.
	 * The price moves from the old itemDetail, which doProductVariantSelected repriced when a
	 * variant was picked.
	 */
	private void finishSaveItem() {
		Intent intent = new Intent();
		BigDecimal price = itemDetail.getPrice();
		intent.putExtra(removeProductDetailKey, itemDetail);

		intent.putExtra(removeProductDetailKey, itemDetail);
		intent.putExtra(removeProductDetailAdjustmentKey, productDetailAdjustment);

		itemDetail = mProductInformationDetailsChosen.get(0);
		// The chosen detail has no product id of its own, so it is copied from the product.
		itemDetail.setProductID(product.getId()); // Important, otherwise, itemDetail
											// productId is EMPTY!!
		itemDetail.setPrice(price);
		itemDetail.setUserQuantity(getQuantity());

		productDetailAdjustment = new ProductDetailAdjustment();
		productDetailAdjustment.setProductVariantID(itemDetail.getProductVariantID());
		productDetailAdjustment.setAdjustQuantity(0L);
		// The new line records its quantity as original with no pending adjustment, matching a
		// committed cart line.
		productDetailAdjustment.setOriginalQuantity(getQuantity());
		if (mProductCouponSelected != null) {
			productDetailAdjustment.setCouponID(mProductCouponSelected.getId());
		} else {
			productDetailAdjustment.setCouponID(null);
		}

		intent.putExtra(productDetailKey, itemDetail);
		intent.putExtra(productDetailAdjustmentKey, productDetailAdjustment);

		paymentStrategy.activity.setResult(Activity.RESULT_OK, intent);
		paymentStrategy.activity.finish();
	}

	/**
	 * Editing a cart item uses the line's original quantity; a catalogue or single product uses
	 * itemQuantity; otherwise 1.
	 */
	public Long getQuantity() {
		long quantity = 1;
		if (isInShoppingCart) {
			quantity = productDetailAdjustment.getOriginalQuantity();
		} else if (isInCatalogue || singleProduct != null) {
			quantity = itemQuantity;
		}
		return quantity;
	}

	/**
	 * Builds the add adjustment for the chosen variant at the line's quantity, using coupon id -1
	 * when no coupon is selected. A removal for the same variant is folded into it; example:
	 * remove -2 plus add +2 becomes one adjustment of 0. A different variant is sent as a separate
	 * line before it.
	 */
	private void proceedUpdateCart(ProductDetailAdjustment removeAdjustment, int requestCode) {
		List<ProductDetailAdjustment> pdas = new ArrayList<>();
		Coupon c = null;
		if (mProductCouponSelected != null) {
			c = mProductCouponSelected;
		}

		ProductDetailAdjustment pda = new ProductDetailAdjustment();
		Long quantity = 1L;
		if (isInShoppingCart) {
			quantity = productDetailAdjustment.getOriginalQuantity();
		}

		pda.setAdjustQuantity(quantity);
		pda.setProductVariantID(mProductInformationDetailsChosen.get(0).getProductVariantID());
		if (c != null) {
			pda.setCouponID(c.getId());
		} else {
			pda.setCouponID(-1L);
		}

		if (removeAdjustment != null) {
			if (removeAdjustment.getProductVariantID().compareTo(pda.getProductVariantID()) == 0) {
				pda.setAdjustQuantity(pda.getAdjustQuantity() + removeAdjustment.getAdjustQuantity());
			} else {
				pdas.add(removeAdjustment);
			}
		}
		pdas.add(pda);
		ShoppingCart latestCart = shoppingCartManager.getShoppingCart(shoppingCartId);
		UpdateShoppingCartRequest uscr = new UpdateShoppingCartRequest();
		uscr.setShoppingCartID(latestCart.getShoppingCartId());
		uscr.setVersion(latestCart.getVersion());
		uscr.setAdjustments(pdas);

		final RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.updateShoppingCartInfo(uscr);
		RsApiServiceTask task = new RsApiServiceTask(info);
		pmaHelper.startProcessingActivity(task, "mApiResponses", requestCode);
		Log.feature1129Start("updateShoppingCart");
	}

	/**
	 * Update ZnapInfoRequest properties
	 */
	public void updateZnapInfoRequest(ZnapInfoRequest zir, AccountDetail ad, List<NameValuePair> nvps) {
		// An amount is sent only when the strategy holds one, formatted through FormatUtils with
		// 2.
		if (paymentStrategy.payAmount != null) {
			zir.setAmount(FormatUtils.formatAmount(paymentStrategy.payAmount, 2));
		}
		zir.setWithLocationInformation(true);
		zir.setNvps(nvps);
		// A catalogue sends coupon, quantity and variant inside a PreCalculatedProduct instead of
		// as pairs. The pairs are removed from the same list already set on the request.
		if (isInCatalogue) {
			// catalogue case: remove coupon, quantity and variant nvps, they are
			// sent in the pre-calculated product instead
			for (int i = 0; i < nvps.size();) {
				// The index advances only when nothing is removed, so adjacent matches are not
				// skipped.
				NameValuePair nvp = nvps.get(i);
				if (nvp.getName().equals("couponid") ||
						nvp.getName().equals(ShortServiceKeyName.QUANTITY3.toString()) ||
						nvp.getName().equals(ShortServiceKeyName.PRODUCT_VARIANT_ID.toString())) {
					nvps.remove(i);
				} else {
					i++;
				}
			}
			zir.setNvps(nvps);

			// from catalogue: preCalculated
			PreCalculatedProduct preCalculatedProduct = new PreCalculatedProduct();
			// The product id must parse as a long, or valueOf throws.
			preCalculatedProduct.setPreCalculatedProductId(Long.valueOf(product.getId()));
			if (checkAvailableProduct(false)) {
				ProductDetail productDetail = mProductInformationDetailsChosen.get(0);
				preCalculatedProduct.setPreCalculatedProductVariantId(Long.valueOf(productDetail.getProductVariantID()));
			}

			// -1 tells the server that no product coupon is selected.
			long selectedCouponId = -1;
			if (mProductCouponSelected != null) {
				selectedCouponId = mProductCouponSelected.getId();
			}
			preCalculatedProduct.setSelectedCouponId(selectedCouponId);
			preCalculatedProduct.setQuantity(itemQuantity.longValue());
			zir.setPreCalculatedProduct(preCalculatedProduct);
		}
	}

	/**
	 * A changed cart turns the main button into "save changes". A catalogue gets an add-to-cart
	 * button, and an unchanged cart gets "add more". When neither Buy Now nor a cart applies, the
	 * main button adds to the cart and checks out; otherwise the multi-step checkout helper sets
	 * it up.
	 */
	public void setupBottomButton() {

		Button btn_bottom = (Button) paymentStrategy.activity.findViewById(R.id.btn_bottom);
		Button btn_add_to_cart = (Button) paymentStrategy.activity.findViewById(R.id.btn_add_to_cart);
		ExpandableTNCCell tv_tnc = (ExpandableTNCCell) paymentStrategy.activity.findViewById(R.id.tv_tnc);

		btn_bottom.setEnabled(true);
		if (isShoppingCart && modified) {
			btn_bottom.setText(getString(R.string.vsc_product_detail_btn_savechange));
			btn_bottom.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					updateCart();
				}
			});
		} else if (isInCatalogue) {
			btn_add_to_cart.setVisibility(View.VISIBLE);
			btn_add_to_cart.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					addToCart(false);
				}
			});
		} else if (isShoppingCart) {
			btn_add_to_cart.setText(R.string.payment_btn_addmore);
			btn_add_to_cart.setVisibility(View.VISIBLE);
			btn_add_to_cart.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					addMore();
				}
			});
		}

		if (!isBuyNowAvailable && !isShoppingCart) {
			tv_tnc.setVisibility(View.GONE);
			btn_bottom.setText(getString(R.string.vsvsc_product_detail_btn_checkout));
			btn_bottom.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					checkout();
				}
			});
		} else {
			paymentStrategy.multiStepCheckoutHelper.setupUi(tv_tnc, btn_bottom, paymentStrategy);
		}
	}

	private void addToCart(final boolean checkout) {
		addToCart(checkout, false);
	}
	
	/**
	 * When product coupons exist but none is picked, the user is asked first, and only the
	 * positive answer goes on to the request.
	 */
	private void addToCart(final boolean checkout, final boolean isProceedPayment) {
		if (productCouponsAvailableButNotUsed()) {
			promptCouponsNotUsed(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callAddToCartApi(checkout, isProceedPayment);
				}
			});
		} else {
			callAddToCartApi(checkout, isProceedPayment);
		}
	}
	
	/**
	 * Sends a single adjustment that adds itemQuantity of the one remaining variant, with the
	 * selected coupon and the trimmed note, to the response's cart. Request code 28 goes on to
	 * payment, 27 opens the cart, and 25 shows the bag toast through closeAfterAddingToCart. With
	 * several choices left it shows the not-ready messages instead.
	 */
	private void callAddToCartApi(final boolean checkout, boolean isProceedPayment){
			if (mProductInformationDetailsChosen.size() == 1) {
				String variantId = mProductInformationDetailsChosen.get(0).getProductVariantID();
				ProductDetailAdjustment productDetailAdjustment = new ProductDetailAdjustment();
				productDetailAdjustment.setOriginalQuantity(0L);
				productDetailAdjustment.setAdjustQuantity(itemQuantity);	 
				productDetailAdjustment.setProductVariantID(variantId);
				if (mProductCouponSelected != null) {
					productDetailAdjustment.setCouponID(mProductCouponSelected.getId());
				}
				List<ProductDetailAdjustment> pdas = new ArrayList<>();
				pdas.add(productDetailAdjustment);
				ShoppingCart latestCart = shoppingCartManager.getShoppingCart(znapInfoResponse.getShoppingCart().getShoppingCartId());
				UpdateShoppingCartRequest updateShoppingCartRequest = new UpdateShoppingCartRequest();
				updateShoppingCartRequest.setShoppingCartID(latestCart.getShoppingCartId());
				updateShoppingCartRequest.setVersion(latestCart.getVersion());
				updateShoppingCartRequest.setAdjustments(pdas);

				NoteCell mNoteToMerchantCell = (NoteCell) paymentStrategy.activity.findViewById(R.id.mNoteToMerchantCell);
				String noteToMerchant = mNoteToMerchantCell.getInput();
				if (!TextUtils.isEmpty(noteToMerchant)) {
					updateShoppingCartRequest.setTxNote(noteToMerchant.trim());
				}

				final RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.updateShoppingCartInfo(updateShoppingCartRequest);
				RsApiServiceTask task = new RsApiServiceTask(info);
				closeAfterAddingToCart = true;
				int i = isProceedPayment ? 28 : (checkout ? 27 : 25);
				pmaHelper.startProcessingActivity(task, "mApiResponses", i);
			} else {
				paymentStrategy.displayPaymentNotReadyMessages();
			}
	}
	
	private boolean couponsAvailableButNotUsed(List<Coupon> availableCoupons, Coupon selectedCoupon){
		// True only when no coupon is selected and at least one is available.
		return (selectedCoupon == null) && availableCoupons != null && availableCoupons.size() > 0;
	}
	
	private boolean productCouponsAvailableButNotUsed(){
		return couponsAvailableButNotUsed(getAvailableProductCoupon(), mProductCouponSelected);
	}
	
	/**
	 * The negative button only closes the dialog, so no request is sent.
	 */
	private void promptCouponsNotUsed(DialogInterface.OnClickListener listener){
		new AlertDialog.Builder(paymentStrategy.activity).setMessage(getString(R.string.vsvsc_product_coupons_reminder))
				.setPositiveButton(getString(R.string.vsvsc_product_coupons_reminder_yes), listener)
				.setNegativeButton(getString(R.string.vsvsc_product_coupons_reminder_no), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
				}).show();
	}

	private void addMore() {
		// A catalogue basket returns the cart id; any other cart returns the add-more flag that
		// request code 26 reads.
		if (BasketManager_.getInstance_(paymentStrategy.activity).isCatalogue(shoppingCartId)) {
			paymentStrategy.activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SHOPPING_CART_ID, shoppingCartId));
		} else {
			paymentStrategy.activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_ADD_MORE, true));
		}
		paymentStrategy.activity.finish();
	}

	private void checkout() {
		addToCart(true /* checkout */);
	}

	/**
	 * Collects the data of the basket rows currently shown; rows skipped for zero quantity are not
	 * included.
	 */
	private ArrayList<BasketItemCellData> getShoppingCartItemCellDataList() {
		LinearLayout shoppingCartMain = (LinearLayout) paymentStrategy.activity.findViewById(R.id.shoppingCartMain);
		ArrayList<BasketItemCellData> basketItemCellDataList = Lists.newArrayList();
		for (int i = 0; i < shoppingCartMain.getChildCount(); i++) {
			View childView = shoppingCartMain.getChildAt(i);
			if (childView instanceof BasketItemCell) {
				basketItemCellDataList.add((BasketItemCellData) ((BasketItemCell) childView).getCellData());
			}
		}
		return basketItemCellDataList;
	}

	private void initCompleteIntentWithDeliveryInfo(final Intent intent) {
		// Address and table number are always written, even when null.
		Delivery deliveryInfo = new Delivery();
		deliveryInfo.setAddress(chosenAddress);
		deliveryInfo.setTableSeat(diningTableSeatNumber);
		intent.putExtra("EXTRA_DELIVERY", deliveryInfo);
	}

	/**
	 * Builds a task that runs two requests in order: ZnapInfo with checkout, accounts, addresses
	 * and locations, then merchant policy. Extras can give name-value pairs, a boarding pass, a
	 * payment token and a pre-calculated product; a virtual shopping cart label adds default
	 * pagination.
	 */
	public NonCriticalTask getRequestTaskForProcess(String paymentLabel, Map<String, Object> extraRequestData) {
		HashMap<String, String> nvps = null;
		String paymentToken = null;
		PreCalculatedProduct preCalculatedProduct = null;
		if (extraRequestData != null) {
			if (extraRequestData.containsKey("nvps")) {
				nvps = (HashMap<String, String>) extraRequestData.get("nvps");
			}
			if (extraRequestData.containsKey("boardingPass")) {
				bp = (BoardingPass) extraRequestData.get("boardingPass");
			}
			if (extraRequestData.containsKey("oneTimeToken")) {
				String oneTimeToken = (String) extraRequestData.get("oneTimeToken");
			}
			if (extraRequestData.containsKey("paymentToken")) {
				paymentToken = (String) extraRequestData.get("paymentToken");
			}
			if (extraRequestData.containsKey("preCalculatedProduct")) {
				preCalculatedProduct = (PreCalculatedProduct) extraRequestData.get("preCalculatedProduct");
			}
		}
		ZnapLabelType znapLabelType = DataValidationService.getZnapLabelType(paymentLabel);
		ArrayList<Object> requests = new ArrayList<Object>();
		ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
		znapInfoRequest.setLabel(paymentLabel);
		znapInfoRequest.setWithAccountInformation(true);
		znapInfoRequest.setWithAddressList(true);
		znapInfoRequest.setWithLocationInformation(true);
		znapInfoRequest.setCheckout(true);
		if (znapLabelType == ZnapLabelType.VIRTUAL_SHOPPING_CART) {
			znapInfoRequest.setPagination(ProductUtils.createDefaultPagination());
		}
		znapInfoRequest.setToken(paymentToken);
		znapInfoRequest.setPreCalculatedProduct(preCalculatedProduct);
		if (paymentStrategy.a2aData != null) {
			znapInfoRequest.setWebIdentifier(paymentStrategy.a2aData.getWebIdentifier());
		}
		ArrayList<Map<String, Object>> nvps_sub_bp = new ArrayList<Map<String, Object>>();
		if (bp != null) {
			AirportTerminalHelper atHelper = AirportTerminalHelper_.getInstance_(paymentStrategy.activity);
			List<NameValuePair> nvps_bp = convert(atHelper.putBoardingPass(bp, nvps_sub_bp));
			znapInfoRequest.setNvps(nvps_bp);
		}
		// Pairs from the extras replace the boarding pass pairs, because setNvps is called again.
		// Their order follows HashMap iteration, which is not fixed.
		if (nvps != null) {
			List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
			for (String key : nvps.keySet()) {
				nvpList.add(new NameValuePair(key, nvps.get(key)));
			}
			znapInfoRequest.setNvps(nvpList);
		}
		requests.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest));
		requests.add(MerchantRESTServiceInfoFactory.getMerchantPolicyInfo(new GetMerchantPolicyRequest()));
		return new GeneralApiTask(requests, new AbstractPaymentStrategy.PaymentRequestInterceptor());
	}

	public void updateCartQuantity() {
		if (mMerchantHeader != null) {
			// Header count: the server count plus the pending quantity from ShoppingCartManager.
			ShoppingCart latestCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
			int quantityAdjustment = ShoppingCartManager.getShoppingCartQuantityAdjustment(latestCart);
			cartMerchantCellData.setItemNumber(latestCart.getQuantityCount() + quantityAdjustment);
			mMerchantHeader.updateUI();
		}
	}

	/**
	 * A result flagged "shoppingCartCheckout" is handed to the caller and closes the page before
	 * any request code is handled. Every other code needs the data or responses that its own case
	 * reads.
	 */
	public void onActivityRequestCallback(Intent data, int requestCode) {
		List<ZnapResponse> responses = null;
		if (data != null) {
			responses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
		}
		if (data != null && data.getBooleanExtra("shoppingCartCheckout", false)) {
			paymentStrategy.activity.setResult(Activity.RESULT_OK, data);
			paymentStrategy.activity.finish();
			return;
		}
		switch (requestCode) {
		case 4:
			onSetDeliveryOrPickUpActivityResult(data);
			break;
		case 8:
			// On a cart page the items are copied into the intent and the cart is cleared locally.
			// Because the flag is set on the same intent, the caller sees it as a checkout.
			if (isShoppingCart) {
				if (shoppingCartManager.getShoppingCart(shoppingCartId).getItems() != null) {
					ArrayList<ProductDetail> pd2 = Lists.newArrayList();
					pd2.addAll(shoppingCartManager.getShoppingCart(shoppingCartId.longValue()).getItems());
					data.putExtra("EXTRA_PRODUCT_DETAILS", pd2);
				}
				data.putExtra("shoppingCartCheckout", true);
				shoppingCartManager.clearShoppingCartAll(shoppingCartId);
			} else {
				onSetDeliveryOrPickUpActivityResult(data);
			}
			break;
		case 15:
			// The boarding pass extra is required; a missing one fails the check.
			Preconditions.checkNotNull(data);
			Preconditions.checkArgument(data.hasExtra("boardingPass"));
			bp = (BoardingPass) data.getSerializableExtra("boardingPass");
			boardingPassCellBinder.setFinalDestination(bp.getIsFinalDestination());
			break;
		case 21:
			setBoardingPassInformation(data);
			boardingPassCellBinder.doAskBoardingPassFinalDestination();
			break;
		case 24: {
			// Replaces the edited line in the cached cart: the old variant's item and adjustment
			// are removed and the new ones go in at the same positions, or at the end when not
			// found. The header is updated and the cart refreshed with request code 26.
			ProductDetail newProductVariant = (ProductDetail) data.getSerializableExtra(productDetailKey);
			ProductDetailAdjustment newProductDetailAdjustment = (ProductDetailAdjustment) data.getSerializableExtra(productDetailAdjustmentKey);
			ProductDetail removeProductVariant = (ProductDetail) data.getSerializableExtra(removeProductDetailKey);
			ProductDetailAdjustment removeProductDetailAdjustment = (ProductDetailAdjustment) data.getSerializableExtra(removeProductDetailAdjustmentKey);
			Log.v(TAG, "Added variant (" + newProductVariant.getProductVariantID() + "): "
					+ newProductDetailAdjustment.getOriginalQuantity() + ","
					+ newProductDetailAdjustment.getAdjustQuantity() + ","
					+ newProductDetailAdjustment.getCouponID());
			Log.v(TAG, "Removed variant (" + removeProductVariant.getProductVariantID() + "): "
					+ removeProductDetailAdjustment.getOriginalQuantity() + ","
					+ removeProductDetailAdjustment.getAdjustQuantity() + ","
					+ removeProductDetailAdjustment.getCouponID());
			ShoppingCart latestCart = shoppingCartManager.getShoppingCart(shoppingCartId);
			int itemIndex = ShoppingCartManager.removeItem(latestCart.getItems(), removeProductVariant.getProductVariantID());
			int adjustmentIndex = ShoppingCartManager.removeAdjustment(latestCart.getAdjustments(),
					removeProductVariant.getProductVariantID());
			if (itemIndex >= 0) {
				latestCart.getItems().add(itemIndex, newProductVariant);
			} else {
				latestCart.getItems().add(newProductVariant);
			}
			if (adjustmentIndex >= 0) {
				latestCart.getAdjustments().add(adjustmentIndex, newProductDetailAdjustment);
			} else {
				latestCart.getAdjustments().add(newProductDetailAdjustment);
			}
			shoppingCartManager.setShoppingCart(latestCart);
			if (cartMerchantCellData != null) {
				cartMerchantCellData.setItemNumber(latestCart.getQuantityCount());
				mMerchantHeader.setData(cartMerchantCellData);
			}
			ShoppingCartManager.refreshShoppingCart(paymentStrategy.activity, 26, shoppingCartId);
			break;
		}
		case 25: {
			Log.feature1129End("updateShoppingCart");
			// Commits the server's count and version and the pending adjustments to the cached
			// cart, and flags the basket for update. The if-else chain then decides the outcome:
			// return the edited item, close on an empty cart, show the bag toast, close after
			// saving, or refresh in place.
			UpdateShoppingCartResponse updateShoppingCartResponse = (UpdateShoppingCartResponse) responses.get(0);
			if (cartMerchantCellData != null && isInCatalogue) {
				cartMerchantCellData.setItemNumber(updateShoppingCartResponse.getQuantityCount());
				mMerchantHeader.setData(cartMerchantCellData);
			}
			ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
			shoppingCart.setQuantityCount(updateShoppingCartResponse.getQuantityCount());
			shoppingCart.setVersion(updateShoppingCartResponse.getVersion());
			ShoppingCartManager.commitAdjustments(shoppingCart.getAdjustments());
			shoppingCartManager.setShoppingCart(shoppingCart);
			basketManager.setNeedsUpdate(true);
			Log.i(TAG, "Cart version: " + updateShoppingCartResponse.getVersion());
			if (isInShoppingCart) {
				finishSaveItem();
			} else if (updateShoppingCartResponse.getQuantityCount() == 0) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_EMPTY_CART_REFRESH_PRODUCT_DETAIL, true);
				paymentStrategy.activity.setResult(Activity.RESULT_OK, intent);
				paymentStrategy.activity.finish();
			} else if (closeAfterAddingToCart) {
				finishAddItem(updateShoppingCartResponse.getOriginalQuantityCount(), updateShoppingCartResponse.getQuantityCount());
			} else if (isLeavingPage) {
				paymentStrategy.activity.setResult(Activity.RESULT_CANCELED);
				paymentStrategy.activity.finish();
			} else {
				updateModified();
				ShoppingCartManager.refreshShoppingCart(paymentStrategy.activity, 26, shoppingCartId);
			}
			break;
		}
		case 26:
			if (data != null) {
				// Add-more closes the page and reloads the cart; an emptied cart resets the
				// catalogue header to 0 and refreshes ZnapInfo; anything else only refreshes. A
				// null intent does nothing.
				if (data.getBooleanExtra(RESULT_ADD_MORE, false)) {
					paymentStrategy.activity.finish();
					refreshShoppingcartData(3, paymentStrategy.paymentLabel);
				} else if (data.getBooleanExtra(EXTRA_EMPTY_CART_REFRESH_PRODUCT_DETAIL, false)) {
					if (cartMerchantCellData != null && isInCatalogue) {
						cartMerchantCellData.setItemNumber(0);
						mMerchantHeader.setData(cartMerchantCellData);
					}
					paymentStrategy.sendRefreshZnapInfoRequest(paymentStrategy.selectedPaymentAccount, 3);
				} else {
					paymentStrategy.sendRefreshZnapInfoRequest(paymentStrategy.selectedPaymentAccount, 3);
				}
			}
			break;
		case 27:
			// Opens the shopping cart page with request code 26, so its result comes back to the
			// case above.
			VirtualShoppingPaymentStrategy_.getInstance_(paymentStrategy.activity);
			VirtualShoppingPaymentStrategy_.startShoppingCartProcessing(paymentStrategy.activity, 26,
					paymentStrategy.paymentLabel, null);
			break;
		case 28:
			// Refreshes ZnapInfo with request code 33, whose case then starts payment, so payment
			// uses the updated amount.
			paymentStrategy.sendRefreshZnapInfoRequest(paymentStrategy.selectedPaymentAccount, 33);
			break;
		case 33:
			paymentStrategy.startPayment();
			break;
		case 45:
			if (data != null) {
				// The first response must be a GetShoppingCartResponse, or checkArgument throws.
				Preconditions.checkArgument(responses.get(0) instanceof GetShoppingCartResponse);
				paymentStrategy.multiStepCheckoutHelper.setShoppingCart(((GetShoppingCartResponse) responses.get(0))
						.getShoppingCart());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The bag is named after the catalogue when shown from one, otherwise after the merchant;
	 * closing the toast finishes the page with RESULT_OK.
	 */
	private void finishAddItem(int oldBagItemCount, int newBagItemCount) {
		String bagName;
		if (isInCatalogue) {
			bagName = catalogue.getName();
		} else {
			bagName = paymentStrategy.merchantName;
		}
		BagToastDialog.show(paymentStrategy.activity, oldBagItemCount, newBagItemCount,
				paymentStrategy.activity.getResources().getDrawable(R.drawable.toast_bag),
				String.format(paymentStrategy.activity.getString(R.string.mybags_item_added), bagName),
				new BagToastDialog.OnDismissListener() {
					@Override
					public void onDismiss() {
						paymentStrategy.activity.setResult(Activity.RESULT_OK);
						paymentStrategy.activity.finish();
					}
				});
	}

	/**
	 * Reads the modified state from the cached cart and rebuilds the bottom button to match.
	 */
	private void updateModified() {
		ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartId);
		setModified(ShoppingCartManager.isShoppingCartModified(shoppingCart));
	}

	/**
	 * Sends ZnapInfo and merchant policy requests for the label; unlike getRequestTaskForProcess
	 * it carries no token, pairs, pagination or pre-calculated product.
	 */
	private void refreshShoppingcartData(int requestCode, String qrString) {
		ArrayList<Object> requests = new ArrayList<Object>();
		ZnapInfoRequest request = new ZnapInfoRequest();
		request.setCheckout(true);
		request.setLabel(qrString);
		request.setWithAccountInformation(true);
		request.setWithLocationInformation(true);
		request.setWithAddressList(true);
		requests.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(request));
		GetMerchantPolicyRequest getMerchantPolicyRequest = new GetMerchantPolicyRequest();
		requests.add(MerchantRESTServiceInfoFactory.getMerchantPolicyInfo(getMerchantPolicyRequest));
		NonCriticalTask task = new GeneralApiTask(requests, new AbstractPaymentStrategy.PaymentRequestInterceptor());
		PmaMasterHelperImpl_.getInstance_(paymentStrategy.activity).startProcessingActivity(task, "mApiResponses", requestCode);
	}

	private void setModified(boolean modified) {
		this.modified = modified;
		setupBottomButton();
	}

	protected void onSetDeliveryOrPickUpActivityResult(Intent data) {
		// The result must carry "EXTRA_SELECTED_ITEM". Choosing an address clears the location;
		// choosing a location clears the address and the tier. ZnapInfo is refreshed in every
		// case, even when nothing was selected.
		Preconditions.checkNotNull(data);
		Preconditions.checkArgument(data.hasExtra("EXTRA_SELECTED_ITEM"));
		ArrayList<Object> selectedItems = (ArrayList<Object>) data.getSerializableExtra("EXTRA_SELECTED_ITEM");
		if (!CollectionUtils.isEmpty(selectedItems)) {
			Object selectedItem = selectedItems.get(0);
			if (selectedItem != null) {
				if (selectedItem instanceof Address) {
					chosenAddress = (Address) selectedItem;
					if (chosenAddress != null) {
						chosenLocation = null;
					}
				} else if (selectedItem instanceof Location) {
					chosenLocation = (Location) selectedItem;
					if (chosenLocation != null) {
						chosenAddress = null;
						mShippingTierSelected = null;
					}
				}
			}
		}
		paymentStrategy.sendRefreshZnapInfoRequest(paymentStrategy.selectedPaymentAccount, 3);
	}

	private void setBoardingPassInformation(Intent data) {
		Preconditions.checkNotNull(data);
		// Stores the returned pass and rebinds its cell.
		bp = (BoardingPass) data.getSerializableExtra("boardingPass");
		bindBoardingPassInformation();
	}

	public void setUpMerchantCustomField() {
		bindMerchantCustomFieldCell();
	}

	public void setUpNoteToMerchantField() {
		bindNoteToMerchantCell();
	}

	protected void bindMerchantCustomFieldCell() {
		final InputCell mMerchantCustomFieldCell = (InputCell) paymentStrategy.activity.findViewById(R.id.mMerchantCustomFieldCell);
		// Shown only when the strategy displays the custom field and the page can pay. The reply
		// is kept in the strategy by both the Done button and the watcher, the last reply is
		// restored, and input is limited to 400 characters.
		boolean fieldDisplayed = paymentStrategy.isCustomFieldDisplayed && (isBuyNowAvailable || isShoppingCart);
		if (fieldDisplayed) {
			InputCellData cellData = new InputCellData(new InputCellData.DoneButtonClickedInterface() {
				@Override
				public void onDoneButtonClickedInterface(InputCell cell) {
					paymentStrategy.customFieldReply = mMerchantCustomFieldCell.getText();
					mMerchantCustomFieldCell.closeKeyboard();
					mMerchantCustomFieldCell.getErrorHandler().clearError();
				}
			});
			cellData.mDescription = paymentStrategy.merchantConfig.getCustomFieldMessage();
			mMerchantCustomFieldCell.setCellBackgroundColor(paymentStrategy.activity.getResources().getColor(R.color.color_box_white));
			mMerchantCustomFieldCell.setTextWatcher(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					paymentStrategy.customFieldReply = editable.toString();
				}
			});
			mMerchantCustomFieldCell.bind(cellData);
			mMerchantCustomFieldCell.setLeftIcon(R.drawable.list_info_customlabel);
			mMerchantCustomFieldCell.setVisibility(View.VISIBLE);
			mMerchantCustomFieldCell.getEditTextInput().getEditText().setHint(getString(R.string.vsc_cart_input_note_note)
					+ (!paymentStrategy.merchantConfig.isCustomFieldReplyRequired() ? " " + getString(R.string.common_input_optional) : ""));
			if (!TextUtils.isEmpty(paymentStrategy.merchantConfig.getCustomFieldLastReply())) {
				mMerchantCustomFieldCell.getEditTextInput().getEditText().setText(paymentStrategy.merchantConfig.getCustomFieldLastReply());
			}
			mMerchantCustomFieldCell.getEditTextInput().getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(400) });
		} else {
			mMerchantCustomFieldCell.setVisibility(View.GONE);
		}
	}

	public void validateUserInput() throws UiInputException {
		if (mProductCouponSelected != null) {
			// Example: a coupon with minimum 5 and getQuantity 3 throws with that minimum in the
			// message.
			Long minQ = mProductCouponSelected.getCalculationDetail().getMinQuantity();
			if (minQ > getQuantity()) {
				throw new UiInputException(null, paymentStrategy.activity.getString(R.string.toast_discount_min_purchase, minQ), false, false);
			}
		}
		// The table cell is validated only when pui gives both ends of the range.
		if (pui != null && pui.getFromTableNumber() != null && pui.getToTableNumber() != null) {
			String hintText = String.format(paymentStrategy.activity.getResources().getString(R.string.panel_tableseat_error_input_tableseat_outofrange),
					pui.getFromTableNumber(), pui.getToTableNumber());
			DiningTableInputCell dining_table_seat_number_cell = (DiningTableInputCell) paymentStrategy.activity.findViewById(R.id.dining_table_seat_number_cell);
			if (!dining_table_seat_number_cell.getEditTextInput().isValid()) {
				throw new UiInputException(dining_table_seat_number_cell, hintText, false, false);
			}
		}
		receiptOptionsCellBinder.validateUserInput();
	}

	public void onRefreshZnapInfo(ArrayList<Object> data) {
		// After a refresh on a cart page, the modified flag and bottom button are recomputed.
		if (isShoppingCart) {
			updateModified();
		}
	}

	protected boolean isInCatalogue() {
		// A null flag counts as false.
		return isInCatalogue == null ? false : isInCatalogue.booleanValue();
	}

	public boolean shouldHandleNewCoupons() {
		// New coupons are handled only on a single-product page and only once.
		return !isShoppingCart && !isInCatalogue && !isInShoppingCart && !hasHandledNewCoupon;
	}

	public boolean handlePaymentException(ZnapException exception) {
		boolean handled;
		// Out of stock is handled by refreshing ZnapInfo so stock figures update; every other type
		// goes back to the caller.
		switch (exception.getType()) {
		case error_out_of_stock:
			paymentStrategy.sendRefreshZnapInfoRequest(paymentStrategy.selectedPaymentAccount, 3);
			handled = true;
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	public boolean handlePaymentNotReady() {
		boolean handled = true;
		// The message is computed first, so the variant cells and other error fields are marked
		// even when the address prompt wins. Only a missing address or a missing variant choice
		// are handled here.
		String message = getPaymentNotReadyMessage();
		if (!isAddressReady()) {
			AddressAccordionCell.promptAddAddressDialog(paymentStrategy.activity, missingAddressDialogOCL);
		} else if (getString(R.string.vsvsc_product_detail_label_variant_choice).equals(message)) {
			AlertUtil.messageAlert(paymentStrategy.activity, null, message);
			paymentStrategy.vibrate();
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Init items data: if not from ShoppingCart, then product info is already
	 * created in itemDetail; if from ShoppingCart, itemDetail is null, but
	 * product and product detail adjustment information is prepared in cart;
	 */
	public void initCompleteIntent(Intent intent) {
		/* put all the data into intent */
		if (itemDetail != null) {
			// The intent carries the product, the basket rows, the coupon, the quantity, delivery
			// and pick-up data, the boarding pass, receipt options and the product image for the
			// next page.
			intent.putExtra("EXTRA_PRODUCT_DETAIL", itemDetail);
		}

		// Basket items shown in the shopping cart, if any
		ArrayList<BasketItemCellData> scicd = Lists.newArrayList();
		// The shown rows go into the intent; when there are none and a cart exists, a single row
		// is built instead from the chosen variant, the quantity and the coupon.
		if (getShoppingCartItemCellDataList() != null) {
			scicd.addAll(getShoppingCartItemCellDataList());
			intent.putExtra("EXTRA_BASKET_ITEM_CELL_DATA_LIST", scicd);
		}
		if ((scicd.size() == 0) && (latestShoppingCart != null)) {
			ProductDetail productDetail = mProductInformationDetailsChosen.get(0);
			BigDecimal pretaxPrice = productDetail.getPreTaxPrice();
			// Display valid quantity to user, especially for BULK promotion
			ProductDetailAdjustment productDetailAdjustmentForReceipt = new ProductDetailAdjustment();
			// The row uses itemQuantity as its original quantity so that a BULK coupon's minimum
			// shows correctly.
			productDetailAdjustmentForReceipt.setOriginalQuantity(itemQuantity);
			productDetailAdjustmentForReceipt.setProductVariantID(productDetail.getProductVariantID());
			if (mProductCouponSelected != null) {
				productDetailAdjustmentForReceipt.setCouponID(mProductCouponSelected.getId());
			}
			BasketItemCellData basketItemCellDataForReceipt = new BasketItemCellData(product, itemDetail,
					productDetailAdjustmentForReceipt, paymentStrategy.originalAmount, pretaxPrice, mProductCouponSelected);
			scicd = Lists.newArrayList();
			scicd.add(basketItemCellDataForReceipt);
			intent.putExtra("EXTRA_BASKET_ITEM_CELL_DATA_LIST", scicd);
		}
		if (mProductCouponSelected != null) {
			intent.putExtra("EXTRA_PRODUCT_COUPON", mProductCouponSelected);
		}
		intent.putExtra("EXTRA_QUANTITY", itemQuantity);

		initCompleteIntentWithDeliveryInfo(intent);
		if (mShippingTierSelected != null) {
			intent.putExtra("EXTRA_SHIPPING_TIER", mShippingTierSelected);
		}

		if (chosenLocation != null) {
			intent.putExtra("EXTRA_PICK_UP_LOCATION", chosenLocation);
		}
		if (bp != null) {
			intent.putExtra("EXTRA_BOARDING_PASS", bp);
		}

		if (paymentStrategy.mInvoiceCouponSelected != null) {
			intent.putExtra("EXTRA_COUPON", paymentStrategy.mInvoiceCouponSelected);
		}

		receiptOptionsCellBinder.addReceiptExtras(intent);
		if (mProductInformationDetailsChosen != null && mProductInformationDetailsChosen.size() > 0) {
			intent.putExtra("EXTRA_PRODUCT_IMAGE", mProductInformationDetailsChosen.get(0).getImageURL());
		}
	}

	protected BigDecimal getSubtotalAmount() {
		BigDecimal subtotal;
		// Example: a coupon with a discounted unit price of 8.50 and quantity 3 gives 25.50;
		// without a coupon or a discounted price the original amount is used.
		BigDecimal discountedUnitPrice = znapInfoResponse.getCalculation().getDiscountedUnitPrice();
		if (mProductCouponSelected != null && discountedUnitPrice != null) {
			subtotal = discountedUnitPrice.multiply(BigDecimal.valueOf(itemQuantity));
		} else {
			subtotal = znapInfoResponse.getCalculation().getOriginalAmount();
		}
		return subtotal;
	}

	protected String getString(int resourceId) {
		// Resolves through the strategy's activity, which must still be alive.
		return paymentStrategy.activity.getString(resourceId);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// No menu item is handled here.
		boolean handled = false;
		return handled;
	}

	protected boolean forcePromptCvv() {
		boolean shouldPromptCvv = false;

		// Asked only when an address and an account are both set; an address with no change
		// timestamp passes 0.
		if(chosenAddress != null && paymentStrategy.selectedPaymentAccount != null){
		final AccountDetail paymentAccount = paymentStrategy.selectedPaymentAccount;
			CvvManager cvvManager = CvvManager.getInstance(paymentStrategy.activity);
			shouldPromptCvv = cvvManager.shouldPromptCvv(paymentAccount.getPayCode(),
					chosenAddress.getLastChangeTimestamp() == null ? 0:chosenAddress.getLastChangeTimestamp());
		}
		return shouldPromptCvv;
	}
	
	protected void initMultistepCheckoutHelper(ZnapInfoResponse znapInfoResponse,
			GetMerchantPolicyResponse getMerchantPolicyResponse) {
		// Without a policy response the terms texts stay empty. A cart page uses the shorter
		// buy-now text; the amount and currency come from the strategy, and 29 is passed as the
		// request code.
		MerchantCheckoutType checkoutType = znapInfoResponse.getMerchant().getCheckoutType();
		String tncMessage = "";
		String tncExtract = "";
		if (getMerchantPolicyResponse != null) {
			tncMessage = getMerchantPolicyResponse.getTncMessage();
			tncExtract = getMerchantPolicyResponse.getTncMessageExtract();
		}

		String finalButtonTextTemplate;
		if (isShoppingCart) {
			finalButtonTextTemplate = getString(R.string.payment_btn_half_buynow_amount);
		} else {
			finalButtonTextTemplate = getString(R.string.payment_btn_buynow_amount);
		}

		paymentStrategy.multiStepCheckoutHelper.initData(checkoutType, tncMessage, tncExtract, finalButtonTextTemplate, paymentStrategy.calculateAmount(),
				paymentStrategy.paymentCurrency, paymentStrategy.merchantName, paymentStrategy.actionbarSubTitle,
				isInCatalogue(),
				29);
	}

	public boolean isMissingAddress() {
		// An address is missing when one is needed, no usable address is listed and no pick-up
		// location is chosen.
		return needAddress && CollectionUtils.isEmpty(addressList) && (chosenLocation == null);
	}

	public Catalogue getCatalogue() {
		return catalogue;
	}

	public ProductDetail getSelectedProductDetail() {
		// Needs at least one remaining choice, or get(0) throws.
		return mProductInformationDetailsChosen.get(0);
	}
}
