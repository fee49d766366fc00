/*
 * Opens the shared pick-choice screen to select one delivery address from the given list. Each
 * address is drawn as a DeliveryAddressSelectCell_ row bound through AddressCellData, and the
 * choice comes back through startActivityForResult under the caller's request code.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Lists;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.DeliveryAddressSelectCell_;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_base_pick_choice)
public class DeliveryAddressSelectionActivity extends PowaPickChoiceActivity {

    public static void startProcessing(Activity activity, int requestCode, List<Address> addressList) {

        Intent intent = new Intent(activity, DeliveryAddressSelectionActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", DeliveryAddressSelectCell_.class);
        intent.putExtra("EXTRA_TITLE", activity.getString(R.string.panel_checkout_choice_d_header));
        intent.putExtra("EXTRA_IS_INDEXABLE", false);
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(addressList));
        intent.putExtra("EXTRA_CELL_DATA_CLASS", AddressCellData.class);
        // Single choice mode, so the picker allows only one address to be selected at a time.
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);

        activity.startActivityForResult(intent, requestCode);
    }
}
