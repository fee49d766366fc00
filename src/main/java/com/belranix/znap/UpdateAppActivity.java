/*
 * Shows the forced-update screen and sends the user to the app download address when the update
 * button is tapped. The screen is started with the server's version response as an extra. Each
 * start of the screen is logged as an analytics view event.
 */
package com.belranix.znap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belranix.mobile.rs.api.bootstrap.VersionResponse;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.widget.PowaBigRoundButton;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * This activity is to display Force Update Page.<br>
 */
@EActivity(R.layout.screen_update)
public class UpdateAppActivity extends PmaBaseActivity {

    public static final String EXTRA_VERSION_RESPONSE_KEY = "mVersionResponse";
    private static final String TAG = UpdateAppActivity.class.getSimpleName();

    /**
     * Filled from the EXTRA_VERSION_RESPONSE_KEY extra; showAppPage reads the download URL from
     * it, so a tap depends on this extra being present.
     */
    @Extra
    protected VersionResponse mVersionResponse;

    @ViewById
    PowaBigRoundButton btn_update_powa;

    @AfterViews
    protected void onCreate() {
        // The selected state together with the white round background gives the update button its
        // look.
        btn_update_powa.setSelected(true);
        btn_update_powa.setBackgroundResource(R.drawable.button_round_big_white_bg);

        this.setListeners();

    }

    private void setListeners() {

        btn_update_powa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAppPage();
            }
        });


    }

    private void showAppPage() {
        try {
            // An implicit view intent lets the system choose which installed app opens the
            // download URL.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(mVersionResponse.getAppDownloadURL()));
            startActivity(browserIntent);
        } catch (Exception e) {
            Log.w(TAG, "Failed to start Activity.");
            CrashlyticsManager.setLogStaticException(this, new ZnapException(ZnapException.TYPE.error_unknown_system_error));
            UiService.handleZnapException(UpdateAppActivity.this, new ZnapException(ZnapException.TYPE.error_unknown_system_error));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every onStart, so each return to this screen counts as another view.
        FlurryManager.getInstance().logEvent(UpdateAppActivity.this, FlurryEvent.VIEW_FORCE_UPGRADE);
    }
}
