/*
 * Serializable root of a segment definition that groups the account, general, geo and loyalty
 * parts under one segment ID. The account and general parts are single objects, while the geo and
 * loyalty parts are lists, so one segment can hold several of each. Any part may be null, because
 * nothing here requires it to be set.
 */
package com.belranix.segmentation;

import java.io.Serializable;
import java.util.List;

public class SegmentDTO implements Serializable {

	private static final long serialVersionUID = 490180803L;
	
	private Long segmentID;
	
	private AccountSegmentDTO accountSegment;
	
	/**
	 * GeneralSegmentDTO is used without an import, so it is declared in this same package.
	 */
	private GeneralSegmentDTO generalSegment;
	
	private List<GeoSegmentDTO> geoSegments;
	
	private List<LoyaltySegmentDTO> loyaltySegments;

	public Long getSegmentID() {
		return segmentID;
	}

	public void setSegmentID(Long segmentID) {
		this.segmentID = segmentID;
	}

	public AccountSegmentDTO getAccountSegment() {
		return accountSegment;
	}

	public void setAccountSegment(AccountSegmentDTO accountSegment) {
		this.accountSegment = accountSegment;
	}

	public GeneralSegmentDTO getGeneralSegment() {
		return generalSegment;
	}

	public void setGeneralSegment(GeneralSegmentDTO generalSegment) {
		this.generalSegment = generalSegment;
	}

	public List<GeoSegmentDTO> getGeoSegments() {
		return geoSegments;
	}

	public void setGeoSegments(List<GeoSegmentDTO> geoSegments) {
		this.geoSegments = geoSegments;
	}

	public List<LoyaltySegmentDTO> getLoyaltySegments() {
		return loyaltySegments;
	}

	public void setLoyaltySegments(List<LoyaltySegmentDTO> loyaltySegments) {
		this.loyaltySegments = loyaltySegments;
	}
}
