/*
 * Shows baskets as a grid inside a drawer and reports the user's choice to the host activity. The
 * host must implement BasketDrawerCallback, which onAttach checks. It must also call setUp with
 * its DrawerLayout, since setUp registers this fragment as the BasketManager callback and stores
 * the drawer. When onSetBasketList receives a response, the baskets are sorted, passed to the
 * manager instance from getInstance_ and bound to a BasketGridAdapter. A tap closes the drawer and
 * reports the basket after a delay; a long press offers to delete it. showProcessing swaps the
 * grid for a spinning loading image until the next list arrives.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.$Gson$Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.manager.BasketManager;
import com.belranix.znap.manager.BasketManager_;
import com.sellatia.api.mobile.model.basket.GetBasketsResponse;
import com.sellatia.api.mobile.model.basket.datatype.Basket;
import com.sellatia.api.mobile.model.basket.datatype.BasketType;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.fragment_basket_drawer)
public class BasketDrawerFragment extends PmaBaseFragment implements BasketManager.BasketManagerCallback {
	

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public interface BasketDrawerCallback {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onBasketDrawerItemSelected(Basket aBasket);
		
		/**
		 * Reached through onFailedFetchingBasketList below, so the host decides how a failed fetch
		 * is handled.
		 */
		void onFailedFetchingBasketList(ZnapException exception);
	}
	
	@Bean protected BasketManager basketManager;
	
	@StringRes @NotNull protected String 						mybags_remove_this_bag;
	@StringRes @NotNull protected String 						common_ok;
	@StringRes @NotNull protected String 						common_cancel;

	@ViewById protected GridView mBasketGrid;
	@ViewById protected ImageView		loading_image;
	@ViewById protected View			empty;
	@ViewById
	ImageView imageViewNoCatalogueList;
	@ViewById
	TextView textViewNoCatalogueList;

	/**
	 * Host activity, set in onAttach and cleared in onDetach, so it is null between detach and the
	 * next attach.
	 */
	private BasketDrawerCallback 	mCallbacks;
	/**
	 * The adapter and both click handlers read this same response, so a grid position maps to the
	 * same basket in each.
	 */
	private GetBasketsResponse 		mBasketsResponse;

	/**
	 * Set only by setUp, so isDrawerOpen reports false until setUp has run.
	 */
	private DrawerLayout mDrawerLayout;
	private View 		 mFragmentContainerView;

	public BasketDrawerFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Must run while attached, since it calls getActivity(), and the host must be a MasterActivity
	 * for the action bar casts. LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer
	 * open.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		
		basketManager.setBasketManagerCallBack(this);

		mDrawerLayout = drawerLayout;
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
		((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			// A host without the interface fails here at attach time, with a message naming it,
			// instead of on the first selection.
			mCallbacks = (BasketDrawerCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement BasketDrawerCallbacks.");
		}
	}
	
	@Override
	public void onDetach() {

		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSetBasketList(GetBasketsResponse response) {

		mBasketsResponse = response;
		
		// Sort baskets before passing to Basket Manager
		BasketManager.sortBaskets(mBasketsResponse.getBaskets());

		// Set this value so we can reuse it in case Drawer is closed
		BasketManager_.getInstance_(getActivity()).setBasketList(response.getBaskets());

		// The GridView shows this view by itself whenever the adapter reports zero items.
		mBasketGrid.setEmptyView(empty);
		
		// A new adapter is built for each response rather than updating the old one.
		BaseAdapter mBasketGridAdapter = new BasketGridAdapter(getActivity(), mBasketsResponse);
		mBasketGrid.setAdapter(mBasketGridAdapter);
		
		mBasketGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position, long id)	{

				// Throws a NullPointerException if the item is tapped before setUp has stored the
				// drawer.
				$Gson$Preconditions.checkNotNull(mDrawerLayout);
				mDrawerLayout.closeDrawer(Gravity.END);
				
				// The Handler binds to the current thread's Looper, the UI thread here. The basket
				// is reported 500 ms later, giving the drawer time to close before the host
				// reacts.
				final Handler handler = new Handler();
				
				handler.postDelayed( 
						new Runnable() {

							@Override
							public void run() {

								Basket selectedBasket = mBasketsResponse.getBaskets().get(position); 	
								mCallbacks.onBasketDrawerItemSelected(selectedBasket);		
							}
						}, // Runnable
						500 // delay
				); 
			}
		});
		
		mBasketGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

				promptRemoveBag(mBasketsResponse.getBaskets().get(position));
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;				
			}
		});
		
		// Adjust UI
		mBasketGrid.setVisibility(View.VISIBLE);
		loading_image.setVisibility(View.GONE);
		// Stops the endless rotation started by showProcessing, which visibility alone would not
		// end.
		loading_image.clearAnimation();
	}
	
	public void showProcessing(){
		mBasketGrid.setVisibility(View.GONE);
		empty.setVisibility(View.GONE);
		loading_image.setVisibility(View.VISIBLE);		
		// Pivots of 0.5 relative to the image's own size rotate it about its centre. Each turn
		// takes 1260 ms, at constant speed, repeated without end.
		final RotateAnimation animRotCw = new RotateAnimation( 				// Rotate clockwise
				0.0f, 360f, 															// by 360 deg
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f ); 	
		animRotCw.setInterpolator( new LinearInterpolator() ); 					// No Interpolation
		animRotCw.setRepeatCount( Animation.INFINITE );							// Repeat
		animRotCw.setDuration(1260);
		loading_image.setDrawingCacheEnabled(true);
		loading_image.startAnimation( animRotCw );
	}
		
	/*
	 * Prompt users before removing
	 */
	protected void promptRemoveBag(final Basket basket) {
		
		// Confirm dialog with no title; only the OK listener deletes, and Cancel just dismisses.
		AlertUtil.decisionAlert( 
				getActivity(), 
				null, 
				mybags_remove_this_bag, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {														
						dialog.dismiss();						
						
						// Checks the type of removal
						// Need to differentiate between cart and basket removal
						String basketId;
						BasketType basketType = basket.getBasketType();										
							
						// A BASKET is identified by its tag id and any other type by its cart id,
						// so a non-BASKET entry sends getCartId().toString().
						if(BasketType.BASKET == basketType) {
							basketId = basket.getTagId();
						} else {
							basketId = basket.getCartId().toString();
						}
						
						// The type goes along with the id; the grid itself is not changed in this
						// method.
						basketManager.deleteBasket(getActivity(), basketId, basketType);
					}
				}, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}, 
				common_ok, 
				common_cancel);
	}

	@Override
	public void onFailedFetchingBasketList(ZnapException exception) {
		mCallbacks.onFailedFetchingBasketList(exception);
	}	
}
