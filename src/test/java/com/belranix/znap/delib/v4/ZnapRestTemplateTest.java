/*
 * Checks the request and response handling of the app's REST path against a JDK HttpServer on a
 * loopback port. Each test sets responseBody and queues a call through the request queue; the
 * server handler records the method, path, headers and body of the last request and replies with
 * that fixed JSON. setUp points the app at the server and stores the profile and AES key that
 * confirm pairing would leave, and call then drives the main looper until a handler callback
 * fires. The first test covers URL, headers, success and error parsing and the CDS counter; the
 * second checks encryption of both request and response.
 */
package com.belranix.znap.delib.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.PairedRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.user.UserSettingsResponse;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.znap.delib.v3.manager.CDSManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * Calls zmrs services as the app does (an RsApiServiceCall through the request queue, RsApiManager
 * and ZnapRestTemplate) against a local HTTP server standing in for the service.
 */
@RunWith(RobolectricTestRunner.class)
public class ZnapRestTemplateTest {

    /**
     * Shared mapper used to compare JSON as trees, so key order and whitespace in the sent body do
     * not matter.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    private HttpServer server;
    /**
     * Volatile because the server handler thread reads or writes these while the test thread does
     * the opposite.
     */
    private volatile String responseBody;
    private volatile HttpExchange lastExchange;
    private volatile String lastBody;

    private Context context;
    private String userKey;
    private long serverTime;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port and backlog 0 asks for its default, so tests
        // never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastBody = IOUtils.toString(exchange.getRequestBody(), "UTF-8");
                lastExchange = exchange;
                // Every request gets the same body, so a test has to set responseBody before its
                // first call and again before each call whose reply should differ.
                byte[] body = responseBody.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                // The length is given in bytes of the UTF-8 form, which is what the client reads;
                // the string's char count could differ.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();

        context = RuntimeEnvironment.getApplication();
        // The base URL uses the port the system assigned.
        DelibManager.getInstance(context).setServiceProvider("http://localhost:" + server.getAddress().getPort());
        // the state confirm pairing leaves: profile, CDS number 7 and the user's AES key
        userKey = DataSecurityUtils.generateKey(false, DataSecurityUtils.AES, 256);
        DelibManager.getInstance(context).setUserProfile("U1", "D1", 7L, userKey, "Ann", "Lee", "GB");
        // An hour ahead of the local clock, so the later check can tell that the server's
        // timestamp was adopted rather than the device's own time.
        serverTime = System.currentTimeMillis() / 1000 + 3600;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void userCallFillsPathAndHeadersAndParsesSuccessAndErrorCode() throws Exception {
        responseBody = "{\"errorCode\":0,\"timestamp\":" + serverTime + ",\"l\":\"en_GB\",\"dcc\":\"GBP\"}";
        UserSettingsRequest request = new UserSettingsRequest();
        request.setLocale("en_GB");
        // No handler is passed here; call sets one before queuing.
        Callbacks handler = call(new RsApiServiceCall(UserRESTServiceInfoFactory.updateLocaleInfo(request), null));

        assertEquals("POST", lastExchange.getRequestMethod());
        // The user id and device id from setUp go into the path, the device id as the ;d= matrix
        // parameter.
        assertEquals("/zmrs/mapi/v4/user/U1/ul;d=D1", lastExchange.getRequestURI().getPath());
        assertEquals("YOUR_APP_ID", lastExchange.getRequestHeaders().getFirst("x-powa-app-id"));
        assertEquals("YOUR_APP_SIGNATURE", lastExchange.getRequestHeaders().getFirst("x-powa-app-signature"));
        assertEquals("D1", lastExchange.getRequestHeaders().getFirst("x-powa-device-id"));
        assertTrue(lastExchange.getRequestHeaders().getFirst("x-powa-request-id").matches("U1-1-000-\\d{6}"));
        assertTrue(lastExchange.getRequestHeaders().getFirst("Content-Type").startsWith("application/json"));
        // The locale travels in clear under the short key l, as the only field.
        assertEquals(JSON.readTree("{\"l\":\"en_GB\"}"), JSON.readTree(lastBody));

        UserSettingsResponse settings = (UserSettingsResponse) handler.success;
        assertEquals("en_GB", settings.getLocale());
        assertEquals("GBP", settings.getDefaultCurrencyCode());
        // a per-user call advances the clone defence number and syncs the server time
        assertEquals(8, CDSManager.getInstance(context).getCdsNumber());
        // A tolerance of 2 seconds covers the time passing between the reply and the read.
        assertEquals(serverTime, TimeManager.getInstance(context).getTimestamp(false), 2);

        responseBody = "{\"errorCode\":11003,\"errorMessage\":\"Locale not supported\",\"timestamp\":" + serverTime + "}";
        handler = call(new RsApiServiceCall(UserRESTServiceInfoFactory.updateLocaleInfo(request), null));

        assertNull(handler.success);
        assertEquals(Integer.valueOf(11003), handler.serverException.getErrorCode());
        assertEquals("Locale not supported", handler.serverException.getErrorMessage());
        // An error reply still counts: the number goes from 8 to 9, unlike the case below.
        assertEquals(9, CDSManager.getInstance(context).getCdsNumber());

        // a PKI error leaves the number where it is
        responseBody = "{\"errorCode\":11024,\"timestamp\":" + serverTime + "}";
        handler = call(new RsApiServiceCall(UserRESTServiceInfoFactory.updateLocaleInfo(request), null));

        assertEquals(Integer.valueOf(11024), handler.serverException.getErrorCode());
        assertEquals(9, CDSManager.getInstance(context).getCdsNumber());
    }

