/*
 * Backs a list of coupons where the user can tick several entries, optionally up to a cap.
 * Selection state lives in mSelectedItems, one AtomicBoolean per position of mData. getView reads
 * these flags to build fresh cell data for each row. The default click listener flips a flag and
 * the tapped cell's data together. Clicks reach that listener either from a host list that
 * installs getDefaultOnItemclickListener or from each cell's right box, which getView wires to it,
 * and getSelectedItems and getSelectedCount read the same flags back.
 */
package com.belranix.znap.service.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.widget.service.CouponDisplayService;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.CouponCell_;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SelectCouponAdapter<E> extends BaseAdapter {

    private List<E> mData;
    /**
     * Filled once in the constructor; index i is the selection flag for mData index i, and no
     * method here adds or removes entries afterwards.
     */
    private ArrayList<AtomicBoolean> mSelectedItems;
    /**
     * -1 means no cap; any other value is the selected count at which a click may no longer tick a
     * new row.
     */
    private Integer mMaxNumOfSelected = -1;
    private int maxLines = -1;
    private int listItemBackground = R.drawable.popup_question_list_item;

    private Context mContext;

    private CouponDisplayService mCouponDisplayService;

    private AdapterView.OnItemClickListener defaultOnItemClickListener;

    public SelectCouponAdapter(final Context ctx, List<E> data) {
        this(ctx, data, null, -1, null);
    }

    public SelectCouponAdapter(final Context ctx, List<E> data, CouponDisplayService eds) {
        this(ctx, data, null, -1, eds);
    }

    public SelectCouponAdapter(final Context ctx, List<E> data, List<Boolean> selected, final Integer max) {
        this(ctx, data, selected, max, null);
    }

    /**
     * @param ctx Context
     * @param data Input data, not necessary all instances are String.
     * @param selected Initial value of item's selection state, null if you don't need this feature.
     * @param max Maximum number of selected item. Recommended to assign a fixed size number. -1 => unlimited
     * @param eds CouponDisplayService used to convert coupons to display text.
     */
    public SelectCouponAdapter(final Context ctx, List<E> data, List<Boolean> selected, final Integer max, CouponDisplayService eds) {
        mContext = ctx;
        mSelectedItems = new ArrayList<>();
        mCouponDisplayService = eds;
        this.mMaxNumOfSelected = max;

        // With an initial list the flags copy it value by value; without one, each data item gets
        // its own flag starting unselected.
        if (selected != null) {
            for (Boolean b : selected) {
                mSelectedItems.add(new AtomicBoolean(b));
            }
        } else {
            for (E b : data) {
                mSelectedItems.add(new AtomicBoolean(false));
            }
        }

        mData = data;

        defaultOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click proceeds when there is no cap, when the selected count differs from the
                // cap, or when it targets a row that is already ticked. Example with max 2 and two
                // rows ticked: tapping a ticked row unticks it, while tapping an unticked row does
                // nothing.
                if (mMaxNumOfSelected == -1 || (mMaxNumOfSelected != getSelectedCount() || isPositionSelected(position))) {
                    getItem(position);
                    final Boolean b = isPositionSelected(position);
                    setIsSelected(position, !b);

                    // The view must be a CouponCell; this mirrors the new state into the cell's
                    // bound data, which getView otherwise rebuilds only when the row is drawn
                    // again.
                    final CouponCell couponCell = (CouponCell) view;
                    final CouponCellData ccd = (CouponCellData) couponCell.getCellData();
                    ccd.setIsSelected(!b);
                }
            }
        };
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void setIsSelected(int index, Boolean b) {
        AtomicBoolean ab = mSelectedItems.get(index);
        ab.set(b);
    }

    public Boolean isPositionSelected(int position) {
        return mSelectedItems.get(position).get();
    }

    /**
     * Walks the flags in order, so the result keeps the data order; the list is built as Object
     * elements and cast unchecked to ArrayList<E>.
     */
    public ArrayList<E> getSelectedItems() {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < mSelectedItems.size(); i++) {
            if (mSelectedItems.get(i).get()) {
                items.add(mData.get(i));
            }
        }
        return (ArrayList<E>) items;
    }

    /**
     * Counts set flags afresh on each call, and the click listener calls it on every tap, so the
     * cost grows with the list size.
     */
    public int getSelectedCount() {
        int i = 0;
        for (AtomicBoolean b : mSelectedItems) {
            if (b.get()) i++;
        }
        return i;
    }

    @Override
    public E getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when the list offers one, otherwise builds a new CouponCell.
        final CouponCell couponCell = (CouponCell) (convertView == null ? CouponCell_.build(mContext) : convertView);

        // primary text
        final Coupon coupon = (Coupon) getItem(position);

        // Every item must be a Coupon. The cell data is rebuilt on each call from the item and its
        // current flag, so a recycled cell shows this row's selection, not the previous row's.
        final CouponCellData couponCellData = new CouponCellData(coupon);
        couponCellData.setMode(CouponCellData.DisplayMode.MERCHANT_LIST);
        couponCellData.setSelectionMode(CouponCellData.SelectionMode.MULTIPLE);
        couponCellData.setShowThumbnail(false);
        couponCellData.setIsSelected(isPositionSelected(position));

        // background and bottom separator
        couponCell.setCellBackgroundColor(mContext.getResources().getColor(R.color.color_box_white));
        couponCell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        // The right box sends taps into the same listener as list item clicks, passing this cell
        // as the view, a null parent and id 0; the listener uses only the view and position.
        couponCell.setRightBoxOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultOnItemClickListener.onItemClick(null, couponCell, position, 0);
            }
        });

        couponCell.bind(couponCellData);

        return couponCell;
    }

    public AdapterView.OnItemClickListener getDefaultOnItemclickListener() {
        return this.defaultOnItemClickListener;
    }

    public void setListItemBackground(int resId) {
        // R.drawable.popup_question_list_item by default.
        this.listItemBackground = resId;
    }

    /**
     * @param maxLines maximum lines of items used in ListView that binded to this Adapter.
     */
    public void setListItemMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Without a display service the object goes through EntityUtils.toString. With one, only
     * Coupon instances are converted, and a non-Coupon or an absent conversion result gives an
     * empty string.
     */
    private String displayCouponPromo(Object o) {
        String obj = "";
        if (mCouponDisplayService == null) {
            return EntityUtils.toString(mContext, o);
        } else {
            if (o instanceof Coupon) {
                obj = mCouponDisplayService.convert((Coupon) o).or("");
            }
        }
        return obj;
    }

    public class ViewHolder {
        public TextView mTVText;
        public TextView mTVTick;
    }
}
