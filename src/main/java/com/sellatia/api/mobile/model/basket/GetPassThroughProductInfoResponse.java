/*
 * Response that pairs a merchant with one of its products and that product's variants; the error
 * code and timestamp come from MobileResponse.
 */
package com.sellatia.api.mobile.model.basket;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.basket.datatype.Merchant;
import com.sellatia.api.mobile.model.basket.datatype.Product;
import com.sellatia.api.mobile.model.basket.datatype.ProductVariants;

/**
 * A merchant's product with its variants and prices.
 */
public class GetPassThroughProductInfoResponse extends MobileResponse {

    private static final long serialVersionUID = 9020606270942768461L;

    /**
     * Each of these three fields stays null until its setter is called, and nothing here checks
     * that the product belongs to the merchant or the variants to the product.
     */
    private Merchant merchant;
    private Product product;
    private ProductVariants productVariants;

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ProductVariants getProductVariants() {
        return productVariants;
    }

    public void setProductVariants(ProductVariants productVariants) {
        this.productVariants = productVariants;
    }
}
