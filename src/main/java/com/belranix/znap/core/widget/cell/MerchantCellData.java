/*
 * Mutable record behind a merchant cell; the shorter constructors default url to null and
 * isVirtualShopping to false, and getCellClass points the list at MerchantCell_.
 */
package com.belranix.znap.core.widget.cell;

public class MerchantCellData implements ZnapListCell.ZnapListCellData {
	public String name;
	public String info;
	public String url;
	/**
	 * Must not be null, because MerchantCell unboxes it.
	 */
	public Boolean isVirtualShopping;
	
	public MerchantCellData(String name, String info) {
		this(name, info, false);
	}

	/**
	 * Leaves url null, so MerchantCell shows the name instead of a logo.
	 */
	public MerchantCellData(String name, String info, Boolean isVirtualShopping) {
		this(name, info, null, isVirtualShopping);
	}

	public MerchantCellData(String name, String info, String url) {
		this(name, info, url, false);
	}

	public MerchantCellData(String name, String info, String url,
			Boolean isVirtualShopping) {
		this.name = name;
		this.info = info;
		this.isVirtualShopping = isVirtualShopping;
		this.url = url;
	}

	@Override
	public Class<?> getCellClass() {
		return MerchantCell_.class;
	}
}
