/*
 * Finds beacons and reports them. It asks the server for beacon UUIDs, monitors one region per
 * valid UUID, ranges a region while the device is inside it, and sends each newly seen beacon and
 * proximity to the server, turning the reply into a notification, toast and beep. Control runs
 * from retrieveBeaconList, whose success callback fills regionList and calls initBeacon; its bind
 * leads to onBeaconServiceConnect, which installs the notifiers and starts monitoring. regionList,
 * the ranging list and requestedBeaconMap are shared by these callbacks. A broadcast receiver
 * switches scan mode on app start or close and tears down or rebuilds scanning as Bluetooth turns
 * off or on.
 */
package com.belranix.znap.ibeacon;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.client.android.BeepManager;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryResponse;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryResponse;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;
import com.belranix.znap.manager.PushMessageManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.androidannotations.annotations.EService;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * this is the iBeacon service to scan beacon and handle the callbacks
 */
@EService
public class IBeaconService extends Service implements BeaconConsumer {
    private static final String TAG = IBeaconService.class.getSimpleName();

    private static final boolean IS_IN_TESTING = false;

    //monitor periods settings
    private static final long FOREGROUND_SCAN_PERIOD = 1101L;
    /**
     * Each scan lasts 1101 ms. In foreground mode the next scan follows after 300 ms, so a nearby
     * beacon is seen within about 1.4 s. In background mode the wait is 300001 ms, about five
     * minutes.
     */
    private static final long BACKGROUND_SCAN_PERIOD = 1101L;
    private static final long FOREGROUND_BETWEEN_SCAN_PERIOD = 300L;
    private static final long BACKGROUND_BETWEEN_SCAN_PERIOD = 300001L;//around 5 minutes


    //currently ranging region list
    private List<String> curPreRangingRegionUUIDList = new ArrayList<>();
    //regions to monitor, one per beacon uuid from the server
    private List<Region> regionList = new ArrayList<>();
    //beacon map to ZnapBeacon which already in requesting
    private Map<String, List<ZnapBeaconContainer>> requestedBeaconMap = new HashMap<>();

    /**
     * Stays null until initBeacon runs and is set back to null by unbindBeaconManager. The
     * receiver and the mode switches test it for null before using it.
     */
    private BeaconManager beaconManager;
    private BeepManager beepManager;
    /**
     * Keeps onBeaconServiceConnect from starting monitoring twice. stopMonitorBeacon clears it, so
     * a later rebind starts monitoring again.
     */
    private boolean hasStartedMonitoring = false;
    /**
     * Gives each pushed notification its own id, counting 1, 2, 3 and so on, with a wrap back to 0
     * in pushMessageNotification.
     */
    private int notificationId = 0;

    /**
     * Handed out by onBind; LocalBinder lets an in-process client reach this service object
     * directly.
     */
    private IBinder mBinder = new LocalBinder();

    /**
     * Guards initBeacon against repeated setup. It is set only once Bluetooth was available, and
     * unbindBeaconManager resets it so that onBluetoothOn can rebuild scanning.
     */
    private boolean isBeaconInited = false;

