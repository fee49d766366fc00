/*
 * Extends ZnapRequest with the inputs of a one-time-password call, plus the one-time token and key
 * that OneTimeSecuredData requires. The token, the key and the values map are the only fields Java
 * can read back. The rest are write-only and reach the wire only through Jackson's field
 * annotations, and null fields are left out, so a caller sends just the fields it sets.
 */
package com.belranix.mobile.rs.api.onetimepw;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.mobile.rs.type.OtpType;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OneTimePasswordRequest extends ZnapRequest implements OneTimeSecuredData {

    private static final long serialVersionUID = -3109718435176606802L;

    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    /**
     * values is the only field here with both a getter and a setter. Its keys and values are plain
     * strings, and no set of keys is enforced.
     */
    @JsonProperty("values")
    private Map<String, String> values;

    @JsonProperty("otpType")
    private OtpType otpType;

    @JsonProperty("notificationType")
    private NotificationType notificationType;

    /**
     * Stored as given with no format check, like the activation code, email and phone fields
     * below.
     */
    @JsonProperty("password")
    private String password;

    @JsonProperty("activationCode")
    private String activationCode;

    @JsonProperty("emailAddress")
    private String emailAddress;

    @JsonProperty("phoneNumber")
    private String phoneNumber;

    /**
     * These token and key accessors come from OneTimeSecuredData, so code typed to that interface
     * can read and set them without knowing this class.
     */
    @Override
    public String getOneTimeToken() {
        return oneTimeToken;
    }

    @Override
    public void setOneTimeToken(String oneTimeToken) {
        this.oneTimeToken = oneTimeToken;
    }

    @Override
    public String getOneTimeKey() {
        return oneTimeKey;
    }

    @Override
    public void setOneTimeKey(String oneTimeKey) {
        this.oneTimeKey = oneTimeKey;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public void setOtpType(OtpType otpType) {
        this.otpType = otpType;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
