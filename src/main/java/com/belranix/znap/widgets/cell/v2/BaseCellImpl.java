/*
 * Builds and manages a generic cell layout on behalf of a host cell view. setLayout must run
 * first: it inflates the base layout into the host (cast to ViewGroup), caches the left, right,
 * top and bottom boxes and the two border images, and hides all four boxes. Every setter
 * afterwards works on those cached views or looks children up through baseView, so calling one
 * before setLayout fails on a null reference. Box setters either show a box and replace its
 * content or hide it on a sentinel (NO_IMAGE, empty string, null view). The int image setters
 * record the last resource id and listener so the listener setters can re-run them.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.ProgressImageView;
import com.belranix.znap.widgets.CheckableImageView;

/**
 * Its own onCellDataChange does nothing; bind hands data changes to the listener given to the
 * constructor.
 */
public class BaseCellImpl implements BaseCell, OnCellDataChangeListener {

    /**
     * Sentinel for the int image setters: passing -1 hides the box instead of loading a resource.
     */
    public static final int NO_IMAGE = -1;

    public static final int EDITTEXT_1_ID = R.id.et_cell_text_1;

    public static final int TEXT_1_ID = R.id.txt_cell_text_1;

    public static final int TEXT_2_ID = R.id.txt_cell_text_2;
    public static final int TEXT_3_ID = R.id.txt_cell_text_3;

    public static final int LEFT_BOX_ID = R.id.layout_left_inner_box;
    public static final int MIDDLE_BOX_ID = R.id.layout_middle_inner_box;
    public static final int RIGHT_BOX_ID = R.id.layout_right_inner_box;
    public static final int BOTTOM_BOX_ID = R.id.layout_bottom_box;
    public static final int TOP_BOX_ID = R.id.layout_top_box;
    public static final int LEFT_BOX_LOGO = R.id.img_left_box_logo;
    public static final int RIGHT_BOX_LOGO = R.id.img_right_box_logo;
    public static final int LAYOUT_MAIN_PADDING_ID =  R.id.layout_main;

    public static final int LAYOUT_BASE_CELL = R.layout.layout_base_cell;
    public static final int LAYOUT_MIDDLE_CELL_THREE_LINE = R.layout.layout_cell_middle_three_line;
    public static final int LAYOUT_MIDDLE_CELL_TWO_LINE = R.layout.layout_cell_middle_two_line;
    public static final int LAYOUT_MIDDLE_EDIT_CELL_ONE_LINE = R.layout.layout_cell_edit_middle_one_line;
    public static final int LAYOUT_MIDDLE_CELL_ONE_LINE = R.layout.layout_cell_middle_one_line;

    /**
     * View.inflate with a non-null parent attaches the layout and returns that parent, so this is
     * the host cell itself and lookups search the whole cell.
     */
    private View baseView;
    private Context context;
    private BaseCell cell;
    private OnCellDataChangeListener cellListener;
    private View.OnClickListener onLeftLogoClickListener;
    private View.OnClickListener onRightLogoClickListener;

    /**
     * Only setRightBoxImage(int, ...) updates this; it stays 0 until then, and
     * setRightLogoClickListener re-applies it.
     */
    private int rightBoxLogoDrawableId;
    /**
     * Recorded only by the int overload of setLeftBoxImage; the URL overloads leave it unchanged.
     */
    private int leftBoxLogoDrawableId;
    private View layout_left_box;
    private View layout_right_box;
    private View layout_bottom_box;
    private View layout_top_box;
    private View baseCellContainer;
    private ImageView topBorder;
    private ImageView bottomBorder;

    /**
     * Only stores references; no views exist until setLayout is called.
     */
    public BaseCellImpl(Context context, BaseCell cell, OnCellDataChangeListener cellListener) {
        this.context = context;
        this.cell = cell;
        this.cellListener = cellListener;
    }

