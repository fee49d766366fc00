// Replacement server for the partner's backend (sellatia/v1/consumers): sign-up, pairing with key exchange, OTP, password and passcode gates.
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.gate.ConsumerGateTokenResponse;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasswordRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordResponse;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;
import com.sellatia.api.mobile.model.passcode.ChangePasscodeRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateResponse;
import com.sellatia.api.mobile.model.registration.datatype.Consumer;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;

final class ConsumerService implements Service {

    private static final String ROOT = "/sellatia/v1/consumers";
    private static final String PAIRED = ROOT + "/paired/{u}";
    private static final int MAX_FAILED_PASSWORDS = 5;
    private static final int MAX_FAILED_PASSCODES = 5;
    /** The app treats a lock as in force for 1800 s from the "sqlock" time it is given. */
    private static final long LOCK_SECONDS = 1800;
    private static final long OTP_SECONDS = 300;
    private static final long PAIRING_SECONDS = 600;
    private static final int SEED_SIZE = 64;

    @Override
    public void routes(StubServer server) {
        server.add("POST", ROOT, ConsumerCreateRequest.class, this, "createConsumer");
        server.add("POST", ROOT + "/pairings", ConsumerInitPairingRequest.class, this, "initPairing");
        server.add("POST", ROOT + "/pairings/confirm", ConsumerConfirmPairingRequest.class, this, "confirmPairing");
        server.add("POST", ROOT + "/otp", GetOneTimePasswordRequest.class, this, "sendOTP");
        server.add("POST", ROOT + "/otp/verify", VerifyOneTimePasswordRequest.class, this, "verifyOTP");
        server.add("POST", ROOT + "/passwords/reset", ConsumerResetPasswordRequest.class, this, "resetPassword");
        server.add("POST", PAIRED + "/passwords/validate", ConsumerValidatePasswordRequest.class, this, "validatePassword");
        server.add("POST", PAIRED + "/passcodes/set", ChangePasscodeRequest.class, this, "setPasscode");
        server.add("POST", PAIRED + "/passcodes/validate", ConsumerValidatePasscodeRequest.class, this, "validatePasscode");
        server.add("POST", PAIRED + "/unpair", null, this, "unpair");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        switch (op) {
            case "createConsumer":
                return createConsumer(call);
            case "initPairing":
                return initPairing(call);
            case "confirmPairing":
                return confirmPairing(call);
            case "sendOTP":
                return sendOTP(call);
            case "verifyOTP":
                return verifyOTP(call);
            case "resetPassword":
                return resetPassword(call);
            case "validatePassword":
                return validatePassword(call);
            case "setPasscode":
                return setPasscode(call);
            case "validatePasscode":
                return validatePasscode(call);
            case "unpair":
                call.state().devices.remove(call.device().id);
                return new MobileResponse();
            default:
                throw new IllegalArgumentException(op);
        }
    }

