/*
 * Handles the login step after a pair response, which must arrive as the first element of the
 * mApiResponses extra. It reads the one-time token, the paired flag and the user's phone numbers
 * from that response. A device that has not paired skips the choice and goes straight to sending a
 * pairing OTP to the user's first phone number. Otherwise the screen offers yes, which takes that
 * OTP path, or no, which fetches a random security question and the country list. Both paths
 * return under REQUEST_NEXT.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PairingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.component.PhoneNo;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class LoginNumberActivity extends NeoZnapHelpBaseActivity {
    private static final String TAG = LoginNumberActivity.class.getSimpleName();
    protected static final int REQUEST_NEXT = 0;
    private String mOneTimeToken;
    private List<PhoneNo> mPhoneNos;

    @Extra
    List<Object> mApiResponses;

    private Boolean mHasPaired;

    public LoginNumberActivity() {
        super(R.layout.screen_login_number, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The first response is cast to PairResponse before the checks below run, so a wrong type
        // fails at this cast. The token and paired flag must both be non-null.
        PairResponse pr = (PairResponse) mApiResponses.get(0);
        mOneTimeToken = pr.getOneTimeToken();
        mHasPaired = pr.getHasPaired();

        Preconditions.checkArgument(mApiResponses.get(0) instanceof PairResponse);
        Preconditions.checkNotNull(mOneTimeToken);
        Preconditions.checkNotNull(mHasPaired);

        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_GENERAL);

        mPhoneNos = pr.getUser().getPhoneNumbers();

        // An unpaired device never sees the yes/no choice, because the OTP flow starts at once.
        if (!mHasPaired) {
            proceedYesScreen();
        } else {
            initTitle(getString(R.string.login_confirm_header), 0, R.drawable.btn_help, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleHelp();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZnapException znapException = getZnapException(data);
        if (handleZnapException(znapException)) {
            return;
        }

        switch (requestCode) {
            case REQUEST_NEXT:
                // A successful next step passes its result up and closes this screen.
                if (RESULT_OK == resultCode) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                // For an unpaired device the choice screen was never shown, so any result,
                // including a cancel, also closes this screen. A paired device stays here so the
                // user can choose again.
                if (!mHasPaired) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Click(R.id.login_number_btn_yes)
    protected void proceedYesScreen() {
        /**
         * Send M-OTP to the original phone number
         */
        PairRequest pr = new PairRequest();
        // Reuses the token from the pair response. The first stored phone number is passed along,
        // so the user must have at least one.
        pr.setOneTimeToken(mOneTimeToken);
        GeneralApiTask generalApiTask = new GeneralApiTask(PairingRESTServiceInfoFactory.requestPairingOneTimePasswordInfo(pr));
        Intent nextScreenIntent  = new Intent(this, ConfirmPairingActivity_.class);
        nextScreenIntent.putExtra("mPairRequest", pr);
        nextScreenIntent.putExtra("mOriPhoneNo", mPhoneNos.get(0)); // for display purpose at next screen
        startProcessingActivity(nextScreenIntent, generalApiTask, "mApiResponses", REQUEST_NEXT);
    }

    @Click(R.id.login_number_btn_no)
    protected void proceedNoScreen() {
        /**
         * Build requests for a security question and the country list
         */
        ArrayList<Object> requests = new ArrayList<Object>();

        // Both requests share the one-time token flow and run as a single task, whose responses
        // return under REQUEST_NEXT.
        SecurityQuestionRequest sqr = new SecurityQuestionRequest();
        sqr.setOneTimeToken(mOneTimeToken);
        requests.add(PairingRESTServiceInfoFactory.getRandomSecurityQuestionInfo(sqr));

        StaticDataCountryRequest sdcr = new StaticDataCountryRequest();
        // The country list is requested for the app's current locale with a last-updated value of
        // 0.
        sdcr.setLocale(ZnapLocaleManager.getInstance(this).getLocale().toString());
        sdcr.setLastUpdated(0L);
        requests.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(sdcr));

        startProcessingActivity(new GeneralApiTask(requests), "mApiResponses", REQUEST_NEXT);
    }
}
