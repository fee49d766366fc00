/*
 * Shows one basket line on top of the shared cell setup. onCellDataChange takes BasketItemCellData
 * and fills the cell: product image on the left, then name, variant, price and pretax price in the
 * centre. A new quantity view goes in the right box, the bottom box is cleared, and click handlers
 * are wired. With an applied coupon, the centre shows the discounted price and the original price
 * struck through. Clicks on the left or centre go to onClickItem, a click on the right to
 * onClickQuantity, and long clicks on any of the three to onLongClickItem; each forwards to an
 * optional EventListener.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.Utils;

import java.math.BigDecimal;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup
public class BasketItemCell extends PowaCell 
{
    private EventListener listener = null;

    public BasketItemCell(Context context, AttributeSet attrs) 
	{
        super(context,
                attrs,
                R.drawable.label_address,
                null,
                R.layout.part_shopping_cart_item,
                BaseCellImpl.NO_IMAGE,
                null);
    }

    public BasketItemCell(Context context) 
	{
        // A code-only instance passes null attributes to the two-argument constructor.
        this(context, null);
    }

    @Override
    public void onCellDataChange(BaseCellData data) 
	{
        // Any other data type makes this cast throw ClassCastException.
        BasketItemCellData cartItemCellData = (BasketItemCellData) data;

        int size = getResources().getDimensionPixelSize(R.dimen.product_image_size);
        // Uses the four-argument overload: width is product_image_size, height is null, and no
        // square resizing or margin is applied.
        getBaseCellDelegate().setLeftBoxImage(cartItemCellData.getImageUrl(), null, size, null);

        // Base Cell Center
        LinearLayout center = (LinearLayout) findViewById(R.id.layout_center_box);
        // All centre views are looked up inside the centre box of the inflated item layout.
        TextView tvName = (TextView) center.findViewById(R.id.tvName);
        TextView tvVariant = (TextView) center.findViewById(R.id.tvVariant);
        TextView tvPrice = (TextView) center.findViewById(R.id.tvPrice);
        TextView tvOriginalPrice = (TextView) center.findViewById(R.id.tvOriginalPrice);
        TextView tvPretaxPrice = (TextView) center.findViewById(R.id.tvPretaxPrice);

        tvName.setText(cartItemCellData.getProductName());

        String description  = cartItemCellData.getProductDescription();
        // An empty description hides the variant row; otherwise it is shown again, which matters
        // when cells are rebound.
        if (Utils.isEmptyString(description))
            tvVariant.setVisibility(View.GONE);
        else {
            tvVariant.setText(description);
            tvVariant.setVisibility(View.VISIBLE);
        }

        String currencyCode = cartItemCellData.getCurrencyCode();
        boolean hasAppliedCoupon = cartItemCellData.getAppliedCoupon() != null;
        BigDecimal price = cartItemCellData.getItemPrice();

        if (hasAppliedCoupon) {

            Coupon appliedCoupon = cartItemCellData.getAppliedCoupon();
            // The undiscounted price is kept for the struck-through text before price is replaced
            // by the coupon result.
            BigDecimal originalPrice = price;

            price = EntityUtils.getDiscountedAmount(price, appliedCoupon.getCalculationDetail(), 1L);

            String originalPriceText = FormatUtils.formatAmount(getContext(), currencyCode, originalPrice);
            tvOriginalPrice.setText(originalPriceText);
            FontUtils.applyStrikeThrough(tvOriginalPrice);
            tvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }

        String formattedPrice = FormatUtils.formatAmount(getContext(), currencyCode, price);
        tvPrice.setText(formattedPrice);

        BigDecimal pretaxPrice = cartItemCellData.getPretaxPrice();
        // When the pretax price is null this view's visibility is left as it was.
        if (pretaxPrice != null) {
            String pretaxPriceText = FormatUtils.formatAmount(getContext(), currencyCode, pretaxPrice);
            tvPretaxPrice.setText(String.format(vsvsc_product_pretaxprice, pretaxPriceText));
            tvPretaxPrice.setVisibility(View.VISIBLE);
        }

        // Base Cell Right
        View right = View.inflate(getContext(), R.layout.part_shopping_cart_count, null);

        // A fresh quantity view is inflated on every update; setRightBoxLayout clears the old one,
        // so views never stack.
        TextView mCount = ((TextView) right.findViewById(R.id.mCount));
        mCount.setText(String.valueOf(cartItemCellData.getQuantity()));
        getBaseCellDelegate().setRightBoxLayout(right);
        View rightBox = findViewById(R.id.layout_right_inner_box);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightBox.getLayoutParams();
        // Margins are raw pixels (15 on each side), not scaled dimensions.
        params.setMargins(15,15,15,15);
        params.gravity = Gravity.CENTER;
        rightBox.setLayoutParams(params);
        // Three-digit quantities widen the box: 99 keeps the layout's width, while 100 switches to
        // WRAP_CONTENT so the number fits.
        if(cartItemCellData.getQuantity()>=100){
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rightBox.setLayoutParams( params);
        }

        //disabled by default for BasketItemCell
        getBaseCellDelegate().setBottomBoxLayout(null);

        // The label is followed by ": " and the number, so quantity 3 ends in ": 3"; the line is
        // shown only after useAlternativeQuantityLayout.
        TextView tvProductQuantity = (TextView) center.findViewById(R.id.tvProductQuantity);
        tvProductQuantity.setText(getContext().getString(R.string.tx_detail_label_quantity) + ": " +
                String.valueOf(cartItemCellData.getQuantity()));

        // Listeners are attached again on each update because the right view is new each time.
        setupClickListeners(center, right);

        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    private void setupClickListeners(LinearLayout center, View right) {

        View left = findViewById(R.id.layout_left_box);

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem();
            }
        });

        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem();
            }
        });

        right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onClickQuantity();
            }
        });

        // Returning true consumes the long press, so it does not also count as a normal click.
        left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickItem();
                return true;
            }
        });

        center.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickItem();
                return true;
            }
        });

        right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickItem();
                return true;
            }
        });

    }

    /**
     * Shows the quantity line in the centre and hides the right box; a later data change makes the
     * right box visible again.
     */
    public void useAlternativeQuantityLayout() {

        View center = findViewById(R.id.layout_center_box);
        View tvProductQuantity = center.findViewById(R.id.tvProductQuantity);
        tvProductQuantity.setVisibility(View.VISIBLE);

        getBaseCellDelegate().setRightBoxLayout(null);
    }

    @StringRes
    protected String vsvsc_product_pretaxprice;

    public EventListener getListener() {
        return listener;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener, clicks are ignored.
     */
    public void onClickItem() {
        if (listener != null) {
            listener.onClickItem(this);
        }
    }

    public void onClickQuantity() {
        if (listener != null) {
            listener.onClickQuantity(this);
        }
    }

    public void onLongClickItem() {
        if (listener != null) {
            listener.onLongClickItem(this);
        }
    }

    /**
     * Each callback receives the cell itself, so one listener can serve many rows.
     */
    public interface EventListener {
        public void onClickItem(BasketItemCell cell);

        public void onClickQuantity(BasketItemCell cell);

        public void onLongClickItem(BasketItemCell cell);
    }
}