    /**
     * Bound to the main looper, so toasts requested from network callback threads are shown on the
     * UI thread. msg.obj must be the String posted by pushToastMsg.
     */
    private final Handler toastHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String data = (String) msg.obj;
            Toast toast = ToastUtils.makeText(IBeaconService.this, data, Toast.LENGTH_SHORT);
            toast.show();
        }
    };

    @Override
    public void onCreate() {
        Log.i(TAG, "IBeaconService: onCreate");
        // The UUID request is asynchronous, so the beacon manager is set up later, from the
        // request's success callback, and not here.
        retrieveBeaconList();// get the uuid list from server and then call to init beacon manager
        // Registered here and unregistered in onDestroy, so app start/close and Bluetooth state
        // broadcasts are heard for the service's whole life.
        initBroadcastReceiver();
    }

    /**
     * Action strings for the app start and close broadcasts; the receiver below maps them to
     * foreground and background scan modes.
     */
    public static final String BROADCAST_RECEIVER_APP_START = "com.belranix.znap.app.start";
    public static final String BROADCAST_RECEIVER_APP_CLOSE = "com.belranix.znap.app.close";
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //when app start scanning mode switched to foreground periods
            if (action.equals(BROADCAST_RECEIVER_APP_START)) {
                // No uuid list has arrived yet (the request at service start failed): ask again.
                if (beaconManager == null && regionList.isEmpty()) {
                    retrieveBeaconList();
                }
                // Does nothing if the beacon manager has not been created yet, for example while
                // the retried UUID request is still pending.
                setServiceToForeground();
            } else if (action.equals(BROADCAST_RECEIVER_APP_CLOSE))//otherwise switched to background mode in the whole app
            {
                setServiceToBackground();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra counts as STATE_OFF. Every state other than STATE_ON, including
                // the turning-on and turning-off steps, goes to onBluetoothOff.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

                if (BluetoothAdapter.STATE_ON == state) {
                    onBluetoothOn();
                } else {
                    onBluetoothOff();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        Log.d(TAG, "IBeaconService: onDestroy");
        // Scanning is stopped and the beacon manager unbound before the receiver goes, so a late
        // Bluetooth broadcast cannot rebuild it.
        unbindBeaconManager();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "IBeaconService: onStartCommand id " + startId + ": " + intent);
        // On a restart after the process is killed the intent may be null; it is only logged here.
        return START_STICKY; // run until explicitly stopped.
    }

    public class LocalBinder extends Binder {
        public IBeaconService getServerInstance() {
            return IBeaconService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "IBeaconService: onBind");
        return mBinder;
    }

    /**
     * retrieve beacon uuid list from the server, then init the beacon manager
     */
    private void retrieveBeaconList() {
        // Any exception while building or queueing the request is only logged, leaving regionList
        // empty and beaconManager null.
        try {
            BeaconUuidQueryRequest beaconUuidQueryRequest = new BeaconUuidQueryRequest();
            RsApiServiceCall serviceCall = new RsApiServiceCall(ApiRESTServiceInfoFactory.getBeaconUuidListInfo(beaconUuidQueryRequest),
                    new RsApiServiceResponseHandler() {
                        @Override
                        public void onSuccess(ZnapResponse znapResponse) {
                            BeaconUuidQueryResponse beaconUuidQueryResponse = (BeaconUuidQueryResponse) znapResponse;
                            // An empty server list keeps whatever regions were loaded earlier;
                            // initBeacon is still called.
                            if (!beaconUuidQueryResponse.getUuidList().isEmpty()) {
                                regionList.clear();
                                for (String uuid : beaconUuidQueryResponse.getUuidList()) {
                                    // UUIDs not exactly 32 characters long come back null and are
                                    // skipped, so they get no region.
                                    String patternedUUID = IBeaconUtils.getInstance().insertHyphenToUUID(uuid);
                                    if (patternedUUID != null) {
                                        // The hyphenated UUID becomes the region's uniqueId while
                                        // its identifiers are null. Because of that, the range
                                        // callback matches beacons against these uniqueIds rather
                                        // than relying on the region filter.
                                        regionList.add(new Region(patternedUUID, null, null, null));
                                        Log.d(TAG, "beacon: " + patternedUUID + " is added to map");
                                    }
                                }
                            }
                            Log.d(TAG, "retrieve beacon list success");

                            // initBeacon is synchronized and guarded by isBeaconInited, so calling
                            // it again after a retried request does not repeat the setup.
                            initBeacon();

                        }

                        // The failure callbacks only log. beaconManager stays null and regionList
                        // empty, which is the state the app-start broadcast checks before asking
                        // again.
                        @Override
                        public void onServerException(ZnapResponse znapResponse) {
                            Log.e(TAG, "retrieve beacon list server exception");
                        }

                        @Override
                        public void onError(Throwable error) {
                            Log.e(TAG, "retrieve beacon list on error");
                        }

                        @Override
                        public void onClientError(HttpClientErrorException clientError) {
                            Log.e(TAG, "retrieve beacon list on client error");
                        }

                        @Override
                        public void onServerError(HttpServerErrorException serverError) {
                            Log.e(TAG, "retrieve beacon list on server error");
                        }
                    });
            // On the main thread, for example from onCreate or the receiver, the request is
            // processed on a new thread. Callers already off the main thread process it inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread() {
                    @Override
                    public void run() {
                        RsApiRequestQueueManager_.getInstance_(IBeaconService.this).processRequest(serviceCall);
                    }
                }.start();
            } else {
                RsApiRequestQueueManager_.getInstance_(this).processRequest(serviceCall);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * POP a notification
     */
    private void pushMessageNotification(String msg, String label) {
        // The task id is a random long seeded with the current time; only notificationId is kept
        // in sequence.
        Random random = new Random(System.currentTimeMillis());
        Long taskId = random.nextLong();
        notificationId++;
        // Once the counter reaches Integer.MAX_VALUE it is reset to 0, so the next id is 1 again
        // and ids never turn negative.
        if (notificationId >= Integer.MAX_VALUE) {
            notificationId = 0;
        }

        PushMessageManager.getInstance(this).pushMessage(msg, label, taskId, notificationId);
        // Called from the server callback thread, so the toast goes through toastHandler rather
        // than being shown directly.
        pushToastMsg(msg);
    }

    /**
     * send beacon to server
     */
    private void sendBeaconToServer(Beacon beacon) {
        // The query key is 40 hex characters: the UUID without hyphens in upper case, then major
        // and minor as four digits each. For example, major 1 and minor 258 add "0001" and "0102".
        String concatedIds = IBeaconUtils.getInstance().concatBeaconIds(beacon);
        double distance = IBeaconUtils.getInstance().getCalibratedDistance(this, beacon.getTxPower(), beacon.getRssi());
        String proximity = IBeaconUtils.getInstance().getProximityByDistance(distance);

        // The map key is the lower-case hyphenated UUID from UUID.toString(). stopRangingRegion
        // lower-cases the region id so it removes the same key.
        String region = new Region(beacon.getId1().toUuid().toString(), null, null, null).getUniqueId();

        ZnapBeaconContainer beaconContainer = IBeaconUtils.getInstance().getZnapBeaconFromConcatIds(beacon, proximity);

        String msg = "[" + region + "] "
                + "major:[" + beaconContainer.getBeacon().getId2() + "] "
                + "minor:[" + beaconContainer.getBeacon().getId3() + "] "
                + " proximity: [" + proximity + "]"
                + " distance: [" + distance + "]";
        // A beacon is queried only once per ranging session for each proximity, since isEqual
        // compares UUID, major, minor and proximity. Moving from F to N therefore sends a second
        // request.
        if (!isBeaconInRequestMap(region, beaconContainer)) {
            if (!requestedBeaconMap.containsKey(region)) {
                requestedBeaconMap.put(region, new ArrayList<ZnapBeaconContainer>());
            }

            // The entry is added before the request is sent, so a failed request is not retried
            // until leaving the region clears the list.
            requestedBeaconMap.get(region).add(beaconContainer);
            msg = "add " + msg + " to requestIdBeaconMap";
            Log.d(TAG, msg);

            try {
                BeaconQueryRequest beaconQueryRequest = IBeaconUtils.createBeaconQueryRequest(concatedIds, proximity);
                RsApiServiceCall serviceCall = new RsApiServiceCall(ApiRESTServiceInfoFactory.getBeaconQueryInfo(beaconQueryRequest),
                        new RsApiServiceResponseHandler() {
                            @Override
                            public void onSuccess(ZnapResponse znapResponse) {
                                BeaconQueryResponse beaconQueryResponse = (BeaconQueryResponse) znapResponse;
                                Log.d(TAG, "retrieved QR Label for beacon:" + beaconQueryResponse.getBeacon() + " proximity: " + beaconQueryResponse.getBeaconProximity());

                                String merchantName = beaconQueryResponse.getMerchantName();
                                String concattedMsg = merchantName+" - "+beaconQueryResponse.getBeaconNotificationMsg();
                                pushMessageNotification(concattedMsg,
                                        beaconQueryResponse.getLabel());

                                //beep and vibrate to notify the user
                                beepManager.playBeepSoundAndVibrate();

                            }

                            @Override
                            public void onServerException(ZnapResponse znapResponse) {
                                Log.e(TAG, "send beacon to server on server exception: " + znapResponse.getErrorMessage());
                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.e(TAG, "send beacon to server on error", error);
                            }

                            @Override
                            public void onClientError(HttpClientErrorException clientError) {
                            }

                            @Override
                            public void onServerError(HttpServerErrorException serverError) {
                            }
                        });


                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(IBeaconService.this).processRequest(serviceCall);

                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(this).processRequest(serviceCall);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        }
    }

    /**
     * method to start monitoring beacon
     */
    private void startMonitorBeacon() {
        if (!regionList.isEmpty()) {
            try {
                for (Region region : regionList) {
                    beaconManager.startMonitoringBeaconsInRegion(region);
                    Log.d(TAG, "start monitoring: " + region.getUniqueId());
                }

                hasStartedMonitoring = true;
            } catch (RemoteException e) {
                Log.d(TAG, "startMonitorBeacon", e);
            }
        }
    }

    /**
     * stop monitoring beacon
     */
    private void stopMonitorBeacon() {
        // Called from unbindBeaconManager while beaconManager is still set. Clearing
        // hasStartedMonitoring lets the next connect start monitoring again.
        if (!regionList.isEmpty()) {
            try {
                for (Region region : regionList) {
                    beaconManager.stopMonitoringBeaconsInRegion(region);
                    Log.d(TAG, "stop monitoring: " + region.getUniqueId());
                }
                hasStartedMonitoring = false;
            } catch (RemoteException e) {
                Log.d(TAG, "stopMonitorBeacon", e);
            }
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        Log.d(TAG, "onBeaconServiceConnect started");

        beaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
                Log.d(TAG, "Just entered Region: " + region.getUniqueId());
                // Both didEnterRegion and didDetermineStateForRegion can start ranging the same
                // region; startRangingRegion ignores the second call.
                startRangingRegion(region);

            }

            @Override
            public void didExitRegion(Region region) {
                Log.d(TAG, "Just exit Region: " + region.getUniqueId());
                stopRangingRegion(region);
            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {
                if (state == MonitorNotifier.OUTSIDE) {
                    Log.d(TAG, "Region: " + region.getUniqueId() + " just switched off");
                    stopRangingRegion(region);
                } else if (state == MonitorNotifier.INSIDE) {
                    Log.d(TAG, "Region: " + region.getUniqueId() + " just switched on");
                    startRangingRegion(region);
                }
            }
        });//end of setMonitorNotifier

        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                for (Beacon beacon : beacons) {
                    if (region.matchesBeacon(beacon)) {
                        //the beacon region uuid registered in the application should match the ibeacon region list
                        if (curPreRangingRegionUUIDList.contains(beacon.getId1().toString().toUpperCase())
                                || curPreRangingRegionUUIDList.contains(beacon.getId1().toString())) {
                            sendBeaconToServer(beacon);
                        }
                    }
                }
            }
        });//end of setRangeNotifier

        // Only the first connection starts monitoring; after unbindBeaconManager clears the flag
        // through stopMonitorBeacon, a rebind starts it again.
        if (!hasStartedMonitoring) {
            startMonitorBeacon();
        }
    }

    private void stopRangingRegion(Region region) {
        // Only regions that this service started ranging are stopped. The region id is removed
        // from the list only if the stop call succeeds.
        if (curPreRangingRegionUUIDList.contains(region.getUniqueId())) {
            try {
                beaconManager.stopRangingBeaconsInRegion(region);
                curPreRangingRegionUUIDList.remove(region.getUniqueId());
                Log.d(TAG, "stop ranging region: " + region.getUniqueId());

                // Clearing the region's reported beacons makes each beacon be reported again the
                // next time the device enters the region.
                requestedBeaconMap.remove(region.getUniqueId().toLowerCase());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to stop ranging for region: " + region.getUniqueId() + "\nError: " + e.toString());
            }
        }
    }

    private void startRangingRegion(Region region) {
        // The list keeps a region from being ranged twice. The id is added only after
        // startRangingBeaconsInRegion succeeds, so a failed start can be tried again on the next
        // callback.
        if (!curPreRangingRegionUUIDList.contains(region.getUniqueId())) {
            try {
                beaconManager.startRangingBeaconsInRegion(region);
                curPreRangingRegionUUIDList.add(region.getUniqueId());
                Log.d(TAG, "start ranging region: " + region.getUniqueId());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to start ranging region: " + region.getUniqueId() + "\nError: " + e.toString());
            }
        }
    }

    private boolean isBeaconInRequestMap(String region, ZnapBeaconContainer beacon) {
        // A linear scan of the region's list using isEqual; a region with no list yet counts as
        // not requested.
        if (requestedBeaconMap.containsKey(region)) {
            for (ZnapBeaconContainer znapBeacon : requestedBeaconMap.get(region)) {
                if (znapBeacon.isEqual(beacon)) {
                    return true;
                }
            }
        }

        return false;
    }


    private boolean verifyBluetooth() {
        Log.i(TAG, "verifyBluetooth");
        try {
            if (!BeaconManager.getInstanceForApplication(this).checkAvailability()) {
                Toast toast = Toast.makeText(this, "Please turn on bluetooth", Toast.LENGTH_SHORT);
                toast.show();
                Log.d(TAG, "bluetooth is off");
                return false;

            }
        } catch (RuntimeException e) {
            Toast toast = Toast.makeText(this, "Bluetooth not support", Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }
        return true;
    }

    private boolean checkBluetoothAvailability() {
        boolean result = false;
        try {
            // Needs beaconManager to be non-null. It returns false both when Bluetooth is off and
            // when checkAvailability throws because Bluetooth LE is unsupported.
            result = beaconManager.checkAvailability();
            if (!result) {
                Log.d(TAG, "bluetooth is off");
            }

        } catch (RuntimeException ex) {
            Log.d(TAG, "Bluetooth Low Energy is not supported", ex);
        }

        return result;
    }

    /**
     * init beacon manager
     */
    private synchronized void initBeacon() {
        if (!isBeaconInited) {
            beaconManager = BeaconManager.getInstanceForApplication(this);
            beepManager = new BeepManager(this);

            if (checkBluetoothAvailability()) {
                try {
                    //register the iBeacon layout parser
                    beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));
                    // Binding is asynchronous; monitoring begins later in onBeaconServiceConnect.
                    beaconManager.bind(this);
                } catch (Exception e) {
                    Log.e(TAG, "error when binding beacon manager " + e.getMessage());
                }

                beaconManager.setForegroundScanPeriod(FOREGROUND_SCAN_PERIOD);
                beaconManager.setForegroundBetweenScanPeriod(FOREGROUND_BETWEEN_SCAN_PERIOD);
                beaconManager.setBackgroundScanPeriod(BACKGROUND_SCAN_PERIOD);
                beaconManager.setBackgroundBetweenScanPeriod(BACKGROUND_BETWEEN_SCAN_PERIOD);

                // Left false when Bluetooth is unavailable, so a later onBluetoothOn runs the
                // whole setup again.
                isBeaconInited = true;
            }
        }
    }

    /**
     * post a toast message from a non-UI thread to the UI thread
     */
    private void pushToastMsg(String msg) {
        //Sending to a UI thread
        Message completeMessage = toastHandler.obtainMessage(0, msg);
        // What-code 0 carries the text as msg.obj, which toastHandler casts to String.
        completeMessage.sendToTarget();
    }

    public void setServiceToForeground() {
        if (beaconManager != null && checkBluetoothAvailability()) {
            Log.d(TAG, "enter foreground");
            // Leaving background mode makes the library use the foreground periods of 1101 ms
            // scans with 300 ms gaps.
            beaconManager.setBackgroundMode(false);
        }
    }

    public void setServiceToBackground() {
        if (beaconManager != null && checkBluetoothAvailability()) {
            Log.d(TAG, "enter background");
            // Background mode switches to the long between-scan period of about five minutes.
            beaconManager.setBackgroundMode(true);
        }
    }

    /**
     * initialize broadcast receiver
     */
    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RECEIVER_APP_START);
        filter.addAction(BROADCAST_RECEIVER_APP_CLOSE);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    private synchronized void unbindBeaconManager() {
        if (beaconManager != null) {
            stopMonitorBeacon();
            // Monitoring is stopped before unbinding, while beaconManager is still set. Clearing
            // the ranging list lets regions be ranged again after a rebind.
            beaconManager.unbind(this);
            curPreRangingRegionUUIDList.clear();
            beaconManager = null;
            // Resetting the flag lets initBeacon set everything up again when Bluetooth comes back
            // on.
            isBeaconInited = false;
        }
    }

    private void onBluetoothOff() {
        Log.d(TAG, "onBluetoothOff");
        unbindBeaconManager();
    }

    private void onBluetoothOn() {
        Log.d(TAG, "onBluetoothOn");
        initBeacon();
    }

}
