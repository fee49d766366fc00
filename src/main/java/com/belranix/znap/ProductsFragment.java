/*
 * Shows one page of a catalogue's products in a single ListView that switches between a list
 * adapter and a grid adapter. A sort bar is added as a list header, with an empty spacer header
 * above it when the hosting ProductListActivity has a category nav. init builds the adapters,
 * headers and sort/show listeners and must run before initUi, which attaches the scroll listener
 * and sizes the spacer once the activity reports the nav height. Scrolling drives two calls into
 * the activity: fetching more products near the end, and moving the category nav in step with the
 * spacer. Taps, add-to-cart and sort choices are all forwarded to the activity together with
 * pageIndex.
 */
package com.belranix.znap;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.Sorting;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.mobile.rs.type.CategorizationModeType;
import com.belranix.mobile.rs.type.ServiceType;
import com.belranix.mobile.rs.type.SortingOrder;
import com.belranix.znap.core.entity.ProductList;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.ProductGridAdapter;
import com.belranix.znap.widgets.ShowOptionButtonSet;
import com.belranix.znap.widgets.SortOptionButton;
import com.belranix.znap.widgets.SortOptionButtonSet;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_products)
public class ProductsFragment extends Fragment {
    private static final String TAG = ProductsFragment.class.getSimpleName();

    /**
     * The parameters
     */
    @FragmentArg
    protected Catalogue mCatalogue;
    /**
     * Passed as the first argument of every ProductListActivity call made here (sort, fetch, show,
     * scroll).
     */
    @FragmentArg
    protected Integer pageIndex;
    @FragmentArg
    protected ShoppingCart mShoppingCart;
    @FragmentArg
    protected ProductList mProducts;
    @FragmentArg
    protected General mGeneral;
    /**
     * Handed unchanged to both the list and the grid adapter in init.
     */
    @FragmentArg
    protected HashMap<String, ProductVariants> priceMap;
    /**
     * Both adapters are built once in init over the same mProducts and priceMap, and
     * switchListOrGrid swaps them in and out of the one ListView.
     */
    private BaseAdapter mProductListAdapter;
    private BaseAdapter mProductGridAdapter;
    /**
     * Used only in list mode; grid mode clears the ListView's item click listener and relies on
     * mOnGridItemClickListener, which ProductGridAdapter calls with the Product itself.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private ProductGridAdapter.OnGridItemClickListener mOnGridItemClickListener;
    /**
     * mShowOption is the mode that refresh re-applies; both are first set in init.
     */
    private ShowOptionButtonSet.SHOW_OPTION mShowOption;
    private SortOptionButtonSet.SORT_OPTION mSortOption;
    private AddToCartListener addToCartListener = new AddToCartListener();
    @ViewById
    protected ListView mProductList;
    protected ImageView mCategorySortSeparator;
    /**
     * Sort bar header inflated in init; it is always the last header added, so it sits just above
     * the first product.
     */
    private View mMHeaderView;
    /**
     * Empty header created only when the activity has a category nav; its height is set to the nav
     * height, so list content starts that far down.
     */
    private View mCategoryNavSpacer;

    /**
     * Nav height in pixels as reported by the activity; stays 0 until the layout listener in
     * initUi sees a positive value.
     */
    private int mCategoryNavHeight;
    protected ShowOptionButtonSet mShowOptionButtonSet;
    protected SortOptionButtonSet mSortOptionButtonSet;
    private Drawable mDivider;
    private int mDividerHeight;
    /**
     * Keeps the scroll listener from moving the category nav until the spacer has been given its
     * height.
     */
    private boolean mCategoryNavMeasured;

    /**
     * This is a separate overload from Fragment.setArguments(Bundle) and only sets fields. In
     * ProductsFragment_, onCreate then copies fields from the argument Bundle, replacing any of
     * these three whose key is present there.
     */
    public void setArguments(Catalogue catalogue, ProductList products, HashMap<String, ProductVariants> priceMap) {
        this.mCatalogue = catalogue;
        this.mProducts = products;
        this.priceMap = priceMap;
    }

