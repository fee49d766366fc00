/*
 * Pages product lists by subcategory: position i gets a products fragment built from
 * productsList[i] and priceMapList[i] plus the shared catalogue, cart and general data. The page
 * count and titles come from the category group, so both lists must hold at least that many
 * entries. When the fragment manager already holds a page's fragment, instantiateItem pushes the
 * current data into it rather than building a new one.
 */
package com.belranix.znap.sample;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.znap.ProductsFragment;
import com.belranix.znap.ProductsFragment_;
import com.belranix.znap.core.entity.ProductList;
import com.belranix.znap.delib.v3.util.Log;

import java.util.HashMap;
import java.util.List;

public class ProductPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = ProductPagerAdapter.class.getSimpleName();

    private Catalogue mCatalogue;
    private ShoppingCart mShoppingCart;
    private General mGeneral;
    private Category categoryGroup = null;
    private final List<HashMap<String, ProductVariants>> priceMapList;
    private final List<ProductList> productsList;

    public ProductPagerAdapter(FragmentManager fragmentManager, Catalogue catalogue, Category categoryGroup,
                               int selectedSubCategoryIndex, List<ProductList> productsList, List<HashMap<String, ProductVariants>> priceMapList, ShoppingCart shoppingCart, General general) {
        super(fragmentManager);
        mCatalogue = catalogue;
        this.categoryGroup = categoryGroup;
        mShoppingCart = shoppingCart;
        mGeneral = general;
        this.productsList = productsList;
        this.priceMapList = priceMapList;
    }

    @Override
    public Fragment getItem(int i) {
        Log.v(TAG, "getItem(" + i + ")");
        // The base adapter calls this only when no fragment exists yet for position i; the builder
        // passes products, catalogue, cart, general data, price map and the page index.
        return ProductsFragment_.builder()
                .mProducts(productsList.get(i))
                .mCatalogue(mCatalogue)
                .mShoppingCart(mShoppingCart)
                .mGeneral(mGeneral)
                .priceMap(priceMapList.get(i))
                .pageIndex(i)
                .build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base call may return an earlier fragment, so setArguments refreshes its catalogue,
        // products and price map for this position.
        ProductsFragment fragment = (ProductsFragment) super.instantiateItem(container, position);
        fragment.setArguments(mCatalogue, productsList.get(position), priceMapList.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        // A group with three subcategories gives 3 pages; a null group or a null subcategory list
        // gives a single page.
        return categoryGroup != null && categoryGroup.getCategories() != null ? categoryGroup.getCategories().size() : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null group gives no title; without a subcategory list the single page takes the
        // group's own name.
        return categoryGroup == null ? null : categoryGroup.getCategories() == null ? categoryGroup.getName() : categoryGroup.getCategories().get(position).getName();
    }
}
