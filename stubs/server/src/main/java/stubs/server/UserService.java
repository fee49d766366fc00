// Replacement server for the app's backends: user settings (zmrs/mapi/v4/user) and the RSA to AES key migration (v3 miate).
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyResponse;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.user.UserSettingsResponse;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class UserService implements Service {

    private static final String USER = "/zmrs/mapi/v4/user/{u}/";

    @Override
    public void routes(StubServer server) {
        server.add("POST", USER + "gus;d={d}", ZnapRequest.class, this, "getSettings");
        server.add("POST", USER + "ul;d={d}", UserSettingsRequest.class, this, "updateLocale");
        server.add("POST", USER + "upp;d={d}", UserSettingsRequest.class, this, "updatePasscodePreference");
        server.add("POST", "/zmrs/mapi/v3/miate/{u}/rsa2aes;d={d}", MigrateKeyRequest.class, this, "migrateKey");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        State.Consumer c = call.consumer();
        switch (op) {
            case "getSettings":
                checkPhoneNumber(c);
                return settings(call.state(), c);
            case "updateLocale": {
                checkPhoneNumber(c);
                String locale = call.body(UserSettingsRequest.class).getLocale();
                if (locale == null || locale.isEmpty()) {
                    throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
                }
                c.locale = locale;
                return settings(call.state(), c);
            }
            case "updatePasscodePreference": {
                Boolean required = call.body(UserSettingsRequest.class).getIsPasscodeRequired();
                if (required == null) {
                    throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
                }
                c.passcodeRequired = required;
                return settings(call.state(), c);
            }
            case "migrateKey":
                return migrateKey(call, c);
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /** A number held from before numbers were checked (not 6 to 15 digits) fails the settings calls. */
    private static void checkPhoneNumber(State.Consumer c) throws ServerError {
        if (c.phoneNumber != null && !c.phoneNumber.matches("\\d{6,15}")) {
            throw new ServerError(ServiceErrorCode.InvalidPhoneNumberException);
        }
    }

    static UserSettingsResponse settings(State state, State.Consumer c) {
        UserSettingsResponse response = new UserSettingsResponse();
        response.setCountryId(c.country);
        if (c.phoneNumber != null) {
            response.setCountryCode(state.country(c.country).path("dialCode").textValue());
            response.setPhoneNumber(c.phoneNumber);
        }
        response.setEmailAddress(c.email);
        response.setDefaultCurrencyCode(c.currency);
        response.setLocale(c.locale);
        response.setMarketingOptIn(c.marketingOptIn);
        response.setIsOnPaySmsOn(c.paySmsOn);
        response.setIsOnReceiveSmsOn(c.receiveSmsOn);
        response.setMerchantPromotionOptIn(c.merchantPromotionOptIn);
        response.setPasscodeRequired(c.passcodeRequired);
        return response;
    }

    /**
     * Gives the device of {d} a new AES key. The app sends this call plain (its URL has no
     * "paired"); were it on a "paired" URL, the MIGRATION mode would carry it in RSA.
     */
    private MigrateKeyResponse migrateKey(Call call, State.Consumer c) throws ServerError {
        String userId = call.json().path("userId").textValue();
        if (userId != null && !userId.equals(c.id)) {
            throw new ServerError(ServiceErrorCode.InvalidUserException);
        }
        call.device().aesKey = Crypto.newKey();
        Map<String, Object> extra = new LinkedHashMap<String, Object>();
        extra.put("cor", c.country);
        extra.put("ln", c.lastName);
        return Call.make(MigrateKeyResponse.class,
                "securityData", Collections.singletonMap("key", call.device().aesKey),
                "extraContent", extra);
    }
}