    @Override
    public void bind(BaseCellData cellData) {
        // The listener is attached before notifyUpdateUi so that this first update is delivered to
        // it.
        cellData.setOnCellDataChangeListener(cellListener);
        cellData.notifyUpdateUi();
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
    }

    @Override
    public void setLayout() {
        // The cell passed to the constructor must be a ViewGroup, otherwise this cast throws.
        baseView = View.inflate(context, LAYOUT_BASE_CELL, (ViewGroup) cell);
        baseCellContainer = baseView.findViewById(R.id.baseCellContainer);

        // initial button visibility
        layout_right_box = baseView.findViewById(R.id.layout_right_box);
        // Boxes are cached once here; later setters rely on these fields being non-null.
        layout_left_box = baseView.findViewById(R.id.layout_left_box);
        layout_top_box = baseView.findViewById(R.id.layout_top_box);
        layout_bottom_box = baseView.findViewById(R.id.layout_bottom_box);

        // All four boxes start hidden; each one becomes visible only when a setter gives it
        // content.
        layout_right_box.setVisibility(View.GONE);
        layout_left_box.setVisibility(View.GONE);
        layout_top_box.setVisibility(View.GONE);
        layout_bottom_box.setVisibility(View.GONE);

        // get borders
        topBorder = (ImageView) baseView.findViewById(R.id.ivTopBorder);
        // Border images are kept so the border setters below can change them without new lookups.
        bottomBorder = (ImageView) baseView.findViewById(R.id.ivBottomBorder);

    }

    /**
     * Set left box image using drawable
     *
     * @param resId
     *            = if set to -1 , image will not exist in class
     */
    public void setLeftBoxImage(int resId, OnClickListener ocl) {
        // On -1 the box is hidden and the stored id and listener keep their old values.
        if (resId == NO_IMAGE) {
            layout_left_box.setVisibility(View.GONE);
        } else {
            layout_left_box.setVisibility(View.VISIBLE);
            // The logo lookup may return null; the box is still shown and the id and listener
            // still stored.
            ProgressImageView img_left_box_logo = (ProgressImageView) baseView.findViewById(R.id.img_left_box_logo);
            if (img_left_box_logo != null) {
                img_left_box_logo.setImage(resId);
                img_left_box_logo.setOnClickListener(ocl);
            }
            // Kept so setLeftLogoClickListener can call this method again with the same resource.
            onLeftLogoClickListener = ocl;
            leftBoxLogoDrawableId = resId;
        }
    }

    public void setLeftBoxImage(int resId) {
        setLeftBoxImage(resId, null);
    }

