/*
 * Tracks the item count for one basket and draws it on an action bar menu item.
 * getBagsCount(Activity, String) starts an item-count request through the PmaMasterHelperImpl
 * instance. setBagsIcon takes a response list and stores its first count, and refreshBagsIcon
 * redraws from the stored count. setActionBarBagMenu must run before any redraw, because drawing
 * looks up the count item in that menu without a null check.
 */
package com.belranix.znap.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.sellatia.api.mobile.model.basket.ConsumerBasketItemCountResponse;
import com.sellatia.api.mobile.resource.ConsumerBasketResourceInfoFactory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class BagsManager {
    protected static String TAG = BagsManager.class.getSimpleName();
    @RootContext
    protected Context context;

    private Menu mActionBarBagMenu = null;
    private long mItemCount = 0;

    public void getBagsCount(Activity activity, String mBasketTagId) {
        ArrayList<Object> combineCallInfo = new ArrayList<Object>();
        combineCallInfo.add(ConsumerBasketResourceInfoFactory.getItemCountInfo(mBasketTagId));

        final PmaMasterHelperImpl pmaMasterHelper = PmaMasterHelperImpl_.getInstance_(activity);

        GeneralApiTask task = new GeneralApiTask(combineCallInfo);
        // Only starts the request; mItemCount is not changed here, only when setBagsIcon later
        // receives a response list.
        pmaMasterHelper.startProcessingActivity(task, "mApiResponses", 37);

    }

    /**
     * Returns the last stored count, which is 0 until setBagsIcon has received a non-null list.
     */
    public long getBagsCount() {
        return mItemCount;
    }


    public void setActionBarBagMenu(Menu menu) {
        mActionBarBagMenu = menu;
    }

    public void refreshBagsIcon() {
        setBagsItemCount();
    }

    private void setBagsItemCount() {

        final MenuItem item = mActionBarBagMenu.findItem(R.id.action_item_count_icon);
        //noinspection ConstantConditions
        final TextView txt_items_count =
                (TextView) item
                        .getActionView()
                        .findViewById(R.id.txt_items_count);

        // Example: a count of 4 shows "4" and enables both the text and the item; a count of 0
        // shows empty text and disables both.
        if (mItemCount > 0) {
            txt_items_count.setText(String.valueOf(mItemCount));
            txt_items_count.setEnabled(true);
            item.setEnabled(true);
        } else {
            txt_items_count.setText(String.valueOf(""));
            txt_items_count.setEnabled(false);
            item.setEnabled(false);
        }
    }

    public void setBagsIcon(List<ConsumerBasketItemCountResponse> mApiResponses) {
        if (mApiResponses != null) {
            // A null list keeps the previous count and only redraws; a non-null list must hold at
            // least one element, and only the first is read.
            ConsumerBasketItemCountResponse response = mApiResponses.get(0);
            mItemCount = response.getItemCount();
        }
        setBagsItemCount();
    }
}
