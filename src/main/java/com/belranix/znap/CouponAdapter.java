/*
 * Adapts a list of coupons into list rows, each showing an icon, a name, a validity line and an
 * add button. When the add button is tapped, the coupon id is recorded in usedCouponMap, the
 * button is disabled and the add listener is called; a row tap calls the item listener instead.
 * getView rebinds every row from scratch, including the listeners and the enabled state taken from
 * the recorded ids, so views recycled by the list show the right coupon and state.
 */
package com.belranix.znap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Lists;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.widget.ProgressImageView;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private List<Coupon> mCoupons;
    private Context mContext;
    private OnAddClickListener mOnAddClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Ids of coupons whose add button was tapped, kept for the adapter's lifetime and never
     * cleared. Each tap adds one entry, because the button is disabled right after the tap.
     */
    private List<Long> usedCouponMap;

    public interface OnAddClickListener {
        void onAddClick(View view, Coupon coupon);
    }

    public interface OnItemClickListener {
        void onItemClick(Coupon coupon);
    }

    public CouponAdapter(Context context, List<Coupon> coupons, OnAddClickListener onAddClickListener,
                         OnItemClickListener onItemClickListener) {
        mCoupons = coupons;
        mContext = context;
        mOnAddClickListener = onAddClickListener;
        mOnItemClickListener = onItemClickListener;

        usedCouponMap = Lists.newArrayList();
    }

    @Override
    public int getCount() {
        // A null coupon list gives zero rows, so the list never calls getView, which reads
        // mCoupons without a null check.
        return mCoupons != null ? mCoupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCoupons == null ? null : mCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order rather than coupon identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        final Coupon c = mCoupons.get(position);

        // A recycled view carries its ViewHolder in its tag. A new view is inflated and its child
        // views are looked up once, then cached in the tag.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(parent.getContext(), R.layout.listitem_available_coupon, null);

            viewHolder = new ViewHolder();
            viewHolder.root = view;
            viewHolder.img_thumbnail = (ProgressImageView) view.findViewById(R.id.img_thumbnail);
            viewHolder.btn_add = (Button) view.findViewById(R.id.btn_add);
            viewHolder.txt_coupon_name = (TextView) view.findViewById(R.id.txt_coupon_name);
            viewHolder.txt_valid_date = (TextView) view.findViewById(R.id.txt_valid_date);

            view.setTag(viewHolder);
        }

        // Listeners are replaced on every bind because a recycled row may now show a different
        // coupon; each closure captures this row's coupon c.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(c);
            }
        });

        viewHolder.img_thumbnail.loadImage(c.getIconUrl(), true);

        viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is recorded before the listener is called, so a later rebind of this
                // coupon keeps the button disabled.
                usedCouponMap.add(c.getId());
                v.setEnabled(false);

                if (mOnAddClickListener != null)
                    mOnAddClickListener.onAddClick(v, c);
            }
        });

        viewHolder.txt_coupon_name.setText(c.getName());
        viewHolder.txt_valid_date.setText(
                String.format(mContext.getString(R.string.panel_catalogue_home_coupon_validity_prefix),
                        DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale(mContext, c.getTimeTo()))
        );

        // Scans the recorded ids to decide whether this coupon has already been added.
        Boolean isAdded = false;
        for (Long id : usedCouponMap)
            if (id == c.getId())
                isAdded = true;

        // This is set on every bind, not only when the button is disabled, because a recycled view
        // may still carry the disabled state of a different coupon.
        viewHolder.btn_add.setEnabled(!isAdded);

        return view;
    }

    private class ViewHolder {
        View root;
        ProgressImageView img_thumbnail;
        Button btn_add;
        TextView txt_coupon_name;
        TextView txt_valid_date;
    }
}
