package com.belranix.mobile.rs.api.bill;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.BillingSchedule;

import java.util.List;

/**
 * 
 * Response object for a billing schedule
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillingScheduleResponse extends ZnapResponse {

	/**
	 * Changing this value breaks Java deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = -5003011799296941855L;
	
	
    /**
	 * @return the billSchedules
	 */
	public List<BillingSchedule> getBillSchedules() {
		return billSchedules;
	}

	/**
	 * @param billSchedules the billSchedules to set
	 */
	public void setBillSchedules(List<BillingSchedule> billSchedules) {
		this.billSchedules = billSchedules;
	}

	/**
	 * @return the total
	 */
	public Long getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(Long total) {
		this.total = total;
	}

	/**
	 * The hyphenated key is not a valid Java identifier, so the annotation is what maps it. The
	 * fields sit after their accessors, but Jackson binds them the same way.
	 */
	@JsonProperty("b-l")
    private List<BillingSchedule> billSchedules;
    
    /**
     * Total number of billing schedules
     */
    @JsonProperty("t")
    private Long total;
}
