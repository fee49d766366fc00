package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.PUIStaticData;

import java.util.List;

/**
 * 
 * Response for the static data retrieval
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StaticDataPUIResponse extends ZnapResponse {


	/**
	 * Changing this value breaks Java deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 8481536269653816239L;
	
	@JsonProperty("sd-l")
	private List<PUIStaticData> staticData;
	
	@JsonProperty("luts")
	private Long lastUpdated;
	
	/**
	 * Here "l" carries the locale, not a timestamp as in StaticDataCountryRequest.
	 */
	@JsonProperty("l")
	private String locale;

	/**
	 * @return the lastUpdated
	 */
	public Long getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * @param lastUpdated the lastUpdated to set
	 */
	public void setLastUpdated(Long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * @param locale the locale to set
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * @param staticData the staticData to set
	 */
	public void setStaticData(List<PUIStaticData> staticData) {
		this.staticData = staticData;
	}

	/**
	 * @return the staticData
	 */
	public List<PUIStaticData> getStaticData() {
		return staticData;
	}
	

}
