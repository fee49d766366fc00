/*
 * Keeps the device's best recent location fix and offers it as an Android Location or a
 * GeoLocation, plus an asynchronous reverse lookup from coordinates to an address.
 * startLocationUpdate registers this object for GPS and network updates and stamps the start time.
 * Each onLocationChanged records the fix, keeps it as best if isBetterLocation agrees, and
 * broadcasts an update intent. Once more than three minutes have passed since the start, it
 * unregisters. getCurrentLocation prefers the best fix and otherwise falls back to the providers'
 * last known positions. Address lookups run off the main thread and reply through a Handler
 * message.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.znap.delib.v3.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean(scope=EBean.Scope.Singleton)
public class LocationManager implements LocationListener{
	
	private static final String TAG = LocationManager.class.getName();
	
	public static final String GEOLOCATION_ADDRESS = "GEOLOCATION_ADDRESS";
	
    private static final int LOCATION_TIME_THRESHOLD = 1000 * 60 * 1; // 1 minute
    private static final int LOCATION_UPDATE_PERIOD = 1000 * 60 * 3; // 3 minutes
    /**
     * isBetterLocation uses this as the accuracy loss, in meters, beyond which a newer fix is
     * rejected.
     */
    private static final int LOCATION_DISTANCE_THRESHOLD = 100; // 100 meters
    private static final long LOCATION_GPS_UPDATE_INTERVAL = 1000 * 30; // 30 seconds
    private static final float LOCATION_GPS_MIN_DISTANCE = 0; // 0 meters
    private static final long LOCATION_NETWORK_UPDATE_INTERVAL = 1000 * 10; // 10 seconds
    private static final float LOCATION_NETWORK_MIN_DISTANCE = 0; // 0 meters
	
    /**
     * Replaced only when isBetterLocation approves and never cleared, so it outlives
     * stopLocationUpdate.
     */
    private Location mBestLocation = null;
    /**
     * Holds the latest fix regardless of quality, or a last known position pulled in by
     * getCurrentLocation.
     */
    private Location mLastGoodLocation = null;
    /**
     * Milliseconds at the start of the current update window; -1 means updates are stopped.
     */
    private long mLastStartedTime = -1;
    @RootContext protected Context mContext;

    // After getting the last known location, we are getting location updated by the system
    @Override
    public void onLocationChanged(Location location) 
    {
        // if updates have been running longer than the update period, stop requesting updates
        String msg = "onLocationChanged: " + location.getProvider() + 
        		",lat:" + location.getLatitude()+
        		",lon:" + location.getLongitude()+
        		",alt:" + location.getAltitude()+
        		",acc:" + location.getAccuracy()+
        		",bear:" + location.getBearing()+
        		",spd:" + location.getSpeed();
        Log.v(TAG, msg );
        
        // store the last good location
        mLastGoodLocation = location;
        
        // The first fix always becomes best, because the best starts out null.
        if (isBetterLocation(location, mBestLocation)){
        	mBestLocation = location;
        }
        
        // notify listeners that the location was updated
        Intent intentComplete = new Intent();
        intentComplete.setAction("Location Updated.");
        // Receivers of this action string learn that a fix arrived, whether or not it became the
        // best.
        mContext.sendBroadcast(intentComplete);
        
        Calendar calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
    	long lastUpdateTimeInMillis = calendar.getTimeInMillis();
    	
        // While stopped, the start time is -1, so a late callback sees a span larger than the
        // period and stops again.
        long timespan = lastUpdateTimeInMillis - mLastStartedTime;
        // For example, a fix 181 seconds after the start exceeds the 180000 ms period and ends
        // updates, though the fix itself is still stored first.
        if (LOCATION_UPDATE_PERIOD < (timespan)){
        	stopLocationUpdate();
        }
    }
    
    @Override
    public void onProviderDisabled(String provider) 
    {
    	Log.v(TAG, "onProviderDisabled: " + provider);
    }
    
    @Override
    public void onProviderEnabled(String provider) 
    {
    	Log.v(TAG, "onProviderEnabled: " + provider);
    	
        // reset the start time of the location update period
        Log.d(TAG, "re-starting location update");
        // Moving the start time forward gives updates another full three-minute window before
        // onLocationChanged stops them.
        mLastStartedTime = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT")).getTimeInMillis();
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) 
    {
    	Log.v(TAG, "onStatusChanged: " + provider);
    }
    
    public void startLocationUpdate(){
    	android.location.LocationManager locationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        
        // start location update
        Log.d(TAG, "starting location update");
        // The start time is set before registering, so the first fix is measured against this
        // window.
        mLastStartedTime = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT")).getTimeInMillis();
        
        // Each provider is requested only if the device lists it.
        if (locationManager.getAllProviders().contains(android.location.LocationManager.GPS_PROVIDER)) {
			// Request GPS location updates every 30 seconds with no minimum movement threshold

			locationManager.requestLocationUpdates(
					android.location.LocationManager.GPS_PROVIDER, LOCATION_GPS_UPDATE_INTERVAL,
					LOCATION_GPS_MIN_DISTANCE, this);
		}

		if (locationManager.getAllProviders().contains(android.location.LocationManager.NETWORK_PROVIDER)) {
			// Request network location updates every 10 seconds with no minimum movement threshold
			locationManager.requestLocationUpdates(
					android.location.LocationManager.NETWORK_PROVIDER,
					LOCATION_NETWORK_UPDATE_INTERVAL,
					LOCATION_NETWORK_MIN_DISTANCE, this);
		}
    }
    
    public void stopLocationUpdate(){
    	android.location.LocationManager locationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    	// One call removes this listener from every provider it was registered with.
    	locationManager.removeUpdates(this);
    	mLastStartedTime = -1;
        Log.d(TAG, "stopped location update");
    }
    
	public Location getCurrentLocation() {
    	// Without a best fix, this refreshes mLastGoodLocation from last known positions but keeps
    	// the previous value when none is found, so the result can be null.
    	if(mBestLocation == null){
    		// get the last know good location first. Into mLastGoodLocation
    		Location location = getLastKnownGoodLocation();
    		if(location != null){
    			mLastGoodLocation = location;
    			Log.d(TAG, "last good location: " + mLastGoodLocation.toString());
    		}
    		
    		// return this.
    		return mLastGoodLocation;
    	} else {
    		Log.d(TAG, "got location: " + mBestLocation.toString());
    		return mBestLocation;
    	}
    }
    
    // First last known location from the gps, network, then passive provider
    private Location getLastKnownGoodLocation() {
        // Checks GPS, then network, then passive, and returns the first non-null result; returns
        // null when none has a cached position.
        android.location.LocationManager locationManager = 
        		(android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location gpsLocation = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
        if (gpsLocation!=null) {
            return gpsLocation;
        }
        Location lastKnownLocationNetwork = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        if (lastKnownLocationNetwork != null) {
            return lastKnownLocationNetwork;
        }
        Location lastKnownLocationPassive = locationManager.getLastKnownLocation(android.location.LocationManager.PASSIVE_PROVIDER);
        if (lastKnownLocationPassive != null) {
            return lastKnownLocationPassive;
        }
        return null;
    }
	
    public GeoLocation getCurrentGeoLocation(){
    	Location location = getCurrentLocation();
    	
    	// The method always returns an object; with no location, its fields stay unset.
    	GeoLocation geoLocation = new GeoLocation();
    	if(location!=null){
    		geoLocation.setAccuracy(String.valueOf(location.getAccuracy()));
    		geoLocation.setAltitude(String.valueOf(location.getAltitude()));
    		geoLocation.setLatitude(String.valueOf(location.getLatitude()));
    		geoLocation.setLongitude(String.valueOf(location.getLongitude()));
    	}
    	
    	return geoLocation;
    }
    
    /**
     * Decides whether a fix should replace the current best, first by age and then by accuracy.
     * Accuracy is a radius in meters, so smaller is better.
     */
    protected static boolean isBetterLocation(Location location, Location currentBestLocation) 
    {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // Fixes more than one minute apart are decided on age alone: a delta of 90000 ms returns
        // true, and -90000 ms returns false.
        boolean isSignificantlyNewer = timeDelta > LOCATION_TIME_THRESHOLD;
        boolean isSignificantlyOlder = timeDelta < -LOCATION_TIME_THRESHOLD;
        boolean isNewer = timeDelta > 0;

        // if it's been more than one minute since the current location,
        // use the new location
        if (isSignificantlyNewer) {
            return true;
            // if the new location is more than one minute older, it is worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
                .getAccuracy());
        // The difference is cast to int, so gaps under one meter count as equal. For example, 20.7
        // against 20.2 gives 0, and a newer fix then wins.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // New accuracy 150 against 30 gives 120, beyond the threshold, so even a newer fix from
        // the same provider is rejected. A gap of 50 is accepted only when the fix is newer and
        // from the same provider.
        boolean isSignificantlyLessAccurate = accuracyDelta > LOCATION_DISTANCE_THRESHOLD;

        // check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // determine location quality using a combination of timeliness and
        // accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate
                && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /** Checks whether two providers are the same */
    private static boolean isSameProvider(String provider1, String provider2) 
    {
        // Two null providers count as the same; a null against a non-null does not.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
    
	/**
	 * Unlike getCurrentGeoLocation, this returns null when there is no best fix and never uses a
	 * last known one. It fills in only latitude and longitude.
	 */
	public GeoLocation createGeoLocationFromBestLocation() {
    	GeoLocation geoLocation = null;
    	if(mBestLocation != null){
    		geoLocation = new GeoLocation();
        	geoLocation.setLatitude(String.valueOf(mBestLocation.getLatitude()));
    		geoLocation.setLongitude(String.valueOf(mBestLocation.getLongitude()));
    	}
    	return geoLocation;
    }
    
    public void reverseAddressLookup(final double latitude, final double longitude, final Handler handler){
    	// Returns at once, and the result arrives later on the handler. A new task is made per
    	// call because an AsyncTask runs only once.
    	new GetAddressTask(mContext, handler).execute(latitude, longitude);
    }
    
    /**
     * Static, so the task holds no reference to the enclosing manager, only the context and
     * handler it was given.
     */
    private static class GetAddressTask extends AsyncTask<Double, Void, Address> {
        private Context mContext;
        private Handler handler;

        public GetAddressTask(Context context, Handler handler) {
            super();
            mContext = context;
            this.handler = handler;
        }

        /**
         * Get a Geocoder instance, get the latitude and longitude
         * look up the address, and return it
         *
         * @return The address of the location, or null if no address
         * can be found
         * 
         * @param params The latitude and the longitude
         */
        @Override
        protected Address doInBackground(Double... params) {
            Address address = null;
            // Expects latitude at index 0 and longitude at index 1, as passed by
            // reverseAddressLookup.
            Double latitude = params[0];
            Double longitude = params[1];

            Geocoder geocoder = new Geocoder(mContext);
            // Try to get an address for the current latitude and longitude
            try {
                // Asks the geocoder for at most one result.
                List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            	if (null != addressList && addressList.size() > 0) {
                	address = addressList.get(0);
                }
                if(address != null){
                	Log.d(TAG, "got address: " + address.toString());
                }
            } catch (IOException e) {
            	Log.e(TAG, "Cannot get address" , e);
                // Only an IOException triggers the HTTP fallback; an empty list from the geocoder
                // leaves the address null.
                address = getFromLocation(latitude, longitude); // try http
            } 

            return address;

        }

        /**
         * Called once doInBackground() completes. The address is passed
         * to the Handler in a message bundle.
         */
        @Override
        protected void onPostExecute(Address address) {
        	// Runs on the main thread after the background work. A null address is still sent, so
        	// the handler may find no value under GEOLOCATION_ADDRESS.
        	Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putParcelable(GEOLOCATION_ADDRESS, address);
            message.setData(bundle);
            handler.sendMessage(message);
        }
        
        public static Address getFromLocation(double lat, double lng) {
            // The coordinates are formatted with an English locale so the decimals use a dot; the
            // language parameter takes the default locale's country code.
            String address = String.format(Locale.ENGLISH, "http://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language=" + Locale.getDefault().getCountry(), lat, lng);
            HttpGet httpGet = new HttpGet(address);
            HttpClient client = new DefaultHttpClient();
            HttpResponse response;
            StringBuilder stringBuilder = new StringBuilder();
            List<android.location.Address> retList = null;
            try {
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                InputStream stream = entity.getContent();
                InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
                int b;
                // Reads the body one character at a time, then parses the whole text as JSON.
                while ((b = reader.read()) != -1) {
                    stringBuilder.append((char) b);
                }
                JSONObject jsonObject = new JSONObject(stringBuilder.toString());

                // A status other than OK leaves the list empty, which ends in a null return.
                retList = new ArrayList<android.location.Address>();

                if ("OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                    JSONArray results = jsonObject.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        String indiStr = result.getString("formatted_address");
                        Address addr = new Address(Locale.getDefault());
                        // Keeps only each result's formatted address text, as the first address
                        // line.
                        addr.setAddressLine(0, indiStr);
                        retList.add(addr);
                    }
                }

            } catch (ClientProtocolException e) {
                // Request and parse errors are logged, and the method returns null instead of
                // throwing.
                Log.e(TAG, "Error calling Google geocode webservice.", e);
            } catch (IOException e) {
                Log.e(TAG, "Error calling Google geocode webservice.", e);
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing Google geocode webservice response.", e);
            }

            // Only the first result is returned, even when the service sent several.
            return retList != null && retList.size() > 0 ? retList.get(0 ): null;
        }
    }

}
