/*
 * Serializable summary of one basket or cart: its BasketType, identifiers, merchant name, item
 * count, display name and logo URL, each held in a plain field with a getter and setter and no
 * validation or defaults.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;

/**
 * Contain the details of cart or basket data type information.
 */
public class Basket implements Serializable
{
    private static final long serialVersionUID = -7527127008177251569L;

    /**
     * Null until set; BasketType offers only BASKET and CART.
     */
    private BasketType basketType;

    private String tagId;

    /**
     * A boxed Long rather than long, so an absent id stays null; unboxing a null getCartId() into
     * a long throws NullPointerException.
     */
    private Long cartId;

    private String merchantName;

    /**
     * Also boxed and nullable, so callers must check for null before using it as a number.
     */
    private Long itemCount;

    private String basketName;

    private String logoUrl;

    public BasketType getBasketType()
    {
        return basketType;
    }

    public void setBasketType(BasketType basketType)
    {
        this.basketType = basketType;
    }

    public String getTagId()
    {
        return tagId;
    }

    public void setTagId(String tagId)
    {
        this.tagId = tagId;
    }

    public Long getCartId()
    {
        return cartId;
    }

    public void setCartId(Long cartId)
    {
        this.cartId = cartId;
    }

    public String getMerchantName()
    {
        return merchantName;
    }

    public void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public Long getItemCount()
    {
        return itemCount;
    }

    public void setItemCount(Long itemCount)
    {
        this.itemCount = itemCount;
    }

    public String getBasketName()
    {
        return basketName;
    }

    public void setBasketName(String basketName)
    {
        this.basketName = basketName;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

}
