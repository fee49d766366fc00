package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.StaticData;
import com.belranix.mobile.rs.component.StaticDataParam;

import java.util.List;

/**
 * 
 * Response for the static data retrieval
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StaticDataResponse extends ZnapResponse {


    /**
     * Changing this value breaks Java deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -730028005864801L;
    
    /**
     * A list of lists, so on the wire "stm" is an array of arrays of StaticData.
     */
    @JsonProperty(value = "stm", required = true)
    private List<List<StaticData>> dataList;
    
    /**
     * Same key and element type as StaticDataRequest, so the request and response carry "luts" in
     * one shape.
     */
    @JsonProperty(value = "luts", required = true)
    private List<StaticDataParam> lastUpdated;
    
    @JsonProperty(value = "l", required = true)
    private String locale;

    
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
     * @return the lastUpdated
     */
    public List<StaticDataParam> getLastUpdated() {
        return lastUpdated;
    }

    /**
     * @param lastUpdated the lastUpdated to set
     */
    public void setLastUpdated(List<StaticDataParam> lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * @return the dataList
     */
    public List<List<StaticData>> getDataList() {
        return dataList;
    }

    /**
     * @param dataList the dataList to set
     */
    public void setDataList(List<List<StaticData>> dataList) {
        this.dataList = dataList;
    }
}
