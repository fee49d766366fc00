package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IInterface;

import com.belranix.znap.ZnapRedirectUrlActivity;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.ibeacon.IBeaconService_;
import com.belranix.znap.testing.AppDriver;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.altbeacon.beacon.BeaconIntentProcessor;
import org.altbeacon.beacon.service.BeaconService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The home screen starts the beacon service, which asks the server for the shops' beacon
 * uuids (api/buq) and has altbeacon monitor them; a shop's beacon comes into range, its offer is
 * asked for (api/bq) and shown as a notification that opens the offer's label.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconOfferTest {

    private AppDriver d;
    private BluetoothAdapter bluetooth;
    /** The services running on the device: the app's beacon service and altbeacon's scanner. */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void tearDown() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        d.stop();
    }

    @Test
    public void beaconInRangeShowsTheShopsOffer() {
        d = AppDriver.start();
        bluetoothDevice();
        d.addConsumer("ann@example.com", "Secret12");
        d.logIn("ann@example.com", "Secret12");

        List<Notification> shown = offersNotified();
        assertEquals(1, shown.size());
        assertEquals("Corner Cafe - A free cookie with any coffee today", shown.get(0).tickerText.toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ZnapRedirectUrlActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ZN637TILL01401", tap.getData().getQueryParameter("q"));
    }

    @Test
    public void theBeaconListIsAskedForAgainWhenItFailedAtStart() throws Exception {
        d = AppDriver.start();
        bluetoothDevice();
        d.addConsumer("ann@example.com", "Secret12");
        d.logIn("ann@example.com", "Secret12");
        // the server can't be reached while the beacon service starts and asks for the uuids
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        DelibManager.getInstance(d.app).setServiceProvider("http://127.0.0.1:" + closed.getLocalPort());
        runStartedServices();
        d.settle();
        DelibManager.getInstance(d.app).setServiceProvider(d.server.address());
        // the user leaves the app and comes back to home
        d.background(1000);

        assertEquals(1, offersNotified().size());
    }

    /** The shop's beacon comes into range; the offer notifications the app then shows. */
    private List<Notification> offersNotified() {
        final ScanResult advertisement = iBeacon("2F234454CF6D4A0FADF2F4911BA9FFA6", 1, 7);
        final NotificationManager notifications = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no offer notified", d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the beacon advertises to every scan running; the services the app starts run
                for (ScanCallback scan : shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks()) {
                    scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
                }
                runStartedServices();
                return !shadowOf(notifications).getAllNotifications().isEmpty();
            }
        }, 20000));
        return shadowOf(notifications).getAllNotifications();
    }

    /**
     * A device with Bluetooth LE switched on and location allowed. Robolectric's LE scanner hands a
     * scan with an empty filter list nothing, so the test gives the scans their results itself.
     */
    private void bluetoothDevice() {
        shadowOf(d.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bluetooth = ((BluetoothManager) d.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // altbeacon's scanning service starts when the app binds to it, after the app set its layout
        shadowOf(d.app).setComponentNameAndServiceForBindService(new ComponentName(d.app, BeaconService.class), new Binder() {
            private IInterface messenger;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (messenger == null) {
                    Intent bind = new Intent(d.app, BeaconService.class);
                    ServiceController<BeaconService> service = Robolectric.buildService(BeaconService.class, bind).create();
                    services.add(service);
                    messenger = service.get().onBind(bind).queryLocalInterface(descriptor);
                }
                return messenger;
            }
        });
    }

    /** An iBeacon advertisement: flags, then Apple's manufacturer data with uuid, major, minor and power. */
    private ScanResult iBeacon(String uuid, int major, int minor) {
        byte[] record = new byte[30];
        System.arraycopy(new byte[] {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}, 0, record, 0, 9);
        byte[] id = new BigInteger("1" + uuid, 16).toByteArray();
        System.arraycopy(id, id.length - 16, record, 9, 16);
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        record[29] = (byte) -59;
        return new ScanResult(bluetooth.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record), -55, System.nanoTime());
    }

    /** Runs the services the app started: its beacon service, and altbeacon's callbacks to it. */
    private void runStartedServices() {
        Intent started;
        while ((started = shadowOf(d.app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (name.equals(IBeaconService_.class.getName())) {
                services.add(0, Robolectric.buildService(IBeaconService_.class, started).create().startCommand(0, 1));
            } else if (name.equals(BeaconIntentProcessor.class.getName())) {
                Robolectric.buildIntentService(BeaconIntentProcessor.class, started).create().handleIntent();
            }
        }
    }
}
