/*
 * Routes every REST API call in the library through one shared manager. On first injection it
 * scans the app's dex files for classes in the sellatia API package whose names end in
 * "Resource_", instantiates each one reflectively and hands it a RestTemplate. processCall waits
 * until that scan is done and looks up the service for the call's interface type. It then rewrites
 * the request with key material, phone model, user id or current location, depending on the
 * request type, and invokes the API method reflectively. For pairing, key-migration and unpair
 * calls it stores or clears keys and profiles from the result, reports the outcome to the call's
 * handler through the UI-thread callbacks, and always tells the request queue manager the call is
 * finished.
 */
package com.belranix.znap.delib.sellatia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.PosRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyResponse;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentRequest;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.PayWithPreCalculateProductRequest;
import com.belranix.mobile.rs.api.payment.PaymentRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.pos.PosPairRequest;
import com.belranix.mobile.rs.api.pos.PosPairResponse;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.util.MultiDexHelper;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.MerchantProfileManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.AesStateMaintainer;
import com.belranix.znap.delib.v4.LocationManager;
import com.belranix.znap.delib.v4.RsApiException;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;
import com.sellatia.api.mobile.model.datatype.GeoLocationData;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;
import com.sellatia.api.mobile.resource.ConsumerPairingResourceInfoFactory;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * Singleton scope gives every injection point one instance. The service list and the initialized
 * flag are static as well, so the scan runs once per process however many instances exist.
 */
@EBean(scope = EBean.Scope.Singleton)
public class RsApiManager {
    private static final String TAG = RsApiManager.class.getSimpleName();

    @RootContext protected Context context;
    /**
     * Holds the seed, tentative, random and user keys and the update flags that processCall reads
     * and changes around pairing and secured calls.
     */
    @Bean protected AesStateMaintainer mAesKeyHandler;
    /**
     * Supplies the location attached to payment and info requests; a null current location leaves
     * those requests unchanged.
     */
    @Bean protected LocationManager mLocationManager;

    /**
     * A dex entry qualifies as a service only when its full class name both starts with this
     * package and ends with the suffix below.
     */
    private static final String NEW_API_PACKAGE = "com.sellatia.api.mobile";
    private static final String NEW_API_SERVICE_SUFFIX = "Resource_";
    /**
     * The service class must declare this method itself, taking a RestTemplate, because
     * getDeclaredMethod ignores inherited methods; a class without it is logged and skipped.
     */
    private static final String API_SERVICE_SET_RESTTEMPLATE_CALL_NAME = "setRestTemplate";
    /**
     * A non-empty list also tells a second initServices caller that a scan is already in progress
     * or done.
     */
    protected static ArrayList<Object> serviceList = new ArrayList<Object>();
    /**
     * Set after the scan loop whether or not any service was found or a dex read failed.
     * processCall and concurrent initServices callers poll until it is true.
     */
    private static boolean initialized = false;
    private static final String PHONE_MODEL = "Android";

