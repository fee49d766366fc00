/*
 * Serializable loyalty segment holding its own ID, a loyalty ID, and the member IDs that belong to
 * the segment.
 */
package com.belranix.segmentation;

import java.io.Serializable;
import java.util.List;

public class LoyaltySegmentDTO implements Serializable {

	private static final long serialVersionUID = -1969640503L;
	
	private Long loyaltySegmentID;
	
	private Long loyaltyID;
	
	/**
	 * Held by reference; the setter stores whatever it is given, so an empty list and a null list
	 * stay distinct.
	 */
	private List<String> memberIDs;

	public Long getLoyaltySegmentID() {
		return loyaltySegmentID;
	}

	public void setLoyaltySegmentID(Long loyaltySegmentID) {
		this.loyaltySegmentID = loyaltySegmentID;
	}

	public Long getLoyaltyID() {
		return loyaltyID;
	}

	public void setLoyaltyID(Long loyaltyID) {
		this.loyaltyID = loyaltyID;
	}

	public List<String> getMemberIDs() {
		return memberIDs;
	}

	public void setMemberIDs(List<String> memberIDs) {
		this.memberIDs = memberIDs;
	}
}
