/*
 * Singleton that holds the basket count and list, fetches them from the basket API and draws the
 * count as a bag icon with a badge on an action bar menu item. Counts come either from
 * activity-driven requests started with a request code (getBasketCount, deleteBasket) or from
 * background tasks (getBasketList, updateBasketCount) that store the count and redraw directly.
 * The needsUpdate flag decides whether refreshBasketIcon fetches a fresh count or redraws the
 * cached one.
 */
package com.belranix.znap.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.BagIndicatorRegularTextView;
import com.sellatia.api.mobile.model.basket.ConsumerBasketCountResponse;
import com.sellatia.api.mobile.model.basket.GetBasketsResponse;
import com.sellatia.api.mobile.model.basket.datatype.Basket;
import com.sellatia.api.mobile.model.basket.datatype.BasketType;
import com.sellatia.api.mobile.resource.ConsumerBasketResourceInfoFactory;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class BasketManager {
	/**
	 * Request codes handed to UiService.startProcessingActivity by getBasketCount (9100) and
	 * deleteBasket (9102).
	 */
	public static final int REQUEST_GET_BASKET_COUNT          = 9100;
	public static final int REQUEST_GET_SINGLE_BASKET_CONTENTS= 9101;
	public static final int REQUEST_REFRESH_BASKET            = 9102;

	protected final static String TAG = BasketManager.class.getSimpleName();
	@RootContext
	protected Context             context;
	private   List<Basket>        basketList;
	private   Menu                actionBarBasketMenu   = null;
	/**
	 * Badge view found by the last setBasketIcon call that had a menu; showRedBubbleAnimation does
	 * nothing while it is null.
	 */
	private   BagIndicatorRegularTextView img_red_dot   = null;
	private   long                basketCount           = 0;
	private   Animation           zoom_in               = null;
	private   Animation           zoom_out              = null;
	/**
	 * One-shot switch: set by setIsShowRedDotAnimation and cleared when the zoom-in ends, so one
	 * request plays one pulse.
	 */
	private   boolean             isShowRedDotAnimation = false;
	/**
	 * When true, the next refreshBasketIcon fetches the count over the network instead of
	 * redrawing the cached value; reads and writes are synchronized.
	 */
	private   boolean             needsUpdate;
	
	private BasketManagerCallback mBasketManagerCallback = null;
	
	public void getBasketCount(Activity activity) {

		GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory.getBasketCountInfo());
		UiService.startProcessingActivity(activity, task, "mApiResponses", REQUEST_GET_BASKET_COUNT);
	}
	public void setActionBarBasketMenu(Menu menu) {
		actionBarBasketMenu = menu;
	}

	/**
	 * Example: after setNeedsUpdate(true), the first call starts a count request and clears the
	 * flag, and a second call just redraws the cached count. The flag is cleared when the request
	 * starts, not when it succeeds.
	 */
	synchronized public void refreshBasketIcon(Activity activity) {
		if (needsUpdate) {
			getBasketCount(activity);
			needsUpdate = false;
		}
		else {
			setBasketIcon(null);
		}
	}
	
	public void setBasketManagerCallBack(BasketManagerCallback basketManagerCallback){
		mBasketManagerCallback = basketManagerCallback;
	}
	
	/**
	 * A null list keeps the cached count, so passing null is a plain redraw; a non-null list must
	 * hold at least one element, and only the first is read.
	 */
	public void setBasketIcon(List<ConsumerBasketCountResponse> mApiResponses) {
		if (mApiResponses != null)
		{
			ConsumerBasketCountResponse response = mApiResponses.get(0);
			basketCount = response.getBasketCount();
		}

		// Nothing is drawn until setActionBarBasketMenu has supplied a menu, and a menu without
		// the bag item is skipped, but any count from the list above is still stored.
		if (actionBarBasketMenu != null) {

			MenuItem item = actionBarBasketMenu.findItem(R.id.action_bag);
			if (item == null)
				return;

			img_red_dot = (BagIndicatorRegularTextView) item.getActionView().findViewById(R.id.img_reddot);
			ImageView img_bag = (ImageView) item.getActionView().findViewById(R.id.img_bag);

			// Example: count 3 shows "3" beside the enabled bag image; count 0 still writes "0"
			// but hides the badge and shows the disabled bag.
			img_red_dot.setText(Long.toString(basketCount));

			if (basketCount > 0) {
				img_bag.setImageResource(R.drawable.multibag_enable);
				img_red_dot.setVisibility(View.VISIBLE);
			} else {
				img_bag.setImageResource(R.drawable.multibag_disable);
				img_red_dot.setVisibility(View.GONE);
			}
		}
	}

	public void setIsShowRedDotAnimation(boolean isShow) {
		isShowRedDotAnimation = isShow;
	}

	/**
	 * Zooms the badge in, then starts the zoom-out when the zoom-in ends; both animations are
	 * reloaded on each call.
	 */
	public void showRedBubbleAnimation() {
		if (isShowRedDotAnimation && img_red_dot != null) {
			zoom_in = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
			zoom_out = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
			img_red_dot.startAnimation(zoom_in);
			zoom_in.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					img_red_dot.startAnimation(zoom_out);
					isShowRedDotAnimation = false;
				}
			});
		}
	}

	/**
	 * Runs in the background with the application context; the activity is only used by
	 * refreshBasketIcon afterwards. setBasketManagerCallBack must be called first, since both
	 * outcomes call the callback without a null check. Any result whose first element is not a
	 * GetBasketsResponse is logged and dropped, and the callback is not called.
	 */
	public void getBasketList(final Activity activity) {
		GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory.getBaskets());
		task.start(context, new NonCriticalTask.TaskNotifier() {
			
			@Override
			public void onTaskComplete(Serializable args) {
				List<Object> response = (List<Object>) args;
				if (response != null && response.get(0) instanceof GetBasketsResponse) {
					GetBasketsResponse responses = (GetBasketsResponse) response.get(0);
					mBasketManagerCallback.onSetBasketList(responses);
					basketCount = responses.getBasketCount();
					// Redraws from the new count, or fetches the count again if
					// setNeedsUpdate(true) was called in the meantime.
					refreshBasketIcon(activity);
				}
				else {
					Log.v(TAG,"Not correct response!");
				}
			}
			
			@Override
			public void onTaskFail(ZnapException exception) {
				Log.v(TAG, "ConsumerBasketResourceInfoFactory.getBaskets() FAILED.");
				mBasketManagerCallback.onFailedFetchingBasketList(exception);
			}

		});
		
	}
	
	public void deleteBasket(Activity activity, String listId, BasketType basketType) {
		// The basket type goes to the API as its toString() text.
		GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory.deleteBasket(listId, basketType.toString()));
		UiService.startProcessingActivity(activity, task, "mApiResponses", REQUEST_REFRESH_BASKET);
	}
	
	synchronized public void setNeedsUpdate(boolean needsUpdate) {
		this.needsUpdate = needsUpdate;
	}
	
	/**
	 * Fetches the count without an activity. On success it stores the count and redraws; on
	 * failure it only logs, so the cached count and icon stay as they were.
	 */
	synchronized public void updateBasketCount() {
		GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory.getBasketCountInfo());
		task.start(context, new NonCriticalTask.TaskNotifier() {
			
			@Override
			public void onTaskComplete(Serializable args) {
				List<Object> responses = (List<Object>) args;
				if (responses != null && responses.get(0) instanceof ConsumerBasketCountResponse) {
					ConsumerBasketCountResponse response = (ConsumerBasketCountResponse) responses.get(0);
					basketCount = response.getBasketCount();
					setBasketIcon(null);
				}
			}
			
			@Override
			public void onTaskFail(ZnapException exception) {
				Log.w(TAG, "ConsumerBasketResourceInfoFactory.getBasketCount() FAILED");
			}
		});
	}
	
	/**
	 * Sorts in place by merchant name, then by basket name when both basket names are set.
	 * Example: (Acme, b) and (Acme, a) end up as a then b. If either basket name is null, equal
	 * merchants compare as 0 and keep their order, because Collections.sort is stable.
	 */
	public static void sortBaskets(List<Basket> basketList) {
		Collections.sort(basketList, new Comparator<Basket>() {

			@Override
			public int compare(Basket lhs, Basket rhs) {
				int result = lhs.getMerchantName().compareTo(rhs.getMerchantName());
				if(result == 0 && lhs.getBasketName() !=null && rhs.getBasketName() != null)
			                result = lhs.getBasketName().compareTo(rhs.getBasketName());
                return result;
			}
		});
	}

	public void setBasketList(List<Basket> basketList) {
		this.basketList = basketList;
	}
	
	/**
	 * Finds the first basket whose cart id equals cartId and returns whether its type is CART,
	 * stopping at that match; a null list or no match gives false.
	 */
	public boolean isCatalogue(long cartId) {
		boolean result = false;
		if(basketList != null) {
			for(Basket basket : basketList) {
				if(basket.getCartId().longValue() == cartId) {
					if(basket.getBasketType().equals(BasketType.CART)) {
						result = true;
					}
					break;
				}
			}
		}
		return result;
	}
	
	
	public interface BasketManagerCallback {
		public void onSetBasketList(GetBasketsResponse response);
		public void onFailedFetchingBasketList(ZnapException e);
	}
}
