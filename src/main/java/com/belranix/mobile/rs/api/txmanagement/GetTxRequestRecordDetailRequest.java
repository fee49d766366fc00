/*
 * Request that adds one numeric "id" to ZnapRequest's fields; the caller sets it before the
 * request is serialized.
 */
package com.belranix.mobile.rs.api.txmanagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetTxRequestRecordDetailRequest extends ZnapRequest {

    private static final long serialVersionUID = 619692430460980510L;

    /**
     * If the id is left null, NON_NULL drops the key from the JSON.
     */
    @JsonProperty("id")
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
