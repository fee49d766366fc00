// Replacement server for the app's backends: what the server holds, in memory, with the seed from seed.json.
package stubs.server;

import com.belranix.core.type.OptInType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Consumers, paired devices (with the AES key agreed at pairing), pairing sessions and one-time
 * passwords, plus the seed (version answer, countries, welcome images...). Tests read and change
 * it through StubServer.state(); lock on it when the app may be calling.
 */
public final class State {

    public final ObjectNode seed;
    public final Map<String, Consumer> consumers = new LinkedHashMap<String, Consumer>();
    public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    final Map<String, Pairing> pairings = new LinkedHashMap<String, Pairing>();
    final Map<String, Otp> otps = new LinkedHashMap<String, Otp>();
    /** Seconds added to the server clock (the timestamps the app syncs its time with). */
    public long clockOffset;
    private long lastId = 100000;

    State(InputStream seed) throws Exception {
        this.seed = (ObjectNode) Call.MAPPER.readTree(seed);
    }

    /** Server time in Unix seconds. */
    public long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    String newToken() {
        return Crypto.b64(Crypto.random(18));
    }

    public Consumer consumerByEmail(String email) {
        for (Consumer c : consumers.values()) {
            if (c.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return c;
            }
        }
        return null;
    }

    /** A consumer as sign-up makes it; the password is given in clear and kept hashed as the app hashes it. */
    public Consumer addConsumer(String email, String password, String locale) throws GeneralSecurityException {
        return addConsumerWithHash(email, Crypto.sha256Hex(password), locale);
    }

    Consumer addConsumerWithHash(String email, String passwordHash, String locale) {
        Consumer c = new Consumer();
        c.id = newId();
        c.email = email.trim();
        c.passwordHash = passwordHash;
        c.locale = locale == null ? seed.path("defaultLocale").textValue() : locale;
        String[] parts = c.locale.split("_");
        c.country = parts.length > 1 ? parts[1] : seed.path("defaultCountry").textValue();
        c.currency = country(c.country).path("currency").textValue();
        consumers.put(c.id, c);
        return c;
    }

    /** A device paired to the consumer; aesKey null stands for a device paired before AES (to migrate). */
    public Device addDevice(Consumer consumer, String aesKey) {
        return addDevice(consumer, newId(), aesKey);
    }

    Device addDevice(Consumer consumer, String id, String aesKey) {
        Device d = new Device();
        d.id = id;
        d.consumerId = consumer.id;
        d.aesKey = aesKey;
        devices.put(d.id, d);
        consumer.hasPaired = true;
        return d;
    }

    public String lastOtp(String email) {
        String code = null;
        for (Otp o : otps.values()) {
            if (o.email.equalsIgnoreCase(email)) {
                code = o.code;
            }
        }
        return code;
    }

    /** The seed's country with this ISO code (code, id, name, dialCode, currency), or a missing node. */
    public JsonNode country(String code) {
        for (JsonNode country : seed.path("countries")) {
            if (country.path("code").asText().equals(code)) {
                return country;
            }
        }
        return MissingNode.getInstance();
    }

    public static final class Consumer {
        public String id;
        public String email;
        public String passwordHash;
        /** The last passwords (hashes), newest first: a reset may not reuse them. */
        public final LinkedList<String> oldPasswords = new LinkedList<String>();
        public String locale;
        public String country;
        public String currency;
        public String firstName;
        public String lastName;
        public String phoneNumber;
        public boolean passcodeRequired = true;
        public OptInType marketingOptIn = OptInType.N;
        public OptInType merchantPromotionOptIn = OptInType.N;
        public boolean hasPaired;
        public boolean suspended;
        /** Wrong passwords in a row; the fifth locks the account for 1800 s from lockedAt. */
        public int failedPasswords;
        public long lockedAt;
        String registrationToken;
    }

    public static final class Device {
        public String id;
        public String consumerId;
        /** The AES key agreed at pairing (or given by the rsa2aes migration). */
        public String aesKey;
        /** The device's RSA public key, for a device paired before AES (MIGRATION answers). */
        public String rsaPublicKey;
        /** The passcode hash: Base64(SHA-256(userId + deviceId + passcode)). */
        public String paymentHash;
        public String phoneModel;
        public String appVersion;
        public String notificationId;
        public String gateToken;
        public long gateTokenTime;
        /** Mirror of the app's CDS number: 0 at pairing, +1 per answered {u} call. */
        public long cdn;
        public String lastRequestId;
    }

    static final class Pairing {
        String token;
        String consumerId;
        String deviceId;
        byte[] tentativeKey;
        long expires;
    }

    static final class Otp {
        String email;
        String code;
        String token;
        long expires;
        boolean verified;
    }
}
