/*
 * Runs the app's own request path against the in-process server replacement. Each test starts a
 * fresh AppDriver and stops it afterwards, queues calls through the app's request queue via call,
 * and then checks both the server's state and the app's stored profile and key. One test pairs a
 * consumer and uses the agreed key for a further call; the other shows that a wrong password
 * creates no device and leaves the app unpaired.
 */
package com.belranix.znap.delib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.delib.sellatia.RsApiRequestQueueManager_;
import com.belranix.znap.delib.sellatia.RsApiServiceCall;
import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v4.AesStateMaintainer_;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;
import com.belranix.znap.testing.AppDriver;
import com.sellatia.api.mobile.model.gate.ConsumerGateTokenResponse;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasswordRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;
import com.sellatia.api.mobile.resource.ConsumerGateResourceInfoFactory;
import com.sellatia.api.mobile.resource.ConsumerPairingResourceInfoFactory;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

import stubs.server.State;

/**
 * The app's transport against the server replacement: calls queued as the app queues them (its
 * request queue, RsApiManager with the key exchange, SellaTiaRestTemplate with the encryption on).
 * (The rsa2aes migration is StartTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTransportTest {

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void pairingAgreesAKeyThatSealsThePairedCalls() throws Exception {
        // The consumer is created directly in server state, so the pairing call has an account to
        // match.
        State.Consumer c = d.addConsumer("ann@example.com", "Secret12");
        ConsumerInitPairingResponse init = (ConsumerInitPairingResponse) call(
                ConsumerPairingResourceInfoFactory.initPairingInfo(initPairing("ann@example.com", "Secret12"))).success;
        ConsumerConfirmPairingRequest confirm = new ConsumerConfirmPairingRequest();
        confirm.setOneTimeToken(init.getOneTimeToken());
        confirm.setOneTimeKey(init.getOneTimeKey());
        confirm.setDeviceId(init.getDeviceId());
        // The payment hash is built from the server's consumer id, the device id just issued and
        // the driver's passcode, so confirm can only follow a successful init.
        confirm.setPaymentHash(DelibManager.generatePaymentHash(c.id, init.getDeviceId(), AppDriver.PASSCODE));
        assertNotNull(call(ConsumerPairingResourceInfoFactory.confirmPairingInfo(confirm)).success);

        // both sides hold the key derived from the two seeds; the app keeps the server's ids
        State.Device device = d.server.state().devices.get(init.getDeviceId());
        assertNotNull(device.aesKey);
        assertEquals(device.aesKey, AesStateMaintainer_.getInstance_(d.app).getUserKey().get());
        // The app's stored user id must be the server's consumer id, not one of its own.
        assertEquals(c.id, UserProfileManager.getInstance(d.app).getUserId());

        // a "paired" call goes and comes back in AES with that key
        ConsumerValidatePasswordRequest validate = new ConsumerValidatePasswordRequest();
        validate.setCurrentPassword(DataSecurityUtils.hash("Secret12"));
        ConsumerGateTokenResponse gate = (ConsumerGateTokenResponse) call(ConsumerGateResourceInfoFactory.validatePasswordInfo(validate)).success;
        // The token must equal the one the server stored for this device, which shows the app read
        // the reply correctly.
        assertEquals(device.gateToken, gate.getGateToken());
    }

    @Test
    public void aWrongPasswordIsRefusedAndPairsNothing() throws Exception {
        d.addConsumer("bob@example.com", "Secret12");
        // The password differs from the stored one by one character, so init is refused.
        Handler h = call(ConsumerPairingResourceInfoFactory.initPairingInfo(initPairing("bob@example.com", "Secret13")));

        assertNull(h.success);
        // Boxed so that assertEquals compares two objects by equals.
        assertEquals(Integer.valueOf(ServiceErrorCode.PasswordOrUserNotMatchException.getCode()), h.serverException.getErrorCode());
        // An empty device map shows the refusal happened before any pairing state was written.
        assertTrue(d.server.state().devices.isEmpty());
        assertFalse(UserProfileManager.getInstance(d.app).isPaired());
    }

    private static ConsumerInitPairingRequest initPairing(String email, String password) throws Exception {
        ConsumerInitPairingRequest request = new ConsumerInitPairingRequest();
        request.setEmailAddress(email);
        request.setPassword(DataSecurityUtils.hash(password));
        return request;
    }

    /** Queues the call as the app's screens do and lets the app run until it is answered. */
    private Handler call(RsApiServiceInfo info) {
        final Handler h = new Handler();
        RsApiRequestQueueManager_.getInstance_(d.app).processRequest(new RsApiServiceCall(info, h));
        // Waits up to 20000 ms for any callback; a false result fails with "no answer" instead of
        // hanging.
        assertTrue("no answer", d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return h.done;
            }
        }, 20000));
        // Transport errors fail the test with their own text as the message. A server exception is
        // not an error here, so the refused-login test still gets its Handler back.
        assertNull(String.valueOf(h.error), h.error);
        return h;
    }

    /**
     * Records which callback arrived. Each callback sets done last, so a thread that reads done as
     * true through the volatile field also sees the response or error written before it.
     */
    private static final class Handler implements RsApiServiceResponseHandler {
        volatile boolean done;
        ZnapResponse success;
        ZnapResponse serverException;
        Throwable error;

        @Override
        public void onSuccess(ZnapResponse response) {
            success = response;
            done = true;
        }

        @Override
        public void onServerException(ZnapResponse response) {
            serverException = response;
            done = true;
        }

        @Override
        public void onClientError(HttpClientErrorException e) {
            // HTTP client and server errors are folded into onError so that call treats every
            // transport failure alike.
            onError(e);
        }

        @Override
        public void onServerError(HttpServerErrorException e) {
            onError(e);
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
        }
    }
}
