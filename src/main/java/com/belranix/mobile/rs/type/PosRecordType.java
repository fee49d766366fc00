/*
 * Whether a point-of-sale record is a sale or a refund, as S or R, with SALE and REFUND as
 * aliases.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum PosRecordType {
    S, // Sale
    R; // Refund
 
    public static final PosRecordType SALE = S;
    public static final PosRecordType REFUND = R;
}
