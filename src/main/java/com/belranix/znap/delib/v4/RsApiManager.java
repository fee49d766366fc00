/*
 * Discovers REST service classes in the app's dex files once, gives each the shared RestTemplate,
 * and then runs queued API calls on a background thread by reflection. processCall waits for
 * discovery to finish and finds the service for the call's interface type. It then adds data to
 * the request (pairing keys, one-time random keys, location, user id, POS pairing fields), invokes
 * the service method, and stores keys and profiles taken from pairing, unpairing, POS pairing and
 * key migration responses. The result or error goes to the call's handler on the UI thread. The
 * static serviceList and initialized flag are shared by every instance, and the finally block
 * always reports the call as finished to the request queue manager.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.PairedRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PosRESTService;
import com.belranix.mobile.rs.api.PosRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyResponse;
import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingResponse;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentRequest;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.PayWithPreCalculateProductRequest;
import com.belranix.mobile.rs.api.payment.PaymentRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.pos.PosPairRequest;
import com.belranix.mobile.rs.api.pos.PosPairResponse;
import com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.util.MultiDexHelper;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.MerchantProfileManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.api.mobile.model.datatype.GeoLocationData;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;
import com.sellatia.api.mobile.resource.ConsumerPairingResourceInfoFactory;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;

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
 * Singleton scope gives the app one shared bean, but service discovery state is kept in static
 * fields, so it does not depend on this instance.
 */
@EBean(scope = EBean.Scope.Singleton)
public class RsApiManager {

    private static final String TAG = RsApiManager.class.getSimpleName();

    /**
     * A dex entry qualifies only if it starts with one of these package prefixes and ends with the
     * suffix paired with that prefix.
     */
    private static final String API_PACKAGE = "com.belranix.mobile.rs.api";
    private static final String NEW_API_PACKAGE = "com.sellatia.api.mobile";

    /**
     * Worked example: a class in the first package whose name ends in "RESTService_" qualifies,
     * while a class in that same package ending in "Resource_" does not, because each suffix is
     * only checked together with its own prefix.
     */
    private static final String API_SERVICE_SUFFIX = "RESTService_";
    private static final String NEW_API_SERVICE_SUFFIX = "Resource_";
    /**
     * Looked up with getDeclaredMethod, so each service class must declare
     * setRestTemplate(RestTemplate) itself; an inherited one is not found.
     */
    private static final String API_SERVICE_SET_RESTTEMPLATE_CALL_NAME = "setRestTemplate";
    /**
     * Sent as the phone model on confirm pairing requests of both families.
     */
    private static final String PHONE_MODEL = "Android";

    /**
     * Filled once during discovery, in dex enumeration order; getService returns the first
     * assignable entry, so this order decides ties.
     */
    protected static ArrayList<Object> serviceList = new ArrayList<Object>();

    /**
     * Set to true once the scan ends, even if it failed partway; processCall and any second
     * initServices call poll this flag before going on.
     */
    private static boolean initialized = false;

    @RootContext
    protected Context context;

    @Bean
    protected AesStateMaintainer mAesKeyHandler;

    @Bean
    protected LocationManager mLocationManager;

