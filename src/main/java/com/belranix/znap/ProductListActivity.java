/*
 * Shows a catalogue's products in a ViewPager, either as one flat list or split into category
 * groups and their sub-categories, each level with its own tab indicator. The static
 * startProcessing methods turn a catalogue or znap-info response into intent extras and seed the
 * shared cart cache. When there is a default category, they launch through a processing activity
 * that first loads that category's first page, which arrives here as mApiResponses. initState and
 * initProductData then fill three parallel per-sub-category lists (products, price maps, latest
 * pages), and the pager adapter reads these same list objects. fetchProducts, fetchMoreProducts
 * and sortProducts append pages to them, and fetchId lets a newer load discard an older response.
 * Cart badge counts come from the cached cart, which addToCart and the result handlers keep
 * current.
 */
package com.belranix.znap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.UpdateShoppingCartResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.ShoppingCartRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Feedback;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.Sorting;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.mobile.rs.component.v4.PreCalculatedProduct;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.SortingOrder;
import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.GlobalAnimationHelper;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ProductList;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ProductUtils;
import com.belranix.znap.core.util.Utils;
import com.belranix.znap.core.widget.cell.CartMerchantCellActionBar;
import com.belranix.znap.core.widget.cell.CartMerchantCellData;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.demo.App2AppHelper;
import com.belranix.znap.entity.App2AppData;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.manager.BasketManager_;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.payment.service.AirportTerminalHelper;
import com.belranix.znap.payment.service.VirtualShoppingPaymentStrategy_;
import com.belranix.znap.sample.CategoryGroupPagerAdapter;
import com.belranix.znap.sample.ProductPagerAdapter;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.util.ShoppingCartManager;
import com.belranix.znap.util.ShoppingCartManager_;
import com.belranix.znap.widgets.CatalogueAddAccountView;
import com.viewpagerindicator.ZnapTabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * AndroidAnnotations generates ProductListActivity_ from this class with the given layout, and the
 * static starters below launch that generated class.
 */
@EActivity(R.layout.screen_dining_list)
public class ProductListActivity extends PmaBaseActivity {
	
	/**
	 * Tag for every log line written by this screen.
	 */
	private static final String TAG = ProductListActivity.class.getSimpleName();
	
	public static final String CATALOGUE_GENERAL_INFO = "catalogueGeneralInfo";
	public static final String FEEDBACK_INFO = "feedbackInfo";
	public static final String PAYMENT_LABEL = "mPaymentLabel";
	public static final String LOGO_URL = "mLogoUrl";
    public static final String CATEGORY_GRP = "mCategoryGrp";
	public static final String CATEGORY_SELECTED = "defaultSubCategory";
    public static final String CATEGORY_GRPS = "mCategoryGrps";
    public static final String HAS_ACCEPTABLE_ACCOUNT = "mHasAcceptableAccount";
    public static final String CATALOGUE = "mCatalogue";
    public static final String LATEST_PAGE = "defaultLatestPage";
    public static final String EXTRA_PUI_DATA = "puiData";
    public static final String ACCEPTABLE_ACCOUNT = "mAcceptableAccount";
    public static final String QR_STRING = "qrString";
    public static final String SHOPPING_CART = "shoppingCartId";

	/**
	 * Alias of SHOPPING_CART that the static starters use when putting the cart id into the
	 * intent.
	 */
	public static final String shoppingCartIdKey = SHOPPING_CART;
    public static final String EXTRA_NEW_COUPONS = "newCoupons";

    /**
     * Request codes dispatched in onActivityResult. REQUEST_SORT_PRODUCT also covers every
     * fetchProducts call that shows the processing dialog, not only sorting.
     */
    private static final int REQUEST_SHOPPING_CART = 0;
    private static final int REQUEST_PRODUCT = 1;
    private static final int REQUEST_GET_SHOPPING_CART = 2;
    private static final int REQUEST_CHECK_ACCOUNT = 3;
    private static final int REQUEST_ADD_ACCOUNT = 4;
    private static final int REQUEST_REFRESH_ZNAP_INFO = 5;
    private static final int REQUEST_SORT_PRODUCT = 6;
    private static final String NO_REMINDER_MSG = null;
    
    @ViewById protected ViewPager mPager;
    @ViewById protected ZnapTabPageIndicator mIndicator;
    @ViewById protected ViewGroup mIndicatorContainer;
    @ViewById protected ImageView mIndicatorSeparator;
    
    @ViewById protected ViewGroup mCategoryNav;
    @ViewById protected ViewGroup mGroupIndicatorContainer;
    @ViewById protected ImageView mGroupIndicatorSeparator;
    @ViewById protected ViewPager mGroupPager;
    @ViewById protected ZnapTabPageIndicator mGroupIndicator;
    @ViewById protected View productsProgressBar;
    
    @ViewById protected ViewGroup mProductContainer;
    
    @ViewById protected CatalogueAddAccountView mAddAccount;
    
    
	@Extra protected Catalogue mCatalogue;
	
	@Extra protected String mLogoUrl;
	@Extra protected String qrString;
    @Extra protected PUI puiData;
    @Extra protected String mPaymentLabel;
    @Extra protected Category mCategoryGrp;
    @Extra protected List<Category> mCategoryGrps;
    /**
     * Boxed flag taken from the launch intent; the starters set it to true when the account list
     * is non-empty.
     */
    @Extra protected Boolean mHasAcceptableAccount;
    @Extra protected List<AccountType> mAcceptableAccount;
    /**
     * Key into ShoppingCartManager's cache. It is overwritten when a REQUEST_GET_SHOPPING_CART
     * result brings a fresh cart.
     */
    @Extra protected Long shoppingCartId;
    @Extra protected General catalogueGeneralInfo;
    /**
     * First page state of the default sub-category. initState replaces it from mApiResponses and
     * falls back to a default Pagination when still null.
     */
    @Extra protected Pagination defaultLatestPage;
    @Extra("newCoupons") protected List<Coupon> newCoupons;
    @Extra("feedbackInfo") protected Feedback feedback;
    /**
     * Filled by the processing activity that launched this screen. Its first element is cast to
     * GetCatalogueCategoryResponse in initState.
     */
    @Extra protected ArrayList<ZnapResponse> mApiResponses;
    
    @Bean protected App2AppHelper a2aHelper; 
    @Bean protected AirportTerminalHelper atHelper;
    @Bean protected BitmapManager bitmapManager;
    @Bean protected PmaMasterHelperImpl pmaHelper;
    @Bean protected ShoppingCartManager shoppingCartCacheManager;
    
    /**
     * Rebuilt on every category-group change and on a znap-info refresh. It shares productsList,
     * priceMapList and the cart with this activity.
     */
    private ProductPagerAdapter mProductPagerAdapter;
    /**
     * True when neither a group nor a default sub-category was passed. It switches fetching to
     * whole-catalogue requests and removes the category navigation.
     */
    private Boolean isNoCat;
    /**
     * Derived only from the default sub-category's (or the catalogue's) product list; when false,
     * initUi hides the pager.
     */
    private boolean hasProduct = true;
    
    @Extra protected Category defaultSubCategory;
    /**
     * Slot targeted by the most recent fetchProducts call. A REQUEST_SORT_PRODUCT result is
     * written into this slot because the processing activity returns no index.
     */
    private int currentSubCategoryIndex;
    /**
     * Position of defaultSubCategory within mCategoryGrp's sub-categories, found by ID in
     * initCategoryState.
     */
    private int defaultSubCategoryIndex = 0;
    /**
     * Position of the group currently shown, used as the key when its pages are saved in
     * allPageLists.
     */
    private int categoryGroupIndex = 0;
    
    /**
     * Guards against overlapping load-more requests. It is set by fetchMoreProducts and
     * sortProducts and cleared by completeFetchingProducts, always under this activity's monitor.
     */
    private boolean fetchingProducts = false;
    /**
     * These three lists are parallel and indexed by sub-category position in the current group.
     * The flat case has exactly one slot. addProducts writes only to a slot that exists in all
     * three.
     */
    private List<ProductList> productsList = new ArrayList<ProductList>();
    private List<HashMap<String, ProductVariants>> priceMapList = new ArrayList<HashMap<String,ProductVariants>>();
    private List<Pagination> latestPageList = new ArrayList<Pagination>();
    
