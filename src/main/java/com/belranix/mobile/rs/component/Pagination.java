/*
 * Page state shared by requests and responses: callers set the page, records per page and sort
 * order going out, and read back the current page and total page count.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Pagination implements Serializable {

    private static final long serialVersionUID = 3840131568419887714L;

    @JsonProperty("page")
    private Integer page;

    /**
     * totalPage can only be read, and recordPerPage and sortBy can only be set, through this
     * class.
     */
    @JsonProperty("totalPage")
    private Integer totalPage;

    @JsonProperty("recordPerPage")
    private Integer recordPerPage;

    @JsonProperty("sortBy")
    private Sorting sortBy;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setRecordPerPage(Integer recordPerPage) {
        this.recordPerPage = recordPerPage;
    }

    public void setSortBy(Sorting sortBy) {
        this.sortBy = sortBy;
    }
}
