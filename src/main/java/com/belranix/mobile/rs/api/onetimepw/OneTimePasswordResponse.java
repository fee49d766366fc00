/*
 * A response body carrying a string map under v, a one-time token and key, and a notification
 * method under nm. Through OneTimeSecuredData, code can get and set the token and key without
 * knowing this concrete class.
 */
package com.belranix.mobile.rs.api.onetimepw;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.type.NotificationMethod;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OneTimePasswordResponse
    extends ZnapResponse
    implements OneTimeSecuredData
{

    private static final long serialVersionUID = 3450668025314975574L;

    /**
     * Uses the short key v, like the values map in PairRequest; an absent v leaves the map null
     * rather than empty.
     */
    @JsonProperty("v")
    private Map<String, String> values;

    /**
     * These two keys keep their full names on the wire, unlike the short keys of the other fields,
     * and they match the same keys in PairRequest and PairResponse.
     */
    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    @JsonProperty("nm")
    private NotificationMethod notificationMethod;

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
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

    public NotificationMethod getNotificationMethod() {
        return notificationMethod;
    }

    public void setNotificationMethod(NotificationMethod notificationMethod) {
        this.notificationMethod = notificationMethod;
    }

}