    @AfterViews
    protected void init() {
        mOnGridItemClickListener = new ProductGridAdapter.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(Product p) {
                proceedToProductDetail(p);
            }
        };
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Headerが設定されている場合は、indexを一つずらさなければいけない
                if (((ProductListActivity) getActivity()).hasCategoryNav()) {
                    // With the category nav, position 0 is the spacer and position 1 the sort bar,
                    // so products start at 2. Without it, only position 0 (the sort bar) is a
                    // header.
                    if (position > 1) {
                        Product p = (Product) parent.getAdapter().getItem(position);
                        if (p != null) {
                            proceedToProductDetail(p);
                        }
                    }
                } else {
                    if (position != 0) {
                        Product p = (Product) parent.getAdapter().getItem(position);
                        if (p != null) {
                            proceedToProductDetail(p);
                        }
                    }
                }
            }
        };

        // Saves the layout's divider settings before grid mode overwrites them; switchListOrGrid
        // restores the height from mDividerHeight when going back to list mode.
        mDivider = mProductList.getDivider();
        mDividerHeight = mProductList.getDividerHeight();

        // mCatalogue and its service type are dereferenced here, so both must be set by now. The
        // boolean tells the list adapter whether the catalogue is DINING.
        mProductListAdapter = new ProductListAdapter(getActivity(), mCatalogue, mProducts, priceMap, mCatalogue.getServiceType().equals(ServiceType.DINING));
        ((ProductListAdapter) mProductListAdapter).setOnAddToCartListener(addToCartListener);

        mProductGridAdapter = new ProductGridAdapter(getActivity(), mCatalogue, mProducts, priceMap, mOnGridItemClickListener);

        // Prepare header for sites correpondingly
        if (((ProductListActivity) getActivity()).hasCategoryNav()) {
            // The list stays invisible until the global layout listener in initUi has sized the
            // spacer and a later layout pass makes it visible.
            mCategoryNavSpacer = new View(getActivity());
            mProductList.setVisibility(View.INVISIBLE);
            // Added with no data and as non-selectable, and before the sort bar, so it takes
            // position 0.
            mProductList.addHeaderView(mCategoryNavSpacer, null, false);
        }

        // Inflated without a parent and given full-width, 40dp AbsListView layout params, the
        // params type ListView expects for its header views.
        mMHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.category_sort_bar, null);
        mMHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.convertDpToPixel(getActivity(), 40)));
        // Headers are added here, before switchListOrGrid first calls setAdapter; older ListView
        // versions reject addHeaderView once an adapter is set.
        mProductList.addHeaderView(mMHeaderView);

        mShowOptionButtonSet = (ShowOptionButtonSet) mMHeaderView.findViewById(R.id.mShowOptionButtonSet);
        mSortOptionButtonSet = (SortOptionButtonSet) mMHeaderView.findViewById(R.id.mSortOptionButtonSet);
        mCategorySortSeparator = (ImageView) mMHeaderView.findViewById(R.id.mCategorySortSeparator);

        mShowOptionButtonSet.setOnShowOptionChangedListener(new ShowOptionButtonSet.OnShowOptionChangedListener() {
            @Override
            public boolean onShowOptionChanged(ShowOptionButtonSet.SHOW_OPTION showOption) {
                // Records the choice so refresh can re-apply it, then swaps the adapter at once.
                mShowOption = showOption;
                switchListOrGrid(showOption);
                return true;
            }
        });

        // Thread handler to post runnable to UI thread
        final Handler handler = new Handler();

        // Maps the UI choice to a Sorting request. HOT gives key "H", NEW gives "N" and any other
        // option "P"; ACSE gives ascending, while DESC and anything else give descending. For
        // example, NEW with ACSE yields key "N" and order ASC.
        SortOptionButtonSet.OnSortChangedListener listener = new SortOptionButtonSet.OnSortChangedListener() {
            @Override
            public boolean onSortMethodSelected(SortOptionButtonSet.SORT_OPTION sortOption, SortOptionButton.SORT_ORDER sortOrder) {
                mSortOption = sortOption;
                final Sorting sorting = new Sorting();
                switch (sortOption) {
                    case HOT:
                        sorting.setSortingKey("H");
                        break;
                    case NEW:
                        sorting.setSortingKey("N");
                        break;
                    default:
                        sorting.setSortingKey("P");
                        break;
                }

                switch (sortOrder) {
                    case ACSE:
                        sorting.setSortingOrder(SortingOrder.ASC);
                        break;
                    case DESC:
                    default:
                        sorting.setSortingOrder(SortingOrder.DESC);
                        break;
                }

                // The activity is captured now, while the fragment is attached. sortProducts runs
                // later from the UI thread's message queue, after this callback has returned.
                final ProductListActivity productListActivity = (ProductListActivity) getActivity();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        productListActivity.sortProducts(pageIndex, sorting);
                    }
                });
                return true;
            }
        };
        mSortOptionButtonSet.setOnSortListener(listener);

        // DINING catalogues start in list mode, and stay there because the show buttons are hidden
        // below. All others start in grid mode; sorting starts at HOT.
        mShowOption = mCatalogue.getServiceType().equals(ServiceType.DINING) ? ShowOptionButtonSet.SHOW_OPTION.LIST : ShowOptionButtonSet.SHOW_OPTION.GRID;
        mSortOption = SortOptionButtonSet.SORT_OPTION.HOT;

        mSortOptionButtonSet.setSelectedItem(mSortOption);

        // Applies the initial mode, which makes the first setAdapter call on the list.
        switchListOrGrid(mShowOption);

        ProductListActivity activity = (ProductListActivity) getActivity();

        Log.d(TAG, "isHotItem:" + activity.isHotItem);
        // Only uncategorized catalogues get an immediate sort request, HOT descending, made by
        // calling the listener directly. It still reaches the activity through the handler post.
        if (mCatalogue.getCategorizationModeType().equals(CategorizationModeType.NO_CATEGORIZATION)) {
            listener.onSortMethodSelected(mSortOption, SortOptionButton.SORT_ORDER.DESC);
        }

        // Hide grid button if serviceType is DINING (only list mode is supported)
        if (mCatalogue.getServiceType().equals(ServiceType.DINING)) {
            mShowOptionButtonSet.setVisibility(View.GONE);
        }

    }

    /**
     * Runs after init, since ProductsFragment_.onViewChanged calls them in that order, so
     * mCategoryNavSpacer already exists whenever hasCategoryNav is true.
     */
    @AfterViews
    protected void initUi() {

        // Thread handler to post runnable to UI thread
        final Handler handler = new Handler();

        // Set scroll listener to request more items when close to end of list
        mProductList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fetch more when the remaining items fit in about one more screen
                if (totalItemCount - visibleItemCount * 2 <= firstVisibleItem) {
                    // Example: with 40 rows in the list and 8 visible, fetching starts once the
                    // first visible position reaches 24. A request is posted on every scroll
                    // callback that meets the condition, and the getActivity check skips it if the
                    // fragment has been detached by the time it runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                ((ProductListActivity) getActivity()).fetchMoreProducts(pageIndex);
                            }
                        }
                    });
                }

                if (mCategoryNavMeasured) {
                    scrollCategoryNav();
                }
            }
        });

        // Obtain height of top category navigation
        if (((ProductListActivity) getActivity()).hasCategoryNav()) {
            // The listener below sizes the spacer once. It is never removed, so it keeps running
            // on later layouts.
            mCategoryNavMeasured = false;
            mProductList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The first layout pass with a positive nav height sets the spacer height and
                    // requests layout, and the next pass takes the else branch and shows the list.
                    // While the activity reports 0, the list stays invisible and the check repeats
                    // on later layouts.
                    if (!mCategoryNavMeasured && mCategoryNavSpacer.getLayoutParams() != null) {
                        int topSpace = ((ProductListActivity) getActivity()).getCategoryNavHeight();
                        if (topSpace > 0) {
                            mCategoryNavMeasured = true;
                            mCategoryNavHeight = topSpace;
                            mCategoryNavSpacer.getLayoutParams().height = topSpace;
                            mCategoryNavSpacer.requestLayout();
                        }
                    } else if (mCategoryNavMeasured) {
                        mProductList.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Offset for the category nav. While the spacer at position 0 is on screen, the offset follows
     * the first child's top, clamped at minus the nav height. Once the spacer has scrolled off, it
     * is pinned at minus the nav height. With a height of 120: top -50 gives -50, top -200 gives
     * -120, and first visible position 3 gives -120. A missing first child gives 0.
     */
    private void scrollCategoryNav() {
        int ty;
        if (mProductList.getFirstVisiblePosition() == 0) {
            View firstItem = mProductList.getChildAt(0);
            ty = firstItem != null ? firstItem.getTop() : 0;
            if (ty < -mCategoryNavHeight) {
                ty = -mCategoryNavHeight;
            }
        } else {
            ty = -mCategoryNavHeight;
        }
        Log.w(TAG, "scrollCategoryNav {" + mProductList.getFirstVisiblePosition() + ", " + ty + "}");
        ((ProductListActivity) getActivity()).scrollCategoryNav(pageIndex, ty);
    }

    /**
     * Every path to the product detail screen (grid tap, list tap, and add-to-cart for a product
     * with variants) goes through here.
     */
    protected void proceedToProductDetail(Product p) {
        ((ProductListActivity) getActivity()).showProduct(pageIndex, p);
    }

    /**
     * Grid mode blanks the divider with an empty drawable and height 0, and drops the item click
     * listener because grid cells report taps themselves. List mode sets the divider drawable to
     * null, restores the saved height, re-attaches the header-aware click listener and notifies
     * the list adapter.
     */
    private void switchListOrGrid(ShowOptionButtonSet.SHOW_OPTION showOption) {
        if (showOption.equals(ShowOptionButtonSet.SHOW_OPTION.GRID)) {
            mProductList.setAdapter(mProductGridAdapter);
            mProductList.setDivider(new BitmapDrawable());
            mProductList.setDividerHeight(0);
            mProductList.setOnItemClickListener(null);
        } else {
            mProductList.setAdapter(mProductListAdapter);
            mProductListAdapter.notifyDataSetChanged();
            mProductList.setDivider(null);
            mProductList.setDividerHeight(mDividerHeight);
            mProductList.setOnItemClickListener(mOnItemClickListener);
        }
    }

    /**
     * A product with an empty variant set list is added to the cart through the activity straight
     * away; otherwise the product detail screen is opened instead.
     */
    private class AddToCartListener implements ProductListAdapter.OnAddToCartListener {
        @Override
        public void onAddToCart(Product p, ProductDetail productDetail, String productKey) {
            if (p.getVariantSetList().isEmpty()) {
                ((ProductListActivity) getActivity()).addToCart(productDetail, productKey);
            } else {
                proceedToProductDetail(p);
            }
        }
    }

    /**
     * Re-applies the current mode, which resets the ListView's adapter and, in list mode, notifies
     * it. mShowOption must already have been set by init.
     */
    public void refresh() {
        switchListOrGrid(mShowOption);
    }

}
