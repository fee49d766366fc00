// Replacement server for the partner's backend (sellatia/v1/consumers/paired): profile, settings, missing information, e-mail, password, phone number and personal user info (PUI).
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasswordRequest;
import com.sellatia.api.mobile.model.info.ConsumerChangeEmailRequest;
import com.sellatia.api.mobile.model.info.ConsumerCreateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.ConsumerNameRequest;
import com.sellatia.api.mobile.model.info.ConsumerNameResponse;
import com.sellatia.api.mobile.model.info.ConsumerUpdateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.GetPuisResponse;
import com.sellatia.api.mobile.model.info.UpdatePuiRequest;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfo;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;
import com.sellatia.api.mobile.model.info.datatype.ConsumerName;
import com.sellatia.api.mobile.model.info.datatype.MobileNumber;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;
import com.sellatia.api.mobile.model.settings.ConsumerSettingsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ProfileService implements Service {

    private static final String PAIRED = "/sellatia/v1/consumers/paired/{u}";

    /** The identity documents of each consumer's own PUI (its id is the consumer's id). */

    @Override
    public void routes(StubServer server) {
        server.add("GET", PAIRED + "/info/missing", null, this, "missing");
        server.add("GET", PAIRED + "/settings", null, this, "settings");
        server.add("POST", PAIRED + "/info/names", ConsumerNameRequest.class, this, "names");
        server.add("POST", PAIRED + "/info/mobileNumbers", ConsumerCreateMobileNumberRequest.class, this, "createMobile");
        server.add("PUT", PAIRED + "/info/mobileNumbers", ConsumerUpdateMobileNumberRequest.class, this, "updateMobile");
        server.add("POST", PAIRED + "/info/emails", ConsumerChangeEmailRequest.class, this, "email");
        server.add("POST", PAIRED + "/passwords/change", ConsumerChangePasswordRequest.class, this, "password");
        server.add("GET", PAIRED + "/info/puis", null, this, "puis");
        server.add("POST", PAIRED + "/info/puis/{puiId}", UpdatePuiRequest.class, this, "updatePui");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        State state = call.state();
        State.Consumer c = call.consumer();
        switch (op) {
            case "missing": {
                ConsumerMissingInfoResponse response = new ConsumerMissingInfoResponse();
                response.setConsumerMissingInfo(missingInfo(state, c, call.device()));
                return response;
            }
            case "settings":
                return settings(state, c);
            case "names": {
                ConsumerName name = call.body(ConsumerNameRequest.class).getName();
                setName(c, name.getFirstName(), name.getLastName());
                return new ConsumerNameResponse(name);
            }
            case "createMobile":
                setMobile(state, c, call.body(ConsumerCreateMobileNumberRequest.class).getMobileNumber());
                return new MobileResponse();
            case "updateMobile": {
                ConsumerUpdateMobileNumberRequest request = call.body(ConsumerUpdateMobileNumberRequest.class);
                ConsumerService.checkPassword(state, c, request.getPassword());
                setMobile(state, c, request.getMobileNumber());
                return new MobileResponse();
            }
            case "email":
                return changeEmail(state, c, call.body(ConsumerChangeEmailRequest.class));
            case "password":
                return changePassword(state, c, call.body(ConsumerChangePasswordRequest.class));
            case "puis":
                return new GetPuisResponse(Collections.singletonList(pui(state, c)));
            case "updatePui":
                return updatePui(state, c, call.var("puiId"), call.body(UpdatePuiRequest.class).getPui());
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /**
     * What the consumer has still to give: the passcode of this device (GATE), the names, the
     * mobile number, an address and a payment account (DATA).
     */
    static List<ConsumerMissingInfo> missingInfo(State state, State.Consumer c, State.Device device) {
        List<ConsumerMissingInfo> list = new ArrayList<ConsumerMissingInfo>();
        if (device != null && device.paymentHash == null) {
            list.add(missing("passcode", ConsumerMissingInfoType.GATE, true));
        }
        if (c.firstName == null || c.lastName == null) {
            list.add(missing("name", ConsumerMissingInfoType.DATA, true));
        }
        if (c.phoneNumber == null) {
            list.add(missing("mobileNumber", ConsumerMissingInfoType.DATA, true));
        }
        if (state.addressesOf(c).isEmpty()) {
            list.add(missing("address", ConsumerMissingInfoType.DATA, false));
        }
        if (state.accountsOf(c).isEmpty()) {
            list.add(missing("account", ConsumerMissingInfoType.DATA, false));
        }
        return list;
    }

    private static ConsumerMissingInfo missing(String key, ConsumerMissingInfoType type, boolean sensitive) {
        ConsumerMissingInfo info = new ConsumerMissingInfo();
        info.setKey(key);
        info.setType(type);
        info.setSensitive(sensitive);
        return info;
    }

    static ConsumerSettingsResponse settings(State state, State.Consumer c) {
        ConsumerSettingsResponse response = new ConsumerSettingsResponse();
        response.setMobileNumber(mobile(state, c));
        response.setEmailAddress(c.email);
        response.setDefaultCurrencyCode(c.currency);
        response.setLocale(c.locale);
        response.setIsPasscodeRequired(c.passcodeRequired);
        response.setIsOnPaySmsOn(c.paySmsOn);
        response.setIsOnReceiveSmsOn(c.receiveSmsOn);
        response.setCountryOfResidence(c.country);
        response.setMarketingOptIn(c.marketingOptIn.toString());
        return response;
    }

    private static MobileNumber mobile(State state, State.Consumer c) {
        if (c.phoneNumber == null) {
            return null;
        }
        MobileNumber number = new MobileNumber();
        number.setMobileCountryCode(c.phoneCountry);
        number.setMobileAreaCode(state.country(c.phoneCountry).path("dialCode").textValue());
        number.setMobileNumber(c.phoneNumber);
        return number;
    }

    private static void setName(State.Consumer c, String firstName, String lastName) throws ServerError {
        if (firstName == null || firstName.trim().isEmpty() || lastName == null || lastName.trim().isEmpty()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        c.firstName = firstName.trim();
        c.lastName = lastName.trim();
    }

    /**
     * A number of 6 to 15 digits, with the dialling code of its country (given by ISO code), not
     * held by another consumer.
     */
    private static void setMobile(State state, State.Consumer c, MobileNumber number) throws ServerError {
        String digits = number == null || number.getMobileNumber() == null ? "" : number.getMobileNumber().replaceAll("[\\s-]", "");
        String country = number == null ? null : number.getMobileCountryCode();
        String dialCode = state.country(country).path("dialCode").textValue();
        if (!digits.matches("\\d{6,15}") || dialCode == null
                || number.getMobileAreaCode() != null && !number.getMobileAreaCode().replace("+", "").equals(dialCode)) {
            throw new ServerError(ServiceErrorCode.InvalidPhoneNumberException);
        }
        for (State.Consumer other : state.consumers.values()) {
            if (other != c && digits.equals(other.phoneNumber) && country.equals(other.phoneCountry)) {
                throw new ServerError(ServiceErrorCode.MobileExistsException);
            }
        }
        c.phoneNumber = digits;
        c.phoneCountry = country;
    }

    private static MobileResponse changeEmail(State state, State.Consumer c, ConsumerChangeEmailRequest request) throws ServerError {
        ConsumerService.checkPassword(state, c, request.getCurrentPassword());
        String email = request.getNewEmailAddr() == null ? "" : request.getNewEmailAddr().trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ServerError(ServiceErrorCode.InvalidEmailException);
        }
        State.Consumer holder = state.consumerByEmail(email);
        if (holder != null && holder != c) {
            throw new ServerError(ServiceErrorCode.EmailRegisteredException);
        }
        c.email = email;
        return new MobileResponse();
    }

    /** The current password must match; the new one may be none of the last five. */
    private static MobileResponse changePassword(State state, State.Consumer c, ConsumerChangePasswordRequest request) throws ServerError {
        ConsumerService.checkPassword(state, c, request.getCurrentPassword());
        ConsumerService.setPassword(c, request.getNewPassword());
        return new MobileResponse();
    }

    /** The consumer's own PUI: names, e-mail, mobile number and identity documents. */
    private PuiMember pui(State state, State.Consumer c) {
        PuiMember pui = new PuiMember();
        pui.setPuiId(Long.valueOf(c.id));
        pui.setFirstName(c.firstName);
        pui.setLastName(c.lastName);
        pui.setEmail(c.email);
        pui.setContactNum(mobile(state, c));
        pui.setLegalDocs(state.legalDocs.containsKey(c.id) ? state.legalDocs.get(c.id) : new ArrayList<Map<String, String>>());
        return pui;
    }

    private MobileResponse updatePui(State state, State.Consumer c, String puiId, PuiMember pui) throws ServerError {
        if (!(c.id.equals(puiId) || "0".equals(puiId)) || pui == null) {
            throw new ServerError(ServiceErrorCode.PuiNotExistException);
        }
        boolean named = pui.getFirstName() != null && !pui.getFirstName().trim().isEmpty()
                || pui.getLastName() != null && !pui.getLastName().trim().isEmpty();
        if (named) {
            setName(c, pui.getFirstName(), pui.getLastName());
        }
        if (pui.getContactNum() != null && pui.getContactNum().getMobileNumber() != null) {
            setMobile(state, c, pui.getContactNum());
        }
        state.legalDocs.put(c.id, pui.getLegalDocs());
        return new MobileResponse();
    }
}
