// Replacement server for the app's backends: cards and bank accounts (zmrs/mapi v3 and v4 acct), their verification with the bank's 3DS page, and wearables paired to them (v3 grs).
package stubs.server;

import com.belranix.core.type.ACSRedirectMethod;
import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.ActivationStatus;
import com.belranix.core.type.EnrollmentStatus;
import com.belranix.core.type.VerificationStatus;
import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.AccountResponse;
import com.belranix.mobile.rs.api.account.AddAccountResponse;
import com.belranix.mobile.rs.api.account.AddressRequest;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitRequest;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitResponse;
import com.belranix.mobile.rs.api.account.UpdateAccountRequest;
import com.belranix.mobile.rs.api.account.VerificationRequest;
import com.belranix.mobile.rs.api.account.VerificationResponse;
import com.belranix.mobile.rs.api.account.VerifyAccountRequest;
import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.mobile.rs.api.gear.PairGearRequest;
import com.belranix.mobile.rs.api.gear.PairGearResponse;
import com.belranix.mobile.rs.api.gear.UnpairGearRequest;
import com.belranix.mobile.rs.api.gear.UnpairGearResponse;
import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.PairedGear;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.AccountTypeGroup;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Each consumer's accounts live in State.accounts. A new account is unverified; a card is verified
 * by 3DS (the challenge page below, answered with the code the bank "sent" to the cardholder,
 * threeDsCode) or by a test charge carrying a 4-digit code; a bank account by the two test
 * deposits it is sent (State.Account.deposits). Wearables (gears) are seeded with their event.
 */
final class AccountService implements Service {

    /** The operations the app calls on v3 acct and on v4 acct (acctaddrs: AddressService). */
    private static final String[] V3_OPS = {"accts", "acctdtl", "addacct", "upacctaddr", "verifyacct", "cuv", "gvt", "cul"};
    private static final String[] V4_OPS = {"accts", "caccts", "sda", "dea", "addacct", "upacct", "sdl"};
    private static final List<AccountType> CARD_TYPES = Arrays.asList(AccountType.V, AccountType.M, AccountType.A, AccountType.D);
    static final int MAX_UNVERIFIED = 3;
    static final int MAX_WRONG_CODES = 3;
    static final BigDecimal MAX_DAILY_LIMIT = new BigDecimal(10000);
    private final SecureRandom random = new SecureRandom();
    private StubServer server;

