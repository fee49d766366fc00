package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum LoyaltyProgramStatus {
    A, // Added loyalty program for consumer
    I, // Invited consumer to join loyalty program
    R; // Consumer rejected the invitation to join loyalty program 
 
    public static final LoyaltyProgramStatus ADDED = A;
    public static final LoyaltyProgramStatus INVITED = I;
    public static final LoyaltyProgramStatus REJECTED = R;
}
