/*
 * Receipt screen for a check-in, built on BaseReceiptActivity. updateDisplay reads the
 * znapInfoResponse held by the base class and fills four areas in order: the action bar title with
 * the merchant name, the message cell, the location area and the contact-merchant area. The
 * message cell shows the check-in status string as its title and the feedback's complete message
 * as its body. The two strings are injected from resources, and the Checkin object from the
 * launching intent under EXTRA_CHECKIN.
 */
package com.belranix.znap.receipt;

import android.view.ViewGroup;

import com.belranix.mobile.rs.component.Checkin;
import com.belranix.mobile.rs.component.General;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_receipt_checkin)
public class CheckinReceiptActivity extends BaseReceiptActivity {

    @StringRes(R.string.checkin_message_done)
    @NotNull
    protected String checkin_message_done;

    @StringRes(R.string.checkin_status)
    @NotNull
    protected String checkin_status;


    /**
     * Intent extra key under which callers pass the Checkin object.
     */
    public static final String EXTRA_CHECKIN = "checkin";

    @Extra(EXTRA_CHECKIN)
    protected Checkin checkin;

    @Override
    public void updateDisplay() {
        General general = znapInfoResponse.getGeneralInformation();

        updateHeaderDisplay(general);

        updateMessageDisplay(messageArea);

        updateLocationArea(locationArea, znapInfoResponse);

        updateContactMerchantArea(contactMerchantArea, znapInfoResponse);
    }

    private void updateHeaderDisplay(General general) {
        restoreActionBar(general.getMerchantName());
    }


    protected void updateMessageDisplay(ViewGroup messageArea) {

        // The cell is found by id in the activity's layout. That layout must contain
        // cellMessageInfo as a MessageInfoCell, or the cast fails.
        MessageInfoCell cellMessageInfo = (MessageInfoCell) findViewById(R.id.cellMessageInfo);
        cellMessageInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellMessageInfo.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);


        // getFeedback must return non-null, or reading the complete message throws here.
        MessageInfoCell.MessageInfoCellData messageInfoCellData = new MessageInfoCell.MessageInfoCellData(
                checkin_status,
                znapInfoResponse.getFeedback().getCompleteMessage(),
                true,
                -1);
        cellMessageInfo.bind(messageInfoCellData);
    }
}
