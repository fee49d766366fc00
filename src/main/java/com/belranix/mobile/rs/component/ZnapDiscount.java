/*
 * Holds one discount entry: a coupon id, a list of calculation details, an answer flag and an
 * early-bird penalty id. Each is written under a short key and omitted when null, and unknown keys
 * are skipped on read.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class ZnapDiscount implements Serializable {

	private static final long serialVersionUID = 4718977831083951370L;

	@JsonProperty("coupid")
    private Long couponId;
    
    /**
     * Under the key cal sits a list of CalculationDetail objects; an empty list is still written,
     * since only null is omitted.
     */
    @JsonProperty("cal")
    private List<CalculationDetail> details;
    
    /**
     * Boolean rather than boolean, so it can be null and then is omitted instead of being written
     * as false.
     */
    @JsonProperty("iqa")
    private Boolean iqAnswer;
    
    @JsonProperty("ebpid")
    private Long earlyBirdPenaltyId;

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public List<CalculationDetail> getDetails() {
		return details;
	}

	public void setDetails(List<CalculationDetail> details) {
		this.details = details;
	}

	public Boolean getIqAnswer() {
		return iqAnswer;
	}

	public void setIqAnswer(Boolean iqAnswer) {
		this.iqAnswer = iqAnswer;
	}

	public Long getEarlyBirdPenaltyId() {
		return earlyBirdPenaltyId;
	}

	public void setEarlyBirdPenaltyId(Long earlyBirdPenaltyId) {
		this.earlyBirdPenaltyId = earlyBirdPenaltyId;
	}
}
