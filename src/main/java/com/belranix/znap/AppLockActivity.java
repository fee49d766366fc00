/*
 * Gate screen that asks for the passcode and finishes with RESULT_OK once the app is unlocked. The
 * static locked flag is shared across instances and marks a passcode prompt in progress. The first
 * instance sets the flag and launches PasscodeActivity. A later fresh instance that sees the flag
 * finishes at once with RESULT_OK. A recreated instance keeps waiting for the prompt's result. A
 * non-empty passcode hash unlocks through both ZnapManager and the helper and clears the flag; a
 * failed prompt clears the flag and finishes without a result.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.manager.ZnapManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_passcode)
public class AppLockActivity extends PmaBaseActivity {
  private static final String TAG = AppLockActivity.class.getSimpleName();

  public static final int REQUEST_APP_LOCK = 10000;

  @Bean
  protected PmaMasterHelperImpl pmaHelper;

  /**
   * Static, so it survives recreation of this activity within the same process.
   */
  private static boolean locked = false;

  private boolean restored;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A non-null saved state means the activity was recreated rather than freshly launched;
    // initPage uses this to avoid finishing while a prompt is still open.
    restored = savedInstanceState != null;
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    ZnapException znapException = getZnapException(data);

    if (!handleZnapException(znapException)) {
      switch (requestCode) {
        case REQUEST_APP_LOCK:
          if (Activity.RESULT_OK == resultCode) {
            String hashedPasscode = data.getStringExtra("PASSCODE_HASH");
            processPasscode(hashedPasscode);
            // Returns early so the base class never sees a successful passcode result.
            return;
          } else {
            Log.e(TAG, "FAILED process Passcode for REQUST_APP_LOCK");
            // Cleared so the next launch shows the prompt again.
            locked = false;
            finish();
          }
          break;
      }

      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @AfterViews
  protected void initPage() {
    if (locked) {
      // A recreated instance keeps waiting for the running prompt's result instead of finishing.
      if (!restored) {
        setResult(Activity.RESULT_OK);
        finish();
      }
    } else {
      locked = true;
      PasscodeActivity.startProcessing(this, REQUEST_APP_LOCK, true);
    }
  }

  private void processPasscode(String hashedPasscode) {
    // A null or empty hash does nothing: the activity stays open and locked stays true.
    if (!TextUtils.isEmpty(hashedPasscode)) {
      ZnapManager manager = ZnapManager.getInstance(this);
      manager.setInApp();
      manager.lockApp(false);

      pmaHelper.lockApp(false);

      setResult(Activity.RESULT_OK);
      locked = false;
      finish();
    }
  }
}
