/*
 * Carries the data for a product variant cell: a serialisable WrapperData holding a
 * VariantSetDetail and an optional image URL. setData stores the wrapper and calls notifyUpdateUi,
 * so every constructor and convert helper that sets data triggers that notification. The
 * no-argument constructor leaves the wrapper null. The convert overloads build one cell data per
 * wrapper and keep the list order.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.util.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductVariantCellData extends PowaCellData {

	private ProductVariantCellData.WrapperData wrapperData;

	public WrapperData getData() {
		return wrapperData;
	}

	public void setData(WrapperData wrapperData) {
		this.wrapperData = wrapperData;
		notifyUpdateUi();
	}

	public ProductVariantCellData() {

	}

	public ProductVariantCellData(WrapperData wrapperData) {
		setData(wrapperData);
	}

	public ProductVariantCellData(VariantSetDetail variantSetDetail) {
		WrapperData wrapperData = new WrapperData(variantSetDetail);

		setData(wrapperData);
	}

	/**
	 * A null list throws NullPointerException. A null element becomes cell data with a null
	 * wrapper.
	 */
	public static ArrayList<ProductVariantCellData> convert(List<WrapperData> cellDataList) {
		ArrayList<ProductVariantCellData> list = new ArrayList<ProductVariantCellData>();

		for (WrapperData cellData : cellDataList) {
			ProductVariantCellData cd = new ProductVariantCellData();
			cd.setData(cellData);
			list.add(cd);
		}

		return list;
	}

	public static ProductVariantCellData convert(WrapperData data) {
		ProductVariantCellData cd = new ProductVariantCellData();
		cd.setData(data);

		return cd;
	}

	/**
	 * Preconditions rejects any object that is not a WrapperData before the cast.
	 */
	public static ProductVariantCellData convert(Object obj) {
		Preconditions.checkArgument(obj instanceof WrapperData);
		return convert((WrapperData) obj);
	}

	public static class WrapperData implements Serializable {
		private static final long serialVersionUID = 2097760680593053310L;

		private VariantSetDetail variantSetDetail = null;
		private String imageUrl;

		public WrapperData() {

		}

		/**
		 * Leaves the image URL null, so the cell shows no left box for this variant.
		 */
		public WrapperData(VariantSetDetail variantSetDetail) {
			this(null, variantSetDetail);
		}

		public WrapperData(String imageUrl, VariantSetDetail variantSetDetail) {
			setImageUrl(imageUrl);
			setVariantSetDetail(variantSetDetail);
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setVariantSetDetail(VariantSetDetail variantSetDetail) {
			this.variantSetDetail = variantSetDetail;
		}

		public VariantSetDetail getVariantSetDetail() {
			return variantSetDetail;
		}
	}
}
