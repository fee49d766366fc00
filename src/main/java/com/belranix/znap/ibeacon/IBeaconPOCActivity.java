/*
 * Starts the beacon scanning service when this activity is created. It first asks the AltBeacon
 * BeaconManager whether Bluetooth LE scanning is available, and shows a short toast when that
 * check fails.
 */
package com.belranix.znap.ibeacon;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;

import org.altbeacon.beacon.BeaconManager;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_ibeacon_poc)
public class IBeaconPOCActivity extends PmaBaseActivity {
    private static final String TAG = IBeaconPOCActivity.class.getSimpleName();


    private Intent service;

    private boolean isBluetoothVerified = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the title bar  
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // verifyBluetooth must run before the check below, because it is the only thing that sets
        // isBluetoothVerified, which decides whether the service is started.
        verifyBluetooth();

        if (isBluetoothVerified) {
            //startup iBeacon service to scan beacon
            this.service = new Intent(this, IBeaconService_.class);
            // The service is started rather than bound, and it returns START_STICKY, so scanning
            // goes on after this activity is destroyed.
            startService(this.service);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void verifyBluetooth() {
        try {
            if (!BeaconManager.getInstanceForApplication(this).checkAvailability()) {
                Toast toast = Toast.makeText(this, "Please turn on bluetooth", Toast.LENGTH_SHORT);
                toast.show();
                // Returning here leaves isBluetoothVerified false, so onCreate does not start the
                // scanning service while Bluetooth is off.
                return;

            }
        } catch (RuntimeException e) {
            Toast toast = Toast.makeText(this, "Bluetooth not support", Toast.LENGTH_SHORT);
            toast.show();
        }
        isBluetoothVerified = true;

    }
}
