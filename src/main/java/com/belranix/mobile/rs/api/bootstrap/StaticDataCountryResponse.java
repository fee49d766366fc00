package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Country;

import java.util.List;

/**
 * 
 * Response for the static data retrieval
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StaticDataCountryResponse extends ZnapResponse {


    /**
     * Changing this value breaks Java deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 8481536269653816239L;
    
    @JsonProperty("cnty-l")
    private List<Country> countryList;
    
    /**
     * "luts" here holds a single Long, while StaticDataRequest and StaticDataResponse use the same
     * key for a list of StaticDataParam.
     */
    @JsonProperty("luts")
    private Long lastUpdated;
    

    /**
     * @return the countryList
     */
    public List<Country> getCountryList() {
        return countryList;
    }

    /**
     * @param countryList the countryList to set
     */
    public void setCountryList(List<Country> countryList) {
        this.countryList = countryList;
    }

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
}
