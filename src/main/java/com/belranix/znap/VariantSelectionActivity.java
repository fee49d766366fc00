/*
 * Shows one variant set of a product (for example its colours or sizes) as a single-choice list,
 * with a size-chart button above the list when one applies. The static startProcessing methods
 * build one cell data object per value in the chosen set and pick an image for each. They pack
 * that list, the product details, the variant set and the variant detail map into the intent that
 * starts this screen. The annotated extra fields receive those objects again when the screen
 * opens, and getHeader reads mVariantSet from them. The caller gets the outcome under the request
 * code it passed in.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductVariantDetail;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.util.Lists;
import com.belranix.util.Maps;
import com.belranix.znap.core.ImagePagerActivity;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.widgets.cell.v2.ProductVariantCellData;
import com.belranix.znap.widgets.cell.v2.ProductVariantCell_;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

@EActivity(R.layout.activity_base_pick_choice)
public class VariantSelectionActivity extends PowaPickChoiceActivity {

	public static final String EXTRA_PRODUCT_DETAIL = "EXTRA_PRODUCT_DETAIL";
	public static final String EXTRA_VARIANT_SET = "EXTRA_VARIANT_SET";
	public static final String EXTRA_PRODUCT_VARIANT_DETAILS = "EXTRA_PRODUCT_VARIANT_DETAILS";

	@StringRes @NotNull protected String vsvsc_product_detail_btn_sizechart;

	@Extra(EXTRA_PRODUCT_DETAIL)
	protected List<ProductDetail> mProductDetails;
	@Extra(EXTRA_VARIANT_SET)
	protected VariantSet mVariantSet;
	@Extra(EXTRA_PRODUCT_VARIANT_DETAILS)
	protected Map<String, ProductVariantDetail> mProductVariantDetails;

	public enum VariantType {
		COLOR, SIZE, CUSTOM
	}
	/**
	 * Maps each constant to the label that isSameVariantType compares against a variant set's type
	 * string.
	 */
	public static String getVariantTypeString(VariantType type) {
		String typeString = null;
		switch (type) {
			case COLOR: typeString = "Color"; break;
			case SIZE: typeString = "Size";	break;
			case CUSTOM: typeString = "Custom"; break;
		}
		return typeString;
	}

	/**
	 * The comparison ignores case, so "size" and "SIZE" both match SIZE. Null or empty text never
	 * matches, so callers can pass getType() directly.
	 */
	public static boolean isSameVariantType(String typeString, VariantType type) {
		if (TextUtils.isEmpty(typeString)) {
			return false;
		}
		return typeString.equalsIgnoreCase(getVariantTypeString(type));
	}

	@Override
	public View getHeader() {
		View headerView = null;

		// The header is built only for size sets that carry a chart URL. In every other case this
		// returns null.
		if (null != mVariantSet && isSameVariantType(mVariantSet.getType(), VariantType.SIZE) && !TextUtils.isEmpty(mVariantSet.getUrl())) {
			headerView  = View.inflate(this, R.layout.cell_small_center_button, null);
			Button btnSizeChart = (Button) headerView.findViewById(R.id.btn_cell_small);
			btnSizeChart.setText(vsvsc_product_detail_btn_sizechart);
			btnSizeChart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VariantSelectionActivity.this, ImagePagerActivity.class);
					// The chart URL goes in as a one-element list because the image pager reads
					// its images as a list under "intentUrlList".
					intent.putExtra("intentUrlList", Lists.newArrayList(mVariantSet.getUrl()));
					startActivity(intent);
				}
			});
		}
		return headerView;
	}

	/**
	 * selectedVariantSetDetailIndex holds one chosen value index for each variant set, and only
	 * its slot at variantSetIndex is varied here. variantSetIndex must be a valid index into both
	 * product.getVariantSetList() and that list, or get or set throws.
	 */
	public static void startProcessing(Activity activity, int requestCode, Product product, Map<String, ProductVariantDetail> productVariantDetails, ArrayList<Integer> selectedVariantSetDetailIndex, int variantSetIndex){
		List<ProductDetail> mProductDetails = product.getProductInformationDetails();
		VariantSet variantSet = product.getVariantSetList().get(variantSetIndex);
		String variantSetName = variantSet.getName();
		List<VariantSetDetail> variantSetDetails = variantSet.getVariantSetDetails();
		ArrayList<ProductVariantCellData.WrapperData> dataList = new ArrayList<ProductVariantCellData.WrapperData>();

		// i is the position of variantSetDetail within variantSetDetails, so the trial selection
		// refers to the candidate by index.
		int i=0;
		for (VariantSetDetail variantSetDetail : variantSetDetails) {
			ProductVariantCellData.WrapperData data = new ProductVariantCellData.WrapperData();

			// Assume this detail is picked to find the product details that remain available
			ArrayList<Integer> cloneSelectedVariantSetDetailIndex = (ArrayList<Integer>) selectedVariantSetDetailIndex.clone();
			// Each candidate works on a clone so the caller's list is left unchanged. For example,
			// with selection [2, 0] and variantSetIndex 1, the third candidate is tested as [2,
			// 2].
			cloneSelectedVariantSetDetailIndex.set(variantSetIndex, i);
			List<ProductDetail> productInformationDetailsChosen = EntityUtils.findRemainingChoice(mProductDetails, cloneSelectedVariantSetDetailIndex);

			// The image is chosen in priority order. For colour sets, the first product detail
			// that still matches the trial selection supplies it. Next comes the value's own URL.
			// Last, for colour sets, the value text itself is used as the image URL. If none
			// applies, the cell gets no image.
			if (null != variantSet && isSameVariantType(variantSet.getType(), VariantType.COLOR) && !CollectionUtils.isEmpty(productInformationDetailsChosen) && !TextUtils.isEmpty(productInformationDetailsChosen.get(0).getImageURL())) {
				data.setImageUrl(productInformationDetailsChosen.get(0).getImageURL());
			} else if (null != variantSetDetail && !TextUtils.isEmpty(variantSetDetail.getUrl())) {
				data.setImageUrl(variantSetDetail.getUrl());
			} else if (null != variantSet && null != variantSet.getType() && variantSet.getType().equalsIgnoreCase("color") && null != variantSetDetail && !TextUtils.isEmpty(variantSetDetail.getValue())) {
				data.setImageUrl(variantSetDetail.getValue());
			}

			data.setVariantSetDetail(variantSetDetail);

			dataList.add(data);
			i++;
		}

		// These keys configure the list screen: the cell view and cell data classes, the set's
		// name as title, no index, and single selection.
		Intent intent = new Intent(activity, VariantSelectionActivity_.class);
		intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", ProductVariantCell_.class);
		intent.putExtra("EXTRA_TITLE", variantSetName);
		intent.putExtra("EXTRA_IS_INDEXABLE", false);
		intent.putExtra("EXTRA_DATA_LIST", dataList);
		intent.putExtra("EXTRA_CELL_DATA_CLASS", ProductVariantCellData.class);
		intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);

		// These three extras arrive in mProductDetails, mVariantSet and mProductVariantDetails,
		// whose @Extra keys match.
		intent.putExtra(EXTRA_PRODUCT_DETAIL, Lists.newArrayList(mProductDetails));
		intent.putExtra(EXTRA_VARIANT_SET, variantSet);
		intent.putExtra(EXTRA_PRODUCT_VARIANT_DETAILS, Maps.newHashMap(productVariantDetails));

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Takes the product and its variant detail map out of singleProduct and hands them to the
	 * other startProcessing.
	 */
	public static void startProcessing(Activity activity, int requestCode, SingleProduct singleProduct, List<ProductDetail> productDetailsChosen, ArrayList<Integer> selectedVariantSetDetailIndex, int variantSetIndex) {

		Product product = singleProduct.getProduct();
		Map<String, ProductVariantDetail> productVariantDetails = singleProduct.getProductVariants().getProductVariantDetails();
		startProcessing(activity, requestCode, product, productVariantDetails, selectedVariantSetDetailIndex, variantSetIndex);
	}
}
