/*
 * Product helper that, inside a catalogue, adds the merchant cart header to the action bar as an
 * expanded menu item.
 */
package com.belranix.znap.payment.service;

import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.cell.CartMerchantCellActionBar;

public class InternalProductHelper extends ProductHelper {
	
	public InternalProductHelper(AbstractPaymentStrategy paymentStrategy) {
		super(paymentStrategy);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if(isInCatalogue) {
			// The header is rebuilt on every menu creation. Tapping its image reopens cart
			// processing with request code 26 for the current payment label, or acts as back if
			// the flag is false by then.
			mMerchantHeader = (CartMerchantCellActionBar) LayoutInflater.from(paymentStrategy.activity).inflate(R.layout.cell_cart_merchant_action_bar_layout, null);
			mMerchantHeader.setData(cartMerchantCellData);
			mMerchantHeader.setOnImageClickListener(new CartMerchantCellActionBar.OnImageClickListener() {
				@Override
				public void onImageClick() {
					if(isInCatalogue) {
						VirtualShoppingPaymentStrategy.startShoppingCartProcessing(paymentStrategy.activity,
								26, paymentStrategy.paymentLabel, null);
					} else {
						// this act like the hard back button
						paymentStrategy.onBackPressed();
					}
				}
			});
			
			MenuItem menuItem = menu.add(getString(R.string.vsc_cart_header)); 
			MenuItemCompat.setShowAsAction(menuItem, 2);
			MenuItemCompat.setActionView(menuItem, mMerchantHeader);
			MenuItemCompat.expandActionView(menuItem);
		}
		// Returns true even when nothing was added.
		return true;
	}
	
}