    /**
     * Pagination lists saved per group index, so returning to a group resumes its pages instead of
     * starting again from the first page.
     */
    private Map<Integer, List<Pagination>> allPageLists = new HashMap<Integer, List<Pagination>>();
    /**
     * Category from the latest category response; showProduct passes it to the product screen.
     */
    private Category mCategory;
    
    /**
     * Counts load-more and sort requests. currentFetchId holds the id passed to the latest
     * fetchProducts call, and null means the caller did not ask for stale-response filtering.
     */
    private long fetchId = 0;
    private Long currentFetchId;
    
    /**
     * Created in onCreateOptionsMenu, so it is null until the menu is first built; onResume checks
     * for that.
     */
    protected CartMerchantCellActionBar mMerchantHeader;
    private App2AppData a2aData;
    /**
     * String resources injected by AndroidAnnotations.
     */
    @StringRes protected String vsc_cart_error_empty;
    @StringRes protected String btn_ok_cap;
	/**
	 * Set by initProductData when the first slot holds a product flagged as hot.
	 */
	public boolean isHotItem = false;
	
	/**
	 * Badge model shared with the header view. It is created in initUi and updated in place by
	 * updateCartQuantity and addToCart.
	 */
	private CartMerchantCellData cartMerchantCellData;
	
	@Bean protected RsApiRequestQueueManager rsApiRequestQueueManager;   
	
	@Bean(CouponAvailableServiceImpl.class)
	protected CouponAvailableService mCouponAvailableService;
    /**
     * Once true, leaving by back returns RESULT_OK with "shoppingCartQuantityUpdated" instead of
     * the default back behaviour.
     */
    private boolean isCartQuantityUpdated;
    /**
     * Popup text shown once in onPostCreate; it is empty when no feedback extra was given.
     */
    private String reminderMessage;
    
    /**
     * Action bar height in pixels, measured in onCreate. It pads the flat pager and is the scroll
     * threshold for hiding the bar.
     */
    private float mActionBarHeight;
    
    /**
     * Treats the up button as back. The slide-down exit is applied after onBackPressed has
     * finished the activity, and the flag is then cleared so it does not apply to a later exit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = true;
        switch (item.getItemId()) {
    	case android.R.id.home:
    		onBackPressed();
    		if(GlobalAnimationHelper.getInstance().isShownBackwardAnimation()){
            	overridePendingTransition(R.anim.no_animation, R.anim.payment_slidedown);
            	GlobalAnimationHelper.getInstance().setIsShowAnimation(false);
            }
    		break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    
    /**
     * Runs after injection and before views exist. The order matters: the prefetched response
     * replaces defaultSubCategory before initCategoryState looks up its index. A non-null
     * mApiResponses must start with a GetCatalogueCategoryResponse, or the cast fails.
     */
    @AfterInject
    protected void initState() {
    	
    	// Computed from the extras before any response can replace defaultSubCategory.
    	this.isNoCat = (mCategoryGrp == null) && (defaultSubCategory == null) ;
    	this.a2aData = a2aHelper.load();
    	// Reset first, so the flag is on only when this launch's PUI data asks for it.
    	atHelper.setNeedBoardingPass(false);
    	if(mApiResponses!=null) {
    		GetCatalogueCategoryResponse gccr = (GetCatalogueCategoryResponse) mApiResponses.get(0);
    		defaultSubCategory = gccr.getCategory();
    		defaultLatestPage = gccr.getPagination();
    		// Cache category data only when origin category group data is available
    		if (!Utils.isCollectionBlank(mCategoryGrps)) {
    			// Copies the prefetched products into the matching sub-category of mCategoryGrps,
    			// so initProductData and later group switches find them already loaded.
    			cacheProductData(gccr);
    		}
    	}
    	// Covers both a missing extra and a response without pagination.
    	if(defaultLatestPage==null) {
    		defaultLatestPage = ProductUtils.createDefaultPagination();
    	}
    	initCategoryState();
    	
    	if (puiData != null && puiData.getNeedBoardingPass() != null) {
    		atHelper.setNeedBoardingPass(puiData.getNeedBoardingPass());
        }
    	
    	/**
    	 * Start checking coupons
    	 */
    	if (newCoupons != null) {
    		// Starts the coupon check. When a coupon gets added, the listener reloads znap info,
    		// and the REQUEST_REFRESH_ZNAP_INFO result rebuilds the whole screen.
    		mCouponAvailableService.checkCouponAvailable(newCoupons);
    		mCouponAvailableService.setOnCouponAvailableAddedListener(new CouponAvailableService.OnCouponAvailableAddedListener() {
				@Override
				public void onCouponPopupDismissed() {
					//nothing is needed
				}
				
				@Override
				public void onCouponAdded() {
					refreshZnapInfo(REQUEST_REFRESH_ZNAP_INFO);
				}
			});
    	}
    	
    	// Read once here; onPostCreate decides whether it is shown.
    	reminderMessage = getReminderMessage();
    }
    
    private String getReminderMessage() {
		// Gives "" without feedback. A null reminder from feedback passes through, and
		// TextUtils.isEmpty treats both the same in onPostCreate.
		return (feedback == null ) ? "" : feedback.getReminderAfterZnap();
	}
    
