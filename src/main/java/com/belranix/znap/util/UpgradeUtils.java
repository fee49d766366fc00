/*
 * Shows a non-cancelable upgrade prompt and compares dotted version strings. promptUpgrade builds
 * a three-button dialog: upgrade opens the given URL with an ACTION_VIEW intent, while later and
 * don't-remind record the choice through UserProfileManager, the last one tied to the offered
 * version. After the dialog is shown, its window background is made transparent and its buttons
 * are given equal widths. isLatestVersion decides, part by part, whether the current version is at
 * least the latest one.
 */
package com.belranix.znap.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;

public class UpgradeUtils {
	private static final String TAG = UpgradeUtils.class.getName();
	
	public static void promptUpgrade(final Activity activity, final String version, final String url) {
		final AlertDialog dialog = new AlertDialog.Builder(
				activity,
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? 
					android.R.style.Theme_Holo_Light_Dialog : android.R.style.Theme_Dialog)
		.setMessage(R.string.home_mildupdate_message)
		.setCancelable(false)
		.setPositiveButton(R.string.home_mildupdate_btn_upgrade, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
					// Dismissal comes after startActivity, so if no activity can open the URL the
					// dialog stays up while the error is logged to Crashlytics and shown through
					// UiService.
					dialog.dismiss();
				} catch (Exception e) {
					Log.w(TAG, "Failed to start Activity.");

					CrashlyticsManager.setLogStaticException(activity, new ZnapException(ZnapException.TYPE.error_unknown_system_error));
					UiService.handleZnapException(activity, new ZnapException(ZnapException.TYPE.error_unknown_system_error));
				}
			}
		})
		.setNeutralButton(R.string.home_mildupdate_btn_later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UserProfileManager.getInstance(activity).delayUpgrade();
				dialog.dismiss();
			}
		})
		.setNegativeButton(R.string.home_mildupdate_btn_dont_remind, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The offered version is passed along, so the suppression is recorded against this
				// version only.
				UserProfileManager.getInstance(activity).suppressUpgrade(version);
				dialog.dismiss();
			}
		})
		.show();

		// This unlocks true transparent dialog background
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// Runs after show() because AlertDialog.getButton returns the buttons only once the dialog
		// has been created.
		makeDialogButtonsLookNicer(dialog);

		dialog.show();
	}
	
	private static void makeDialogButtonsLookNicer(final AlertDialog dialog) {
		// Give the three buttons equal widths across the dialog
		Button pb = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Button nb = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		Button nb2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) pb.getLayoutParams();
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) nb.getLayoutParams();
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) nb2.getLayoutParams();
		// Weight 1 with width 0 makes LinearLayout split the free space equally among the three
		// buttons; the casts above rely on the buttons' parent being a LinearLayout.
		params1.weight = params2.weight = params3.weight = 1;
		params1.width = params2.width = params3.width = 0;
		pb.setLayoutParams(params1);
		nb.setLayoutParams(params2);
		nb2.setLayoutParams(params3);
	}
	
	public static boolean isLatestVersion(String myVersion, String latestVersion) {
		String[] myVersionArray = myVersion.split("\\.");
		String[] latestVersionArray = latestVersion.split("\\.");

		// Loops over the longer array, treats a missing part as 0 and returns at the first part
		// that differs; each part must parse as an int or Integer.parseInt throws. Example: 1.10
		// vs 1.9 gives 10 > 9, true; 1.2 vs 1.2.0 pads to 0 = 0 and falls through.
		for (int i = 0, N = Math.max(myVersionArray.length, latestVersionArray.length); i < N; ++i) {
			int vn0 = (i < myVersionArray.length) ? Integer.parseInt(myVersionArray[i]) : 0;
			int vn1 = (i < latestVersionArray.length) ? Integer.parseInt(latestVersionArray[i]) : 0; 

			if (vn0 < vn1)
				return false;
			if (vn0 > vn1)
				return true;
		}
		
		// Every part equal means the versions match, which counts as latest.
		return true;
	}
}
