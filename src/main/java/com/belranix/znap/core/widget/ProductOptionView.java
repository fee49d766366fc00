/*
 * Renders one selectable product variant option as a tile. The tile's content is a text label, a
 * solid color swatch or an image loaded from a URL, chosen from the fields of a VariantSetDetail.
 * The layout's views are bound first; initButton then builds the content view and inserts it at
 * index 0 of the main container. onLayout later sizes the outline frame to that content and the
 * selection frame to the whole tile. Callers wire clicks with setOnButtonClickListener and toggle
 * the selection outline with setBorder. A bitmap that this tile creates or receives is held in
 * imageBitmap and recycled when the view leaves the window.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "view_product_option")
public class ProductOptionView extends FrameLayout {
    private static final String TAG = ProductOptionView.class.getSimpleName();

    protected final Context context;
    protected final int index;
    /**
     * Chooses the color-swatch path in initButton. It is unboxed there, so it must not be null.
     */
    protected final Boolean isColor;

    public final VariantSetDetail variantSetDetail;

    /**
     * Built by initButton and null until then. It is set back to null on detach when a bitmap was
     * held, so the methods that use it need the view bound and not yet detached with an image.
     */
    protected View contentButton = null;
    /**
     * Holds either a swatch created in createColorOptionButton or a bitmap delivered by
     * bitmapManager. Whichever is set is recycled in onDetachedFromWindow.
     */
    protected Bitmap imageBitmap = null;

    @ViewById(resName = "view_product_option_frame")
    protected View frameView;

    @ViewById(resName = "view_product_option_main")
    protected ViewGroup mainView;

    @ViewById(resName = "view_product_option_frame_selected")
    protected View selectedFrame;


    /**
     * Side length in dp of the square main container, converted to pixels in initButton and
     * createColorOptionButton.
     */
    protected static final int VIEW_HEIGHT_DP = 35;

    @Bean
    protected BitmapManager bitmapManager;

    public ProductOptionView(Context context, VariantSetDetail variantSetDetail, int index, Boolean isColor) {
        super(context);

        this.context = context;
        this.variantSetDetail = variantSetDetail;
        this.index = index;
        this.isColor = isColor;
    }


    @AfterViews
    protected void initButton() {
        ViewGroup.LayoutParams mainParams = mainView.getLayoutParams();

        // Both dimensions get the same pixel value, so the container starts square.
        mainParams.height = mainParams.width = DisplayUtils.convertDpToPixel(context, VIEW_HEIGHT_DP);

        // The two builders can call each other; createColorOptionButton describes which fields
        // select each kind of view.
        contentButton = (!isColor ? createGeneralOptionButton() : createColorOptionButton());

        //make sure that the button is at least as wide as the view height
        contentButton.setMinimumWidth(mainParams.width);

        ViewGroup.LayoutParams contentParams = null;

        // An image fills the square. Text instead wraps its width, and the container's width
        // switches to WRAP_CONTENT, so long labels widen the tile while the minimum width keeps
        // short ones square.
        if (contentButton instanceof ImageButton) {
            contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mainView.setLayoutParams(mainParams);
        // Index 0 puts the content ahead of any children the layout already gave the container.
        mainView.addView(contentButton, 0, contentParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only an image button can hold imageBitmap, so the cast below holds. The drawable is
        // cleared so the recycled bitmap is not drawn again.
        if (imageBitmap != null) {
            Log.v(TAG, "Releasing bmp: " + imageBitmap);
            imageBitmap.recycle();
            imageBitmap = null;
            ((ImageButton) contentButton).setImageDrawable(null);
            contentButton = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Resizing only when the bounds changed avoids work on every layout pass; setLayoutParams
        // requests a new layout.
        if (changed) {
            // The outline frame takes the content's measured size, while the selected frame below
            // covers the whole tile.
            ViewGroup.LayoutParams frameViewParams = frameView.getLayoutParams();
            frameViewParams.height = contentButton.getMeasuredHeight();
            frameViewParams.width = contentButton.getMeasuredWidth();
            frameView.setLayoutParams(frameViewParams);

            frameViewParams = selectedFrame.getLayoutParams();
            frameViewParams.height = getMeasuredHeight();
            frameViewParams.width = getMeasuredWidth();
            selectedFrame.setLayoutParams(frameViewParams);
        }
    }

    /**
     * A non-empty URL loads an image. Otherwise a value starting with '#' is parsed and painted
     * into a square swatch, and any other non-empty value leaves a blank image button. Only when
     * URL and value are both empty does it fall back to the text button. Example: empty URL and
     * value "#FF0000" give a red 35 dp square.
     */
    protected View createColorOptionButton() {
        View colorButton;

        ImageButton button = new ImageButton(context);
        colorButton = button;
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setAdjustViewBounds(true);
        button.setPadding(0, 0, 0, 0);

        if (!TextUtils.isEmpty(variantSetDetail.getUrl())) {
            loadProductUrl(button);
        } else if (!TextUtils.isEmpty(variantSetDetail.getValue())) {
            if (variantSetDetail.getValue().startsWith("#")) {
                try {
                    // Color.parseColor throws IllegalArgumentException on a format it does not
                    // know; the button then stays empty and no bitmap is held.
                    int color = Color.parseColor(variantSetDetail.getValue());
                    int size = DisplayUtils.convertDpToPixel(context, VIEW_HEIGHT_DP);
                    imageBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    imageBitmap.eraseColor(color);
                    button.setImageBitmap(imageBitmap);
                } catch (IllegalArgumentException e) {
                    Log.v(TAG, "Unparsable color value: " + variantSetDetail.getValue());
                }
            }
        } else {
            // Reached only with an empty URL and value, so createGeneralOptionButton takes its
            // name branch and the builders do not call each other again.
            colorButton = createGeneralOptionButton();
        }

        return colorButton;
    }

    /**
     * Prefers a text label showing the value. With no value but a URL it delegates to the image
     * path, and with neither it shows the name. Example: value "XL" gives a white centered label
     * "XL" even when a URL is set.
     */
    protected View createGeneralOptionButton() {
        View generalButton;

        if (!TextUtils.isEmpty(variantSetDetail.getValue())) {
            generalButton = new MediumTextView(context);
            generalButton.setBackgroundColor(Color.WHITE);
            ((TextView) generalButton).setGravity(Gravity.CENTER);
            // Horizontal padding of 15 pixels, not dp, on each side.
            generalButton.setPadding(15, 0, 15, 0);
            ((TextView) generalButton).setText(variantSetDetail.getValue());
        } else if (!TextUtils.isEmpty(variantSetDetail.getUrl())) {
            generalButton = createColorOptionButton();
        } else {
            generalButton = new MediumTextView(context);
            generalButton.setBackgroundColor(Color.WHITE);
            ((TextView) generalButton).setGravity(Gravity.CENTER);
            generalButton.setPadding(15, 0, 15, 0);
            ((TextView) generalButton).setText(variantSetDetail.getName());
        }

        return generalButton;
    }


    /**
     * A delivered bitmap becomes imageBitmap, so it is recycled on detach. On error the image is
     * cleared and imageBitmap keeps its earlier value.
     */
    protected void loadProductUrl(final ImageButton button) {
        Preconditions.checkArgument(button instanceof ImageButton);
        bitmapManager.get(variantSetDetail.getUrl(), new BitmapManager.BitmapReadyListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                imageBitmap = bitmap;
                button.setImageBitmap(imageBitmap);
            }

            @Override
            public void onError() {
                button.setImageBitmap(null);
            }
        });
    }


    /**
     * Falls back to the value only when the name is null; an empty name is returned as is.
     */
    public String getName() {
        return (variantSetDetail.getName() != null ? variantSetDetail.getName() : variantSetDetail.getValue());
    }

    /**
     * Requires initButton to have run. The listener goes on the content view, not on this tile.
     */
    public void setOnButtonClickListener(OnClickListener onClickListener) {
        contentButton.setOnClickListener(onClickListener);
    }

    /**
     * Sets/Removes the view border based on <i>borderOn</i> parameter.<br>
     * If neither a name nor a value is assigned to the current option, the border is not shown.
     *
     * @param borderOn turns the border on if set to <code>true</code>
     * @return true if the border was set successfully
     */
    public boolean setBorder(boolean borderOn) {
        boolean success = false;

        // Uses null checks rather than the builders' emptiness checks, so an empty but non-null
        // name still enables the border.
        if (variantSetDetail.getName() != null || variantSetDetail.getValue() != null) {
            if (borderOn) {
                selectedFrame.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the frame's layout space, so toggling does not
                // shift the tile.
                selectedFrame.setVisibility(View.INVISIBLE);
            }

            success = true;
        }
        return success;
    }

    @Override
    public boolean isClickable() {
        boolean result = true;
        // An image button without a bitmap reports not clickable and starts another URL load.
        // Every call that finds it missing issues a new request; once a load succeeds, the tile
        // reports clickable.
        if (contentButton instanceof ImageButton && imageBitmap == null) {
            result = false;
            loadProductUrl((ImageButton) contentButton);
        }
        return result;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Measured height of the content, valid only after a measure pass.
     */
    public int getInnerHeight() {
        return contentButton.getMeasuredHeight();
    }

    /**
     * Delivers a click through the content view, so the listener from setOnButtonClickListener
     * runs as if the user tapped it.
     */
    public void select() {
        contentButton.performClick();
    }
}