    @Override
    public void routes(StubServer server) {
        this.server = server;
        for (String op : V3_OPS) {
            server.add("POST", "/zmrs/mapi/v3/acct/{u}/" + op + ";d={d}", ZnapRequest.class, this, op);
        }
        for (String op : V4_OPS) {
            server.add("POST", "/zmrs/mapi/v4/acct/{u}/" + op + ";d={d}", ZnapRequest.class, this, op);
        }
        server.add("POST", "/zmrs/mapi/v3/grs/{u}/peg;d={d}", PairGearRequest.class, this, "peg");
        server.add("POST", "/zmrs/mapi/v3/grs/{u}/upeg;d={d}", UnpairGearRequest.class, this, "upeg");
        server.add("POST", "/acs/{token}", StubServer.RAW, this, "acs");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        if (op.equals("acs")) {
            return challenge(call);
        }
        State state = call.state();
        State.Consumer c = call.consumer();
        JsonNode json = call.json();
        switch (op) {
            case "caccts":
                checkPin(call, json.path("pn").textValue());
                // fall through
            case "accts": {
                AccountListResponse response = new AccountListResponse();
                response.setAccount(account(state, c, json.path("f").asBoolean(false), null));
                response.setExceedCCLimit(overLimit(state, c, AccountTypeGroup.C));
                response.setExceedACHLimit(overLimit(state, c, AccountTypeGroup.A));
                return response;
            }
            case "acctdtl": {
                AccountResponse response = new AccountResponse();
                response.setAccount(account(state, c, false, find(state, c, json.path("p").textValue())));
                return response;
            }
            case "sda":
                setDefault(state, c, find(state, c, json.path("p").textValue()));
                return new ZnapResponse();
            case "dea":
                delete(state, c, call.body(AccountRequest.class));
                return new ZnapResponse();
            case "addacct":
                return add(state, c, call.body(com.belranix.mobile.rs.api.account.AddAccountRequest.class).getAccountDetail());
            case "upacct": {
                UpdateAccountRequest request = call.body(UpdateAccountRequest.class);
                State.Account a = find(state, c, request.getPayCode());
                a.alias = required(request.getAlias());
                return new ZnapResponse();
            }
            case "upacctaddr": {
                AddressRequest request = call.body(AddressRequest.class);
                State.Account a = find(state, c, request.getPayCode());
                a.addressId = addressOf(state, c, request.getAddress());
                return new ZnapResponse();
            }
            case "sdl":
                setDailyLimit(find(state, c, json.path("p").textValue()), call.body(AccountRequest.class).getDailyLimit());
                return new ZnapResponse();
            case "verifyacct":
                return verify(state, c, call.body(VerifyAccountRequest.class));
            case "cuv":
                confirm(state, c, call.body(VerificationRequest.class));
                return new ZnapResponse();
            case "gvt": {
                State.Account a = find(state, c, json.path("p").textValue());
                VerificationResponse response = new VerificationResponse();
                response.setVerificationType(a.verificationType);
                response.setAttempt(a.wrongAttempts);
                return response;
            }
            case "cul": {
                AccountTypeGroup group = call.body(UnverifiedAccountLimitRequest.class).getAccountType();
                UnverifiedAccountLimitResponse response = new UnverifiedAccountLimitResponse();
                response.setOverLimit(overLimit(state, c, group));
                response.setMaxLimit(MAX_UNVERIFIED);
                return response;
            }
            case "peg":
                return pairGear(call, call.body(PairGearRequest.class));
            case "upeg":
                return unpairGear(call, call.body(UnpairGearRequest.class));
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /** The passcode hash the app sends (pin, payment hash), checked as the gate checks it, once one is set. */
    private static void checkPin(Call call, String pin) throws ServerError {
        if (call.device().paymentHash != null) {
            ConsumerService.checkPasscode(call, pin);
        }
    }

    private static State.Account find(State state, State.Consumer c, String payCode) throws ServerError {
        State.Account a = payCode == null ? null : state.accounts.get(payCode);
        if (a == null || !a.consumerId.equals(c.id)) {
            throw new ServerError(ServiceErrorCode.InvalidAccountException);
        }
        return a;
    }

    private static String required(String value) throws ServerError {
        if (value == null || value.trim().isEmpty()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        return value.trim();
    }

    /** The consumer's accounts (or the one given), without expired cards when asked. */
    private Account account(State state, State.Consumer c, boolean filterExpired, State.Account only) {
        List<AccountDetail> details = new ArrayList<AccountDetail>();
        Account account = new Account();
        for (State.Account a : only == null ? state.accountsOf(c) : Arrays.asList(only)) {
            if (!filterExpired || a.expiry == null || a.expiry >= state.now()) {
                AccountDetail d = detail(state, a);
                details.add(d);
                if (a.isDefault) {
                    account.setDefaultAccount(d);
                }
            }
        }
        account.setAccounts(details);
        account.setDefaultCurrencyCode(c.currency);
        account.setAcceptableAccountTypes(CARD_TYPES);
        return account;
    }

    /** An account as the app reads it: never the whole number, only its last four digits. */
    static AccountDetail detail(State state, State.Account a) {
        AccountDetail d = new AccountDetail();
        d.setType(a.type);
        d.setAlias(a.alias);
        d.setMaskedAccountNumber(a.lastFour);
        d.setPayCode(a.payCode);
        d.setReceiveCode("r" + a.payCode);
        d.setStatus(a.verified ? ActivationStatus.ACTIVATED : ActivationStatus.UNVERIFIED);
        d.setCurrencyCode(a.currency);
        d.setDefaultAccount(a.isDefault);
        d.setDailyLimit(a.dailyLimit);
        d.setRegistrationDate(a.registered);
        d.setExpiryDate(a.expiry);
        d.setLastTxTime(a.lastTxTime);
        d.setAccountHolderName(a.holderName);
        State.Address billing = a.addressId == null ? null : state.addresses.get(a.addressId);
        if (billing != null) {
            Address address = new Address();
            address.setAddressID(billing.id);
            address.setAlias(billing.alias);
            address.setAddressLine(billing.addressLine);
            address.setCity(billing.city);
            address.setPostalCode(billing.postalCode);
            address.setCountryCode(billing.countryCode);
            d.setAddress(address);
        }
        d.setBankName(a.bankName);
        d.setRoutingNumber(a.routingNumber);
        d.setBankAccountType(a.bankAccountType);
        d.setBusinessName(a.businessName);
        d.setVerificationType(a.verificationType);
        d.setPossibleVerificationTypes(verificationTypes(a.type));
        d.setVerificationMandatory(false);
        d.setVerificationStatus(a.verified ? VerificationStatus.VERIFIED : VerificationStatus.NOT_VERIFIED);
        d.setAccountVerificationStatus(a.verificationStatus);
        d.setSendTestTxnAttemptLeft((long) a.sendsLeft);
        d.setIsTestTxnAlreadyIssued(a.testCode != null || a.deposits != null);
        if (a.gearId != null) {
            d.setPairedGear(gear(state, a));
        }
        return d;
    }

    /** A bank account is verified by two deposits; a card by 3DS or else a test charge. */
    private static List<AccountVerificationType> verificationTypes(AccountType type) {
        return type == AccountType.ACH_CURRENT ? Arrays.asList(AccountVerificationType.TWO_DEPOSIT)
                : Arrays.asList(AccountVerificationType.SINGLE_3DS_AUTHORIZATION, AccountVerificationType.RANDOM_CODE);
    }

    private static boolean overLimit(State state, State.Consumer c, AccountTypeGroup group) {
        int unverified = 0;
        for (State.Account a : state.accountsOf(c)) {
            if (!a.verified && (a.type == AccountType.ACH_CURRENT) == (group == AccountTypeGroup.A)) {
                unverified++;
            }
        }
        return unverified >= MAX_UNVERIFIED;
    }

    private static void setDefault(State state, State.Consumer c, State.Account account) {
        for (State.Account a : state.accountsOf(c)) {
            a.isDefault = a == account;
        }
    }

    /** Deleting the default account hands that role to the one named (tdpc), else to the first left. */
    private static void delete(State state, State.Consumer c, AccountRequest request) throws ServerError {
        State.Account a = find(state, c, request.getPayCode());
        State.Account next = request.getToDefaultAccountPayCode() == null ? null : find(state, c, request.getToDefaultAccountPayCode());
        if (next == a) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        state.accounts.remove(a.payCode);
        List<State.Account> left = state.accountsOf(c);
        if (a.isDefault && !left.isEmpty()) {
            setDefault(state, c, next != null ? next : left.get(0));
        }
    }

    private static void setDailyLimit(State.Account a, BigDecimal limit) throws ServerError {
        if (limit == null) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        if (limit.signum() < 0) {
            a.dailyLimit = null;
        } else if (limit.signum() == 0) {
            throw new ServerError(ServiceErrorCode.DailyLimitUnderflowException);
        } else if (limit.compareTo(MAX_DAILY_LIMIT) > 0) {
            throw new ServerError(ServiceErrorCode.DailyLimitOverflowException);
        } else {
            a.dailyLimit = limit;
        }
    }

    private AddAccountResponse add(State state, State.Consumer c, AccountDetail d) throws ServerError {
        if (d == null || d.getType() == null) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        boolean bank = d.getType() == AccountType.ACH_CURRENT;
        String number = required(d.getAccountNumber()).replace(" ", "");
        AccountType type = AccountType.ACH_CURRENT;
        if (bank) {
            String routing = required(d.getRoutingNumber());
            if (!number.matches("\\d{4,17}") || !routing.matches("\\d{9}") || !abaChecksum(routing)) {
                throw new ServerError(ServiceErrorCode.InvalidExternalAccountException);
            }
        } else {
            type = cardType(number);
            if (!number.matches("\\d{12,19}") || !luhn(number) || type == null) {
                throw new ServerError(ServiceErrorCode.InvalidExternalAccountException);
            }
            if (!CARD_TYPES.contains(type)) {
                throw new ServerError(ServiceErrorCode.AccountTypeNotSupportedException);
            }
            if (d.getExpiryDate() == null || d.getExpiryDate() < state.now()) {
                throw new ServerError(ServiceErrorCode.InvalidExternalAccountException);
            }
        }
        Long addressId = addressOf(state, c, d.getAddress());
        for (State.Account a : state.accountsOf(c)) {
            if (number.equals(a.number)) {
                throw new ServerError(ServiceErrorCode.AccountAlreadyInUseException);
            }
        }
        if (overLimit(state, c, bank ? AccountTypeGroup.A : AccountTypeGroup.C)) {
            throw new ServerError(ServiceErrorCode.MaxUnverifiedAccountExceedException).nvp("max", String.valueOf(MAX_UNVERIFIED));
        }
        State.Account a = state.addAccount(c, type, required(d.getAlias()), number.substring(number.length() - 4));
        a.verified = false;
        a.number = number;
        a.holderName = required(d.getAccountHolderName());
        a.expiry = bank ? null : d.getExpiryDate();
        a.addressId = addressId;
        a.registered = state.now();
        if (bank) {
            a.bankName = required(d.getBankName());
            a.routingNumber = d.getRoutingNumber();
            a.bankAccountType = d.getBankAccountType();
            a.businessName = d.getBusinessName();
        }
        AddAccountResponse response = new AddAccountResponse();
        response.setPayCode(a.payCode);
        response.setReceiveCode("r" + a.payCode);
        response.setActivationStatus(ActivationStatus.UNVERIFIED);
        response.setPossibleVerificationTypes(verificationTypes(type));
        response.setVerificationMandatory(false);
        response.setSendTestTxnAttemptLeft((long) a.sendsLeft);
        response.setIsTestTxnAlreadyIssued(false);
        return response;
    }

    /** The id of a billing address the app names, which must be one of the consumer's (or none). */
    private static Long addressOf(State state, State.Consumer c, Address address) throws ServerError {
        Long id = address == null ? null : address.getAddressID();
        if (id != null && (!state.addresses.containsKey(id) || !state.addresses.get(id).consumerId.equals(c.id))) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        return id;
    }

    /** The card brand from the number's first digits (IIN ranges). */
    static AccountType cardType(String number) {
        if (number.length() < 6) {
            return null;
        }
        int two = Integer.parseInt(number.substring(0, 2));
        int three = Integer.parseInt(number.substring(0, 3));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return AccountType.V;
        } else if (two >= 51 && two <= 55 || four >= 2221 && four <= 2720) {
            return AccountType.M;
        } else if (two == 34 || two == 37) {
            return AccountType.A;
        } else if (four == 6011 || two == 65 || three >= 644 && three <= 649) {
            return AccountType.D;
        } else if (two == 36 || two == 38 || three >= 300 && three <= 305) {
            return AccountType.N;
        } else if (four >= 3528 && four <= 3589) {
            return AccountType.J;
        } else if (two == 62) {
            return AccountType.U;
        }
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** A US routing number's check digit: 3, 7 and 1 times its digits in turn sum to a multiple of 10. */
    static boolean abaChecksum(String routing) {
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (routing.charAt(i) - '0') * new int[] {3, 7, 1}[i % 3];
        }
        return sum % 10 == 0;
    }

    /**
     * 3DS: the first call opens a challenge (a page with a form posted to /acs/{token}), each call
     * with its token answers how it stands. Test charge or deposits: sends them, up to sendsLeft.
     */
    private VerifyAccountResponse verify(State state, State.Consumer c, VerifyAccountRequest request) throws ServerError {
        State.Account a = find(state, c, request.getPayCode());
        AccountVerificationType type = request.getVerificationType();
        if (type == null || !verificationTypes(a.type).contains(type)) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        VerifyAccountResponse response = new VerifyAccountResponse();
        response.setPayCode(a.payCode);
        response.setReceiveCode("r" + a.payCode);
        response.setPossibleVerificationTypes(verificationTypes(a.type));
        response.setSelectedVerificationType(type);
        if (type == AccountVerificationType.SINGLE_3DS_AUTHORIZATION && request.getVerificationToken() != null) {
            if (!request.getVerificationToken().equals(a.threeDsToken)) {
                throw new ServerError(ServiceErrorCode.InvalidUserVerificationException);
            }
            response.setVerificationToken(a.threeDsToken);
            response.setVerificationStatus(a.verified ? AccountVerificationStatus.VERIFIED : a.verificationStatus);
            return response;
        }
        if (a.verified) {
            throw new ServerError(ServiceErrorCode.AccountAlreadyVerifiedException);
        }
        a.verificationType = type;
        a.verificationStatus = AccountVerificationStatus.PENDING;
        a.wrongAttempts = 0;
        if (type == AccountVerificationType.SINGLE_3DS_AUTHORIZATION) {
            a.threeDsToken = state.newToken().replaceAll("[^A-Za-z0-9]", "");
            a.threeDsCode = String.format("%06d", random.nextInt(1000000));
            response.setVerificationToken(a.threeDsToken);
            response.setEnrollmentStatus(EnrollmentStatus.AUTHENTICATION_AVAILABLE);
            response.setAcsRedirectMethod(ACSRedirectMethod.BY_HTML);
            response.setPaReq(a.payCode);
            response.setAcsHtml(challengePage(a, null));
        } else {
            if (a.sendsLeft <= 0) {
                throw new ServerError(ServiceErrorCode.MaxReissueTestTransactionException);
            }
            a.sendsLeft--;
            if (type == AccountVerificationType.RANDOM_CODE) {
                a.testCode = String.format("%04d", random.nextInt(10000));
            } else {
                BigDecimal first = BigDecimal.valueOf(1 + random.nextInt(99), 2);
                BigDecimal second = BigDecimal.valueOf(1 + random.nextInt(99), 2);
                a.deposits = new BigDecimal[] {first, second};
            }
        }
        response.setVerificationStatus(a.verificationStatus);
        return response;
    }

    /**
     * Checks the code of the test charge, or the two deposits in either order. The third wrong
     * answer in a row removes the account; the one before it is answered as the last attempt.
     */
    private static void confirm(State state, State.Consumer c, VerificationRequest request) throws ServerError {
        State.Account a = find(state, c, request.getPayCode());
        if (a.verified) {
            throw new ServerError(ServiceErrorCode.AccountAlreadyVerifiedException);
        }
        boolean right;
        if (a.testCode != null) {
            right = a.testCode.equals(request.getVerificationCode());
        } else if (a.deposits != null) {
            BigDecimal one = amount(request.getVerificationAmount1());
            BigDecimal two = amount(request.getVerificationAmount2());
            right = one != null && two != null && (same(one, a.deposits[0]) && same(two, a.deposits[1])
                    || same(one, a.deposits[1]) && same(two, a.deposits[0]));
        } else {
            throw new ServerError(ServiceErrorCode.InvalidUserVerificationException);
        }
        if (right) {
            a.verified = true;
            a.verificationStatus = AccountVerificationStatus.VERIFIED;
            a.testCode = null;
            a.deposits = null;
            return;
        }
        int remaining = MAX_WRONG_CODES - ++a.wrongAttempts;
        if (remaining <= 0) {
            state.accounts.remove(a.payCode);
            if (a.isDefault && !state.accountsOf(c).isEmpty()) {
                setDefault(state, c, state.accountsOf(c).get(0));
            }
            throw new ServerError(ServiceErrorCode.UserVerificationRetryLimitExceedException);
        }
        throw new ServerError(remaining == 1 ? ServiceErrorCode.UserVerificationLastAttemptException
                : ServiceErrorCode.UserVerificationNotMatchException).nvp("remainingAttempt", String.valueOf(remaining));
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean same(BigDecimal x, BigDecimal y) {
        return x.compareTo(y) == 0;
    }

    /** The bank's 3DS page: the challenge form, posted back to /acs/{token}. */
    private String challengePage(State.Account a, String message) {
        return "<html><body><h3>Card ending " + a.lastFour + "</h3>"
                + (message == null ? "" : "<p>" + message + "</p>")
                + "<p>Enter the code your bank sent to your phone.</p>"
                + "<form method=\"post\" action=\"" + server.address() + "/acs/" + a.threeDsToken + "\">"
                + "<input type=\"hidden\" name=\"PaReq\" value=\"" + a.payCode + "\"/>"
                + "<input type=\"text\" name=\"code\"/><input type=\"submit\" value=\"Submit\"/></form></body></html>";
    }

    /** The form post of the 3DS page: a right code verifies the card, the third wrong one fails the challenge. */
    private String challenge(Call call) throws Exception {
        State.Account a = null;
        for (State.Account x : call.state().accounts.values()) {
            if (call.var("token").equals(x.threeDsToken)) {
                a = x;
            }
        }
        if (a == null || a.verificationStatus != AccountVerificationStatus.PENDING) {
            throw new ServerError(ServiceErrorCode.InvalidUserVerificationException);
        }
        String code = null;
        for (String pair : call.text().split("&")) {
            if (pair.startsWith("code=")) {
                code = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        if (a.threeDsCode.equals(code)) {
            a.verified = true;
            a.verificationStatus = AccountVerificationStatus.VERIFIED;
            return "<html><body><p>Authentication complete. You can go back to the app.</p></body></html>";
        }
        if (++a.wrongAttempts >= MAX_WRONG_CODES) {
            a.verificationStatus = AccountVerificationStatus.FAILED;
            return "<html><body><p>Authentication failed.</p></body></html>";
        }
        return challengePage(a, "Wrong code.");
    }

    /**
     * Pairs a seeded wearable to a card of the consumer, confirmed with the passcode (payment
     * hash), while the wearable's event runs.
     */
    private PairGearResponse pairGear(Call call, PairGearRequest request) throws Exception {
        State state = call.state();
        checkPin(call, request.getPaymentHash());
        State.Account a = find(state, call.consumer(), request.getPayCode());
        JsonNode gear = seededGear(state, request.getGearId());
        if (gear == null) {
            throw new ServerError(ServiceErrorCode.GearNotFoundException);
        }
        if (a.type == AccountType.ACH_CURRENT) {
            throw new ServerError(ServiceErrorCode.AccountTypeNotAvailableToPairException);
        }
        if (state.now() < gear.path("start").asLong()) {
            throw new ServerError(ServiceErrorCode.GearEventBeforeStartDateException);
        }
        if (state.now() > gear.path("end").asLong()) {
            throw new ServerError(ServiceErrorCode.GearEventExpiredException);
        }
        for (State.Account x : state.accounts.values()) {
            if (request.getGearId().equals(x.gearId) && x != a) {
                throw new ServerError(ServiceErrorCode.AlreadyLinkedGearException);
            }
        }
        if (a.gearId != null && !a.gearId.equals(request.getGearId())) {
            throw new ServerError(ServiceErrorCode.AccountAlreadyLinkedWithGearException);
        }
        a.gearId = request.getGearId();
        PairGearResponse response = new PairGearResponse();
        response.setPairedGear(gear(state, a));
        return response;
    }

    /** Unpairs a wearable from the consumer's card it is paired to, confirmed with the passcode. */
    private UnpairGearResponse unpairGear(Call call, UnpairGearRequest request) throws Exception {
        checkPin(call, request.getPaymentHash());
        for (State.Account a : call.state().accounts.values()) {
            if (a.consumerId.equals(call.consumer().id) && a.gearId != null && a.gearId.equals(request.getGearId())) {
                a.gearId = null;
                return new UnpairGearResponse();
            }
        }
        throw new ServerError(ServiceErrorCode.GearWithoutPairedAccountException);
    }

    private static JsonNode seededGear(State state, String id) {
        for (Iterator<JsonNode> it = state.seed.path("gears").elements(); it.hasNext(); ) {
            JsonNode gear = it.next();
            if (gear.path("id").asText().equals(id)) {
                return gear;
            }
        }
        return null;
    }

    private static PairedGear gear(State state, State.Account a) {
        JsonNode seeded = seededGear(state, a.gearId);
        PairedGear gear = new PairedGear();
        gear.setGearId(a.gearId);
        gear.setPayCode(a.payCode);
        gear.setMerchantName(seeded.path("merchant").asText());
        gear.setPerTransactionLimit(new BigDecimal(seeded.path("perTransactionLimit").asText()));
        gear.setExpiryDate(new Date(seeded.path("end").asLong() * 1000));
        gear.setCurrencyCode(a.currency);
        return gear;
    }
}
