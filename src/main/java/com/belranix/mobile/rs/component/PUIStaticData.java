/*
 * Node in a tree of labelled items decoded from JSON. Each node has a key, label, type and
 * ordering, and its children sit in "tree" as further PUIStaticData nodes.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PUIStaticData implements Serializable {

    private static final long serialVersionUID = -250613046147882028L;

    @JsonProperty("uniqueKey")
    private String uniqueKey;

    @JsonProperty("label")
    private String label;

    @JsonProperty("type")
    private String type;

    @JsonProperty("ordering")
    private Integer ordering;

    /**
     * Recursion ends at nodes whose tree is null or empty; a null tree means the key was absent.
     */
    @JsonProperty("tree")
    private List<PUIStaticData> tree;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public Integer getOrdering() {
        return ordering;
    }

    public List<PUIStaticData> getTree() {
        return tree;
    }
}