    /**
     * Only stores the context; the helpers and the service scan are set up later by initServices.
     * Calling it on the main thread logs a warning but still proceeds.
     */
    public RsApiManager(Context context) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "Use of main UI thread for non-UI logic is not recommended");
        }

        this.context = context;
    }

    /**
     * There are three cases. If already initialized, it does nothing. If the service list is
     * non-empty, another caller is mid-scan, so this one polls every 50 ms until the flag flips.
     * Otherwise it performs the scan itself.
     */
    @AfterInject
    protected void initServices() {
        if(!initialized) {

            // detect if initialization is already running in another instance
            if (serviceList.size() > 0) {
                while(!initialized) {
                    try {
                        // An interrupt is only logged, so the loop keeps waiting until initialized
                        // becomes true.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Log.d(TAG, e.getMessage());
                    }

                    Thread.yield();
                }

            // else, we initialize
            } else {
                // This same restTemplate object is passed to every service found below.
                SellaTiaRestTemplate restTemplate = SellaTiaRestTemplate.getInstance(context);

                // A NameNotFoundException or IOException ends the rest of the scan. Services
                // already added stay usable, and initialized is still set below.
                try {
                    // load all dex in apk if multidex
                    for (DexFile df : MultiDexHelper.getAllDexes(context)) {

                        // loop through and create instances for all Resource_ classes
                        Enumeration<String> itr = df.entries();
                        while (itr.hasMoreElements()) {
                            String str = itr.nextElement();
                            // Matches only class names that start with the package and end in
                            // "Resource_", e.g. "com.sellatia.api.mobile.x.FooResource_".
                            if (str.startsWith(NEW_API_PACKAGE) && str.endsWith(NEW_API_SERVICE_SUFFIX)) {
                                Log.d(TAG, "API Service found: " + str);
                                try {
                                    Class<?> serviceClass = Class.forName(str);
                                    // Each service needs a public no-argument constructor; any
                                    // reflective failure is caught for that class alone.
                                    Object serviceObject = serviceClass.getConstructor().newInstance();
                                    Method initMethod = serviceClass.getDeclaredMethod(API_SERVICE_SET_RESTTEMPLATE_CALL_NAME, RestTemplate.class);
                                    initMethod.invoke(serviceObject, restTemplate);

                                    // A service is added only after setRestTemplate succeeds, so
                                    // every listed service has received the template.
                                    serviceList.add(serviceObject);
                                } catch(Exception e) {
                                    // we log but continue so the rest of the services have a chance to be found
                                    Log.w(TAG, e);
                                }
                            }
                        }

                        // The services were loaded through Class.forName, not through this
                        // DexFile, so closing it after enumeration leaves them usable.
                        df.close();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, e);
                } catch (IOException e) {
                    Log.w(TAG, e);
                }

                // If the scan found nothing, every later getService call throws
                // IllegalArgumentException.
                initialized = true;
            }
        }
    }

    /**
     * Runs off the caller's thread. It prepares, sends and post-processes one call, makes at most
     * one handler callback, and always reaches finishRequest in the finally block.
     */
    @Background
    void processCall(RsApiServiceCall apiServiceCall) {
        // Calls queued before the scan ends wait here instead of failing in getService.
        while(!initialized) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Log.d(TAG, e.getMessage());
            }

            Thread.yield();
        }

        RsApiServiceInfo serviceInfo = apiServiceCall.getInfo();
        RsApiServiceResponseHandler serviceResponseHandler = apiServiceCall.getResponseHandler();

        String callName = serviceInfo.getMethodName();
        Log.d(TAG, "Call: [" + callName + "]");
        try {
            // Throws IllegalArgumentException when no scanned service implements the interface;
            // the RuntimeException catch below reports it through onError.
            Object serviceInterface = getService(serviceInfo.getApiInterfaceType());
            // Later type checks and the NoSuchMethodException fallback use this local reference,
            // not the request that setZnapRequest stores below.
            BaseZnapRequest znapRequest = serviceInfo.getZnapRequest();
            ZnapResponse znapResponse;

            List<Object> parameters = serviceInfo.getParameters();
            // A request counts as new init pairing only if its type matches and the method name
            // equals the one from initPairingInfo for it; confirm pairing follows the same
            // pattern.
            Boolean isNewInitPairing = (serviceInfo.getZnapRequest() instanceof ConsumerInitPairingRequest) &&
                    serviceInfo.getMethodName().equals(ConsumerPairingResourceInfoFactory.initPairingInfo((ConsumerInitPairingRequest)serviceInfo.getZnapRequest()).getMethodName());

            Boolean isNewConfirmPairing = (serviceInfo.getZnapRequest() instanceof ConsumerConfirmPairingRequest) &&
                    serviceInfo.getMethodName().equals(ConsumerPairingResourceInfoFactory.confirmPairingInfo((ConsumerConfirmPairingRequest)serviceInfo.getZnapRequest()).getMethodName());

            // Unpair is recognised by method name alone, whatever the request type.
            Boolean isUnpair = serviceInfo.getMethodName().equals(ConsumerResourceInfoFactory.unpair().getMethodName());


                // At most one branch runs. Init pairing gets an AES seed; confirm pairing gets the
                // tentative key, the phone model and a confirm flag; any other OneTimeSecuredData
                // request gets the random key.
                if(isNewInitPairing) {
                    ConsumerInitPairingRequest pr = (ConsumerInitPairingRequest)serviceInfo.getZnapRequest();
                    serviceInfo.setZnapRequest(mAesKeyHandler.addAesSeed(pr));

                } else if (isNewConfirmPairing) {
                    ConsumerConfirmPairingRequest pr = (ConsumerConfirmPairingRequest) serviceInfo.getZnapRequest();
                    serviceInfo.setZnapRequest(mAesKeyHandler.addTentativeKey(pr));
                    pr.setPhoneModel(PHONE_MODEL);
                    // Set before the request is sent, so it stays set even if the call fails.
                    mAesKeyHandler.setIsConfirmPairing(true);


                } else if (serviceInfo.getZnapRequest() instanceof OneTimeSecuredData) {
                    BaseZnapRequest pr = serviceInfo.getZnapRequest();

                    // A random key is generated only when none is stored, and later secured
                    // requests reuse it.
                    if (!mAesKeyHandler.getRandomKey().isPresent()) {
                        mAesKeyHandler.setRandomKey(mAesKeyHandler.genRandomKey().get());
                    }

                    BaseZnapRequest secureRequest = mAesKeyHandler.addRandomKey((OneTimeSecuredData) pr);
                    serviceInfo.setZnapRequest(secureRequest);
                }


            // add current geo location
            if (znapRequest instanceof GatewayModePaymentRequest || znapRequest instanceof GatewayModeZnapInfoRequest || znapRequest instanceof ZnapInfoRequest
                    || znapRequest instanceof PaymentRequest || znapRequest instanceof PayWithPreCalculateProductRequest) {

                if (mLocationManager.getCurrentLocation() != null) {

                    if(znapRequest instanceof ZnapRequest) {
                        GeoLocation gl = new GeoLocation();
                        gl.setLatitude(Double.toString(mLocationManager.getCurrentLocation().getLatitude()));
                        gl.setLongitude(Double.toString(mLocationManager.getCurrentLocation().getLongitude()));

                        ((ZnapRequest) znapRequest).setGeoLocation(gl);

                    } else if(znapRequest instanceof GeoLocationData) {
                        com.sellatia.api.mobile.model.datatype.GeoLocation gl = new com.sellatia.api.mobile.model.datatype.GeoLocation();
                        gl.setLatitude((float)mLocationManager.getCurrentLocation().getLatitude());
                        gl.setLongitude((float)mLocationManager.getCurrentLocation().getLongitude());

                        ((GeoLocationData) znapRequest).setGeoLocation(gl);
                    }
                }

                serviceInfo.setZnapRequest(znapRequest);
            }

            if(znapRequest instanceof MigrateKeyRequest) {
                MigrateKeyRequest mkr = (MigrateKeyRequest)znapRequest;
                // Key migration requests carry the stored user id from UserProfileManager.
                mkr.setUserId(UserProfileManager.getInstance(context).getUserId());
                serviceInfo.setZnapRequest(mkr);
            }

            // POS pairing gets an AES seed, then fixed fields: the JCA transformation for AES in
            // CBC mode with PKCS#5 padding, an empty notification id, the phone model, PKI off,
            // and a key copied from its one-time key.
            if(znapRequest instanceof PosPairRequest) {
                PosPairRequest ppr = (PosPairRequest)znapRequest;
                ppr = mAesKeyHandler.addAesSeed(ppr);
                ppr.setAlgorithm("AES/CBC/PKCS5Padding");
                ppr.setDevNotificationId("");
                ppr.setPhoneModel(RsApiManager.PHONE_MODEL);
                ppr.setPki(false);
                ppr.setKey(ppr.getOneTimeKey());

                serviceInfo.setZnapRequest(ppr);
            }

            // The getDeclaredMethod lookups only probe, and their result is discarded. If the
            // service class does not itself declare the method with these parameters,
            // NoSuchMethodException leads to the fallback, which passes only the request. The
            // invocation always uses getApiMethod().
            try {
                if(parameters.size() > 0) {
                    Class[] classes = serviceInfo.getParameterClasses();
                    serviceInterface.getClass().getDeclaredMethod(serviceInfo.getApiMethod().getName(), classes);
                    // Class.cast lets null through but throws ClassCastException for a result that
                    // is not a ZnapResponse; the RuntimeException catch reports it.
                    znapResponse = ZnapResponse.class.cast(serviceInfo.getApiMethod().invoke(serviceInterface, serviceInfo.getParametersAsArray()));
                } else {
                    serviceInterface.getClass().getDeclaredMethod(serviceInfo.getApiMethod().getName());
                    znapResponse = ZnapResponse.class.cast(serviceInfo.getApiMethod().invoke(serviceInterface));
                }
            } catch(NoSuchMethodException e)  {
                znapResponse = ZnapResponse.class.cast(serviceInfo.getApiMethod().invoke(serviceInterface, znapRequest));
            }




            // manage the AES key for APIs requiring encryption
            if(znapRequest!=null) {
                // Each branch casts the response to the type paired with its request. A mismatch
                // throws ClassCastException, which goes to onError instead of onSuccess.
                if(znapRequest instanceof ConsumerInitPairingRequest) {
                    ConsumerInitPairingResponse pr = (ConsumerInitPairingResponse) znapResponse;
                    mAesKeyHandler.verifySeed1(pr);
                    // After the seed check, the tentative key is the hash of the Base64-decoded
                    // one-time key, re-encoded with the same Base64 flags; confirm pairing later
                    // stores it as the profile key.
                    byte[] rawTKey = DataSecurityUtils.hash(Base64.decode(pr.getOneTimeKey(), DataSecurityUtils.BASE64_CONFIG));
                    mAesKeyHandler.setTentativeKey(Base64.encodeToString(rawTKey,  DataSecurityUtils.BASE64_CONFIG));
                }

                if(znapRequest instanceof ConsumerConfirmPairingRequest) {
                    ConsumerConfirmPairingResponse pr = (ConsumerConfirmPairingResponse) znapResponse;

                    // The consumer id becomes the crash-report user name before the profile is
                    // stored.
                    setCrashData(pr.getConsumerId());

                    // The profile takes the tentative key set by an earlier init-pairing response,
                    // plus the zero and empty strings as written, and the device locale's country
                    // code last.
                    DelibManager.getInstance(context).setUserProfile(
                            pr.getConsumerId(),
                            pr.getDeviceId(),
                            0,
                            mAesKeyHandler.getTentativeKey().get(),
                            "",
                            "",
                            context.getResources().getConfiguration().locale.getCountry()
                    );

                    mAesKeyHandler.setIsAesUpdated(true);
                }

                // The response is read as a POS pair response only when the request type and the
                // method name both match PosRESTServiceInfoFactory's pair call.
                if (PosPairRequest.class.isAssignableFrom(serviceInfo.getZnapRequest().getClass()) &&
                        serviceInfo.getMethodName().equals(PosRESTServiceInfoFactory.pairInfo((PosPairRequest)znapRequest).getMethodName())) {

                    PosPairResponse ppr = (PosPairResponse)znapResponse;
                    // manage the merchant metadata
                    String merchantId = ppr.getUserId();
                    String merchantName = ppr.getFirstName();
                    // The response carries no logo URL, so the value already held by
                    // MerchantProfileManager is passed through.
                    String merchantLogoUrl =  MerchantProfileManager.getInstance(context).getMerchantLogoUrl();
                    long posId = ppr.getPosId();
                    String posName = ppr.getPosName();
                    String posExtRef = ppr.getPosExtRef();
                    String merchantDeviceId = ppr.getDeviceId();
                    String merchantServerPublicKey = ppr.getServerPublicKey();
                    String merchantCurrency = ppr.getCurrency();

                    // The user key from the response's security data is set before the merchant
                    // profile is stored.
                    mAesKeyHandler.setUserKey(ppr.getSecurityData().getKey());

                    DelibManager.getInstance(context).setMerchantProfile(
                            merchantId, merchantName, merchantLogoUrl,
                            posId, posName, posExtRef,
                            merchantDeviceId, merchantServerPublicKey, merchantCurrency
                    );
                }

                // Unlike the branches above, this check tests the response type, not the request
                // type.
                if(znapResponse instanceof MigrateKeyResponse) {
                    MigrateKeyResponse mkr = (MigrateKeyResponse)znapResponse;
                    mAesKeyHandler.setUserKey(mkr.getSecurityData().getKey());
                    mAesKeyHandler.setIsAesUpdated(true);
                }
            }

            // Reached only after a successful call, so a failed unpair keeps the profiles and key
            // state.
            if (isUnpair) {
                DelibManager.getInstance(context).clearProfiles();
                mAesKeyHandler.clearState();
            }

            onSuccess(serviceResponseHandler, znapResponse);

        } catch(IllegalAccessException e) {
            onError(serviceResponseHandler, e);

        } catch(InvocationTargetException e) {
            // The reflective call wraps what the service threw, and the wrapped exception picks
            // the callback. For network access failures its cause goes to onError. RsApiException
            // carries a server response. HTTP 4xx and 5xx errors have their own callbacks, and
            // anything else goes to onError.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof ResourceAccessException) {
                Log.w(TAG, e);
                onError(serviceResponseHandler, targetException.getCause());

            } else if (targetException instanceof RsApiException) {
                onServerException(serviceResponseHandler, ((RsApiException) targetException).getZnapResponse());

            } else if (targetException instanceof HttpClientErrorException) {
                Log.w(TAG, targetException);
                onClientError(serviceResponseHandler, (HttpClientErrorException) targetException);

            } else if (targetException instanceof HttpServerErrorException) {
                Log.w(TAG, targetException);
                onServerError(serviceResponseHandler, (HttpServerErrorException) targetException);

            } else {
                Log.e(TAG, targetException.getMessage(), targetException);
                onError(serviceResponseHandler, targetException);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            onError(serviceResponseHandler, e);

        } catch (RuntimeException e) {
            Log.w(TAG, e);
            onError(serviceResponseHandler, e);

        } finally {
            Log.d(TAG, "Completed [" + callName + "]");

            // finishRequest runs after every outcome, but never on the main thread: there it is
            // moved to a new thread, elsewhere it is called directly.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                new Thread() {
                    public void run() {
                        RsApiRequestQueueManager_.getInstance_(context).finishRequest(apiServiceCall);
                    }
                }.start();

            } else {
                RsApiRequestQueueManager_.getInstance_(context).finishRequest(apiServiceCall);
            }
        }
    }

    /**
     * Tags crash reports with the paired consumer id.
     */
    private void setCrashData(String userId) {
        // set crash data
        CrashlyticsManager.getInstance(context).setUserName(userId);
        CrashlyticsManager.getInstance(context).setEnvironment();
    }

    /**
     * Returns the first scanned service assignable to the interface, so with several matches the
     * earliest dex entry wins; no match throws IllegalArgumentException.
     */
    protected Object getService(Class<?> interfaceType) {
        for(Object serviceObject : serviceList) {
            if (interfaceType.isAssignableFrom(serviceObject.getClass())) {
                return serviceObject;
            }
        }

        throw new java.lang.IllegalArgumentException("Service interface not found!");
    }

    /**
     * A null handler turns this and every other callback into a no-op.
     */
    @UiThread
    protected void onSuccess(RsApiServiceResponseHandler handler, ZnapResponse znapResponse) {
        // process the response
        if(handler!=null) {
            handler.onSuccess(znapResponse);
        }
    }

    /**
     * A server exception that carries no response object is not reported to the handler at all.
     */
    @UiThread
    protected void onServerException(RsApiServiceResponseHandler handler, ZnapResponse znapResponse) {
        if(handler != null && znapResponse != null) {
            handler.onServerException(znapResponse);
        }
    }

    @UiThread
    protected void onClientError(RsApiServiceResponseHandler handler, HttpClientErrorException clientError) {
        if(handler != null) {
            handler.onClientError(clientError);
        }
    }

    @UiThread
    protected void onServerError(RsApiServiceResponseHandler handler, HttpServerErrorException serverError) {
        if(handler!=null) {
            handler.onServerError(serverError);
        }
    }

    /**
     * The error may be the cause taken out of a network access exception rather than the exception
     * the service threw.
     */
    @UiThread
    protected void onError(RsApiServiceResponseHandler handler, Throwable error) {
        if(handler != null) {
            handler.onError(error);
        }
    }

}