    @Test
    public void pairedCallIsEncryptedBothWaysWithTheUserKey() throws Exception {
        String reply = "{\"fn\":\"Ann\",\"l\":\"en_GB\"}";
        // The reply's data field is the AES ciphertext of the clear JSON, made with the same key
        // the app holds.
        responseBody = "{\"errorCode\":0,\"timestamp\":" + serverTime + ",\"data\":\""
                + DataSecurityUtils.encrypt(false, DataSecurityUtils.AES, userKey, reply) + "\"}";
        PairRequest request = new PairRequest();
        request.setPaymentHash("old-hash");
        request.setNewPaymentHash("new-hash");
        Callbacks handler = call(new RsApiServiceCall(PairedRESTServiceInfoFactory.updatePinInfo(request), null));

        // Paired calls use the v3 path, unlike the v4 user call above.
        assertEquals("/zmrs/mapi/v3/paired/U1/up;d=D1", lastExchange.getRequestURI().getPath());
        JsonNode sent = JSON.readTree(lastBody);
        // Exactly one field, data, shows that nothing of the request went in clear.
        assertEquals(1, sent.size());
        JsonNode clear = JSON.readTree(DataSecurityUtils.decrypt(false, DataSecurityUtils.AES, userKey, sent.get("data").asText()));
        // Inside the ciphertext the old and new payment hashes travel under the short keys p and
        // np.
        assertEquals("old-hash", clear.get("p").asText());
        assertEquals("new-hash", clear.get("np").asText());

        PairResponse pairResponse = (PairResponse) handler.success;
        // The first name comes from the decrypted data, while errorCode and timestamp below come
        // from the outer envelope, so both layers end up in one response object.
        assertEquals("Ann", pairResponse.getFirstName());
        assertEquals(Integer.valueOf(0), pairResponse.getErrorCode());
        assertEquals(Long.valueOf(serverTime), pairResponse.getTimestamp());
    }

    /**
     * Queues the call as the app does and runs the main looper until a callback arrives.
     */
    private Callbacks call(RsApiServiceCall call) throws InterruptedException {
        Callbacks handler = new Callbacks();
        call.setResponseHandler(handler);
        RsApiRequestQueueManager_.getInstance_(context).processRequest(call);
        // A 30-second deadline keeps a lost callback from hanging the test.
        long deadline = System.currentTimeMillis() + 30000;
        while (!handler.done && System.currentTimeMillis() < deadline) {
            // Idling runs whatever has been posted to the main looper, so callbacks posted there
            // can fire; the 10 ms sleep leaves time for other threads between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", handler.done);
        // A transport error fails the test with its own text; a server exception is returned for
        // the test to inspect.
        assertNull(String.valueOf(handler.error), handler.error);
        return handler;
    }

    /**
     * Each callback writes its result field before the volatile done, so once the polling loop
     * reads done as true the result is visible too.
     */
    private static class Callbacks implements RsApiServiceResponseHandler {
        volatile boolean done;
        ZnapResponse success;
        ZnapResponse serverException;
        Throwable error;

        @Override
        public void onSuccess(ZnapResponse znapResponse) {
            success = znapResponse;
            done = true;
        }

        @Override
        public void onServerException(ZnapResponse znapResponse) {
            serverException = znapResponse;
            done = true;
        }

        @Override
        public void onClientError(HttpClientErrorException exception) {
            onError(exception);
        }

        @Override
        public void onServerError(HttpServerErrorException exception) {
            onError(exception);
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
            done = true;
        }
    }
}