    /**
     * Only warns when built on the main thread; dex scanning and the calls themselves are blocking
     * work.
     */
    public RsApiManager(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "Use of main UI thread for non-UI logic is not recommended");
        }
        this.context = context;
    }

    /**
     * Runs after injection: the first caller scans the dex files, and later callers either skip
     * the scan or wait for it to finish.
     */
    @AfterInject
    protected void initServices() {
        if (!initialized) {
            // A non-empty list with the flag still false means another caller is mid-scan, because
            // services are added before the flag is set.
            if (serviceList.size() > 0) {
                // Polls every 50 ms; an interrupt is ignored, so the loop keeps waiting until the
                // flag turns true.
                while (!initialized) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {

                    }
                    Thread.yield();
                }
            } else {
                // One template instance is injected into every discovered service, so they all
                // share its configuration.
                ZnapRestTemplate restTemplate = ZnapRestTemplate.getInstance(context);

                try {
                    // Each dex entry name is a fully qualified class name, so it can be passed
                    // straight to Class.forName.
                    for (DexFile dexFile : MultiDexHelper.getAllDexes(context)) {
                        Enumeration<String> dexFiles = dexFile.entries();
                        while (dexFiles.hasMoreElements()) {
                            String entryName = dexFiles.nextElement();
                            if ((entryName.startsWith(API_PACKAGE) && entryName.endsWith(API_SERVICE_SUFFIX)) || (entryName.startsWith(NEW_API_PACKAGE) && entryName.endsWith(NEW_API_SERVICE_SUFFIX))) {
                                Log.d(TAG, "API Service found: " + entryName);
                                try {
                                    // Loading, the no-arg constructor, the setter lookup and the
                                    // setter call can each throw; any failure skips only that
                                    // class, and the scan goes on.
                                    Class<?> serviceClass = Class.forName(entryName);
                                    Object serviceObject = serviceClass.getConstructor().newInstance();
                                    Method setRestTemplateMethod = serviceClass.getDeclaredMethod(API_SERVICE_SET_RESTTEMPLATE_CALL_NAME, RestTemplate.class);
                                    setRestTemplateMethod.invoke(serviceObject, restTemplate);
                                    serviceList.add(serviceObject);
                                } catch (Exception e) {
                                    Log.w(TAG, e);
                                }
                            }
                        }
                        // Each dex is closed once its entries are listed; if the enumeration
                        // throws IOException, the remaining dexes are not visited.
                        dexFile.close();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, e);
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
                initialized = true;
            }
        }
    }

    /**
     * Runs off the UI thread; it blocks until discovery has finished, then handles one queued call
     * from start to finish.
     */
    @Background
    void processCall(final RsApiServiceCall apiServiceCall) {
        // Same 50 ms polling as initServices, needed because a call can arrive before discovery
        // completes.
        while (!initialized) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {

            }
            Thread.yield();
        }

        RsApiServiceInfo serviceInfo = apiServiceCall.getInfo();
        RsApiServiceResponseHandler serviceResponseHandler = apiServiceCall.getResponseHandler();

        String callName = serviceInfo.getMethodName();

        Log.d(TAG, "Call: [" + callName + "]");

        try {
            // If no service matches, the resulting IllegalArgumentException is passed to the
            // handler's onError. The finally block still releases the request.
            Object serviceInterface = getService(serviceInfo.getApiInterfaceType());
            // The request is read once here; the type checks and the reflective invocation further
            // down use this reference.
            BaseZnapRequest znapRequest = serviceInfo.getZnapRequest();

            // Both the request type and the method name must match, so the same request class sent
            // to another method of the service is not treated as init pairing.
            final Boolean isInitPairing = serviceInfo.getZnapRequest() instanceof InitPairingRequest &&
                    serviceInfo.getMethodName().equals(PairingRESTServiceInfoFactory.initPairInfo(((InitPairingRequest) serviceInfo.getZnapRequest())).getMethodName());
            final Boolean isConfirmPairing = serviceInfo.getZnapRequest() instanceof ConfirmPairingRequest &&
                    serviceInfo.getMethodName().equals(PairingRESTServiceInfoFactory.confirmPairingInfo(((ConfirmPairingRequest) serviceInfo.getZnapRequest())).getMethodName());

            // Counterparts of the two checks above for the second API family's pairing requests.
            final Boolean isNewInitPairing = serviceInfo.getZnapRequest() instanceof ConsumerInitPairingRequest &&
                    serviceInfo.getMethodName().equals(ConsumerPairingResourceInfoFactory.initPairingInfo(((ConsumerInitPairingRequest) serviceInfo.getZnapRequest())).getMethodName());
            final Boolean isNewConfirmPairing = serviceInfo.getZnapRequest() instanceof ConsumerConfirmPairingRequest &&
                    serviceInfo.getMethodName().equals(ConsumerPairingResourceInfoFactory.confirmPairingInfo(((ConsumerConfirmPairingRequest) serviceInfo.getZnapRequest())).getMethodName());
            // Unpair is excluded from the one-time random key step below, and after success it
            // clears the stored profiles and keys.
            final Boolean isUnpair = serviceInfo.getZnapRequest() instanceof PairRequest &&
                    serviceInfo.getMethodName().equals(PairedRESTServiceInfoFactory.unpairInfo((PairRequest) serviceInfo.getZnapRequest()).getMethodName());

            // Picks which set of pre-processing branches runs; the two sets mirror each other for
            // the two request families.
            Boolean isNewFlow = isNewInitPairing || isNewConfirmPairing;

            // pre-process any requests, e.g. add AES Key and location info
            if (isNewFlow) {
                // The key handler returns a request with the seed added, and that request replaces
                // the one held by serviceInfo.
                if (isNewInitPairing) {
                    ConsumerInitPairingRequest pr = (ConsumerInitPairingRequest) serviceInfo.getZnapRequest();

                    // add the generated keys and or delib id into the request object
                    BaseZnapRequest newrequest = mAesKeyHandler.addAesSeed(pr);

                    serviceInfo.setZnapRequest(newrequest);

                } else if (isNewConfirmPairing) {
                    // Confirm pairing adds the tentative key that an earlier init pairing response
                    // stored, and marks the key handler as being in a confirm.
                    ConsumerConfirmPairingRequest pr = (ConsumerConfirmPairingRequest) serviceInfo.getZnapRequest();
                    // add the generated keys and or delib id into the request object
                    BaseZnapRequest newrequest = mAesKeyHandler.addTentativeKey(pr);

                    serviceInfo.setZnapRequest(newrequest);
                    // The phone model is set on the original request object after the replacement
                    // has been stored in serviceInfo.
                    pr.setPhoneModel(PHONE_MODEL);
                    mAesKeyHandler.setIsConfirmPairing(Boolean.TRUE);

                } else if (serviceInfo.getZnapRequest() instanceof OneTimeSecuredData &&
                        !isUnpair) {
                    BaseZnapRequest pr = serviceInfo.getZnapRequest();

                    // A random key is only generated when none is held, so consecutive secured
                    // calls reuse it until the handler drops it.
                    if (!mAesKeyHandler.getRandomKey().isPresent()) {
                        mAesKeyHandler.setRandomKey(mAesKeyHandler.genRandomKey().get());
                    }
                    BaseZnapRequest newrequest = mAesKeyHandler.addRandomKey((OneTimeSecuredData) pr);

                    serviceInfo.setZnapRequest(newrequest);
                }
            } else {
                // Same pre-processing as the branch above, for the first API family's pairing
                // request types.
                if (isInitPairing) {
                    InitPairingRequest pr = (InitPairingRequest) serviceInfo.getZnapRequest();

                    // add the generated keys and or delib id into the request object
                    BaseZnapRequest newrequest = mAesKeyHandler.addAesSeed(pr);

                    serviceInfo.setZnapRequest(newrequest);

                } else if (isConfirmPairing) {
                    ConfirmPairingRequest pr = (ConfirmPairingRequest) serviceInfo.getZnapRequest();

                    // add the generated keys and or delib id into the request object
                    BaseZnapRequest newrequest = mAesKeyHandler.addTentativeKey(pr);

                    serviceInfo.setZnapRequest(newrequest);
                    pr.setPhoneModel(PHONE_MODEL);
                    mAesKeyHandler.setIsConfirmPairing(Boolean.TRUE);

                } else if (serviceInfo.getZnapRequest() instanceof OneTimeSecuredData &&
                        !isUnpair) {
                    BaseZnapRequest pr = serviceInfo.getZnapRequest();

                    if (!mAesKeyHandler.getRandomKey().isPresent()) {
                        mAesKeyHandler.setRandomKey(mAesKeyHandler.genRandomKey().get());
                    }
                    BaseZnapRequest newrequest = mAesKeyHandler.addRandomKey((OneTimeSecuredData) pr);

                    serviceInfo.setZnapRequest(newrequest);
                }
            }

            // Location is added only to these five payment and info request types, and only when a
            // current location is known; otherwise the request goes out without one.
            if (znapRequest instanceof GatewayModePaymentRequest
                    || znapRequest instanceof GatewayModeZnapInfoRequest
                    || znapRequest instanceof ZnapInfoRequest
                    || znapRequest instanceof PaymentRequest
                    || znapRequest instanceof PayWithPreCalculateProductRequest) {
                if (mLocationManager.getCurrentLocation() != null) {
                    // The first family takes coordinates as strings, so 51.5 becomes "51.5"; the
                    // second takes floats, so the double is narrowed to about seven significant
                    // digits.
                    if (znapRequest instanceof ZnapRequest) {
                        GeoLocation geoLocation = new GeoLocation();
                        geoLocation.setLatitude(Double.toString(mLocationManager.getCurrentLocation().getLatitude()));
                        geoLocation.setLongitude(Double.toString(mLocationManager.getCurrentLocation().getLongitude()));
                        ((ZnapRequest) znapRequest).setGeoLocation(geoLocation);
                    } else if (znapRequest instanceof GeoLocationData) {
                        com.sellatia.api.mobile.model.datatype.GeoLocation geoLocation = new com.sellatia.api.mobile.model.datatype.GeoLocation();
                        geoLocation.setLatitude((float) mLocationManager.getCurrentLocation().getLatitude());
                        geoLocation.setLongitude((float) mLocationManager.getCurrentLocation().getLongitude());
                        ((GeoLocationData) znapRequest).setGeoLocation(geoLocation);
                    }
                }
                // The request is written back even when no location was added.
                serviceInfo.setZnapRequest(znapRequest);
            }

            // Key migration requests always carry the user id stored in the user profile.
            if (znapRequest instanceof MigrateKeyRequest) {
                MigrateKeyRequest mkr = ((MigrateKeyRequest) znapRequest);
                mkr.setUserId(UserProfileManager.getInstance(context).getUserId());
                serviceInfo.setZnapRequest(mkr);
            }

            // POS pairing gets a seed from the key handler, then fixed algorithm, phone model and
            // PKI settings and an empty notification id; key is copied from the one-time key of
            // the seeded request.
            if (znapRequest instanceof PosPairRequest) {
                PosPairRequest ppr = mAesKeyHandler.addAesSeed((PosPairRequest) znapRequest);
                ppr.setAlgorithm("AES/CBC/PKCS5Padding");
                ppr.setDevNotificationId("");
                ppr.setPhoneModel("Android");
                ppr.setPki(Boolean.FALSE);
                ppr.setKey(ppr.getOneTimeKey());

                serviceInfo.setZnapRequest(ppr);
            }

            ZnapResponse znapResponse;
            // The first invocation uses the header-argument overload when the service declares one
            // for this exact request class, with nulls for those arguments.
            try {
                // probe for the signature with extra header arguments; fall back to request-only on NoSuchMethodException
                Object response;
                if (!PosRESTService.class.isAssignableFrom(serviceInterface.getClass())) {
                    // Used only as a probe: getDeclaredMethod matches the request's runtime class
                    // exactly, so a parameter declared as a supertype makes it throw and selects
                    // the fallback.
                    serviceInterface.getClass().getDeclaredMethod(serviceInfo.getApiMethod().getName(), String.class, String.class, znapRequest.getClass());
                    response = serviceInfo.getApiMethod().invoke(serviceInterface, null, null, znapRequest);
                    znapResponse = ZnapResponse.class.cast(response);
                } else {
                    // POS services use a four-argument shape (String, Long, String, request)
                    // instead of the three-argument one.
                    serviceInterface.getClass().getDeclaredMethod(serviceInfo.getApiMethod().getName(), String.class, Long.class, String.class, znapRequest.getClass());
                    response = serviceInfo.getApiMethod().invoke(serviceInterface, null, null, null, znapRequest);
                    znapResponse = ZnapResponse.class.cast(response);
                }
            } catch (NoSuchMethodException e) {
                // Request-only fallback; if the argument count still does not match, invoke throws
                // IllegalArgumentException, which the RuntimeException handler below reports
                // through onError.
                Object response = serviceInfo.getApiMethod().invoke(serviceInterface, znapRequest);
                znapResponse = ZnapResponse.class.cast(response);
            }

            /**
             * This section takes care of the Initialise Pairing
             */
            if (znapRequest instanceof InitPairingRequest ||
                    znapRequest instanceof ConsumerInitPairingRequest) {
                // process the result of initpair
                if(isInitPairing) {
                    // Fails with ClassCastException, reported through onError, if the service
                    // returns another response type.
                    InitPairingResponse pr = ((InitPairingResponse) znapResponse);

                    // Boolean.TRUE.equals treats a null flag as complete registration, so only an
                    // explicit true skips storing names and keys.
                    if (!Boolean.TRUE.equals(pr.getIncompleteRegistration())) {
                        UserProfileManager.getInstance(context).setFirstName(pr.getUser().getFirstName());
                        UserProfileManager.getInstance(context).setLastName(pr.getUser().getLastName());

                        mAesKeyHandler.verifySeed1(pr);

                        // Tentative key = Base64 of the hash of the Base64-decoded one-time key;
                        // confirm pairing later stores it as the profile key.
                        byte[] rawTKey = DataSecurityUtils.hash(
                                Base64.decode(pr.getOneTimeKey(), DataSecurityUtils.BASE64_CONFIG));
                        mAesKeyHandler.setTentativeKey(
                                Base64.encodeToString(rawTKey, DataSecurityUtils.BASE64_CONFIG));
                    }
                }
                if(isNewInitPairing) {
                    // The second family's response stores no first or last name; only seed
                    // verification and the tentative key step run.
                    ConsumerInitPairingResponse pr = ((ConsumerInitPairingResponse) znapResponse);

                    if (!Boolean.TRUE.equals(pr.getIncompleteRegistration())) {

                        mAesKeyHandler.verifySeed1(pr);

                        byte[] rawTKey = DataSecurityUtils.hash(
                                Base64.decode(pr.getOneTimeKey(), DataSecurityUtils.BASE64_CONFIG));
                        mAesKeyHandler.setTentativeKey(
                                Base64.encodeToString(rawTKey, DataSecurityUtils.BASE64_CONFIG));
                    }
                }
            }

            /**
             * This section takes care of the Confirm pairing
             */
            if (znapRequest instanceof ConfirmPairingRequest ||
                    znapRequest instanceof ConsumerConfirmPairingRequest) {
                // process the result of confirm pairing
                if(isConfirmPairing) {
                    // Relies on the tentative key stored by an earlier init pairing call, so init
                    // must succeed before confirm.
                    ConfirmPairingResponse pr = (ConfirmPairingResponse) znapResponse;

                    setCrashData(pr.getUserId());

                    DelibManager.getInstance(context).setUserProfile(pr.getUserId(),
                            pr.getDeviceId(),
                            pr.getCdn(),
                            mAesKeyHandler.getTentativeKey().get(),
                            UserProfileManager.getInstance(context).getFirstName(),
                            UserProfileManager.getInstance(context).getLastName(),
                            pr.getCountryOfResidence());
                    mAesKeyHandler.setIsAesUpdated(Boolean.TRUE);
                }
                if(isNewConfirmPairing) {
                    ConsumerConfirmPairingResponse pr = (ConsumerConfirmPairingResponse) znapResponse;

                    setCrashData(pr.getConsumerId());

                    // Passes 0 for the third profile value and empty first and last names, unlike
                    // the first family's branch, which reads names from the user profile.
                    DelibManager.getInstance(context).setUserProfile(pr.getConsumerId(),
                            pr.getDeviceId(),
                            0L,
                            mAesKeyHandler.getTentativeKey().get(),
                            "",
                            "",
                            pr.getCountryOfResidence());
                    mAesKeyHandler.setIsAesUpdated(Boolean.TRUE);
                }
            }
            // Runs only after a successful unpair call; any exception skips it, so a failed unpair
            // leaves profiles and keys in place.
            if(isUnpair) {
                // clear stored profiles
                DelibManager.getInstance(context).clearProfiles();
                // clear AES keys
                mAesKeyHandler.clearState();
            }

            // Checks the type of the request now held by serviceInfo and the method name, so other
            // POS calls with the same request class are not treated as pairing.
            if (PosPairRequest.class.isAssignableFrom(serviceInfo.getZnapRequest().getClass())
                    && serviceInfo.getMethodName().equals(PosRESTServiceInfoFactory.pairInfo((PosPairRequest) znapRequest).getMethodName())) {
                PosPairResponse ppr = (PosPairResponse) znapResponse;

                String merchantId = ppr.getUserId();
                String merchantName = ppr.getFirstName();
                // The logo URL is not in the response; the value already in the merchant profile
                // is kept.
                String merchantLogoUrl = MerchantProfileManager.getInstance(context).getMerchantLogoUrl();
                long posId = ppr.getPosId();
                String posName = ppr.getPosName();
                String posExtRef = ppr.getPosExtRef();
                String merchantDeviceId = ppr.getDeviceId();
                String merchantServerPublicKey = ppr.getServerPublicKey();
                String merchantCurrency = ppr.getCurrency();

                // The key from the response's security data becomes the handler's user key before
                // the merchant profile is saved.
                mAesKeyHandler.setUserKey(ppr.getSecurityData().getKey());

                DelibManager.getInstance(context).setMerchantProfile(merchantId, merchantName, merchantLogoUrl, posId, posName, posExtRef, merchantDeviceId, merchantServerPublicKey, merchantCurrency);
            }

            // Key migration replaces the user key and flags the key state as updated.
            if (znapResponse instanceof MigrateKeyResponse) {
                MigrateKeyResponse mkr = ((MigrateKeyResponse) znapResponse);
                // overwrite with the new key
                mAesKeyHandler.setUserKey(mkr.getSecurityData().getKey());
                mAesKeyHandler.setIsAesUpdated(Boolean.TRUE);
            }

            onSuccess(serviceResponseHandler, znapResponse);
            return;
        } catch (IllegalAccessException e) {
            onError(serviceResponseHandler, e);
            return;
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the service method arrive wrapped; the wrapped exception's
            // type chooses the handler callback.
            Throwable targetException = e.getTargetException();

            // The underlying cause is reported instead of the network-failure wrapper.
            if (targetException instanceof ResourceAccessException) {
                Log.w(TAG, e);
                onError(serviceResponseHandler, targetException.getCause());

                return;
            } else if (targetException instanceof RsApiException) {
                // The server's error response goes to onServerException, which drops the call if
                // that response is null.
                onServerException(serviceResponseHandler, ((RsApiException) targetException).getZnapResponse());
                return;
            } else if (targetException instanceof HttpClientErrorException) {
                Log.w(TAG, targetException);
                onClientError(serviceResponseHandler, (HttpClientErrorException) targetException);
                return;
            } else if (targetException instanceof HttpServerErrorException) {
                Log.w(TAG, targetException);
                onServerError(serviceResponseHandler, (HttpServerErrorException) targetException);
                return;
            } else {
                Log.e(TAG, targetException.getMessage(), targetException);
                onError(serviceResponseHandler, targetException);
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            onError(serviceResponseHandler, e);
            return;
        } catch (RuntimeException e) {
            // Also catches the IllegalArgumentException from getService, failed casts and
            // reflective argument mismatches.
            Log.w(TAG, e);
            onError(serviceResponseHandler, e);
            return;
        } finally {
            // Runs on every path, including early returns, so each call is finished in the queue
            // exactly once.
            Log.d(TAG, "Completed [" + callName + "]");
            // On the main thread finishRequest is moved to a new thread; otherwise it runs inline
            // on the current background thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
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
     * Tags crash reports with the paired user's id and the environment.
     */
    private void setCrashData(String userId) {
        CrashlyticsManager.getInstance(context).setUserName(userId);
        CrashlyticsManager.getInstance(context).setEnvironment();
    }

    /**
     * Returns the first listed service whose class is assignable to the interface, and throws
     * IllegalArgumentException when none is.
     */
    protected Object getService(Class<?> interfaceType) {
        for (Object service : serviceList) {
            if (interfaceType.isAssignableFrom(service.getClass())) {
                return service;
            }
        }

        throw new IllegalArgumentException("Service interface not found!");
    }

    /**
     * All callbacks are posted to the UI thread, and a null handler is skipped without error.
     */
    @UiThread
    protected void onSuccess(RsApiServiceResponseHandler handler, ZnapResponse znapResponse) {
        if (handler != null) {
            handler.onSuccess(znapResponse);
        }
    }

    /**
     * With no response object the handler gets no callback at all for this failure.
     */
    @UiThread
    protected void onServerException(RsApiServiceResponseHandler handler, ZnapResponse znapResponse) {
        if (handler != null && znapResponse != null) {
            handler.onServerException(znapResponse);
        }
    }

    /**
     * Receives the Spring 4xx exception as-is, so the status and body are on the exception.
     */
    @UiThread
    protected void onClientError(RsApiServiceResponseHandler handler, HttpClientErrorException clientError) {
        if (handler != null) {
            handler.onClientError(clientError);
        }
    }

    /**
     * Receives the Spring 5xx exception as-is.
     */
    @UiThread
    protected void onServerError(RsApiServiceResponseHandler handler, HttpServerErrorException serverError) {
        if (handler != null) {
            handler.onServerError(serverError);
        }
    }

    /**
     * Fallback for every failure that none of the more specific callbacks handles, including
     * network causes and reflection errors.
     */
    @UiThread
    protected void onError(RsApiServiceResponseHandler handler, Throwable error) {
        if (handler != null) {
            handler.onError(error);
        }
    }
}