    /**
	 * Re-fetches the znap info for the current payment label
	 * @param requestCode
	 */
	private void refreshZnapInfo(int requestCode) {
		// Same request as getRequestTaskForProcess, but it also carries the app-to-app web
		// identifier when one was loaded. The responses come back in onActivityResult under
		// requestCode as the "mApiResponses" extra.
		ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
		znapInfoRequest.setLabel(mPaymentLabel);
		znapInfoRequest.setWithAccountInformation(Boolean.TRUE);
		znapInfoRequest.setPagination(ProductUtils.createDefaultPagination());
		
        if(a2aData != null) {
        	znapInfoRequest.setWebIdentifier(a2aData.getWebIdentifier());
        }
        
		RsApiServiceInfo info = ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest);
		NonCriticalTask task = new GeneralApiTask(info);
		pmaHelper.startProcessingActivity(task, "mApiResponses", requestCode);
	}
	
    /**
     * Writes a category response's products and price map into the cached group tree.
     * initProductData reads those lists from mCategoryGrp, so cached slots show products without
     * refetching when a group is revisited. mCategoryGrp and the response category must be
     * non-null.
     */
    private void cacheProductData(GetCatalogueCategoryResponse gccr) {
    	
    	Category group = null;
    	
    	// Linear search by category ID that stops at the first group matching the current
    	// mCategoryGrp.
    	for(int k=0; k<mCategoryGrps.size(); k++ ){
    		if(mCategoryGrp.getCategoryID().equals(mCategoryGrps.get(k).getCategoryID())){
    			group = mCategoryGrps.get(k);
    			break;
    		}
    	}
    	
    	if(group != null) {
    		if(group.getCategories()!= null){
        		for(int i=0; i<group.getCategories().size(); i++) {
        			// No break here, so every sub-category with the response's ID receives the
        			// products.
        			if(gccr.getCategory().getCategoryID().equals(group.getCategories().get(i).getCategoryID())){
        				Category category = group.getCategories().get(i);
        				category.setProducts(gccr.getCategory().getProducts());
        				category.setCatalogueProducts(gccr.getCategory().getCatalogueProducts());
        			}
        		}
        	}
    	} else {
    		group.setProducts(gccr.getCategory().getProducts());
			group.setCatalogueProducts(gccr.getCategory().getCatalogueProducts());
    	}
    	
    }
    
    /**
     * Finds defaultSubCategory's position by ID. For example, sub-category IDs [10, 20, 30] with a
     * default of 20 give index 1. When nothing matches, the previous index stays, which is 0 after
     * setCategoryGroup. defaultSubCategory must be non-null whenever the group has sub-categories.
     */
    private void initCategoryState() {
    	int i=0;
    	if (mCategoryGrp != null && mCategoryGrp.getCategories()!= null ) {
	        for (Category category : mCategoryGrp.getCategories()) {
	            if (category.getCategoryID().equals(defaultSubCategory.getCategoryID())) {
	                defaultSubCategoryIndex = i;
	                break;
	            }
	            i++;
	        }
    	}
        
    }
    
    /**
     * Views are ready, so this builds the first set of slots with freshly created pagination.
     */
    @AfterViews
    protected void initProductData() {
    	initProductData(true);
    }
    
    /**
     * Appends one slot per sub-category, so callers must start from empty lists, as
     * setCategoryGroup and the refresh path do. With createDefaultPagination false, the pages come
     * from the latestPageList restored out of allPageLists and are not recreated. The default
     * slot's products come from the catalogue in the flat case and from defaultSubCategory
     * otherwise.
     */
    private void initProductData(boolean createDefaultPagination) {

        List<Product> productList;
        Map<String, ProductVariants> priceMap;

        if (isNoCat) {
            productList = mCatalogue.getProducts();
            priceMap = mCatalogue.getCatalogueProducts();
        } else {
            productList = defaultSubCategory.getProducts();
            priceMap = defaultSubCategory.getCatalogueProducts();
        }

        this.hasProduct = ! Utils.isCollectionBlank(productList);
        if(mCategoryGrp != null && mCategoryGrp.getCategories() != null){
	        for (int i = 0; i < mCategoryGrp.getCategories().size(); i++) {
	            productsList.add(new ProductList());
	            priceMapList.add(new HashMap<String, ProductVariants>());
	            // Only on a first build does the default slot take the prefetched page and its
	            // products.
	            if (createDefaultPagination && defaultSubCategoryIndex == i && productList != null) {
	                latestPageList.add(defaultLatestPage);
	                addProducts(defaultLatestPage, defaultSubCategoryIndex, productList, priceMap);
	            } else {
	            	// Other slots are filled only from products already cached in the group tree.
	            	// Slots with nothing cached stay empty until onPageSelected fetches them.
	            	if(mCategoryGrp.getCategories().get(i).getProducts() != null) {
	            	Pagination mLatestPage;
	            		if(createDefaultPagination) {
	            			mLatestPage = ProductUtils.createDefaultPagination();
	            			latestPageList.add(mLatestPage);
	            		} else {
	            			// When restoring, this reuses the page saved for slot i and only
	            			// creates one if that entry is missing.
	            			mLatestPage = latestPageList == null ? null : latestPageList.size() == 0 ? null : latestPageList.get(i);
	            			if(mLatestPage==null) {
		            			mLatestPage = ProductUtils.createDefaultPagination();
		            			latestPageList.add(mLatestPage);
	            			}
	            		}
	            		addProducts(mLatestPage, i, mCategoryGrp.getCategories().get(i).getProducts(), mCategoryGrp.getCategories().get(i).getCatalogueProducts());
	            	} else {
	            		// An empty slot still needs a page entry on a first build so that
	            		// latestPageList.get(i) works when the tab is selected.
	            		if(createDefaultPagination) {
	            			latestPageList.add(ProductUtils.createDefaultPagination());
	            		} 
	            	}
	            }
	        }
        } else {
        	// Flat or group-less case: a single slot holds the default products and page.
        	productsList.add(new ProductList());
        	priceMapList.add(new HashMap<String, ProductVariants>());
        	latestPageList.add(defaultLatestPage);
        	addProducts(defaultLatestPage, defaultSubCategoryIndex, productList, priceMap);
        }
         
        // Only the first slot is scanned, and any hot product in it sets the flag; getHotProduct's
        // Boolean is unboxed.
        if (productsList != null && !productsList.isEmpty()) {
        	// flag whether the first page contains a hot item
        	for(Product mProduct : productsList.get(0)){
        		if(mProduct.getHotProduct() == true) {
            		isHotItem = true;
        		}
        	}
        }
        
    }
    
    /**
     * Builds the cart badge data and the pager adapter over the shared lists. It then picks one of
     * three layouts: no products hides the pager, a flat catalogue hides the tabs, and categories
     * wire both tab rows. It runs after initProductData has filled the lists.
     */
    @AfterViews
    protected void initUi() {
    		GlobalAnimationHelper.getInstance().setIsShownForwardAnimation(false);
	    	// The cached cart for shoppingCartId is dereferenced without a check, so the starters
	    	// must have stored it.
	    	final ShoppingCart latestCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
	    	int quantityAdjustment = ShoppingCartManager.getShoppingCartQuantityAdjustment(latestCart);
	    	//init cell data
			String merchantTitle = (mCatalogue.getMerchant()==null) ? catalogueGeneralInfo.getMerchantName(): mCatalogue.getMerchant().getMerchantName();	
			cartMerchantCellData = new CartMerchantCellData( merchantTitle, mLogoUrl, latestCart.getQuantityCount().intValue() + quantityAdjustment, false);
			mProductPagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), mCatalogue, mCategoryGrp, defaultSubCategoryIndex, productsList, priceMapList, latestCart, catalogueGeneralInfo);
	        mPager.setAdapter(mProductPagerAdapter);
        
			if(!hasProduct) {
	        	mPager.setVisibility(View.GONE);
	        	mIndicatorContainer.setVisibility(View.GONE);        	
	        	mIndicatorSeparator.setVisibility(View.GONE);        	
	        } else if (isNoCat) {
	        	mIndicator.setViewPager(mPager);
	        	mIndicatorContainer.setVisibility(View.GONE);        	
	        	mIndicatorSeparator.setVisibility(View.GONE);        	
	        	// The action bar overlays content (see onCreate), so the flat pager is pushed down
	        	// by the bar's height.
	        	mPager.setPadding(mPager.getPaddingLeft(), (int) mActionBarHeight, mPager.getPaddingRight(), mPager.getPaddingBottom());
	        } else {
	            mIndicator.setViewPager(mPager, defaultSubCategoryIndex);
	            mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
	                @Override
	                public void onPageSelected(int viewIndex) {
	                    // Loads a sub-category lazily the first time its tab shows an empty slot,
	                    // using the page stored for that slot.
	                    if (productsList.get(viewIndex) == null || productsList.get(viewIndex).size() == 0) {
	                        fetchProducts(viewIndex, latestPageList.get(viewIndex));
	                    }
	                }
	            });
	        	// Hide the sub-category indicator when there is no sub-category list to pick from
	            if(defaultSubCategory.getCategories()!=null || mCategoryGrp.getCategories()==null) {
	            	mIndicatorContainer.setVisibility(View.GONE);        	
	            	mIndicatorSeparator.setVisibility(View.GONE);        	
	            } 
	
	            // The group tabs appear only when a group list was passed. Selecting a group
	            // rebuilds the product pager through changeCategoryGroup.
	            boolean hasCategoryGrps = (mCategoryGrps != null) ? true : false ;
	            if(hasCategoryGrps) {
	            	mGroupIndicatorContainer.setVisibility(View.VISIBLE);
	            	mGroupIndicatorSeparator.setVisibility(View.VISIBLE);
	            	mGroupPager.setAdapter(new CategoryGroupPagerAdapter(mCategoryGrps));
		            mGroupIndicator.setViewPager(mGroupPager);
		            mGroupIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
		                @Override
		                public void onPageSelected(int groupIndex) {
		                	changeCategoryGroup(groupIndex);
		                }
		            });
	            }
	        }
			
			mAddAccount.setVisibility(View.GONE);
    }
    
    /**
     * Public for fragments use
     */
    public int getCategoryNavHeight() {
    	// Returns 0 until the navigation view has been laid out.
    	return mCategoryNav.getHeight();
    }
    
    /**
     * Public for fragments use
     */
    public boolean hasCategoryNav() {
    	// Fragments use this to decide whether to offset for the category bar, which exists only
    	// when categories are present.
    	return !isNoCat;
    }
    
    /**
     * This is needed for fragments to communicate with activity
     * Public for fragments use
     */
    @SuppressLint("NewApi")
	public void scrollCategoryNav(int pageViewIndex, int scrollY) {
    	
    	// Only the visible page moves the bar, so scrolls from off-screen fragments are ignored.
    	// scrollY is the bar's offset and becomes negative as it moves up. setTranslationY exists
    	// from Honeycomb on; at or below that level a zero-length TranslateAnimation with
    	// fillAfter holds the same offset.
    	if(pageViewIndex == mPager.getCurrentItem()) {
    		//-- Scroll Sub Category bar (uses an animation on API 11 and below)
    		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
    			TranslateAnimation anim = new TranslateAnimation(0, 0, scrollY, scrollY);
    			anim.setFillAfter(true);
    			anim.setDuration(0);
    			mCategoryNav.startAnimation(anim);
    		} else {
    			mCategoryNav.setTranslationY(scrollY);
    		}
	   		 // Hide action bar
			if (scrollY < -mActionBarHeight) {
				getSupportActionBar().hide();
			} else {
				getSupportActionBar().show();
			}
    	}
    }
    
    private void changeCategoryGroup(int categoryGroupIndex) {
    	setCategoryGroup(categoryGroupIndex);
    }
    
    /**
     * Saves the old group's pages, switches every field to the new group, rebuilds the slots and
     * the adapter, and fetches the first sub-category if nothing is cached for it. A group without
     * sub-categories stands in as its own single sub-category, so its products load under the
     * group's own ID.
     */
    private void setCategoryGroup(int categoryGroupIndex) {
    	
    	// Cache pages of original group category item
    	final int oldGroupIndex = this.categoryGroupIndex;

    	// The saved list object is kept as is; latestPageList is reassigned below, so later paging
    	// in the new group does not touch it.
    	allPageLists.put(oldGroupIndex, this.latestPageList);

    	boolean isFirstVisit;

    	//switch fields to new selected one
    	this.categoryGroupIndex = categoryGroupIndex;
    	
    	mCategoryGrp = mCategoryGrps.get(categoryGroupIndex);
    	if(mCategoryGrp.getCategories() != null){
    		// The first sub-category becomes the default, which requires the group's list to be
    		// non-empty.
    		defaultSubCategory = mCategoryGrp.getCategories().get(0);
            mIndicatorContainer.setVisibility(View.VISIBLE);        	
            mIndicatorSeparator.setVisibility(View.VISIBLE);   
    	} else {
    		defaultSubCategory = mCategoryGrp;
        	mIndicatorContainer.setVisibility(View.GONE);
        	mIndicatorSeparator.setVisibility(View.GONE);
    	}
    	this.defaultSubCategoryIndex = 0;
    	
    	this.productsList = new ArrayList<ProductList>();
        this.priceMapList = new ArrayList<HashMap<String, ProductVariants>>();
        // A group is visited for the first time when nothing is saved under its index yet.
        this.latestPageList = (isFirstVisit = allPageLists.get(categoryGroupIndex) == null) ? new ArrayList<Pagination>() : allPageLists.get(categoryGroupIndex);
        // Uses the saved first page when there is one. A first visit, an empty saved list or a
        // null first entry each fall back to a fresh default Pagination.
        this.defaultLatestPage = isFirstVisit ?  ProductUtils.createDefaultPagination() : latestPageList.size() == 0 ? ProductUtils.createDefaultPagination() : latestPageList.get(0) == null ? ProductUtils.createDefaultPagination() : latestPageList.get(0) ;

        // initialize category state, since default category was changed
        initCategoryState();
        
        final ShoppingCart latestCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
        // On a revisit, this reuses the saved pages instead of creating new ones.
        initProductData(isFirstVisit);
        mProductPagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), mCatalogue, mCategoryGrp, defaultSubCategoryIndex, productsList, priceMapList,latestCart, catalogueGeneralInfo);

		// Removes the fragments still attached under the pager's switcher tags before the new
		// adapter is set, so the fragment manager does not hand back fragments built for the
		// previous group.
		resetPagerView();
        
        mPager.setAdapter(mProductPagerAdapter);
        
        mProductPagerAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
         
        // Slot 0 always exists here because initProductData appends at least one slot.
        if (productsList.get(0) == null || productsList.get(0).size() == 0) {
        	fetchProducts(0, latestPageList.get(0));
        }
		mIndicator.setCurrentItem(0);
    }
    
    /**
     * Detaches the adapter and removes each fragment found by switcher tag for the positions
     * mProductPagerAdapter reports. executePendingTransactions makes the removals finish before
     * the caller attaches the new adapter.
     */
    private void resetPagerView() {
		mPager.setAdapter(null);
		int i=0;
		Fragment f = null;
		
		for(i=0; i < mProductPagerAdapter.getCount(); i++) {
			f = getSwitcherFragment(i);
			if(f != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		        ft.remove(f).commit();
			}
		} 
		getSupportFragmentManager().executePendingTransactions();
	}
	
    /**
     * Runs again each time updateCartQuantity invalidates the menu, inflating a fresh header bound
     * to cartMerchantCellData, so initUi must already have created that data. Tapping the image
     * does nothing for an empty cart. Otherwise it opens cart processing with the cart's QR label
     * when known, or the payment label.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
    			mMerchantHeader = (CartMerchantCellActionBar) LayoutInflater.from(this).inflate(R.layout.cell_cart_merchant_action_bar_layout, null);
    			mMerchantHeader.setData(cartMerchantCellData);
    			
    			mMerchantHeader.setOnImageClickListener(new CartMerchantCellActionBar.OnImageClickListener() {
    				@Override
    				public void onImageClick() {
    					//query the latest cart quantity
    	    			final ShoppingCart latestShoppingCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
    					boolean isShoppingCartEmpty = (latestShoppingCart.getQuantityCount().intValue() == 0);
    					if (!isShoppingCartEmpty) {
    			        	if (qrString != null) {
                                 VirtualShoppingPaymentStrategy_.getInstance_(ProductListActivity.this).startShoppingCartProcessing(
                                         ProductListActivity.this, REQUEST_SHOPPING_CART, qrString, null);
                            } else {
                            	VirtualShoppingPaymentStrategy_.getInstance_(ProductListActivity.this).startShoppingCartProcessing(
                                        ProductListActivity.this, REQUEST_SHOPPING_CART, mPaymentLabel, null);
                            }
    					}
    				}
    	        });

    		    // The cart header is pinned as an always-visible, expanded action view instead of
    		    // a plain menu entry.
    		    MenuItem item = menu.add(R.string.vsc_cart_header);
    		    MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
    		    MenuItemCompat.setActionView(item, mMerchantHeader);
    		    MenuItemCompat.expandActionView(item);
    			
    	return true;
    }
    
    /**
     * Titles the action bar with the merchant name and the catalogue name, or the description when
     * the name is empty. It then shows the reminder popup once and closes the catalogue-category
     * timing started by the launcher.
     */
    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		/**
		 * Initialize the action bar according to the catalogue data
		 */
		String merchantTitle = (mCatalogue.getMerchant()==null) ? catalogueGeneralInfo.getMerchantName(): mCatalogue.getMerchant().getMerchantName();
		
		String actionBarTitle;
		if (TextUtils.isEmpty(catalogueGeneralInfo.getName())) {
			actionBarTitle = catalogueGeneralInfo.getDescription();
		} else {
			actionBarTitle = catalogueGeneralInfo.getName();
		}
		pmaHelper.restoreActionBar(merchantTitle, actionBarTitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		/**
		 * Show the popup only when message is not empty
		 */
		if (!TextUtils.isEmpty(reminderMessage)) {
			atHelper.showReminderMessage(this, reminderMessage);			
		}
		
		Log.w(TAG,"onPostCreate");
		Log.feature1129End("getCatalogueCategory");
	}
    
	/**
	 * The header exists only after the first menu build, so the first resume can skip the refresh.
	 */
	@Override
    protected void onResume() {
		GlobalAnimationHelper.getInstance().setIsShownForwardAnimation(false);
    	super.onResume();
    	if(mMerchantHeader!=null ) {
    		updateCartQuantity();
    	}
    }
    
    /**
     * The REQUEST_SORT_PRODUCT check runs before exception handling so the spinner and fetch flag
     * clear even when the request failed. A result flagged "shoppingCartCheckout" is passed up and
     * closes this screen. Every other result goes through the switch and then to super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	if(requestCode == REQUEST_SORT_PRODUCT) {
    		completeFetchingProducts(currentSubCategoryIndex);
    	}
    	if(handleZnapException(getZnapException(data))) {
    		return;
    	}
		if (data != null && data.getBooleanExtra("shoppingCartCheckout", false)) {
			setResult(RESULT_OK, data);
			finish();
		} else {
    	
    		switch(requestCode) {
    			// After the cart or product screens, the badge updates from the cache and the cart
    			// is reloaded from the server with REQUEST_GET_SHOPPING_CART.
    			case REQUEST_SHOPPING_CART:
    				if ( resultCode == RESULT_OK ) {
    					updateCartQuantity();
    		    		ShoppingCartManager.refreshShoppingCart(this, REQUEST_GET_SHOPPING_CART, shoppingCartId);
    		        }
    				break;
    			case REQUEST_PRODUCT:
    				if ( resultCode == RESULT_OK ) {
    					updateCartQuantity();
    		    		ShoppingCartManager.refreshShoppingCart(this, REQUEST_GET_SHOPPING_CART, shoppingCartId);
    		        }
    				break;
    			case REQUEST_GET_SHOPPING_CART:
    				if (resultCode == RESULT_OK) {
    					@SuppressWarnings("unchecked")
    					List<ZnapResponse> mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
    					// The reload must return a non-empty list whose first entry is a
    					// GetShoppingCartResponse; Preconditions rejects anything else.
    					Preconditions.checkArgument(mApiResponses.size() > 0);
    					ZnapResponse response = mApiResponses.get(0);
    					Preconditions.checkArgument(response instanceof GetShoppingCartResponse);
    					GetShoppingCartResponse getShoppingCartResponse = (GetShoppingCartResponse) response;
    					ShoppingCart shoppingCart = getShoppingCartResponse.getShoppingCart();
    					Log.i(TAG,"Cart version: " + shoppingCart.getVersion());
    					// The fresh cart replaces the cached one and its label becomes qrString,
    					// so later cart taps open with this cart's label.
    					shoppingCartId = shoppingCart.getShoppingCartId(); 
    					shoppingCartCacheManager.setShoppingCart(shoppingCart);
    					qrString = shoppingCart.getLabel();
    					
    				}
    				break;
    			case REQUEST_CHECK_ACCOUNT:
    				if ( resultCode == RESULT_OK ) {
    					// The chooser receives the acceptable account types, and its own result
    					// comes back as REQUEST_ADD_ACCOUNT.
    					data.putExtra("mAcceptableAccountType", Lists.newArrayList(mAcceptableAccount));
    					AccountsAddChooserActivity.redirectByResult(data, this, REQUEST_ADD_ACCOUNT);
    		        }
    				break;
    			case REQUEST_ADD_ACCOUNT:
    				if ( resultCode == RESULT_OK ) {
    					mAddAccount.setVisibility(View.GONE);
    		        }
    				break;
    			// Rebuilds the screen from a fresh catalogue as if newly created. newCoupons is
    			// cleared first so initState does not check coupons again. The lists are reset
    			// because initProductData only appends. Note that initState reads the
    			// mApiResponses field from the launch intent, not the local list here. The first
    			// slot is then re-sorted in descending order by the key set below.
    			case REQUEST_REFRESH_ZNAP_INFO:
    				if ( resultCode == RESULT_OK ) {
    		    		@SuppressWarnings("unchecked")
    					List<ZnapResponse> mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
    		    		ZnapInfoResponse znapInfoResponse = (ZnapInfoResponse) mApiResponses.get(0);
    		    		
    		    		mCatalogue = znapInfoResponse.getCatalogueV4();
    		    		newCoupons = null;
    		    		
    		    		productsList = new ArrayList<ProductList>();
    		    		priceMapList = new ArrayList<HashMap<String,ProductVariants>>();
    		    		latestPageList = new ArrayList<Pagination>();
    		    		allPageLists = new HashMap<Integer, List<Pagination>>();
    		    		
    		            initState();
    		            initProductData();
    		            initUi();
    		            
    		            //reorder the products
    		            Sorting mSorting = new Sorting();
    		            mSorting.setSortingOrder(SortingOrder.DESC);
    		            mSorting.setSortingKey("H");
    					sortProducts(0, mSorting);
    		        }
    				break;
    			// Accepted only when the fetch carried no id or is still the latest. The slot is
    			// emptied before the first sorted page is added, so older pages are not mixed into
    			// the new order.
    			case REQUEST_SORT_PRODUCT:
					if ( resultCode == RESULT_OK ) {
						Log.v(TAG, "CATALOGUE_V4: Process completed (ID:" + currentFetchId + ", latest: " + fetchId + ")");
						if ((currentFetchId == null) || (fetchId == currentFetchId)) {
							clearProducts(currentSubCategoryIndex);
							@SuppressWarnings("unchecked")
							List<ZnapResponse> mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
							ZnapResponse mResponse = mApiResponses.get(0);
							
							if(mResponse instanceof GetCatalogueResponse) {
								
								Log.feature1129End("getCatalogue");
								final GetCatalogueResponse response = (GetCatalogueResponse) mResponse;
								addProducts(response.getPagination(), currentSubCategoryIndex, response.getCatalogue().getProducts(), response.getCatalogue().getCatalogueProducts());
								this.mCatalogue = response.getCatalogue();
								
							} else if (mResponse instanceof GetCatalogueCategoryResponse){
								
								Log.feature1129End("getCatalogueCategory");
								final GetCatalogueCategoryResponse response = (GetCatalogueCategoryResponse) mResponse;
								addProducts(response.getPagination(), currentSubCategoryIndex, response.getCategory().getProducts(), response.getCategory().getCatalogueProducts());
								if (mCategoryGrps != null) {
									cacheProductData(response);
								}
								this.mCategory = response.getCategory();
								
							}
							if(getCurrentFragment() != null) {
								((ProductsFragment) getCurrentFragment()).refresh();
							}
						}
					}
					break;
    		}

			super.onActivityResult(requestCode, resultCode, data);
    	
    	}
    }
    
    /**
     * Opens the product screen for one unit of the product, along with its variants from the
     * slot's price map. With categories, the catalogue's price map is first replaced by the
     * default sub-category's map so the payload carries matching prices. The product screen
     * reports back under REQUEST_PRODUCT, which refreshes the cart.
     */
    public void showProduct(int categoryIndex, Product product) {
    	Map<String, Object> requests = new HashMap<String, Object>();
    	PreCalculatedProduct preCalculatedProduct = new PreCalculatedProduct();
    	preCalculatedProduct.setPreCalculatedProductId(Long.valueOf(product.getId()));
    	preCalculatedProduct.setQuantity(1L);
    	requests.put("preCalculatedProduct", preCalculatedProduct);
    	
        ProductVariants productVariant = priceMapList.get(categoryIndex).get(product.getId());
        Map<String, Object> payload = new HashMap<String, Object>();
        if (!isNoCat) {
        	mCatalogue.setCatalogueProducts(defaultSubCategory.getCatalogueProducts());
        }
        payload.put("catalogue", mCatalogue);
        payload.put("mCategorySelected", mCategory);
        payload.put("catalogueProduct", product);
        payload.put("catalogueProductVariant", productVariant);
        
        GlobalAnimationHelper.getInstance().setIsShowAnimation(true);
        PaymentActivity.startProcessing(this, REQUEST_PRODUCT, mPaymentLabel, null, ZnapLabelType.VIRTUAL_SHOPPING_CART, null, requests, payload);
    }
    
    @Override
    public boolean handleZnapException(ZnapException znapException) {
    	if (!(znapException == null) &&  
    			(znapException.getType().equals(ZnapException.TYPE.error_catalogue_not_active) ||
    			znapException.getType().equals(ZnapException.TYPE.error_catalogue_not_found))) {
    		Intent data = new Intent();
    		znapException.setValue("catalogueid", String.valueOf(mCatalogue.getCatalogueID()));
    		ZnapException.putException(data, znapException);
    		setResult(RESULT_OK, data);
    		
    	}
    	return super.handleZnapException(znapException);
    }
    
    /**
     * The badge shows the cached quantity plus the manager's adjustment; for example, a cached 3
     * with an adjustment of -1 shows 2. mMerchantHeader must already exist. Invalidating the menu
     * rebuilds the header from the updated cell data.
     */
    public void updateCartQuantity() {
    	
		final ShoppingCart latestCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
		int quantityAdjustment = ShoppingCartManager.getShoppingCartQuantityAdjustment(latestCart);
		//invalidate menu and get header cell to refresh ui
		cartMerchantCellData.setItemNumber(latestCart.getQuantityCount().intValue() + quantityAdjustment);
        mMerchantHeader.updateUI();
        supportInvalidateOptionsMenu();    
        isCartQuantityUpdated = true;
    }
    
    /**
     * Adds one item of the given product variant to the shopping cart
     * @param adjustments product detail holding the variant to add
     */
	public void addToCart(ProductDetail adjustments, String requestId) {

		isCartQuantityUpdated = true;
		if (!mMerchantHeader.isProgressBarShown()) {
			mMerchantHeader.setProgressBar(true);
			// build request
			List<ProductDetailAdjustment> scias = new ArrayList<ProductDetailAdjustment>();
			ProductDetailAdjustment pda = new ProductDetailAdjustment();
			pda.setAdjustQuantity(1L);
			pda.setProductVariantID(adjustments.getProductVariantID());
			scias.add(pda);
			//get cart
			final ShoppingCart latestCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
			UpdateShoppingCartRequest uscr = new UpdateShoppingCartRequest();
			
			uscr.setShoppingCartID(latestCart.getShoppingCartId());
			uscr.setVersion(latestCart.getVersion());
			uscr.setAdjustments(scias);
			//request 
			RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.updateShoppingCartInfo(uscr);
			Log.feature1129Start("updateShoppingCart");
			final ProductsFragment currentFragment = (ProductsFragment) getCurrentFragment();
			rsApiRequestQueueManager.processRequest(new RsApiServiceCall(info,
					new StandardRsApiServiceResponseHandler(this) {
						@Override
						public void onSuccess(ZnapResponse data) {
							Log.feature1129End("updateShoppingCart");
							mMerchantHeader.setProgressBar(false);
							final ShoppingCart latestCart = shoppingCartCacheManager.getShoppingCart(shoppingCartId);
							UpdateShoppingCartResponse response = (UpdateShoppingCartResponse) data;
							int quantityAdjustment = ShoppingCartManager.getShoppingCartQuantityAdjustment(latestCart);
							cartMerchantCellData.setItemNumber(response.getQuantityCount().intValue() + quantityAdjustment);
					        mMerchantHeader.updateUI();
					        // The cached cart object is updated in place and then stored again, so
					        // other readers of the cache see the new count.
					        latestCart.setQuantityCount(response.getQuantityCount());
							latestCart.setVersion(response.getVersion());
							shoppingCartCacheManager.setShoppingCart(latestCart);
							BasketManager_.getInstance_(ProductListActivity.this).updateBasketCount();
							Log.i(TAG,"Cart version: " + response.getVersion());
						}

						@Override
						public void onServerException( ZnapResponse data){
							Log.feature1129End("updateShoppingCart");
							mMerchantHeader.setProgressBar(false);
							super.onServerException(data);
						}

						@Override
						public void onServerError(HttpServerErrorException e){
							Log.feature1129End("updateShoppingCart");
							mMerchantHeader.setProgressBar(false);
							super.onServerError(e);
						}

						@Override
						public void onError(Throwable e){
							Log.feature1129End("updateShoppingCart");
							mMerchantHeader.setProgressBar(false);
							super.onError(e);
						}

						@Override
						public void onClientError(HttpClientErrorException e) {
							Log.feature1129End("updateShoppingCart");
							mMerchantHeader.setProgressBar(false);
							super.onClientError(e);
						}

					}));
		}
	}
	
    /**
     * Finds the pager page's fragment through the same tag lookup as getSwitcherFragment.
     */
    protected Fragment getCurrentFragment() {
        return getSwitcherFragment(mPager.getCurrentItem());
    }

    protected Fragment getSwitcherFragment(int position) {
        // Builds the "android:switcher:<pager id>:<item id>" tag, the form the support library's
        // FragmentPagerAdapter gives its page fragments. It returns null when that page has no
        // fragment attached.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":" + mProductPagerAdapter.getItemId(position));
    }
    
    /**
     * A plain fetch passes a null id, so its response is always accepted, and it shows only the
     * inline spinner.
     */
    protected void fetchProducts(int viewSubCategoryIndex, Pagination latestPage) {
        fetchProducts(viewSubCategoryIndex, latestPage, null, false);
    }
    
    /**
     * Records the target slot and fetch id, then requests either the whole catalogue (flat case)
     * or one category. With the dialog, the call goes through a processing activity and returns as
     * REQUEST_SORT_PRODUCT. Without it, a queued call appends the page directly. requestPagination
     * is sent as given, so its page and sort decide what comes back.
     */
    protected synchronized void fetchProducts(final int categoryIndex, Pagination requestPagination, final Long fetchId, boolean showProcessingDialog) {
    	
    	currentSubCategoryIndex = categoryIndex;
    	currentFetchId = fetchId;
    	
    	if(!showProcessingDialog) {
    		productsProgressBar.setVisibility(View.VISIBLE);
    	}
    	
    	RsApiServiceInfo info;
        if (isNoCat) {
        	
        	GetCatalogueRequest getCatalogueRequest = new GetCatalogueRequest();
        	getCatalogueRequest.setCatalogueID(mCatalogue.getCatalogueID());
        	getCatalogueRequest.setWithAccountInformation(Boolean.FALSE);
        	getCatalogueRequest.setPagination(requestPagination);
        	
            info = ShoppingCartRESTServiceInfoFactory.getCatalogueInfo(getCatalogueRequest);
            Log.feature1129Start("getCatalogue");
            
        } else {
        	
        	Long categoryID;
        	// With sub-categories, categoryIndex must be a valid position in them. Without
        	// sub-categories, the group's own ID is requested.
        	if(mCategoryGrp.getCategories() != null && !mCategoryGrp.getCategories().isEmpty()) {
				categoryID = mCategoryGrp.getCategories().get(categoryIndex).getCategoryID();
			} else {
				categoryID = mCategoryGrp.getCategoryID();
			}
        	
        	GetCatalogueCategoryRequest getCatalogueCategoryRequest = new GetCatalogueCategoryRequest();
        	getCatalogueCategoryRequest.setCategoryID(categoryID);
        	getCatalogueCategoryRequest.setCatalogueID(mCatalogue.getCatalogueID());
        	getCatalogueCategoryRequest.setPagination(requestPagination);
        	
        	info = ShoppingCartRESTServiceInfoFactory.getCatalogueCategoryInfo(getCatalogueCategoryRequest);
        	Log.feature1129Start("getCatalogueCategory");
        	
        }

        if (showProcessingDialog) {
            UiService.startProcessingActivity(this, new GeneralApiTask(info), "mApiResponses", REQUEST_SORT_PRODUCT, true);
        } else {
            
            rsApiRequestQueueManager.processRequest(new RsApiServiceCall(info,
                    new StandardRsApiServiceResponseHandler(this) {
                @Override
                public void onSuccess(ZnapResponse response) {
                	Log.v(TAG, "CATALOGUE_V4: Process completed (ID:" +  String.valueOf(fetchId) + ", latest: " + ProductListActivity.this.fetchId + ")");
                    // Discards a response when a newer load has started. For example, if load-more
                    // issues id 3 and a sort then issues id 4, the id-3 response is dropped. A
                    // dropped response does not clear fetchingProducts; that is left to the newer
                    // fetch.
                    if ((fetchId == null) || (ProductListActivity.this.fetchId == fetchId)) {
                    	if (response instanceof GetCatalogueResponse) {
                    		Log.feature1129End("getCatalogue");
                    		GetCatalogueResponse getCatalogueResponse = (GetCatalogueResponse)response;
                    		addProducts(getCatalogueResponse.getPagination(), categoryIndex, getCatalogueResponse.getCatalogue().getProducts(), getCatalogueResponse.getCatalogue().getCatalogueProducts());
                    		mCatalogue = getCatalogueResponse.getCatalogue();
                    	} else if(response instanceof GetCatalogueCategoryResponse) {
							Log.feature1129End("getCatalogueCategory");
							GetCatalogueCategoryResponse getCatalogueCategoryResponse = (GetCatalogueCategoryResponse)response;
							
							addProducts(getCatalogueCategoryResponse.getPagination(), categoryIndex, getCatalogueCategoryResponse.getCategory().getProducts(), getCatalogueCategoryResponse.getCategory().getCatalogueProducts());
							if (mCategoryGrps != null) {
								cacheProductData(getCatalogueCategoryResponse);
							}
							mCategory = getCatalogueCategoryResponse.getCategory();
							
                    	}
                    	if(getCurrentFragment() != null) {
                    		((ProductsFragment) getCurrentFragment()).refresh();
                    	}
                        completeFetchingProducts(categoryIndex);
                    }
                }

                @Override
                public void onServerException(ZnapResponse data) {
                    // Each failure path clears the fetch flag and spinner before the standard
                    // error handling runs.
                    completeFetchingProducts(categoryIndex);
                    super.onServerException(data);
                }
                
                @Override
                public void onServerError(HttpServerErrorException e) {
                    completeFetchingProducts(categoryIndex);
                    super.onServerError(e);
                }
                
                @Override
                public void onError(Throwable e) {
                    completeFetchingProducts(categoryIndex);
                    super.onError(e);
                }
                
                @Override
                public void onClientError(HttpClientErrorException e) {
                    completeFetchingProducts(categoryIndex);
                    super.onClientError(e);
                }
            }));
        }
    }
    
    /**
     * Clears the fetch flag and hides the spinner under the same monitor as the fetch methods. The
     * log counts the slot's products, or the last slot's when the index is past the end.
     */
    protected void completeFetchingProducts(int categoryIndex) {
	    	synchronized(this) {
	    	Log.w(TAG, "CATALOGUE_V4: Fetch products... DONE! (ID:" + fetchId + ", " + "" + ((productsList.size() > categoryIndex) ? productsList.get(categoryIndex).size() : productsList.get(productsList.size() - 1).size()) + " products)");
	    	fetchingProducts = false;
	    	productsProgressBar.setVisibility(View.GONE);
	    	}
    }
    
    /**
     * Appends a page only when it has products and the slot exists in all three lists; otherwise
     * nothing changes, not even the latest page. For example, slot 2 with three-entry lists is
     * appended, while slot 2 with two-entry lists is dropped. The slot's Pagination is replaced by
     * the response's page, so paging state follows the server.
     */
    protected void addProducts(Pagination page, int categoryIndexFoCategory, List<Product> productList, Map<String, ProductVariants> priceMap) {
    	Log.w(TAG, "addProducts {products=" + productList + ", page=" + ((page == null) ? "" : page.getPage()) + ", " + "totalPage=" + ((page == null) ? "" : page.getTotalPage()) + "}");
		if((productList!=null && productList.size()>0) && productsList.size()>categoryIndexFoCategory && priceMapList.size()>categoryIndexFoCategory && latestPageList.size() > categoryIndexFoCategory) {
	    	productsList.get(categoryIndexFoCategory).addAll(productList);
	    	priceMapList.get(categoryIndexFoCategory).putAll(priceMap);
	    	latestPageList.set(categoryIndexFoCategory, page);
	        if(mProductPagerAdapter!=null) {
	        	mProductPagerAdapter.notifyDataSetChanged();
	        }
		}
    }
    
    /**
     * Empties one slot's products and prices but keeps its page entry, which the next addProducts
     * overwrites.
     */
    protected void clearProducts(int categoryIndex) {
    	productsList.get(categoryIndex).clear();
    	priceMapList.get(categoryIndex).clear();
    	if(mProductPagerAdapter!=null) {
    		mProductPagerAdapter.notifyDataSetChanged();
    	}
    }
    
    /**
     * Empties every slot; priceMapList must be at least as long as productsList.
     */
    protected void clearAllProducts() {
    	for (int i=0; i < productsList.size(); i++) {
    		productsList.get(i).clear();
        	priceMapList.get(i).clear();
    	}
    	if(mProductPagerAdapter!=null) {
    		mProductPagerAdapter.notifyDataSetChanged();
    	}
    }
    
    /**
     * Public for fragments use
     */
    public void fetchMoreProducts(int categoryIndex) {
    	synchronized(this) {
    		
    		if (!fetchingProducts) {
    			if (productsList.size() > categoryIndex && productsList.get(categoryIndex).size() != 0) {
        			Pagination latestPage = latestPageList.get(categoryIndex);
        			if (latestPage != null) {
        				if (latestPage.getPage() < latestPage.getTotalPage()) {
        					fetchingProducts = true;
                			fetchId ++;
                			Log.v(TAG, "CATALOGUE_V4: Fetch more products! (ID:" + fetchId + ")");
                        	latestPage.setPage(latestPage.getPage() + 1);
                        	fetchProducts(categoryIndex, latestPage, fetchId, false);
        				}
        			}
        		}
			}
    	}
    }
    
    /**
     * Resets the slot's page to 1 with the new sorting and fetches through the processing dialog,
     * bypassing the fetchingProducts check. The result replaces the slot's products in
     * onActivityResult. A missing page entry is sent as null pagination.
     */
    public void sortProducts(int categoryIndex, Sorting sorting) {
    	synchronized(this) {
    		fetchingProducts = true;
    		fetchId ++;
    		Log.v(TAG, "CATALOGUE_V4: Sort products! (ID:" + fetchId + ")");
    		Pagination latestPage = latestPageList.get(categoryIndex);
    		if (latestPage != null) {
    			latestPage.setSortBy(sorting);
    			latestPage.setPage(1);
    		}
    		fetchProducts(categoryIndex, latestPage, fetchId, true);
    	}
    }
    
    /**
     * Read under the same monitor that guards the writes to fetchingProducts.
     */
    public boolean isFetchingProducts() {
    	synchronized(this) {
        	return fetchingProducts;
        }
    }
    
    /**
     * Builds the same znap-info request as refreshZnapInfo, without a web identifier, and returns
     * it as a task for the caller to run.
     */
    public static NonCriticalTask getRequestTaskForProcess(String label) {
        ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
        znapInfoRequest.setLabel(label);
        znapInfoRequest.setWithAccountInformation(Boolean.TRUE);
        znapInfoRequest.setPagination(ProductUtils.createDefaultPagination());
        
        RsApiServiceInfo info = ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest);
        NonCriticalTask task = new GeneralApiTask(info);
        return task;
    }
    
    /**
     * Loads a cart by id in a processing activity; the responses return to the activity as
     * "mApiResponses" under requestCode.
     */
    public static void startProcessingShoppingCart(Activity activity, int requestCode, Long shoppingCartID) {		
		
    	GetShoppingCartRequest getShoppingCartRequest = new GetShoppingCartRequest();
    	getShoppingCartRequest.setShoppingCartID(shoppingCartID);
    	
    	RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.getShoppingCartInfo(getShoppingCartRequest);
        GeneralApiTask task = new GeneralApiTask(info);
	        
		UiService.startProcessingActivity(activity, task, "mApiResponses", requestCode );	
	}
    
    /**
     * Loads a catalogue's first page with account information and products that have coupons,
     * using an RsApiServiceTask.
     */
    public static void startProcessingCatalogue(Activity activity, int requestCode, Long catalogueID) {

    	GetCatalogueRequest getCatalogueRequest = new GetCatalogueRequest();
    	getCatalogueRequest.setCatalogueID(catalogueID);
    	getCatalogueRequest.setWithAccountInformation(Boolean.TRUE);
    	getCatalogueRequest.setPagination(ProductUtils.createDefaultPagination());
    	getCatalogueRequest.setWithProductsWithCoupon(Boolean.TRUE);
    	
        RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.getCatalogueInfo(getCatalogueRequest);
        RsApiServiceTask task = new RsApiServiceTask(info);
        
        UiService.startProcessingActivity(activity, task, "mApiResponses", requestCode);
        
    }
    
	/**
	 * Launches the list from a catalogue response. When the first top-level category has children,
	 * the categories are treated as groups and the default is the first group's first child.
	 * Otherwise the first category is both group and default. It caches the response's cart. With
	 * a default category, the launch goes through a processing activity that fetches that
	 * category's first page.
	 */
	public static void startProcessing(PmaBaseActivity activity, int requestCode, String paymentLabel, GetCatalogueResponse data) {
		
		final Catalogue catalogue = data.getCatalogue();	
		final ShoppingCart shoppingCart = data.getShoppingCart();
		final String logoUrl = (catalogue.getMerchant() == null) ? null : catalogue.getMerchant().getLogoUrl();	
		final General generalInfo = data.getGeneral();
        // The flag is true when the user holds at least one account. The acceptable account types
        // are passed only in that case.
        final boolean hasAcceptableAccount = (data.getAccount().getAccounts().size() != 0 );
        final PUI puiData= (data.getPui() == null) ? null : data.getPui() ;
		final List<AccountType> acceptableAccount = data.getAccount().getAcceptableAccountTypes();
		final List<Category> categories = data.getCatalogue().getCategories();
		final Pagination latestPage = data.getPagination();	
		Category categoryGroup = null;
        Category defaultCategory = null;
        ArrayList<Category> categoryGroups = null;
        final Feedback feedback = data.getFeedback();
        
		if(!(categories == null) && !categories.isEmpty()) {

        	// The group decision is based on the first category alone.
        	final boolean hasCategoryGroup  = categories.get(0).getCategories()!= null;
        	categoryGroups = new ArrayList<Category>(categories);
        	if (hasCategoryGroup) {
        		categoryGroup = categoryGroups.get(0);
 	            defaultCategory = categoryGroup.getCategories().get(0);
        	} else {
        		categoryGroup = categories.get(0);
 	            defaultCategory = categoryGroup;
        	}
        }
		
		ShoppingCartManager_.getInstance_(activity).setShoppingCart(shoppingCart);
		
		Intent intent = new Intent(activity, ProductListActivity_.class);
		
		intent.putExtra(LOGO_URL, logoUrl);
		intent.putExtra(CATALOGUE, catalogue);
		intent.putExtra(CATEGORY_GRP, categoryGroup);
		intent.putExtra(CATEGORY_GRPS, categoryGroups);
		intent.putExtra(CATEGORY_SELECTED, defaultCategory);
		intent.putExtra(ProductListActivity.shoppingCartIdKey, shoppingCart.getShoppingCartId()); 
					
		intent.putExtra(ACCEPTABLE_ACCOUNT, (hasAcceptableAccount)?Lists.newArrayList(acceptableAccount):null);
		intent.putExtra(HAS_ACCEPTABLE_ACCOUNT, hasAcceptableAccount);
		intent.putExtra(CATALOGUE_GENERAL_INFO, generalInfo);
		intent.putExtra(LATEST_PAGE, latestPage);
		intent.putExtra(EXTRA_PUI_DATA, puiData);
		intent.putExtra(PAYMENT_LABEL, paymentLabel);
		intent.putExtra(ProductListActivity.FEEDBACK_INFO, feedback);
		
		
		if (defaultCategory != null) {
			GetCatalogueCategoryRequest gccr = new GetCatalogueCategoryRequest();
			gccr.setCategoryID(defaultCategory.getCategoryID());
			gccr.setCatalogueID(catalogue.getCatalogueID());
			gccr.setPagination(ProductUtils.createDefaultPagination());
			RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.getCatalogueCategoryInfo(gccr);
			RsApiServiceTask task = new RsApiServiceTask(info);
			
			activity.startProcessingActivity(intent, task, "mApiResponses", requestCode);
			
		} else {
			activity.startActivity(intent);
		}
    }
	
	/**
	 * Uses the app-wide ShoppingCartManager instance.
	 */
	public static void startProcessing(Activity activity, int requestCode, String paymentLabel, ArrayList<ZnapResponse> mApiResponses) throws IllegalStateException{
		startProcessing(activity, requestCode, paymentLabel, mApiResponses, ShoppingCartManager_.getInstance_(activity));
	}
	
    /**
     * Launches the list from a znap-info response. An expired label instead finishes the calling
     * activity with RESULT_CANCELED and an expired-label exception. Otherwise it builds the same
     * extras as the catalogue variant, plus the QR string, the new coupons and the feedback. The
     * caller's transition is suppressed when a category prefetch runs.
     */
    public static void startProcessing(Activity activity, int requestCode, String paymentLabel, ArrayList<ZnapResponse> mApiResponses, ShoppingCartManager shoppingCartManager) throws IllegalStateException {
        
    	final ZnapInfoResponse znapInfo = (ZnapInfoResponse) mApiResponses.get(0);
        boolean expired = znapInfo.getGeneralInformation().getExpired();
             
        if (expired) {
        	ZnapException.TYPE exceptionType = ZnapException.TYPE.error_expired_label;
			Intent intent = new Intent();
			ZnapException.putException(intent, new ZnapException(exceptionType));
			activity.setResult(RESULT_CANCELED, intent);
			activity.finish();
        } else {
        	final Catalogue catalogue = znapInfo.getCatalogueV4();
            final String logoUrl = znapInfo.getGeneralInformation().getLogoUrl();	 
            final ShoppingCart shoppingCart = znapInfo.getShoppingCart();
            final General generalInfo = znapInfo.getGeneralInformation();
            final PUI puiData = (znapInfo.getPui() == null) ? null : znapInfo.getPui() ;
            final Feedback feedback = znapInfo.getFeedback();
            Category categoryGroup = null;
            Category defaultCategory = null;
            ArrayList<Category> categoryGroups = null;
            final List<Category> categories = znapInfo.getCatalogueV4().getCategories();
            // Never null, so initState always runs the coupon check, possibly on an empty list.
            ArrayList<Coupon> newCoupons = (znapInfo.getNewCoupons() == null) ? Lists.<Coupon>newArrayList() : new ArrayList<Coupon>(znapInfo.getNewCoupons());
            
            shoppingCartManager.setShoppingCart(shoppingCart);
            
            if(!(categories == null) && !categories.isEmpty()) {
            	final boolean hasCategoryGroup  = categories.get(0).getCategories()!= null;
            	categoryGroups = new ArrayList<Category>(categories);
            	// Unlike the catalogue variant, the first category is the group in both branches.
            	categoryGroup = categories.get(0);
            	if (hasCategoryGroup) {
     	            defaultCategory = categoryGroup.getCategories().get(0);
            	} else {
     	            defaultCategory = categoryGroup;
            	}
            }
            
            final boolean hasAcceptableAccount = (znapInfo.getAccount().getAccounts().size() != 0);
            final List<AccountType> acceptableAccount = znapInfo.getAccount().getAcceptableAccountTypes();
            final Pagination latestPage = znapInfo.getPagination();
            
            Intent intent = new Intent(activity, ProductListActivity_.class);
            
            intent.putExtra(PAYMENT_LABEL, paymentLabel);
            intent.putExtra(LOGO_URL, logoUrl);
            intent.putExtra(CATALOGUE, catalogue);
            intent.putExtra(CATEGORY_GRP, categoryGroup);
            intent.putExtra(CATEGORY_GRPS, categoryGroups);
            intent.putExtra(CATEGORY_SELECTED, defaultCategory);
            // The payment label serves as the QR string until a cart reload replaces it with the
            // cart's label.
            intent.putExtra(QR_STRING, paymentLabel);
            intent.putExtra(ProductListActivity.shoppingCartIdKey, shoppingCart.getShoppingCartId());            
            intent.putExtra(ACCEPTABLE_ACCOUNT, Lists.newArrayList(acceptableAccount));
            intent.putExtra(HAS_ACCEPTABLE_ACCOUNT, hasAcceptableAccount);
            intent.putExtra(CATALOGUE_GENERAL_INFO, generalInfo);	
            intent.putExtra(LATEST_PAGE, latestPage);
            intent.putExtra(EXTRA_PUI_DATA, puiData);
            intent.putExtra(EXTRA_NEW_COUPONS, newCoupons);
            intent.putExtra(FEEDBACK_INFO, feedback);
            
            final PmaMasterHelperImpl pmaMasterHelper = PmaMasterHelperImpl_.getInstance_(activity);
            if (defaultCategory != null) {
            	
            	GetCatalogueCategoryRequest gccr = new GetCatalogueCategoryRequest();
            	gccr.setCategoryID(defaultCategory.getCategoryID());
            	gccr.setCatalogueID(catalogue.getCatalogueID());
            	gccr.setPagination(ProductUtils.createDefaultPagination());
            	
            	RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.getCatalogueCategoryInfo(gccr);
            	RsApiServiceTask task = new RsApiServiceTask(info);
            	
            	pmaMasterHelper.startProcessingActivity(intent, task, "mApiResponses", requestCode);
                activity.overridePendingTransition(0, 0);
            } else {  // no category, so no further api request is needed
				activity.startActivity(intent);
			}
            // start timing the catalogue category request
            Log.feature1129Start("getCatalogueCategory");
        }
    }

	/**
	 * When the cart changed here, returns RESULT_OK with "shoppingCartQuantityUpdated" so the
	 * caller can refresh; otherwise back behaves as normal.
	 */
	@Override
	public void onBackPressed() {
			if (isCartQuantityUpdated) {
				Intent data = new Intent();
				data.putExtra("shoppingCartQuantityUpdated", true);
				setResult(RESULT_OK, data);
				finish();
			} else {
				super.onBackPressed();
			}
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// let the action bar overlay the content
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		
		/**
		 * Get the action bar size according to the current theme
		 */
		TypedArray styledAttributes = getTheme().obtainStyledAttributes(
		        new int[] { android.R.attr.actionBarSize });
		// Resolves the theme's actionBarSize to pixels, falling back to 0 when it is undefined;
		// the TypedArray is recycled right after the read.
		mActionBarHeight = styledAttributes.getDimension(0, 0);
		styledAttributes.recycle();
	}
    
    @Override
	protected void onStart() {
		super.onStart();
		// Starts the product-list analytics event, which onStop ends, so the visible time is
		// measured.
		FlurryManager.getInstance().logEvent(this, FlurryEvent.PAYMENT_PRODUCT_LIST);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryManager.getInstance().endTimedEvent(this, FlurryEvent.PAYMENT_PRODUCT_LIST);
	}
	
	
}
