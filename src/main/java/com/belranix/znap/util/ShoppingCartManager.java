/*
 * Keeps an in-memory cache of shopping carts keyed by cart ID in one app-wide instance that must
 * be built on the main thread. It also keeps per-coupon usage counts taken from the most recently
 * set cart. setShoppingCart refreshes those counts and stores the cart unless the cached copy has
 * a higher version; isCouponUsed and getApplicableCoupon read the counts. The static helpers edit
 * adjustment and item lists in place: a pending change sits in an adjustment's adjust quantity
 * until commitAdjustments folds it into the original quantity. updateShoppingCart merges a fetched
 * cart into a cached one, and refreshShoppingCart only starts the remote fetch.
 */
package com.belranix.znap.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.v4.ShoppingCartRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.mobile.rs.type.ShoppingCartItem;
import com.belranix.mobile.rs.type.ShoppingCartItemAdjustment;
import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class ShoppingCartManager {
	private static final String TAG = ShoppingCartManager.class.getSimpleName();
	@RootContext
	protected Context context;
	
	/**
	 * Carts by shopping cart ID; entries are added only by setShoppingCart and removed only by
	 * removeShoppingCart.
	 */
	private Map<Long, ShoppingCart> cartCacheMap = new HashMap<Long, ShoppingCart>();
	
	/**
	 * Maps a coupon ID to the number of adjustments using it in the last cart passed to
	 * setShoppingCart; it is rebuilt from scratch on every such call, not kept per cart.
	 */
	private Map<Long, Integer> usedCouponQuantityMap = new HashMap<Long, Integer>();
	
	/**
	 * A coupon counts as used once its count reaches this value, so with 1 each coupon can back a
	 * single adjustment.
	 */
	private static final int MAX_COUPON_QUOTA = 1;
	
	public ShoppingCartManager(final Context context) {
		// Construction off the main thread fails this check; neither map uses any locking.
		Preconditions.checkState(Looper.getMainLooper().equals(Looper.myLooper()));
		this.context = context;
	}
	
	public void clearShoppingCartAll(final long shoppingCartId) {
    	removeShoppingCart(shoppingCartId);
    }
	
	public boolean hasShoppingCart(final long shoppingCartId) {
		return cartCacheMap.containsKey(shoppingCartId);
	}
	
	/**
	 * Throws instead of returning null when no cart is cached, so callers check hasShoppingCart
	 * first or call setShoppingCart for this ID beforehand.
	 */
	public ShoppingCart getShoppingCart(final long shoppingCartId) {
		final ShoppingCart cartCache = cartCacheMap.get(shoppingCartId);
		if (cartCache == null) {
			throw new IllegalStateException("Shopping cart not set before get!");
		}
		return cartCache;
	}
	
	public boolean setShoppingCart(final ShoppingCart shoppingCart) {
		Preconditions.checkNotNull(shoppingCart);
		// Coupon counts are rebuilt before the version check, so they follow the passed cart even
		// when the cart is rejected below.
		updateUsedCoupon(shoppingCart);
		boolean updated;
		final ShoppingCart cartCache = cartCacheMap.get(shoppingCart.getShoppingCartId());
		// Only a strictly newer cached version wins: with cached version 5, incoming 4 returns
		// false and keeps the cache, while incoming 5 or 6 replaces it and returns true. The first
		// cart for an ID is always stored.
		if (cartCache != null && cartCache.getVersion() > shoppingCart.getVersion()) {
			updated = false;
		} else {
			cartCacheMap.put(shoppingCart.getShoppingCartId(), shoppingCart);
			updated = true;
		}
		return updated;
	}
	
	public void removeShoppingCart(final long shoppingCartId) {
		cartCacheMap.remove(shoppingCartId);
	}
	
	private void updateUsedCoupon(final ShoppingCart shoppingCart) {
		// Counts from any earlier cart are dropped, so only this cart's adjustments are counted.
		usedCouponQuantityMap.clear();
		if (shoppingCart.getAdjustments() != null) {
			for (final ProductDetailAdjustment pda : shoppingCart.getAdjustments()) {
				// Adjustments with no coupon ID are tallied under a null key, which HashMap
				// allows; two adjustments using coupon 7 leave 7 mapped to 2.
				Integer quantity = usedCouponQuantityMap.get(pda.getCouponID());
				if (quantity == null) {
					quantity = 0;
				}
				quantity++;
				usedCouponQuantityMap.put(pda.getCouponID(), quantity);
			}
		}
	}

	public boolean isCouponUsed(final long couponId) {
		boolean result = true;
		// A coupon missing from the map counts as 0; with a quota of 1, a count of 0 gives false
		// and any count of 1 or more gives true.
		Integer quantity = usedCouponQuantityMap.get(couponId);
		if (quantity == null) {
			quantity = 0;
		}
		if (quantity < MAX_COUPON_QUOTA) {
			result = false;
		}
		return result;
	}
	
	public List<Coupon> getApplicableCoupon(final SingleProduct singleProduct, final ProductDetailAdjustment pda) {
		List<Coupon> cList;
		// A null or empty coupon list yields an empty list, never null.
		boolean hasCoupon = (singleProduct.getCoupons() != null && singleProduct.getCoupons().size() > 0);
		if (!hasCoupon) {
			cList = Lists.newArrayList();
		} else {
			cList = new ArrayList<Coupon>();
			// Keeps the product's coupon order. With coupons 7 and 8, where 7 is already used
			// once, 8 stays; 7 stays only if pda already carries coupon 7, so its current choice
			// remains selectable.
			for (final Coupon coupon : singleProduct.getCoupons()) {
				final Integer quantity = (usedCouponQuantityMap.get(coupon.getId()) == null) ? 0 : usedCouponQuantityMap.get(coupon.getId());
				if (quantity < MAX_COUPON_QUOTA) { // always on coupons that haven't been used
					cList.add(coupon);
				} else if (pda != null && pda.getCouponID() != null && pda.getCouponID().equals(coupon.getId())) { // for the cases the coupon has been selected for this ProductDetailAdjustment
					cList.add(coupon);
				}
			}
		}
		return cList;
	}
	
	protected static void fixAdjustment(final List<ProductDetailAdjustment> oldAdjustments,
			final ProductDetailAdjustment newAdjItem) {
		// Merges into the first old adjustment whose variant ID matches; a new adjustment with no
		// match is dropped, not appended.
		for (final ProductDetailAdjustment adjItem : oldAdjustments) {
			if (adjItem.getProductVariantID().compareTo(newAdjItem.getProductVariantID()) != 0) {
				continue;
			}
			
			fixAdjustment(adjItem, newAdjItem);
			break;
		}
	}
	
	protected static void fixAdjustment(final ProductDetailAdjustment oldAdjItem, final ProductDetailAdjustment newAdjItem) {
		Preconditions.checkArgument(oldAdjItem.getProductVariantID().equals(newAdjItem.getProductVariantID()));
		// Quantities add as deltas: old 2 plus new 3 leaves 5. A null old quantity counts as 0,
		// and a null new quantity leaves the old one unchanged.
		if (newAdjItem.getAdjustQuantity() != null) {
			if (oldAdjItem.getAdjustQuantity() == null) {
				oldAdjItem.setAdjustQuantity(0l);
			}
			oldAdjItem.setAdjustQuantity(oldAdjItem.getAdjustQuantity() + newAdjItem.getAdjustQuantity());
		}
		// A coupon ID is copied only when the new one is set, so a null never clears an existing
		// coupon.
		if (newAdjItem.getCouponID() != null) {
			oldAdjItem.setCouponID(newAdjItem.getCouponID());
		}
	}
	
	/**
	 * Returns the ProductDetailAdjustment for the detail's variant, or creates and appends one
	 * when none exists. The list therefore grows by one on a miss and must accept additions.
	 */
	public static <T extends ShoppingCartItemAdjustment> ShoppingCartItemAdjustment getAdjustment(
			final List<T> adjustmentList, final ProductDetail productDetail) {
		Preconditions.checkNotNull(adjustmentList);
		T targetAdjustment = null;
		
		for (final T adjustment : adjustmentList) {
			boolean found = (adjustment instanceof ProductDetailAdjustment)
					&& ((ProductDetailAdjustment)adjustment).getProductVariantID().equals(productDetail.getProductVariantID());
			if (found) {
				targetAdjustment = adjustment;
				break;
			}
		}
		
		// A new entry starts with the user's current quantity as its original quantity and no
		// pending change; the cast to T is unchecked.
		if (targetAdjustment == null) {
			targetAdjustment = (T)new ProductDetailAdjustment();
			((ProductDetailAdjustment)targetAdjustment).setProductVariantID(productDetail.getProductVariantID());
			((ProductDetailAdjustment)targetAdjustment).setOriginalQuantity(productDetail.getUserQuantity());
			((ProductDetailAdjustment)targetAdjustment).setAdjustQuantity(0l);
			adjustmentList.add(targetAdjustment);
		}
		
		return targetAdjustment;
	}
	
	/**
	 * Removes the first ProductDetailAdjustment with the variant ID and returns its position
	 * before removal. The position counts every element, including other adjustment types; for [A,
	 * B, C] with B matching, B is removed and 1 is returned. Returns -1 when nothing matches.
	 */
	public static <T extends ShoppingCartItemAdjustment> int removeAdjustment(final List<T> adjustmentList, final String productVariantId) {
		int index = 0;
		for (final T adjustment : adjustmentList) {
			if (adjustment instanceof ProductDetailAdjustment) {
				final ProductDetailAdjustment productDetailAdjustment = (ProductDetailAdjustment)adjustment;
				if (productDetailAdjustment.getProductVariantID().equals(productVariantId)) {
					adjustmentList.remove(adjustment);
					// Returning right after the removal keeps the loop from advancing over the
					// changed list.
					return index;
				}
			}
			index ++;
		}
		return -1;
	}
	
	/**
	 * Discards pending changes by zeroing each adjust quantity; original quantities stay as they
	 * are.
	 */
	public static <T extends ShoppingCartItemAdjustment> void clearAllAdjustments(final List<T> adjustmentList) {
		for (final T adjustment : adjustmentList) {
			if (adjustment instanceof ProductDetailAdjustment) {
				final ProductDetailAdjustment productDetailAdjustment = (ProductDetailAdjustment)adjustment;
				productDetailAdjustment.setAdjustQuantity(0l);
			}
		}
	}
	
	/**
	 * Uses the same search and index rules as removeAdjustment, applied to ProductDetail items.
	 */
	public static <T extends ShoppingCartItem> int removeItem(final List<T> itemList, final String productVariantId) {
		int index = 0;
		for (final T item : itemList) {
			if (item instanceof ProductDetail) {
				final ProductDetail productDetail = (ProductDetail)item;
				if (productDetail.getProductVariantID().equals(productVariantId)) {
					itemList.remove(item);
					return index;
				}
			}
			index ++;
		}
		return -1;
	}
	
	/**
	 * Makes pending changes the new baseline: original 2 with adjust -1 becomes original 1 with
	 * adjust 0. Null quantities count as 0, and a null list does nothing.
	 */
	public static <T extends ShoppingCartItemAdjustment> void commitAdjustments(final List<T> adjustmentList) {
		if (adjustmentList == null) {
			return;
		}
		
		for (final T adjustment : adjustmentList) {
			if (adjustment instanceof ProductDetailAdjustment) {
				final ProductDetailAdjustment productDetailAdjustment = (ProductDetailAdjustment)adjustment;
				Long originalQuantity = productDetailAdjustment.getOriginalQuantity();
				if (originalQuantity == null) {
					originalQuantity = 0l;
				}
				Long adjustQuantity = productDetailAdjustment.getAdjustQuantity();
				if (adjustQuantity == null) {
					adjustQuantity = 0l;
				}
				productDetailAdjustment.setOriginalQuantity(originalQuantity + adjustQuantity);
				productDetailAdjustment.setAdjustQuantity(0l);
			}
		}
	}
	
	/**
	 * Merges a fetched cart into a cached one in place. Nothing changes for a null new cart, a
	 * different cart ID or an equal version; any other version, higher or lower, is applied.
	 */
	public static void updateShoppingCart(final ShoppingCart oldShoppingCart, final ShoppingCart newShoppingCart) {
		Preconditions.checkNotNull(oldShoppingCart);
		if (newShoppingCart == null) {
			Log.w(TAG, "Invalid shopping cart to update!");
		} else if (oldShoppingCart.getShoppingCartId().compareTo(newShoppingCart.getShoppingCartId()) != 0) {
			Log.w(TAG, "Different cart ID: original = " + oldShoppingCart.getShoppingCartId() + ", new = " + newShoppingCart.getShoppingCartId());
		} else if (oldShoppingCart.getVersion().compareTo(newShoppingCart.getVersion()) == 0) {
			Log.d(TAG, "Both carts have same version: " + oldShoppingCart.getVersion());
		} else {
			oldShoppingCart.setVersion(newShoppingCart.getVersion());
			// Items are replaced as a whole, while count, label and currency are overwritten only
			// by non-null values.
			oldShoppingCart.setItems(newShoppingCart.getItems());
			if (newShoppingCart.getQuantityCount() != null) {
				oldShoppingCart.setQuantityCount(newShoppingCart.getQuantityCount());
			}
			if (newShoppingCart.getLabel() != null) {
				oldShoppingCart.setLabel(newShoppingCart.getLabel());
			}
			if (newShoppingCart.getCurrencyCode() != null) {
				oldShoppingCart.setCurrencyCode(newShoppingCart.getCurrencyCode());
			}
			// Adjustments merge by variant ID only when both carts have lists; adjustments for
			// variants missing from the old cart are not added.
			if (newShoppingCart.getAdjustments() != null && oldShoppingCart.getAdjustments() != null) {
				for (final ProductDetailAdjustment newAdjustment : newShoppingCart.getAdjustments()) {
					fixAdjustment(oldShoppingCart.getAdjustments(), newAdjustment);
				}
			}
		}
	}
	
	/**
	 * Sums pending adjust quantities over all ProductDetailAdjustments, counting null as 0; +2 and
	 * -1 give 1.
	 */
	public static int getShoppingCartQuantityAdjustment(final ShoppingCart shoppingCart) {
		int quantityAdjustment = 0;
		if (shoppingCart.getAdjustments() != null) {
			for (final ShoppingCartItemAdjustment adjustment : shoppingCart.getAdjustments()) {
				if (adjustment instanceof ProductDetailAdjustment) {
					Long adjustValue = ((ProductDetailAdjustment)adjustment).getAdjustQuantity();
					if (adjustValue == null) {
						adjustValue = 0l;
					}
					quantityAdjustment += adjustValue;
				}
			}
		}
		return quantityAdjustment;
	}
	
	/**
	 * True as soon as any ProductDetailAdjustment has a non-zero pending change; a null adjustment
	 * list means unmodified.
	 */
	public static boolean isShoppingCartModified(final ShoppingCart shoppingCart) {
		if (shoppingCart.getAdjustments() != null) {
			for (final ShoppingCartItemAdjustment adjustment : shoppingCart.getAdjustments()) {
				if (adjustment instanceof ProductDetailAdjustment) {
					Long adjustValue = ((ProductDetailAdjustment)adjustment).getAdjustQuantity();
					if (adjustValue != null && adjustValue.intValue() != 0) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Builds a get-cart request for the ID and hands it to the helper together with requestId;
	 * this method does not update the cache.
	 */
	public static void refreshShoppingCart(final Activity activity, final int requestId, final long shoppingCartId) {
		final GetShoppingCartRequest request = new GetShoppingCartRequest();
        request.setShoppingCartID(shoppingCartId);
        final RsApiServiceInfo info = ShoppingCartRESTServiceInfoFactory.getShoppingCartInfo(request);
        final RsApiServiceTask task = new RsApiServiceTask(info);
		PmaMasterHelperImpl_.getInstance_(activity).startProcessingActivity(task, "mApiResponses", requestId);
	}
}