    /**
     * Set left box image using url
     *
     * @param imageUrl
     *            = if set to "" , image will not exist in class
     */
    public void setLeftBoxImage(String imageUrl, OnClickListener ocl) {
        // Visibility and listener are handled by selfSetLeftBoxImage before the image is loaded.
        ProgressImageView img_left_box_logo = (ProgressImageView) baseView.findViewById(R.id.img_left_box_logo);
        selfSetLeftBoxImage(img_left_box_logo, imageUrl, ocl);
        // Only a non-empty URL loads; "" leaves the box hidden with no image request.
        if (!"".equals(imageUrl)) {
        	
			// One dimension is used for the load size and for both width and height of the view,
			// giving a square logo.
			int size = context.getResources().getDimensionPixelSize(R.dimen.base_cell_left_image_width);

            img_left_box_logo.loadImage(imageUrl, null, size);
            img_left_box_logo.setBackgroundColor(context.getResources().getColor(R.color.white));
			
			LayoutParams lpl=img_left_box_logo.getLayoutParams();
			lpl.width=size;
			lpl.height=size;
			img_left_box_logo.setLayoutParams(lpl);
			// Assumes the left box sits in a LinearLayout; the right margin separates the image
			// from the middle content.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_left_box.getLayoutParams ();
			params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.cell_text_right_padding), 0);
			layout_left_box.setLayoutParams(params);
        }
    }

    /**
     * Set left box image using url
     *
     * @param imageUrl
     *            = if set to "" , image will not exist in class
     */
    public void setLeftBoxImage(String imageUrl, OnClickListener ocl, Integer imageWidth, Integer imageHeight) {
        // Unlike the two-argument overload, this does not resize the view or add a margin; the
        // given dimensions go only to loadImage.
        ProgressImageView img_left_box_logo = (ProgressImageView) baseView.findViewById(R.id.img_left_box_logo);
        selfSetLeftBoxImage(img_left_box_logo, imageUrl, ocl);
        if (!"".equals(imageUrl)) {
            img_left_box_logo.loadImage(imageUrl, imageWidth, imageHeight);
        }
    }

    /**
     * Shared show/hide step for the URL overloads; it does not record a drawable id.
     */
    private void selfSetLeftBoxImage(ProgressImageView piv, String imageUrl, OnClickListener ocl) {
        if ("".equals(imageUrl)) {
            layout_left_box.setVisibility(View.GONE);
        } else {
            layout_left_box.setVisibility(View.VISIBLE);
            piv.setOnClickListener(ocl);
            onLeftLogoClickListener = ocl;
        }
    }

    /**
     * Set right box image
     *
     * @param resId
     *            = if set to -1 , image will not exist in class
     */
    public void setRightBoxImage(int resId) {
        setRightBoxImage(resId, null);
    }

    /**
     * Set right box image
     *
     * @param resId
     *            = if set to -1 , image will not exist in class
     */
    public void setRightBoxImage(int resId, OnClickListener ocl) {
        // Mirrors setLeftBoxImage(int, ...): -1 hides the box and keeps the stored id and
        // listener.
        if (resId == NO_IMAGE) {
            layout_right_box.setVisibility(View.GONE);
        } else {
            layout_right_box.setVisibility(View.VISIBLE);
            ImageView img_right_box_logo = (ImageView) baseView.findViewById(R.id.img_right_box_logo);
            if (img_right_box_logo != null) {
                img_right_box_logo.setImageResource(resId);
                img_right_box_logo.setOnClickListener(ocl);
            }
            onRightLogoClickListener = ocl;
            rightBoxLogoDrawableId = resId;
        }
    }

    /**
     * No null check, so the right logo view must exist in the inflated layout.
     */
    public void setRightBoxImagePadding(int left, int top, int right, int bottom) {

        View view =baseView.findViewById(R.id.img_right_box_logo);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Set left box layout
     *
     * @param view
     *            = if set to null , layout will not exist in class
     */
    public void setLeftBoxLayout(View view) {
        // A non-null view replaces the inner box content and hides the logo image, so the box
        // shows the custom view alone.
        if (view == null) {
            layout_left_box.setVisibility(View.GONE);
        } else {
            ProgressImageView img_left_box_logo = (ProgressImageView) baseView.findViewById(R.id.img_left_box_logo);
            ViewGroup layout_left_inner_box = (ViewGroup) baseView.findViewById(R.id.layout_left_inner_box);
            layout_left_box.setVisibility(View.VISIBLE);
            img_left_box_logo.setVisibility(View.GONE);
            // Clearing first means repeated calls replace the content instead of stacking views.
            layout_left_inner_box.removeAllViews();
            layout_left_inner_box.addView(view);

        }
    }

    /**
     * Set right box layout
     *
     * @param view
     *            = if set to null , layout will not exist in class
     */
    public void setRightBoxLayout(View view) {
        setRightBoxLayout(view, null);
    }

    /**
     * Set right box layout
     *
     * @param view
     *            = if set to null , layout will not exist in class
     */
    public void setRightBoxLayout(View view, OnClickListener ocl) {
        // Null hides the whole right box; otherwise the logo image is hidden and the inner box
        // shows the given view.
        if (view == null) {
            layout_right_box.setVisibility(View.GONE);
        } else {
            ImageView img_right_box_logo = (ImageView) baseView.findViewById(R.id.img_right_box_logo);
            ViewGroup layout_right_inner_box = (ViewGroup) baseView.findViewById(R.id.layout_right_inner_box);
            if (layout_right_inner_box != null) {
                layout_right_box.setVisibility(View.VISIBLE);
            }
            if (img_right_box_logo != null) {
                img_right_box_logo.setVisibility(View.GONE);
            }
            layout_right_inner_box.removeAllViews();
            layout_right_inner_box.addView(view);
            // The listener is only stored here, not attached to the view; a null argument keeps
            // the one stored earlier.
            if (ocl != null)
                onRightLogoClickListener = ocl;
        }
    }


    /**
     * Set middle box layout
     *
     * @param layoutId
     *            = layout id to inflate and put as his child in layout base cell
     *
     */
    public void setMiddleBoxLayout(int layoutId) {
        // Inflated with no parent, so any root layout params from the XML are dropped; the View
        // overload assigns new ones.
        setMiddleBoxLayout(View.inflate(context, layoutId, null));
    }

    public void setOuterMiddleBoxLayout(int layoutId) {
        setOuterMiddleBoxLayout(View.inflate(context, layoutId, null));
    }

    /**
     * Set middle box layout
     *
     * @param view
     *            = will be view as his child in layout base cell
     *
     */
    public void setMiddleBoxLayout(View view) {
        // Existing middle content is removed so only the new view remains.
        ViewGroup layout_middle_inner_box = (ViewGroup) baseView.findViewById(R.id.layout_middle_inner_box);
        layout_middle_inner_box.removeAllViews();

        // The new view fills the width and wraps its height, whatever params it had before.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        layout_middle_inner_box.addView(view);
    }

    public void setMiddleBoxLayoutPadding(int left, int top, int right, int bottom) {
        ViewGroup layout_middle_inner_box = (ViewGroup) baseView.findViewById(R.id.layout_middle_inner_box);
        layout_middle_inner_box.setPadding(left, top, right, bottom);
    }

    public void setOuterMiddleBoxLayout(View v) {
        // Replaces everything in the outer centre box; no layout params are set, so addView
        // applies the container's defaults.
        ViewGroup layout_middle_outter_box = (ViewGroup) baseView.findViewById(R.id.layout_center_outter_box);
        layout_middle_outter_box.removeAllViews();

        layout_middle_outter_box.addView(v);
    }
    /**
     * Set top box layout
     *
     * @param view
     *            = if set to null , layout will not exist in class
     */
    public void setTopBoxLayout(View view) {
        if (view == null) {
            layout_top_box.setVisibility(View.GONE);
        } else {
            // The top box itself is the container whose children are replaced.
            layout_top_box.setVisibility(View.VISIBLE);
            ((ViewGroup) layout_top_box).removeAllViews();
            ((ViewGroup) layout_top_box).addView(view);

        }
    }
    public void setBottomBoxLayout(View view) {
        if (view == null){
            layout_bottom_box.setVisibility(View.GONE);
        } else {
            // Same replace-or-hide pattern as setTopBoxLayout, applied to the bottom box.
            layout_bottom_box.setVisibility(View.VISIBLE);
            ((ViewGroup)layout_bottom_box).removeAllViews();
            ((ViewGroup)layout_bottom_box).addView(view);
        }
    }
    /*
     * Get base cell container
     *
     * @return base cell container
     *
     */
    public ViewGroup getBaseCellContainer() {
        // Returns null if setLayout has not run yet.
        return (ViewGroup) baseCellContainer;
    }


    public CheckableImageView getRightBoxLogo(){
        ImageView img_right_box_logo = (ImageView) baseView.findViewById(R.id.img_right_box_logo);
        // Null when the layout has no right logo; otherwise the view must be a CheckableImageView
        // or the cast throws.
        return img_right_box_logo !=null ? (CheckableImageView) baseView.findViewById(R.id.img_right_box_logo): null;
    }

    public void setRightLogoClickListener(OnClickListener ocl) {
        onRightLogoClickListener = ocl;
        // Re-running setRightBoxImage with the stored id attaches the listener to the logo and
        // shows the right box again.
        this.setRightBoxImage(this.rightBoxLogoDrawableId, ocl);
    }

    public void setLeftLogoClickListener(OnClickListener ocl) {
        onLeftLogoClickListener = ocl;
        // Same as the right side, using the id stored by setLeftBoxImage(int, ...).
        this.setLeftBoxImage(leftBoxLogoDrawableId, ocl);
    }
	
	/* -------------------------------------- */
    /* Borders                                */
	/* -------------------------------------- */

    private void setImageBorderVisible(ImageView imageView, boolean isVisible) {
        // Hiding uses GONE, so a hidden border takes no space.
        imageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setImageBorder(ImageView imageView, Drawable drawable) {
        setImageBorder(imageView, drawable, 0);
    }

    /**
     * Sets the drawable, rebuilds the layout params with the new left margin, then shows the
     * border only when a drawable is given.
     */
    private void setImageBorder(ImageView imageView, Drawable drawable, int leftMargin) {

        // Adjust image's left indentation:
        imageView.setImageDrawable(drawable);
        // The copy carries over the current width and height before the left margin is replaced.
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(imageView.getLayoutParams());
        marginLayoutParams.setMargins(leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        // Wrapped as LinearLayout params, which the border's parent is expected to accept.
        LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        imageView.setLayoutParams(newLayoutParams);

        imageView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);

    }

    private void setImageBorderBackgroundColor(ImageView imageView, int color) {
        imageView.setBackgroundColor(color);
    }

    public void setTopBorder(Drawable drawable, int leftMargin) {
        setImageBorder(topBorder, drawable, leftMargin);
    }

    public void setBottomBorder(Drawable drawable, int leftMargin) {
        setImageBorder(bottomBorder, drawable, leftMargin);
    }

    public void setTopBorder(Drawable drawable) {
        setTopBorder(drawable, 0);
    }
    public void setBottomBorder(Drawable drawable) {
        setBottomBorder(drawable, 0);
    }
    /**
     * Changes the height on the existing params object in place rather than building new params.
     */
    public void setBottomBorderHeight(int height) {
        bottomBorder.getLayoutParams().height = height;
        bottomBorder.invalidate();
    }
    public void setTopBorderVisible(boolean isVisible) {
        setImageBorderVisible(topBorder, isVisible);
    }

    public void setBottomBorderVisible(boolean isVisible) {
        setImageBorderVisible(bottomBorder, isVisible);
    }

    public void setTopBorderBackgroundColor(int color) {
        setImageBorderBackgroundColor(topBorder, color);
    }

    public void setBottomBorderBackgroundColor(int color) {
        setImageBorderBackgroundColor(bottomBorder, color);
    }

    public void removeTopSpacing(){
        // The spacer is hidden with GONE, so its space is removed from the layout.
        baseView.findViewById(R.id.top_spacing).setVisibility(View.GONE);
    }
    public void removeLeftRighMargins() {
        // Cast requires the outer centre box to be a LinearLayout; its params become MATCH_PARENT
        // in both directions with all margins 0.
        LinearLayout linearLayout = (LinearLayout) baseView.findViewById(R.id.layout_center_outter_box);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(lp);
    }
    public void removeBottomBorder() {
        // INVISIBLE keeps the border's space, unlike setBottomBorderVisible(false), which uses
        // GONE.
        bottomBorder.setVisibility(View.INVISIBLE);
    }

    public int getRightBoxLogoDrawableId() {
        return rightBoxLogoDrawableId;
    }

    public OnClickListener getOnRightLogoClickListener(){
        return this.onRightLogoClickListener;
    }
}