    private ConsumerCreateResponse createConsumer(Call call) throws Exception {
        Consumer consumer = call.body(ConsumerCreateRequest.class).getConsumer();
        if (consumer == null || consumer.getPassword() == null || consumer.getPassword().isEmpty()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        if (consumer.getEmailAddress() == null || !consumer.getEmailAddress().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ServerError(ServiceErrorCode.InvalidEmailException);
        }
        State state = call.state();
        if (state.consumerByEmail(consumer.getEmailAddress()) != null) {
            throw new ServerError(ServiceErrorCode.EmailRegisteredException);
        }
        State.Consumer c = state.addConsumerWithHash(consumer.getEmailAddress(), consumer.getPassword(), consumer.getLocale());
        c.registrationToken = state.newToken();
        ConsumerCreateResponse response = new ConsumerCreateResponse();
        response.setOneTimeToken(c.registrationToken);
        return response;
    }

    /**
     * Checks the password and opens a pairing session. The app's oneTimeKey holds its random AES
     * key (32 bytes, which seals this answer) and seed1 (64 bytes); the answer's oneTimeKey is
     * seed1 + a seed of the server, and both sides take SHA-256 of it as the tentative key.
     */
    private ConsumerInitPairingResponse initPairing(Call call) throws Exception {
        ConsumerInitPairingRequest request = call.body(ConsumerInitPairingRequest.class);
        State state = call.state();
        State.Consumer c = state.consumerByEmail(request.getEmailAddress());
        if (c == null) {
            throw new ServerError(ServiceErrorCode.PasswordOrUserNotMatchException);
        }
        checkPassword(state, c, request.getPassword());
        if (request.getOneTimeToken() != null) {
            if (!request.getOneTimeToken().equals(c.registrationToken)) {
                throw new ServerError(ServiceErrorCode.InvalidPairingTransactionException);
            }
            c.registrationToken = null;
        }
        byte[] appKey = Crypto.unb64(request.getOneTimeKey());
        if (appKey.length != 32 + SEED_SIZE) {
            throw new ServerError(ServiceErrorCode.PKIException);
        }
        byte[] serverKey = Arrays.copyOf(Arrays.copyOfRange(appKey, 32, appKey.length), SEED_SIZE + 32);
        System.arraycopy(Crypto.random(32), 0, serverKey, SEED_SIZE, 32);

        State.Pairing pairing = new State.Pairing();
        pairing.token = state.newToken();
        pairing.consumerId = c.id;
        pairing.deviceId = state.newId();
        pairing.tentativeKey = Crypto.sha256(serverKey);
        pairing.expires = state.now() + PAIRING_SECONDS;
        state.pairings.put(pairing.token, pairing);

        Consumer consumer = new Consumer();
        consumer.setId(c.id);
        consumer.setEmailAddress(c.email);
        consumer.setLocale(c.locale);
        ConsumerInitPairingResponse response = new ConsumerInitPairingResponse();
        response.setConsumer(consumer);
        response.setDeviceId(pairing.deviceId);
        response.setHasPaired(c.hasPaired);
        response.setIncompleteRegistration(false);
        response.setShouldSetPasscode(c.passcodeRequired);
        response.setOneTimeToken(pairing.token);
        response.setOneTimeKey(Crypto.b64(serverKey));
        return response;
    }

    /**
     * Ends the session of the oneTimeToken: the app sends back the server's oneTimeKey and the
     * tentative key it derived from it; that key seals this answer and becomes the device's key.
     */
    private ConsumerConfirmPairingResponse confirmPairing(Call call) throws Exception {
        ConsumerConfirmPairingRequest request = call.body(ConsumerConfirmPairingRequest.class);
        State state = call.state();
        State.Pairing pairing = state.pairings.remove(String.valueOf(request.getOneTimeToken()));
        if (pairing == null) {
            throw new ServerError(ServiceErrorCode.InvalidPairingTransactionException);
        }
        if (state.now() > pairing.expires) {
            throw new ServerError(ServiceErrorCode.TimeoutException);
        }
        if (!pairing.deviceId.equals(request.getDeviceId())) {
            throw new ServerError(ServiceErrorCode.InvalidDeviceException);
        }
        byte[] oneTimeKey = Crypto.unb64(request.getOneTimeKey());
        if (oneTimeKey == null || !Arrays.equals(pairing.tentativeKey, Crypto.sha256(oneTimeKey))
                || !Arrays.equals(pairing.tentativeKey, Crypto.unb64(request.getKey()))) {
            throw new ServerError(ServiceErrorCode.PKIException);
        }
        String key = Crypto.b64(pairing.tentativeKey);
        call.replyKey(key);

        State.Consumer c = state.consumers.get(pairing.consumerId);
        State.Device device = state.addDevice(c, pairing.deviceId, key);
        device.paymentHash = request.getPaymentHash();

        ConsumerConfirmPairingResponse response = new ConsumerConfirmPairingResponse();
        response.setConsumerId(c.id);
        response.setDeviceId(device.id);
        response.setCountryOfResidence(c.country);
        response.setVerifyCurrency(c.currency);
        return response;
    }

    /** Makes a new code for the consumer of the e-mail address (an earlier one stops working). */
    private GetOneTimePasswordResponse sendOTP(Call call) throws Exception {
        GetOneTimePasswordRequest request = call.body(GetOneTimePasswordRequest.class);
        State state = call.state();
        State.Consumer c = state.consumerByEmail(request.getEmailAddress());
        if (c == null) {
            throw new ServerError(ServiceErrorCode.InvalidUserException);
        }
        for (Iterator<State.Otp> it = state.otps.values().iterator(); it.hasNext(); ) {
            if (it.next().email.equals(c.email)) {
                it.remove();
            }
        }
        State.Otp otp = new State.Otp();
        otp.email = c.email;
        otp.code = String.format("%06d", new SecureRandom().nextInt(1000000));
        otp.token = state.newToken();
        otp.expires = state.now() + OTP_SECONDS;
        state.otps.put(otp.token, otp);
        GetOneTimePasswordResponse response = new GetOneTimePasswordResponse();
        response.setOneTimeToken(otp.token);
        return response;
    }

    /** A right code marks the OTP verified and answers a new token for the reset. */
    private VerifyOneTimePasswordResponse verifyOTP(Call call) throws Exception {
        State state = call.state();
        State.Otp otp = checkOtp(state, call.body(VerifyOneTimePasswordRequest.class));
        state.otps.remove(otp.token);
        otp.verified = true;
        otp.token = state.newToken();
        state.otps.put(otp.token, otp);
        VerifyOneTimePasswordResponse response = new VerifyOneTimePasswordResponse();
        response.setOneTimeToken(otp.token);
        return response;
    }

    private MobileResponse resetPassword(Call call) throws Exception {
        ConsumerResetPasswordRequest request = call.body(ConsumerResetPasswordRequest.class);
        State state = call.state();
        State.Otp otp = checkOtp(state, request);
        if (!otp.verified) {
            throw new ServerError(ServiceErrorCode.OtpNotMatchException);
        }
        State.Consumer c = state.consumerByEmail(otp.email);
        setPassword(c, request.getPassword());
        c.failedPasswords = 0;
        c.lockedAt = 0;
        state.otps.remove(otp.token);
        return new MobileResponse();
    }

    private State.Otp checkOtp(State state, VerifyOneTimePasswordRequest request) throws ServerError {
        State.Otp otp = state.otps.get(String.valueOf(request.getOneTimeToken()));
        if (otp == null || !otp.email.equalsIgnoreCase(String.valueOf(request.getEmailAddress()))) {
            throw new ServerError(ServiceErrorCode.OtpNotMatchException);
        }
        if (state.now() > otp.expires) {
            throw new ServerError(ServiceErrorCode.OtpExpiredException);
        }
        if (!otp.code.equals(request.getActivationCode())) {
            throw new ServerError(ServiceErrorCode.OtpNotMatchException);
        }
        return otp;
    }

    /** A right password answers a gate token for the device (asked for by the passcode and payment screens). */
    private ConsumerGateTokenResponse validatePassword(Call call) throws Exception {
        checkPassword(call.state(), call.consumer(), call.body(ConsumerValidatePasswordRequest.class).getCurrentPassword());
        call.device().gateToken = call.state().newToken();
        ConsumerGateTokenResponse response = new ConsumerGateTokenResponse();
        response.setGateToken(call.device().gateToken);
        return response;
    }

    private MobileResponse setPasscode(Call call) throws Exception {
        String hash = call.body(ChangePasscodeRequest.class).getPaymentHash();
        if (hash == null || hash.isEmpty()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        call.device().paymentHash = hash;
        call.device().failedPasscodes = 0;
        return new MobileResponse();
    }

    /** A right passcode answers a gate token. */
    private ConsumerGateTokenResponse validatePasscode(Call call) throws Exception {
        checkPasscode(call, call.body(ConsumerValidatePasscodeRequest.class).getPaymentHash());
        call.device().gateToken = call.state().newToken();
        ConsumerGateTokenResponse response = new ConsumerGateTokenResponse();
        response.setGateToken(call.device().gateToken);
        return response;
    }

    /**
     * The device's passcode hash must match, else the tries left are answered (retryLeft). The
     * fifth wrong one in a row ends the device's pairing (the app shows its lock screen and drops
     * the profile).
     */
    static void checkPasscode(Call call, String hash) throws ServerError {
        State.Device device = call.device();
        if (device.paymentHash == null || !device.paymentHash.equals(hash)) {
            if (++device.failedPasscodes < MAX_FAILED_PASSCODES) {
                throw new ServerError(ServiceErrorCode.DeviceAuthFailureException)
                        .nvp("retryLeft", String.valueOf(MAX_FAILED_PASSCODES - device.failedPasscodes));
            }
            call.state().devices.remove(device.id);
            throw new ServerError(ServiceErrorCode.DeviceAuthRetryLockOutException);
        }
        device.failedPasscodes = 0;
    }

    /**
     * The password hash must match; the fifth wrong one in a row locks the account for 1800 s,
     * answered with the lock time in nvps "sqlock" (the app then shows its lock screen).
     */
    static void checkPassword(State state, State.Consumer c, String passwordHash) throws ServerError {
        if (c.suspended) {
            throw new ServerError(ServiceErrorCode.UserSuspendedException);
        }
        if (c.lockedAt > 0 && state.now() - c.lockedAt < LOCK_SECONDS) {
            throw new ServerError(ServiceErrorCode.PasswordAttemptException).nvp("sqlock", String.valueOf(c.lockedAt));
        }
        if (!c.passwordHash.equals(passwordHash)) {
            if (++c.failedPasswords < MAX_FAILED_PASSWORDS) {
                throw new ServerError(ServiceErrorCode.PasswordOrUserNotMatchException);
            }
            c.failedPasswords = 0;
            c.lockedAt = state.now();
            throw new ServerError(ServiceErrorCode.PasswordAttemptException).nvp("sqlock", String.valueOf(c.lockedAt));
        }
        c.failedPasswords = 0;
        c.lockedAt = 0;
    }

    /** A new password hash, which may be none of the last five. */
    static void setPassword(State.Consumer c, String hash) throws ServerError {
        if (hash == null || hash.isEmpty()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        if (hash.equals(c.passwordHash) || c.oldPasswords.contains(hash)) {
            throw new ServerError(ServiceErrorCode.SameAsOldPasswordException);
        }
        c.oldPasswords.addFirst(c.passwordHash);
        while (c.oldPasswords.size() > 4) {
            c.oldPasswords.removeLast();
        }
        c.passwordHash = hash;
    }
}
