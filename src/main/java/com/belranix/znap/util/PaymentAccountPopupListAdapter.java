package com.belranix.znap.util;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;

import java.util.List;

/**
 * The list adapter for the popup window that allow user to choose payment account.
 */
public class PaymentAccountPopupListAdapter extends BaseAdapter {
    
    /**
     * list of account details
     */
    private List<AccountDetail> accountList;
    private Context context;
    /**
     * Index into accountList of the row that shows the tick; -1 means no row is marked.
     */
    private int idSelected;
    private int normalBg = -1, selectedBg = -1;
    
    public PaymentAccountPopupListAdapter(Context context, 
            List<AccountDetail> accountList) {
        // setup account details list to be displayed
        this.accountList = accountList;
        this.context = context;
        
        /*
         *  by default the list is unselected
         */
        this.idSelected = -1;
    }
    
    /**
     * payCode must not be null. If several accounts share the pay code, the last match is
     * selected. If none matches, idSelected keeps the int default of 0 and the first row shows the
     * tick.
     */
    public PaymentAccountPopupListAdapter(Context context,
            List<AccountDetail> accountList, String payCode) {
        // setup account details list to be displayed
        this.accountList = accountList;
        this.context = context;
        
        // mark the account matching the pay code as selected
        for(int i = 0; i < accountList.size(); i++) {
            if(payCode.equals(accountList.get(i).getPayCode())) {
                this.idSelected = i;
            }
        }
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
        // The id is only the position, so it changes whenever the list is reordered or edited.
        return (long) position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        PaymentAccountViewHolder viewHolder; 
        
        // get current account object to be set the view
        AccountDetail acc = (AccountDetail) getItem(position);
        
        // A recycled view always carries the holder set as its tag when it was first inflated, so
        // the lookups below run once per row view.
        if(convertView != null) {
            // restore from recycled views
            view = convertView;
            viewHolder = (PaymentAccountViewHolder) view.getTag();
        }
        else {
            // no recycled view, create a new layout from inflating the xml
            view = View.inflate(context, R.layout.list_item_payment_acc_popup, 
                    null);
            
            // obtain view holder
            viewHolder = new PaymentAccountViewHolder();
            viewHolder.root = view;
            viewHolder.iv_card_type = 
                    (ImageView) view.findViewById(R.id.iv_card_type);
            viewHolder.tvIsSelected = 
                    (TextView) view.findViewById(R.id.tv_is_selected);
            viewHolder.tvListItem = 
                    (TextView) view.findViewById(R.id.tv_list_item);
            
            // save the view holder to be recycled
            view.setTag(viewHolder);
            
        }
        
        /* 
         * set selected item to display tick sign 
         */
        if(idSelected != position)
            viewHolder.tvIsSelected.setText(" ");
        else
            viewHolder.tvIsSelected.setText(R.string.znap_tick);
        
        /*
         * Payment Method Information Panel
         */
        // set the card type icon
        AccountType cardType = acc.getType();
        // The tick is set or cleared on every call, because a recycled view may still show the
        // previous row's state.
        viewHolder.iv_card_type.
                setImageResource(CreditCard.getCardTypeSmallResId(cardType));
        
        // set the account alias
        String listStr = "<b>" + acc.getAlias() + "</b>";      
        // The alias is parsed as HTML, so any markup characters in it are interpreted rather than
        // shown literally.
        viewHolder.tvListItem.setText(Html.fromHtml(listStr));
        
        return view;
    }
                
    /**
     * set the item to be pre-selected
     * @param position the item to be selected
     */
    public void setInitialSelectedPosition(int position) {
    	// This only updates the field. Rows already on screen change only when getView runs for
    	// them again.
    	idSelected = position;
    }
    
    /**
     * This class is used for recycling the views. 
     */
    public class PaymentAccountViewHolder {
        public View root;
        public ImageView iv_card_type;
        public TextView tvIsSelected;
        public TextView tvListItem;
    }
}
