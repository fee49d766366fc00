/*
 * Subclass that prepares CatalogueGridFragment: before the base onCreate it loads three strings
 * and gets three beans, and once its view exists it binds four views and calls refresh.
 * onCreateView keeps the root view in contentView_, which findViewById searches; onViewCreated
 * fires the notifier whose listener was registered in init_, leading to onViewChanged. Instances
 * come from builder().build(), which returns this subclass so these hooks are in place.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.manager.BasketManager_;
import com.belranix.znap.util.ShoppingCartManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CatalogueGridFragment_
    extends CatalogueGridFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run, or if it produced no view, there is nothing to search and
        // every lookup gives null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; only when it returns null is
        // fragment_catalogue_grid inflated, unattached, for the fragment manager to add to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_catalogue_grid, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.shopping_cart_delete_question = resources_.getString(R.string.shopping_cart_delete_question);
        this.shopping_cart_delete_btn_yes = resources_.getString(R.string.shopping_cart_delete_btn_yes);
        this.shopping_cart_delete_btn_cancel = resources_.getString(R.string.shopping_cart_delete_btn_cancel);
        pmaMasterHelper = PmaMasterHelperImpl_.getInstance_(getActivity());
        basketManager = BasketManager_.getInstance_(getActivity());
        shoppingCartManager = ShoppingCartManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so contentView_ is already set and the lookups in
        // onViewChanged search the view returned from onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CatalogueGridFragment_.FragmentBuilder_ builder() {
        return new CatalogueGridFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCatalogueGrid = ((GridView) hasViews.findViewById(R.id.mCatalogueGrid));
        empty = hasViews.findViewById(R.id.empty);
        imageViewNoCatalogueList = ((ImageView) hasViews.findViewById(R.id.imageViewNoCatalogueList));
        textViewNoCatalogueList = ((TextView) hasViews.findViewById(R.id.textViewNoCatalogueList));
        // refresh is called only after the four fields are assigned, so it can use them; a missing
        // id leaves its field null.
        refresh();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CatalogueGridFragment build() {
            // The declared return type is the base class, but the instance is this subclass, so a
            // fragment made this way gets the injection and binding above.
            CatalogueGridFragment_ fragment_ = new CatalogueGridFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
