// Replacement server for the app's backends: what the server holds, in memory, with the seed from seed.json.
package stubs.server;

import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.OptInType;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.BankAccountType;
import com.belranix.core.type.TransactionStatus;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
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
    /** Shopping carts by id (ShopService). */
    public final Map<Long, ShopService.Cart> carts = new LinkedHashMap<Long, ShopService.Cart>();
    /** Partner baskets by tag id (BasketService). */
    public final Map<String, BasketService.Basket> baskets = new LinkedHashMap<String, BasketService.Basket>();
    /** Identity documents of each consumer's PUI, by consumer id (ProfileService). */
    public final Map<String, List<Map<String, String>>> legalDocs = new LinkedHashMap<String, List<Map<String, String>>>();
    /** Check-ins made at check-in labels (CounterService). */
    public final List<CheckIn> checkIns = new ArrayList<CheckIn>();
    final Map<String, Pairing> pairings = new LinkedHashMap<String, Pairing>();
    final Map<String, Otp> otps = new LinkedHashMap<String, Otp>();
    /** Postal addresses by id (AddressService keeps them; an account names one as its billing address). */
    public final Map<Long, Address> addresses = new LinkedHashMap<Long, Address>();
    /** Payment accounts (cards) by pay code. */
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Payments, oldest first (PaymentService makes them; receipts and history read them). */
    public final List<Transaction> transactions = new ArrayList<Transaction>();
    /** Refund, exchange and cancel requests on payments, oldest first (HistoryService). */
    public final List<HistoryService.Request> requests = new ArrayList<HistoryService.Request>();
    /** Bills to be paid on a later day, in the order they were scheduled (HistoryService). */
    public final List<HistoryService.Schedule> schedules = new ArrayList<HistoryService.Schedule>();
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

    /** A card of the consumer (the first one becomes the default), verified unless told. */
    public Account addAccount(Consumer consumer, AccountType type, String alias, String lastFour) {
        Account a = new Account();
        a.payCode = newId();
        a.consumerId = consumer.id;
        a.type = type;
        a.alias = alias;
        a.lastFour = lastFour;
        a.currency = consumer.currency;
        a.isDefault = accountsOf(consumer).isEmpty();
        accounts.put(a.payCode, a);
        return a;
    }

    public List<Account> accountsOf(Consumer consumer) {
        List<Account> list = new ArrayList<Account>();
        for (Account a : accounts.values()) {
            if (a.consumerId.equals(consumer.id)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The consumer's addresses in the order they were added. */
    public List<Address> addressesOf(Consumer consumer) {
        List<Address> list = new ArrayList<Address>();
        for (Address a : addresses.values()) {
            if (a.consumerId.equals(consumer.id)) {
                list.add(a);
            }
        }
        return list;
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
        /** The ISO code of the phone number's country. */
        public String phoneCountry;
        public boolean passcodeRequired = true;
        public OptInType marketingOptIn = OptInType.N;
        public OptInType merchantPromotionOptIn = OptInType.N;
        /** Text messages on paying and on receiving money (v4 user/sus). */
        public boolean paySmsOn;
        public boolean receiveSmsOn;
        /** Coupons held: ids of the seed's "coupons", one entry per coupon taken and not yet used. */
        public final List<Long> coupons = new ArrayList<Long>();
        /** Merchants met (through a coupon or a loyalty programme) by merchant id: followed, with pushes. */
        public final Map<String, Follow> merchants = new LinkedHashMap<String, Follow>();
        /** Loyalty programme memberships by the seed programme's id. */
        public final Map<Long, Membership> memberships = new LinkedHashMap<Long, Membership>();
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
        public String gateToken;
        /** Mirror of the app's CDS number: 0 at pairing, +1 per answered {u} call. */
        public long cdn;
        /** Wrong passcodes in a row; the fifth ends the pairing. */
        public int failedPasscodes;
    }

    public static final class Account {
        public String payCode;
        public String consumerId;
        public AccountType type;
        public String alias;
        public String lastFour;
        public String currency;
        public boolean isDefault;
        public boolean verified = true;
        /** Completed payments per calendar day may not exceed it (null: no limit). */
        public BigDecimal dailyLimit;
        // Kept by AccountService (cards and bank accounts added in the app):
        /** The whole card or bank account number (the app is only ever sent lastFour). */
        public String number;
        public String holderName;
        /** Card expiry: the last day of its month, in Unix seconds. */
        public Long expiry;
        /** The card's billing address id. */
        public Long addressId;
        public AccountVerificationStatus verificationStatus;
        public AccountVerificationType verificationType;
        public long registered;
        public Long lastTxTime;
        public String bankName;
        public String routingNumber;
        public BankAccountType bankAccountType;
        public String businessName;
        /** Test deposits sent to a bank account (two amounts) or the code of a test charge to a card. */
        public BigDecimal[] deposits;
        public String testCode;
        public int wrongAttempts;
        public int sendsLeft = 3;
        /** A 3DS challenge: its token and the code the card's bank sent to the cardholder. */
        public String threeDsToken;
        public String threeDsCode;
        /** The paired wearable's id. */
        public String gearId;
    }

    /** One payment: what was paid (label, its type, merchant), with which account, how much, how it ended. */
    public static final class Transaction {
        /** The reference the app shows (its last ten characters). */
        public String ref;
        public String consumerId;
        public String payCode;
        public String label;
        /** The ZnapLabelType character of the label (7 POS, 5 bill, 2 online, C donation...). */
        public String labelType;
        public String merchantName;
        /** The label's name (till, bill, order, product). */
        public String name;
        public BigDecimal amount;
        public String currency;
        public TransactionStatus status;
        public String authCode;
        /** Unix seconds. */
        public long time;
        /** The catalogue product variant bought on its own (ps/pwpp); null for a label's payment. */
        public String variantId;
    }

    /** A merchant in a consumer's collections while following. */
    public static final class Follow {
        public boolean following = true;
        public boolean push = true;
    }

    /** A consumer's place in a loyalty programme. */
    public static final class Membership {
        public String number;
        /** A added, I invited, R rejected (the app's LoyaltyProgramStatus). */
        public String status;
        public boolean push = true;
    }

    /** A postal address of a consumer, with the app's field names (v4 user/laddr). */
    public static final class Address {
        public long id;
        public String consumerId;
        public String alias;
        /** Street lines, separated by "\n". */
        public String addressLine;
        public String city;
        public String cityName;
        public String state;
        public String stateName;
        public String postalCode;
        public String countryCode;
        public String countryName;
        /** The consumer's primary address (exactly one while the consumer has any). */
        public boolean isDefault;
    }

    /** A check-in: the identity documents it shared. */
    public static final class CheckIn {
        public final List<Map<String, String>> documents = new ArrayList<Map<String, String>>();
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
