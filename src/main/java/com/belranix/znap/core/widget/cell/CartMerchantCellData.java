/*
 * Merchant name, logo URL, edit flag and a mutable cart item count shown by the cart cells; it
 * names CartMerchantCell_ as its cell class.
 */
package com.belranix.znap.core.widget.cell;

public class CartMerchantCellData implements ZnapListCell.ZnapListCellData {

    public final String mMerchantName;
    public final String mMerchantUrl;
    public final Boolean mIsInCartEdit;

    private Integer mCartItemNumber;

    public CartMerchantCellData(String mName, String url, Integer cartItemNum, Boolean isInCartEdit){
        mMerchantName = mName;
        mMerchantUrl = url;
        mCartItemNumber = cartItemNum;
        mIsInCartEdit = isInCartEdit;
    }

    @Override
    public Class<?> getCellClass() {
        return CartMerchantCell_.class;
    }

    public Integer changeItemNumber(Integer delta) {
        // An unset count stays unset: no arithmetic is done and null is returned. Otherwise, for
        // example, count 4 with delta -1 gives 3; there is no lower bound.
        if (mCartItemNumber == null) {
            return null;
        } else {
            mCartItemNumber += delta;
            return mCartItemNumber;
        }
    }

    public void setItemNumber(int num) {
        mCartItemNumber = num;
    }

    public Integer getItemNumber() {
        return mCartItemNumber;
    }
}
