/*
 * Prepares product data for display: it builds a default paging request and assembles a
 * SingleProduct from a Product plus coupon and variant maps. When both a Catalogue and a Category
 * are given, each lookup prefers the category and falls back to the catalogue. The variant helpers
 * all end in the overloads keyed by product ID. The price helpers return zero rather than null
 * when no price is found.
 */
package com.belranix.znap.core.util;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.Sorting;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.mobile.rs.component.v4.CouponQuantity;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductCoupon;
import com.belranix.mobile.rs.component.v4.ProductVariantDetail;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.mobile.rs.type.SortingOrder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ProductUtils {

    /**
     * Together these defaults ask for page 1 of 10 records, sorted by key "H" in descending order.
     */
    private static final int DEFAULT_RECORD_PER_PAGE = 10;

    private static final String DEFAULT_SORTING_KEY = "H";
    private static final SortingOrder DEFAULT_SORTING_ORDER = SortingOrder.DESC;

    private static final int DEFAULT_PAGE = 1;

    /**
     * Each call builds new Sorting and Pagination objects, so a caller can change the returned
     * page without affecting later defaults.
     */
    public static Pagination createDefaultPagination() {
        Sorting sortBy = new Sorting();
        sortBy.setSortingKey(DEFAULT_SORTING_KEY);
        sortBy.setSortingOrder(DEFAULT_SORTING_ORDER);

        Pagination page = new Pagination();
        page.setPage(DEFAULT_PAGE);
        page.setRecordPerPage(DEFAULT_RECORD_PER_PAGE);
        page.setSortBy(sortBy);

        return page;
    }

    /**
     * Coupons are attached only when the coupon list and the product-coupon map are both non-null
     * and non-empty, and the map has an entry for this product. Variants are attached under a
     * separate test, so either part can be set without the other.
     */
    public static SingleProduct toSingleProduct(Product product,
                                                List<Coupon> coupons,
                                                Map<Long, CouponQuantity> couponQuantity,
                                                Map<String, ProductCoupon> productCoupons,
                                                Map<String, ProductVariants> productVariants) {
        SingleProduct singleProduct = new SingleProduct();
        singleProduct.setProduct(product);

        List<Coupon> productCouponList = new ArrayList<>();
        if (coupons != null && coupons.size() > 0
            && productCoupons != null && productCoupons.size() > 0
            && productCoupons.containsKey(product.getId())) {

            Map<Long, CouponQuantity> productCouponQty = new HashMap<>();
            // Example: coupons with IDs 1, 2 and 3, available IDs [2], and quantities for 1 and 2.
            // This gives a coupon list of [2] but quantity counts for both 1 and 2, because counts
            // are copied for every listed coupon, not only the product's own.
            for (Coupon coupon : coupons) {
                if (productCoupons.get(product.getId()).getAvailCouponIds().contains(coupon.getId())) {
                    productCouponList.add(coupon);
                }

                if (couponQuantity != null && couponQuantity.containsKey(coupon.getId())) {
                    productCouponQty.put(coupon.getId(), couponQuantity.get(coupon.getId()));
                }
            }

            if (productCouponList.size() > 0) {
                singleProduct.setCoupons(productCouponList);
            }

            if (productCouponQty.size() > 0) {
                singleProduct.setCouponQuantityCounts(productCouponQty);
            }

            // The product's coupon entry is stored even when none of the listed coupons matched
            // its available IDs.
            singleProduct.setProductCoupon(productCoupons.get(product.getId()));
        }
        
        if (productVariants != null && productVariants.size() > 0
            && productVariants.containsKey(product.getId())) {
            singleProduct.setProductVariants(productVariants.get(product.getId()));
        }

        return singleProduct;
    }

    /**
     * Each of the three coupon sources is picked on its own, category first. So the result can
     * mix, for example, category coupons with catalogue quantity counts when the category has no
     * counts. With both sources null, only variants can be attached.
     */
    public static SingleProduct toSingleProduct(Product product, Catalogue catalogue,
                                                Category category,
                                                Map<String, ProductVariants> productVariants) {
        List<Coupon> coupons = null;
        if (category != null && category.getCoupons() != null) {
            coupons = category.getCoupons();

        } else if (catalogue != null && catalogue.getCoupons() != null){
            coupons = catalogue.getCoupons();
        }

        Map<Long, CouponQuantity> couponQuantityMap = null;
        if (category != null && category.getCouponQuantityCounts() != null) {
            couponQuantityMap = category.getCouponQuantityCounts();

        } else if (catalogue != null && catalogue.getCouponQuantityCounts() != null) {
            couponQuantityMap = catalogue.getCouponQuantityCounts();
        }

        Map<String, ProductCoupon> productCouponMap = null;
        if (category != null && category.getProductCoupons() != null) {
            productCouponMap = category.getProductCoupons();

        } else if (catalogue != null && catalogue.getProductCoupons() != null) {
            productCouponMap = catalogue.getProductCoupons();
        }

        return toSingleProduct(product, coupons, couponQuantityMap, productCouponMap,
                productVariants);
    }

    /**
     * This overload and the next read their container directly, so a null catalogue or category
     * throws. The overload that takes both accepts nulls.
     */
    public static ProductVariantDetail getProductVariantDetail(Catalogue catalogue, Product product,
                                                      ProductDetail productDetail) {
        return getProductVariantDetail(catalogue.getCatalogueProducts(), product, productDetail);
    }

    public static ProductVariantDetail getProductVariantDetail(Category category, Product product,
                                                      ProductDetail productDetail) {
        return getProductVariantDetail(category.getCatalogueProducts(), product, productDetail);
    }

    public static ProductVariantDetail getProductVariantDetail(Catalogue catalogue, Category category,
                                                      Product product, ProductDetail productDetail) {

        // The category wins whenever it is non-null, even if its product map lacks the product and
        // the catalogue has it. With both null, the result is null.
        return (category != null) ? getProductVariantDetail(category.getCatalogueProducts(), product, productDetail)
                : (catalogue != null) ? getProductVariantDetail(catalogue.getCatalogueProducts(), product, productDetail) : null;
    }

    /**
     * Returns null in four cases: the map is null, the product has no entry, the entry has no
     * details map, or the details map has nothing for the detail's variant ID.
     */
    public static ProductVariantDetail getProductVariantDetail(
            Map<String, ProductVariants> productVariants, Product product,
            ProductDetail productDetail) {
        ProductVariantDetail productVariantDetail = null;
        if (productVariants != null && productVariants.containsKey(product.getId())) {
            ProductVariants productVariant = productVariants.get(product.getId());
            if (productVariant.getProductVariantDetails() != null) {
                productVariantDetail = productVariant.getProductVariantDetails().get(productDetail.getProductVariantID());
            }
        }

        return productVariantDetail;
    }

    public static ProductVariants getProductVariants(Catalogue catalogue, Product product) {
        return getProductVariants(catalogue.getCatalogueProducts(), product);
    }

    public static ProductVariants getProductVariants(Category category, Product product) {
        return getProductVariants(category.getCatalogueProducts(), product);
    }

    public static ProductVariants getProductVariants(Catalogue catalogue, Category category, Product product) {
        // Follows the same category-first rule as getProductVariantDetail above, and returns null
        // when both containers are null.
        return (category != null) ? getProductVariants(category.getCatalogueProducts(), product)
                : (catalogue != null) ? getProductVariants(catalogue.getCatalogueProducts(), product) : null;
    }

    public static ProductVariants getProductVariants(Map<String,
            ProductVariants> productVariants, Product product) {
        return (productVariants != null && productVariants.containsKey(product.getId()))
                ? productVariants.get(product.getId()) : null;
    }

    /**
     * Tries the product's own minimum price first, then the variant's, then zero. For example, a
     * product with no minimum and a variant minimum of 12.50 gives 12.50.
     */
    public static BigDecimal getProductMinPrice(Product product,
                                                ProductVariants productVariant) {
        return (product.getMinPrice() != null) ? product.getMinPrice()
                : (productVariant != null && productVariant.getMinPrice() != null)
                ? productVariant.getMinPrice() : BigDecimal.ZERO;
    }

    /**
     * Zero stands for both a missing variant and a missing pre-tax price, so callers cannot tell
     * these apart from a real zero price.
     */
    public static BigDecimal getProductMinPretaxPrice(ProductVariants productVariant) {
        return (productVariant != null && productVariant.getMinPreTaxPrice() != null)
                ? productVariant.getMinPreTaxPrice() : BigDecimal.ZERO;
    }

    /**
     * A linear scan that returns the first coupon whose ID equals id by value. It returns null for
     * a null list or when nothing matches. A null id throws as soon as the list has an element.
     */
    public static Coupon getCoupon(List<Coupon> coupons, Long id) {
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                if (id.equals(coupon.getId())) {
                    return coupon;
                }
            }
        }

        return null;
    }
}
