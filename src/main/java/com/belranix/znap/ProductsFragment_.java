/*
 * Subclass of ProductsFragment that wires its annotations into the fragment lifecycle. onCreate
 * registers the fragment with its own OnViewChangedNotifier and copies the argument Bundle into
 * the @FragmentArg fields, and onCreateView inflates fragment_products. onViewCreated then fires
 * the notifier, so onViewChanged binds mProductList and calls init followed by initUi.
 * FragmentBuilder_ fills the argument Bundle under the same keys that injectFragmentArguments_
 * reads.
 */
package com.belranix.znap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.znap.core.entity.ProductList;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductsFragment_
    extends com.belranix.znap.ProductsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys; the builder and injectFragmentArguments_ use the same literal strings.
     */
    public final static String M_CATALOGUE_ARG = "mCatalogue";
    public final static String PAGE_INDEX_ARG = "pageIndex";
    public final static String M_SHOPPING_CART_ARG = "mShoppingCart";
    public final static String M_PRODUCTS_ARG = "mProducts";
    public final static String M_GENERAL_ARG = "mGeneral";
    public final static String PRICE_MAP_ARG = "priceMap";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registerOnViewChangedListener call in init_
        // lands on it, and restores the previous notifier after super.onCreate. Arguments are
        // therefore injected before super.onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is null until onCreateView has stored the inflated view, so lookups made
        // before that return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ProductsFragment does not override onCreateView and Fragment's default returns null, so
        // the fragment_products layout is inflated here without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_products, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so the view exists; this triggers onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up in contentView_ through findViewById above; init and initUi both use
        // mProductList, so it is bound before either runs.
        mProductList = ((ListView) hasViews.findViewById(R.id.mProductList));
        init();
        initUi();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A field is only overwritten when its key is present. A null Bundle or a missing key
        // leaves the current value, such as one set through
        // ProductsFragment.setArguments(Catalogue, ...).
        if (args_ != null) {
            if (args_.containsKey("mCatalogue")) {
                mCatalogue = ((Catalogue) args_.getSerializable("mCatalogue"));
            }
            if (args_.containsKey("pageIndex")) {
                pageIndex = ((Integer) args_.getSerializable("pageIndex"));
            }
            if (args_.containsKey("mShoppingCart")) {
                mShoppingCart = ((ShoppingCart) args_.getSerializable("mShoppingCart"));
            }
            if (args_.containsKey("mProducts")) {
                mProducts = ((ProductList) args_.getSerializable("mProducts"));
            }
            if (args_.containsKey("mGeneral")) {
                mGeneral = ((General) args_.getSerializable("mGeneral"));
            }
            if (args_.containsKey("priceMap")) {
                priceMap = ((HashMap<String,ProductVariants> ) args_.getSerializable("priceMap"));
            }
        }
    }

    /**
     * Chainable builder: each setter stores its value as a Serializable, and build attaches the
     * Bundle to a new ProductsFragment_ rather than the base class.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ProductsFragment build() {
            ProductsFragment_ fragment_ = new ProductsFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public FragmentBuilder_ mCatalogue(Catalogue mCatalogue) {
            args_.putSerializable("mCatalogue", mCatalogue);
            return this;
        }

        public FragmentBuilder_ pageIndex(Integer pageIndex) {
            args_.putSerializable("pageIndex", pageIndex);
            return this;
        }

        public FragmentBuilder_ mShoppingCart(ShoppingCart mShoppingCart) {
            args_.putSerializable("mShoppingCart", mShoppingCart);
            return this;
        }

        public FragmentBuilder_ mProducts(ProductList mProducts) {
            args_.putSerializable("mProducts", mProducts);
            return this;
        }

        public FragmentBuilder_ mGeneral(General mGeneral) {
            args_.putSerializable("mGeneral", mGeneral);
            return this;
        }

        public FragmentBuilder_ priceMap(HashMap<String,ProductVariants> priceMap) {
            args_.putSerializable("priceMap", priceMap);
            return this;
        }

    }

}
