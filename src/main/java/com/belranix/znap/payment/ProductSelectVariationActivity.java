/*
 * Lets a shopper pick one variant of a product, one choice per variant set, and hands the chosen
 * SKU back to the caller as an activity result. startForResult launches the generated subclass
 * through a processing step that delivers the product info in the apiResponses extra. Once the
 * views exist, setup reads that response, turns the optional initial SKU into per-set selections,
 * then binds the image pager, description, one accordion cell per variant set and the price cell.
 * Each selection narrows mProductInformationDetailsChosen by filtering the full detail list on
 * every picked set, and the price is refreshed once exactly one detail remains. Back or home
 * returns the first remaining detail's SKU, or cancels when none remains or it equals the initial
 * SKU.
 */
package com.belranix.znap.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.core.type.MeasurementUnitType;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Optional;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.ImagePagerActivity;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.ProcessingHelper;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.ExpandableTextView;
import com.belranix.znap.payment.helper.StockCheckHelper;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.ImagePagerCell;
import com.belranix.znap.widgets.cell.v2.ProductPriceWithCouponAccordionCell;
import com.belranix.znap.widgets.cell.v2.ProductPriceWithCouponAccordionCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.belranix.znap.widgets.cell.v2.VariationAccordionCell;
import com.belranix.znap.widgets.cell.v2.VariationAccordionCellData;
import com.sellatia.api.mobile.model.basket.GetPassThroughProductInfoResponse;
import com.sellatia.api.mobile.model.basket.datatype.Merchant;
import com.sellatia.api.mobile.model.basket.datatype.Product;
import com.sellatia.api.mobile.model.basket.datatype.ProductDetail;
import com.sellatia.api.mobile.model.basket.datatype.ProductStatus;
import com.sellatia.api.mobile.model.basket.datatype.ProductVariantDetail;
import com.sellatia.api.mobile.model.basket.datatype.ProductVariants;
import com.sellatia.api.mobile.model.basket.datatype.VariantSet;
import com.sellatia.api.mobile.model.basket.datatype.VariantSetDetail;
import com.sellatia.api.mobile.resource.ConsumerBasketResourceInfoFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_product_variation)
public class ProductSelectVariationActivity extends PmaBaseActivity {
    /**
     * Key used both for the incoming preselected SKU and, unchanged, in the result so the caller
     * can tell which line item was being edited.
     */
    public static final String EXTRA_INITIAL_SKU = "EXTRA_INITIAL_SKU";
    /**
     * Result key for the newly chosen variant's SKU, set only when it differs from the initial
     * one.
     */
    public static final String EXTRA_TARGET_SKU = "EXTRA_TARGET_SKU";

    /**
     * Shown as the action bar title in setupPage.
     */
    private String merchantName;

    private Product product;
    private ProductVariants productVariants;
    /**
     * May be null, in which case every product detail starts as a candidate and no set is
     * preselected.
     */
    @Extra("EXTRA_INITIAL_SKU")
    protected String initialSku;
    /**
     * The key matches the one startForResult passes to the processing helper; initResponseData
     * casts element 0 to the product info response.
     */
    @Extra("mApiResponses")
    protected ArrayList<Object> apiResponses;

    /**
     * These string fields are filled from resources of the same name by AndroidAnnotations before
     * setup runs.
     */
    @NotNull
    @StringRes
    protected String vsvsc_product_detail_shippingweight;
    @NotNull
    @StringRes
    protected String vsvsc_product_detail_label_lb;
    @NotNull
    @StringRes
    protected String vsvsc_product_detail_label_kg;
    @NotNull
    @StringRes
    protected String vsvsc_product_label_select;
    @NotNull
    @StringRes
    protected String vsvsc_product_detail_label_combo_unavailable;

    /**
     * Details still compatible with the current selections; size 1 means a single purchasable
     * variant is determined, and empty means the combination does not exist.
     */
    private List<ProductDetail> mProductInformationDetailsChosen;

    private MeasurementUnitType measurementUnitType;

