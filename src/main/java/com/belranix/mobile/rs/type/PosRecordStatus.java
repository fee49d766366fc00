/*
 * Lifecycle status of a point-of-sale record, from user-initiated and in progress to completed,
 * failed, cancelled, voided or refunded.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum PosRecordStatus {
    U, // User Initiated
    P,  // In Progress
    C, // Completed
    F, // Failed
    /**
     * Cancelled uses X because C is taken by Completed; the letters are what gets serialized, so
     * swapping them changes the serialized form.
     */
    X, //  Cancelled
    V, //  Voided
    R; //  Refunded
 
    public static final PosRecordStatus USER_INITIATED = U;
    public static final PosRecordStatus IN_PROGRESS = P;
    public static final PosRecordStatus COMPLETED = C;
    public static final PosRecordStatus FAILED = F;
    public static final PosRecordStatus CANCELLED = X;
    public static final PosRecordStatus VOIDED = V;
    public static final PosRecordStatus REFUNDED = R;
}
