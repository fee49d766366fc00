// Replacement server for the app's backends: one call, with the server side of the app's transport.
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks the app's headers (x-powa-app-id, x-powa-app-signature, x-powa-request-id,
 * x-powa-device-id), finds the consumer of {u} and the paired device ({d} or the device header),
 * opens the payload as the route's mode says and seals the answer the same way:
 * <ul>
 * <li>PLAIN: JSON both ways.</li>
 * <li>ONE_TIME (registration, OTP, reset, init pairing): {"data": RSA with the server key}; the
 * answer is AES with the first 32 bytes of the request's oneTimeKey (the app's random key).</li>
 * <li>CONFIRM (confirm pairing): RSA request; the answer is AES with the tentative key that the
 * handler sets ({@link #replyKey(String)}).</li>
 * <li>PAIRED (URL with "paired"): AES both ways with the device's key agreed at pairing.</li>
 * <li>MIGRATION (MigrateKeyRequest on a "paired" URL): RSA request, answer RSA with the device's
 * RSA public key.</li>
 * </ul>
 * A sealed answer is {"errorCode":0,"timestamp":..,"data":..}; errors are always plain.
 */
public final class Call {

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS, true)
            .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true))
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private final StubServer server;
    private final State state;
    private final StubServer.Route route;
    private final Map<String, String> vars;
    private final Headers headers;
    private final byte[] body;
    private JsonNode json;
    private String replyKey;
    private State.Consumer consumer;
    private State.Device device;

    Call(StubServer server, State state, StubServer.Route route, Map<String, String> vars, Headers headers, byte[] body) {
        this.server = server;
        this.state = state;
        this.route = route;
        this.vars = vars;
        this.headers = headers;
        this.body = body;
    }

    void open() throws Exception {
        if (route.mode == StubServer.Mode.RAW) {
            return;
        }
        if (header("x-powa-app-id") == null || header("x-powa-app-signature") == null || header("x-powa-request-id") == null) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        String u = vars.get("u");
        if (u != null && !vars.containsKey("p")) {
            consumer = state.consumers.get(u);
            if (consumer == null) {
                throw new ServerError(ServiceErrorCode.InvalidUserException);
            }
        }
        boolean paired = route.mode == StubServer.Mode.PAIRED || route.mode == StubServer.Mode.MIGRATION;
        if (consumer != null || paired) {
            String d = vars.containsKey("d") ? vars.get("d") : header("x-powa-device-id");
            device = d == null ? null : state.devices.get(d);
            if ((d != null || paired) && (device == null || consumer != null && !device.consumerId.equals(consumer.id))) {
                throw new ServerError(ServiceErrorCode.DeviceNotPairException);
            }
        }
        String text = body.length == 0 ? "null" : new String(body, Crypto.UTF8);
        try {
            switch (route.mode) {
                case ONE_TIME:
                case CONFIRM:
                case MIGRATION:
                    text = Crypto.rsaDecrypt(server.privateKey, data(text));
                    break;
                case PAIRED:
                    if (device.aesKey == null) {
                        throw new ServerError(ServiceErrorCode.PKIException);
                    }
                    replyKey = device.aesKey;
                    if (body.length > 0) {
                        text = Crypto.aesDecrypt(device.aesKey, data(text));
                    }
                    break;
                default:
                    break;
            }
            json = MAPPER.readTree(text);
            if (route.mode == StubServer.Mode.ONE_TIME) {
                byte[] oneTimeKey = Crypto.unb64(json.path("oneTimeKey").textValue());
                if (oneTimeKey == null || oneTimeKey.length < 32) {
                    throw new ServerError(ServiceErrorCode.PKIException);
                }
                replyKey = Crypto.b64(Arrays.copyOf(oneTimeKey, 32));
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ServerError(ServiceErrorCode.PKIException);
        }
    }

    private String data(String text) throws Exception {
        String data = MAPPER.readTree(text).path("data").textValue();
        if (data == null) {
            throw new ServerError(ServiceErrorCode.PKIException);
        }
        return data;
    }

    byte[] seal(Object result) throws Exception {
        ObjectNode answer = result == null ? MAPPER.createObjectNode() : (ObjectNode) MAPPER.valueToTree(result);
        answer.put("errorCode", 0);
        answer.put("timestamp", state.now());
        if (route.mode == StubServer.Mode.PLAIN) {
            return MAPPER.writeValueAsBytes(answer);
        }
        String text = MAPPER.writeValueAsString(answer);
        String data;
        if (route.mode == StubServer.Mode.MIGRATION) {
            if (device.rsaPublicKey == null) {
                throw new ServerError(ServiceErrorCode.PKIException);
            }
            data = Crypto.rsaEncrypt(device.rsaPublicKey, text);
        } else {
            if (replyKey == null) {
                throw new ServerError(ServiceErrorCode.PKIException);
            }
            data = Crypto.aesEncrypt(replyKey, text);
        }
        ObjectNode sealed = MAPPER.createObjectNode();
        sealed.put("errorCode", 0);
        sealed.put("timestamp", state.now());
        sealed.put("data", data);
        return MAPPER.writeValueAsBytes(sealed);
    }

    byte[] error(ServerError e) throws IOException {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("errorCode", e.code.getCode());
        answer.put("errorMessage", e.code.getMessage());
        if (!e.nvps.isEmpty()) {
            answer.put("nvps", MAPPER.valueToTree(e.nvps));
        }
        answer.put("timestamp", state.now());
        return MAPPER.writeValueAsBytes(answer);
    }

    /**
     * Mirrors the app's CDS number: a {u} call moves it on when answered, unless with a PKI error.
     */
    void count(ServerError e) {
        if (device != null && state.devices.containsKey(device.id)) {
            if (e == null || e.code != ServiceErrorCode.PKIException) {
                device.cdn++;
            }
        }
    }

    // ------------------------------------------------------------ for handlers

    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The request as JSON (after decryption); NullNode when the app sent no body. */
    public JsonNode json() {
        return json;
    }

    /** The request body as text (a RAW route's form post). */
    public String text() {
        return new String(body, Crypto.UTF8);
    }

    /** The request as one of the app's request classes. */
    public <T> T body(Class<T> type) throws Exception {
        return MAPPER.treeToValue(json, type);
    }

    /** The consumer of {u}; null on routes without {u}. */
    public State.Consumer consumer() {
        return consumer;
    }

    /** The paired device of {u} named by {d} or x-powa-device-id; null if the call names none. */
    public State.Device device() {
        return device;
    }

    public State state() {
        return state;
    }

    /** The AES key that seals the answer (confirm pairing: the tentative key). */
    public void replyKey(String key) {
        replyKey = key;
    }

    /**
     * Builds one of the app's response classes from name/value pairs through its JSON names, for
     * classes without setters (e.g. make(MigrateKeyResponse.class, "securityData", map)).
     */
    public static <T> T make(Class<T> type, Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return MAPPER.convertValue(map, type);
    }
}