    /**
     * Parallel to mSelectedVariantSetDetailIndex and to the product's variant set list: slot i
     * holds the pick for set i, or null when set i has no pick yet.
     */
    private ArrayList<VariantSetDetail> mSelectedVariantSetDetail = new ArrayList<>();
    private ArrayList<Integer> mSelectedVariantSetDetailIndex = new ArrayList<>();

    /**
     * One cell per variant set, in the same order as the product's variant set list.
     */
    private VariationAccordionCell[] product_variant_cells;
    private AccordionCellSynchronizer accordionCellSynchronizer = new AccordionCellSynchronizer();

    @Bean
    protected StockCheckHelper stockCheckHelper;


    public static void startForResult(final Activity context, final ProcessingHelper processingHelper, final int requestCode
            , final String merchantId, final String parentSku, final String initialSku) {
        final Intent intent = new Intent(context, ProductSelectVariationActivity_.class);
        intent.putExtra(EXTRA_INITIAL_SKU, initialSku);

        final GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory.getPassThroughProductInfoInfo(merchantId, parentSku));
        processingHelper.startProcessingActivity(intent, task, "mApiResponses", requestCode);
    }

    @AfterViews
    protected void setup() {
        // Response data must be parsed first because every bind step in setupPage reads product,
        // productVariants and the selection lists.
        initResponseData();
        setupPage();
    }

    private void initResponseData() {
        final GetPassThroughProductInfoResponse response = (GetPassThroughProductInfoResponse) this.apiResponses.get(0);
        final Merchant merchant = response.getMerchant();
        merchantName = merchant.getMerchantName();

        measurementUnitType = merchant.getMerchantWeightUnit();
        product = response.getProduct();
        this.productVariants = response.getProductVariants();

        handlePreselectedVariation();
    }

    /**
     * Builds the starting selection. Each ProductDetail's variant set index list holds, at
     * position i, the chosen option within variant set i: with sets [Color, Size] and a detail
     * whose indices are [1, 0], the second color and the first size are preselected.
     */
    private void handlePreselectedVariation() {
        // An initial SKU that matches no detail leaves the chosen list empty, so no price or image
        // is shown and back cancels until a matching combination is picked.
        if (initialSku != null) {
            boolean selected = false;
            mProductInformationDetailsChosen = new ArrayList<>();
            for(ProductDetail productDetail: this.product.getProductInformationDetails()){
                if(initialSku.equals(productDetail.getProductVariantID())){
                    mProductInformationDetailsChosen.add(productDetail);
                    selected = true;
                    break;
                }
            }
            // preselect the product choice based on the initial sku
            if(!mProductInformationDetailsChosen.isEmpty()){
                for(int i = 0;i < mProductInformationDetailsChosen.get(0).getVariantSetIndex().size(); i++) {
                    if (selected) {
                        final Integer selectedVariantIndex = mProductInformationDetailsChosen.get(0).getVariantSetIndex().get(i);
                        final VariantSetDetail vsd = this.product.getVariantSetList().get(i).getVariantSetDetails().get(selectedVariantIndex);
                        this.mSelectedVariantSetDetail.add(vsd);
                        this.mSelectedVariantSetDetailIndex.add(selectedVariantIndex);
                    }else{
                        this.mSelectedVariantSetDetail.add(null);
                        this.mSelectedVariantSetDetailIndex.add(null);
                    }
                }
            }
        }else{
            // Without an initial SKU every detail remains a candidate; when the product has only
            // one detail its price is shown right away.
            mProductInformationDetailsChosen = product.getProductInformationDetails();
        }
        // Sets without a preselected choice get an empty slot each.
        while (mSelectedVariantSetDetail.size() < product.getVariantSetList().size()) {
            this.mSelectedVariantSetDetail.add(null);
            this.mSelectedVariantSetDetailIndex.add(null);
        }
    }

    private void setupPage() {
        mMasterHelperImpl.restoreActionBar(merchantName);
        bindProductImage();
        bindProductDescriptionCell();
        bindProductVariantCell();
        bindProductPrice();
    }

    /**
     * Collects the product's own images followed by each variant's image, skipping exact
     * duplicates, so one pager covers all variants.
     */
    private void bindProductImage() {
        final ImagePagerCell productImageCell = (ImagePagerCell) findViewById(R.id.productImageCell);
        final ImageView dummyImage = (ImageView) findViewById(R.id.dummyImage);

        final ArrayList<String> mImageUrls = new ArrayList<>();
        if(product.getImages() != null && product.getImages().size() > 0){
            mImageUrls.addAll(product.getImages());
        }
        final List<ProductDetail> productInformationDetails = product.getProductInformationDetails();
        if(productInformationDetails != null){
            for(final ProductDetail productInformationDetail : productInformationDetails){
                final String variantImageUrl = productInformationDetail.getImageURL();
                if(variantImageUrl != null && !mImageUrls.contains(variantImageUrl)){
                    mImageUrls.add(variantImageUrl);
                }
            }
        }

        // The pager also stays hidden when no detail matches the current selection, and the
        // placeholder image is shown instead.
        final boolean showProductImages = mImageUrls.size() > 0 && !this.mProductInformationDetailsChosen.isEmpty();
        if (showProductImages) {
            productImageCell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
            productImageCell.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            productImageCell.bind(new ImagePagerCell.ImagePagerCellData(mImageUrls));
            productImageCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showImages(mImageUrls, productImageCell.getIndexForCurrentItem());
                }
            });
            // Opens the pager on the chosen variant's image; the match ignores case although
            // duplicates were removed with case-sensitive contains, so the first case-insensitive
            // hit wins.
            final String variantUrl = mProductInformationDetailsChosen.get(0).getImageURL();
            if(variantUrl != null){
                for(int i = 0; i < mImageUrls.size(); i++){
                    if(variantUrl.equalsIgnoreCase(mImageUrls.get(i))){
                        productImageCell.setCurrentItem(i);
                        break;
                    }
                }
            }

        } else {
            productImageCell.setVisibility(View.GONE);
            dummyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for an empty list; otherwise opens the full-screen pager at the index currently
     * shown in the cell.
     */
    protected synchronized void showImages(final ArrayList<String> urlList, final int initialIndex) {
        if (urlList.isEmpty()) {
            return;
        }

        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("intentUrlList", urlList);
        intent.putExtra("intentImageDefaultItem", initialIndex);
        this.startActivityForResult(intent, 22);
    }


    private void bindProductDescriptionCell() {
        final TextView productName = (TextView) findViewById(R.id.productName);
        final ExpandableTextView expandableProductDescription = (ExpandableTextView) findViewById(R.id.expandableProductDescription);

        final LinearLayout layoutProductContainer = (LinearLayout) findViewById(R.id.layoutProductContainer);
        layoutProductContainer.setBackgroundColor(this.getResources().getColor(R.color.color_box_white));
        productName.setText(product.getName());
        final String productDescription =
                TextUtils.isEmpty(product.getDescription()) ? "" : product.getDescription();

        // Starts from the product weight, but once a detail is chosen its weight replaces it even
        // when that weight is null, which then hides the weight line.
        Optional<BigDecimal> weight = Optional.fromNullable(product.getWeight());
        boolean isZeroWeight = product.getWeight() != null && product.getWeight().compareTo(BigDecimal.ZERO) == 0;
        if(!mProductInformationDetailsChosen.isEmpty()){
            weight = Optional.fromNullable(mProductInformationDetailsChosen.get(0).getWeight());
            isZeroWeight = mProductInformationDetailsChosen.get(0).getWeight() != null && mProductInformationDetailsChosen.get(0).getWeight().compareTo(BigDecimal.ZERO) == 0;

        }

        String unitWeightValue = "";
        // KG selects the kilogram label and any other non-null unit the pound label; a null unit
        // leaves the label empty, which suppresses the weight line below.
        if(measurementUnitType != null){
            switch (measurementUnitType) {
                case KG:
                    unitWeightValue = vsvsc_product_detail_label_kg;
                    break;
                default:
                    unitWeightValue = vsvsc_product_detail_label_lb;
                    break;

            }
        }

        String title = productDescription;
        // The weight line is added only for a present, non-zero weight with a unit label,
        // separated by a blank line when a description exists; for example weight 1.5 with KG
        // formats the shipping weight string with 1.5 and the kg label.
        if(weight.isPresent() && !isZeroWeight && !TextUtils.isEmpty(unitWeightValue)){
            if(!TextUtils.isEmpty(title)){
                title += "\n\n";
            }
            title += String.format(vsvsc_product_detail_shippingweight, weight.get(), unitWeightValue);
        }

        expandableProductDescription.resetOriginalText(title);

    }

    /**
     * Each set shows the name of its current pick, or the "select" label when its slot is null.
     */
    private void bindProductVariantCell() {
        final int numberOfVariants = product.getVariantSetList().size();
        initVariationSetCells(numberOfVariants);

        // populate the main variant cells
        for (int variantIndex = 0; variantIndex < numberOfVariants; variantIndex++) {
            final String s = mSelectedVariantSetDetail.get(variantIndex) != null ? mSelectedVariantSetDetail.get(variantIndex).getName() : vsvsc_product_label_select;
            final VariantSet variantSet = product.getVariantSetList().get(variantIndex);
            bindProductVariantCell(variantSet, s, variantIndex);
        }
    }

    private void initVariationSetCells(int numberOfVariantSet) {
        final LinearLayout layout_productDetails = (LinearLayout) findViewById(R.id.layout_productDetails);
        // Existing cells are removed first so binding again does not stack duplicate cells in the
        // container.
        layout_productDetails.removeAllViews();
        product_variant_cells = new VariationAccordionCell[numberOfVariantSet];
        for (int i = 0; i < numberOfVariantSet; i++) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.variant_set_cell, null);
            // The cast relies on the root view of variant_set_cell being a VariationAccordionCell.
            product_variant_cells[i] = (VariationAccordionCell) view;
            layout_productDetails.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Binds one set's cell with its options and highlights the option whose name equals
     * selectedVariant; the listener captures variantSetIndex so each cell updates only its own
     * selection slot.
     */
    private void bindProductVariantCell(final VariantSet variantSet, final String selectedVariant, final int variantSetIndex) {
        final VariationAccordionCell variationAccordionCell = product_variant_cells[variantSetIndex];
        if (variationAccordionCell != null) {

            // For a color set, each option takes the image of the first detail using that option,
            // compared case-insensitively on the set type.
            if ("Color".equalsIgnoreCase(variantSet.getType())) {
                updateVariantDetailImages(variantSet.getVariantSetDetails(), variantSetIndex, product.getProductInformationDetails());
            }
            final int selectedIndex = findSelectedVariantIndex(variantSet.getVariantSetDetails(), selectedVariant);
            final VariationAccordionCellData variationAccordionCellData = new VariationAccordionCellData(variantSet, selectedIndex);
            variationAccordionCell.bind(variationAccordionCellData);
            variationAccordionCell.setVisibility(View.VISIBLE);
            accordionCellSynchronizer.addCell(variationAccordionCell);
            variationAccordionCell.setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener() {
                @Override
                public void onItemSelected(final Object selectedItem, final int position) {
                    // Negative positions are ignored, leaving the earlier selection intact.
                    if (position >= 0) {
                        final VariantSetDetail vsd = product.getVariantSetList().get(variantSetIndex).getVariantSetDetails().get(position);
                        if (vsd != null) {
                            mSelectedVariantSetDetail.set(variantSetIndex, vsd);
                            mSelectedVariantSetDetailIndex.set(variantSetIndex, position);
                            // Recomputed from the full detail list every time rather than from the
                            // previous result, so changing an earlier pick can widen the
                            // candidates again.
                            mProductInformationDetailsChosen = findRemainingChoice(product.getProductInformationDetails(), mSelectedVariantSetDetailIndex);

                            // isNotAvailable also shows a toast; an empty or unavailable result
                            // clears the price, exactly one detail shows its price, and several
                            // remaining details leave the price as it was.
                            if (isNotAvailable()) {
                                refreshPriceDisplay(null);
                            } else if (mProductInformationDetailsChosen.size() == 1) {
                                final ProductDetail itemDetail = mProductInformationDetailsChosen.get(0);
                                handleVariationSelection(itemDetail);
                            }
                        }
                    }
                }
            });
        }

    }

    private void handleVariationSelection(final ProductDetail itemDetail) {
        refreshPriceDisplay(itemDetail);
    }

    /**
     * The price cell is registered and given a listener only when one detail is determined at
     * start; later selections still refresh its content through refreshPriceDisplay.
     */
    private void bindProductPrice() {
        final ProductPriceWithCouponAccordionCell productPriceWithCouponAccordionCell = (ProductPriceWithCouponAccordionCell) this.findViewById(R.id.productPriceWithCouponAccordionCell);
        final boolean priceAvailable = mProductInformationDetailsChosen.size() == 1;
        if (priceAvailable) {
            final ProductDetail itemDetail = mProductInformationDetailsChosen.get(0);
            refreshPriceDisplay(itemDetail);
            accordionCellSynchronizer.addCell(productPriceWithCouponAccordionCell);
            productPriceWithCouponAccordionCell.setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener());
        }

    }

    /**
     * A null detail, or a variant missing from the variant map, binds null prices, which is how an
     * unavailable combination clears the display; the coupon list is always empty here.
     */
    private void refreshPriceDisplay(final ProductDetail itemDetail) {
        final ProductPriceWithCouponAccordionCell productPriceWithCouponAccordionCell = (ProductPriceWithCouponAccordionCell) this.findViewById(R.id.productPriceWithCouponAccordionCell);
        final String currencyCode = product.getCurrencyCode();
        final List<Coupon> coupons = new ArrayList<>();

        BigDecimal originalPrice = null, pretaxPrice = null;
        if (null != itemDetail) {
            final String productVariantId = itemDetail.getProductVariantID();
            // Prices come from the variant map keyed by SKU, not from the ProductDetail itself.
            final ProductVariantDetail productVariantDetail = productVariants.getProductVariantDetails().get(productVariantId);
            if(productVariantDetail != null){
                originalPrice = productVariantDetail.getPrice();
                pretaxPrice = productVariantDetail.getPreTaxPrice();
            }
        }

        final ProductPriceWithCouponAccordionCellData productPriceWithCouponAccordionCellData = new ProductPriceWithCouponAccordionCellData(originalPrice,
                pretaxPrice, currencyCode, coupons, -1);
        productPriceWithCouponAccordionCell.bind(productPriceWithCouponAccordionCellData);
    }

    /**
     * True when no detail matches, or when the first remaining detail's variant is marked
     * UNAVAILABLE; a variant absent from the map counts as available. Either true case shows the
     * "combination unavailable" toast as a side effect.
     */
    private boolean isNotAvailable() {
        boolean isNotAvailable;
        if (mProductInformationDetailsChosen.size() == 0) {
            isNotAvailable = true;
            ToastUtils.makeText(this, vsvsc_product_detail_label_combo_unavailable, Toast.LENGTH_SHORT).show();
        } else {
            final ProductDetail itemDetail = mProductInformationDetailsChosen.get(0);
            final ProductVariantDetail productVariantDetail = productVariants.getProductVariantDetails().get(itemDetail.getProductVariantID());
            isNotAvailable = productVariantDetail != null && ProductStatus.UNAVAILABLE == productVariantDetail.getStatus();
            if (isNotAvailable) {
                ToastUtils.makeText(this, vsvsc_product_detail_label_combo_unavailable, Toast.LENGTH_SHORT).show();
            }
        }

        return isNotAvailable;
    }

    /**
     * Changes the VariantSetDetail objects in place, so the new URLs stay on the product model the
     * cell is bound with afterwards.
     */
    private void updateVariantDetailImages(final List<VariantSetDetail> variantSetDetails,
                                           final int variantSetIndex, final List<ProductDetail> productInformationDetails) {
        for (int i = 0; i < variantSetDetails.size(); i++) {
            final VariantSetDetail variantSetDetail = variantSetDetails.get(i);
            final ProductDetail productDetail = getFirstMatchingProductDetail(variantSetIndex, i, productInformationDetails);
            if (productDetail != null) {
                final String productDetailImageUrl = productDetail.getImageURL();
                if (productDetailImageUrl != null) {
                    variantSetDetail.setUrl(productDetailImageUrl);
                }
            }
        }
    }

    /**
     * Returns the first detail whose index for the given set equals the option index, or null when
     * none uses that option; a null index in a detail's list would throw on unboxing in the
     * comparison.
     */
    private ProductDetail getFirstMatchingProductDetail(final int variantSetIndex, final int variantItemIndex,
                                                        final List<ProductDetail> productInformationDetails) {
        ProductDetail result = null;
        for (final ProductDetail productDetail : productInformationDetails) {
            if (variantItemIndex == productDetail.getVariantSetIndex().get(variantSetIndex)) {
                result = productDetail;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first option whose name equals the given text, or -1; the "select" label
     * normally matches no option, so the cell then starts with nothing highlighted.
     */
    private int findSelectedVariantIndex(List<VariantSetDetail> variantSetDetails, String selectedVariant) {
        for (int i = 0; i < variantSetDetails.size(); i++) {
            final VariantSetDetail variantSetDetail = variantSetDetails.get(i);
            if (variantSetDetail.getName().equals(selectedVariant)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns the product details, if any, which correspond to the selected choices.
     *
     * @param mProductInformationDetails
     * @param mSelectedVariantSetDetailIndex
     * @return - the productDetails which matches the filter
     */
    private List<ProductDetail> findRemainingChoice(final List<ProductDetail> mProductInformationDetails, final ArrayList<Integer> mSelectedVariantSetDetailIndex) {
        // With every slot null the input list itself is returned, not a copy, so the chosen list
        // then refers to the product's own list.
        List<ProductDetail> remainingChoices = mProductInformationDetails;

        // Applies one filter per picked set in set order. Example: details A [0,0], B [0,1], C
        // [1,0]; picking color 0 keeps A and B, then picking size 1 keeps only B.
        for (int i = 0; i < mSelectedVariantSetDetailIndex.size(); i++) {
            final Integer selectedIndex = mSelectedVariantSetDetailIndex.get(i);
            if (selectedIndex != null) {
                remainingChoices = filterProductList(remainingChoices, i, selectedIndex);
            }
        }

        return remainingChoices;
    }

    /*
     Caution: the order of products is preserved
     */
    private List<ProductDetail> filterProductList(final List<ProductDetail> list, final int variationIndex, final int selectedIndex) {
        // Builds a new list so the caller's list is never modified; order is kept because
        // onBackPressed returns the first remaining detail.
        final ArrayList<ProductDetail> remainingChoices = new ArrayList<>();
        for (final ProductDetail productDetail : list) {
            // Unboxing here throws if a detail has a null index for this set.
            final int thisIndex = productDetail.getVariantSetIndex().get(variationIndex);
            if (thisIndex == selectedIndex) {
                remainingChoices.add(productDetail);
            }
        }

        return remainingChoices;
    }

    /**
     * Returns both the original and the new SKU and closes the screen with RESULT_OK.
     */
    private void finishAndReturnSelectedVariation(final String targetSku) {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_INITIAL_SKU, initialSku);
        intent.putExtra(EXTRA_TARGET_SKU, targetSku);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void finishAndCancel(){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The action bar's up button follows the same result logic as the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // No matching combination means there is nothing to return, so the caller gets
        // RESULT_CANCELED.
        final boolean nothingChosen = mProductInformationDetailsChosen.isEmpty();

        if(nothingChosen){
            finishAndCancel();
        }else{
            // When several details still match, the first one in the original detail order is
            // returned.
            final String targetSku = mProductInformationDetailsChosen.get(0).getProductVariantID();
            // Returning the same SKU as the initial one is reported as a cancel; with no initial
            // SKU this comparison is always false, so any determined variant is returned.
            final boolean nothingChanged = targetSku.equals(initialSku);

            if(nothingChanged){
                finishAndCancel();
            }else{
                finishAndReturnSelectedVariation(targetSku);
            }
        }
    }
}
