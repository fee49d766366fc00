/*
 * Adapts a list of catalogues to a grid, showing each one's banner image, name and merchant name,
 * plus a badge with its cart quantity. Quantities come from a separate list read by the same
 * position as the catalogue, and views are reused through a holder stored in each view's tag.
 */
package com.belranix.znap;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Catalogue;
import com.belranix.znap.core.widget.ProgressImageView;

import java.util.List;

public class CatalogueGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Catalogue> mCatalogues;
    /**
     * Parallel to mCatalogues by position; it needs at least as many entries, since getView reads
     * cartQuantityList.get(position) for every catalogue.
     */
    private final List<Integer> cartQuantityList;

    public CatalogueGridAdapter(Context context, List<Catalogue> catalogues, List<Integer> cartQuantityList) {
        mContext = context;
        mCatalogues = catalogues;
        this.cartQuantityList = cartQuantityList;
    }

    @Override
    public int getCount() {
        return mCatalogues.size();
    }

    @Override
    public Catalogue getItem(int position) {
        return mCatalogues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the catalogue ID as the row id, so ids follow the data rather than the position.
        return mCatalogues.get(position).getCatalogueID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final Catalogue c = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        CatalogueGridViewHolder cgvh;

        // A new view is inflated and its child views looked up once; recycled views get the holder
        // back from their tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_catalogue,parent,false);
            cgvh = new CatalogueGridViewHolder();
            cgvh.mCatalogueImage = (ProgressImageView) convertView.findViewById(R.id.mCatalogueImage);
            cgvh.mCatalogueName = (TextView) convertView.findViewById(R.id.mCatalogueName);
            cgvh.mMerchantName = (TextView) convertView.findViewById(R.id.mMerchantName);
            cgvh.mBadgeView = (TextView) convertView.findViewById(R.id.mBadge);

            convertView.setTag(cgvh);
        }
        else
        {
            cgvh = (CatalogueGridViewHolder) convertView.getTag();
        }

        cgvh.mCatalogueImage.loadImage(c.getBannerURL(),null,null);
        cgvh.mCatalogueImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cgvh.mCatalogueName.setText(c.getName());
        cgvh.mMerchantName.setText(c.getMerchantName());

        // Cart quantity badge for this catalogue
        int quantity = cartQuantityList.get(position);
        String bagItemCount = String.valueOf(quantity);
        // The badge is shown only for positive quantities; zero or negative hides it.
        if (quantity > 0) {
            cgvh.mBadgeView.setText(bagItemCount);
            cgvh.mBadgeView.setVisibility(View.VISIBLE);
        } else {
            cgvh.mBadgeView.setVisibility(View.GONE);
        }

        // Change text size according to cart count (number of digits)
        if (bagItemCount.length() == 1) {
            cgvh.mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (bagItemCount.length() == 2) {
            cgvh.mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        } else {
            cgvh.mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Caches the four child views of one grid cell so getView avoids repeated findViewById calls
     * on reuse.
     */
    public class CatalogueGridViewHolder {
        public ProgressImageView mCatalogueImage;
        public TextView mCatalogueName;
        public TextView mMerchantName;
        public TextView mBadgeView;
    }
}
