/*
 * Response that returns a list of PosStaff entries under the JSON key s-l, in addition to what
 * ZnapResponse carries.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.PosStaff;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosGetStaffsResponse extends ZnapResponse {

    private static final long serialVersionUID = 7693660320833793278L;

    /**
     * A null list is left out of the JSON, while an empty list is written as an empty array, so
     * clients can tell the two apart.
     */
    @JsonProperty("s-l")
    private List<PosStaff> staffs;

    public List<PosStaff> getStaffs() {
        return staffs;
    }

    public void setStaffs(List<PosStaff> staffs) {
        this.staffs = staffs;
    }
}
