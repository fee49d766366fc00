/*
 * Serializable description of one geographic segment: country, state, a radius around a geo
 * location, and which location the comparison is made against. It only holds values; no field is
 * checked or derived.
 */
package com.belranix.segmentation;

import com.belranix.service.GeoLocationDTO;

import java.io.Serializable;

public class GeoSegmentDTO implements Serializable {
	
	private static final long serialVersionUID = 90894784064403L;
	
	private Long geoSegmentID;
	
	private String country;
	
	private String state;
	
	/**
	 * Boxed Float, so an absent radius stays null rather than zero; this class does not fix its
	 * unit.
	 */
	private Float radius;
	
	private GeoLocationDTO geoLocation;
	
	/**
	 * One of A, C or R from GeoComparisonTypeDTO; nothing assigns a default, so it is null until
	 * set.
	 */
	private GeoComparisonTypeDTO geoComparisonTypeDTO;

	public GeoComparisonTypeDTO getGeoComparisonTypeDTO() {
		return geoComparisonTypeDTO;
	}

	public void setGeoComparisonTypeDTO(GeoComparisonTypeDTO geoComparisonType) {
		this.geoComparisonTypeDTO = geoComparisonType;
	}

	public Long getGeoSegmentID() {
		return geoSegmentID;
	}

	public void setGeoSegmentID(Long geoSegmentID) {
		this.geoSegmentID = geoSegmentID;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Float getRadius() {
		return radius;
	}

	public void setRadius(Float radius) {
		this.radius = radius;
	}

	public GeoLocationDTO getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(GeoLocationDTO geoLocation) {
		this.geoLocation = geoLocation;
	}


}
