// Replacement server for the app's backend: notification and currency settings (zmrs/mapi/v4/user sus, umoi, umpi, udc).
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.fasterxml.jackson.databind.JsonNode;

/** Each call changes only the settings its request carries and answers the settings as they then stand. */
final class SettingsService implements Service {

    private static final String USER = "/zmrs/mapi/v4/user/{u}/";

    @Override
    public void routes(StubServer server) {
        server.add("POST", USER + "sus;d={d}", UserSettingsRequest.class, this, "notifications");
        server.add("POST", USER + "umoi;d={d}", UserSettingsRequest.class, this, "marketing");
        server.add("POST", USER + "umpi;d={d}", UserSettingsRequest.class, this, "promotions");
        server.add("POST", USER + "udc;d={d}", UserSettingsRequest.class, this, "currency");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        State.Consumer c = call.consumer();
        UserSettingsRequest request = call.body(UserSettingsRequest.class);
        switch (op) {
            case "notifications":
                if (request.getIsOnPaySmsOn() != null) {
                    c.paySmsOn = request.getIsOnPaySmsOn();
                }
                if (request.getIsOnReceiveSmsOn() != null) {
                    c.receiveSmsOn = request.getIsOnReceiveSmsOn();
                }
                break;
            case "marketing":
                c.marketingOptIn = required(request.getMarketingOptIn());
                break;
            case "promotions":
                c.merchantPromotionOptIn = required(request.getMerchantPromotionOptIn());
                break;
            case "currency":
                c.currency = currency(call.state(), request.getDefaultCurrencyCode());
                return new ZnapResponse();
            default:
                throw new IllegalArgumentException(op);
        }
        return UserService.settings(call.state(), c);
    }

    private static <T> T required(T value) throws ServerError {
        if (value == null) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        return value;
    }

    /** One of the currencies of the seed's static data. */
    private static String currency(State state, String code) throws ServerError {
        for (JsonNode currency : state.seed.path("staticData").path("CURRENCY")) {
            if (currency.path("symbol").asText().equals(code)) {
                return code;
            }
        }
        throw new ServerError(ServiceErrorCode.InvalidCurrencyException);
    }
}
