/*
 * Response to a pairing call carrying the one-time token and key of OneTimeSecuredData and a
 * SecurityData block of AdhocSecuredResponseData, along with user, device, POS and currency
 * details. Jackson maps each field to a short key, ignores unknown keys on read and leaves nulls
 * out on write. Code typed against either interface reaches, through the overridden accessors, the
 * same fields the JSON carries.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.AdhocSecuredResponseData;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.SecurityData;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosPairResponse extends ZnapResponse implements OneTimeSecuredData, AdhocSecuredResponseData {

    private static final long serialVersionUID = 8436818203920691161L;

    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    @JsonProperty("u-id")
    private String userId;

    @JsonProperty("fn")
    private String firstName;

    @JsonProperty("d-id")
    private String deviceId;

    /**
     * Integer and not int, so an unset cdn stays null and is omitted from the JSON instead of
     * being sent as 0.
     */
    @JsonProperty("cdn")
    private Integer cdn;

    /**
     * Carried as a plain String under spk, and this class applies no encoding or checks to it.
     */
    @JsonProperty("spk")
    private String serverPublicKey;

    /**
     * hasPaired is a boxed Boolean, so null (absent), true and false are three distinct states for
     * the client.
     */
    @JsonProperty("hp")
    private Boolean hasPaired;

    /**
     * posId is a numeric Long under p-id, kept apart from the string posExtRef under per.
     */
    @JsonProperty("p-id")
    private Long posId;

    @JsonProperty("c")
    private String currency;

    @JsonProperty("per")
    private String posExtRef;

    /**
     * Key s holds SecurityData here, while PayByPosResponse uses s for a TransactionStatus, since
     * keys are per class.
     */
    @JsonProperty("s")
    private SecurityData securityData;

    @JsonProperty("pn")
    private String posName;

    /**
     * This accessor pair satisfies AdhocSecuredResponseData, so interface-typed code reads and
     * sets the same securityData sent under s.
     */
    @Override
    public SecurityData getSecurityData() {
        return securityData;
    }

    @Override
    public void setSecurityData(SecurityData securityData) {
        this.securityData = securityData;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getCdn() {
        return cdn;
    }

    public void setCdn(Integer cdn) {
        this.cdn = cdn;
    }

    public String getServerPublicKey() {
        return serverPublicKey;
    }

    public void setServerPublicKey(String serverPublicKey) {
        this.serverPublicKey = serverPublicKey;
    }

    public Boolean getHasPaired() {
        return hasPaired;
    }

    public void setHasPaired(Boolean hasPaired) {
        this.hasPaired = hasPaired;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPosExtRef() {
        return posExtRef;
    }

    public void setPosExtRef(String posExtRef) {
        this.posExtRef = posExtRef;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }
}
