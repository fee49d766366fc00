/*
 * Adapts a list of AccountDetail items to AccountCell rows. Each account is bound to a checkable
 * cell, and a tap on the cell's right box is forwarded, with the row position, to the listener
 * given to setOnRightItemClickListener.
 */
package com.belranix.znap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.AccountCell_;

import java.util.List;

public class CreditCardArrayAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = CreditCardArrayAdapter.class.getSimpleName();

    public static final int VERIFY_DAYS_LIMIT = 60;

    private List<AccountDetail> accountList = null;

    public interface OnRightItemClickListener {
        public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private Context context = null;
    public OnRightItemClickListener onRightItemClickListener;

    public CreditCardArrayAdapter(Context context, List<AccountDetail> list) {
        this.accountList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an id stays meaningful only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        AccountDetail mCardDetail = (AccountDetail)this.getItem(position);

        AccountCellData acd = new AccountCellData();
        acd.setAccount(mCardDetail);

        // Recycled views are reused and cast to AccountCell, which works because this adapter
        // builds every row with AccountCell_.build.
        if (convertView == null) {
            convertView = AccountCell_.build(parent.getContext());
        }

        final AccountCell cell = (AccountCell) convertView;
        // A new listener is attached on every bind so that a recycled cell reports its current
        // position, not the one it was first built for. The listener field must be set before any
        // right box is tapped, because it is used without a null check.
        cell.setRightBoxOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The parent is cast to AdapterView, so the adapter must be attached to one, such
                // as a ListView.
                onRightItemClickListener.onItemClick((AdapterView<?>) parent, cell, position, getItemId(position));
            }
        });

        cell.bind(acd);
        cell.setCheckable(true);

        return convertView;
    }

    public class CreditCardViewHolder {
        public ImageView mIVCardType;
        public TextView mTVBankName;
        public TextView mTVCardDetail;
        public TextView mTVCardStatus;
        public TextView mTVNotice;
        public ImageView mIVNotice;
    }

    public void setOnRightItemClickListener(OnRightItemClickListener onRightItemClickListener) {
        this.onRightItemClickListener = onRightItemClickListener;
    }
}
