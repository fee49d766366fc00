/*
 * Serializable holder for paging and sort settings: a sort key and direction, a start index, a
 * page size and a total page count. The constructors and setters only store the values they are
 * given, with no range checks, so every field can stay null until it is set.
 */
package com.belranix.util.pagination;

import java.io.Serializable;

public class Pagination implements Serializable {
	private static final long serialVersionUID = -1073627958954414868L;
	
	private String sortingKey;
	private SortingOrder sortingOrder;
	/**
	 * Boxed so that null can mean "not set"; nothing here ties it to maxResult or totalPages.
	 */
	private Integer startIndex;
	private Integer maxResult;
	private Integer totalPages;
	
	public Pagination() {
		
	}
	
	public Pagination(Integer startIndex, Integer maxResult) {
		this.startIndex = startIndex;
		this.maxResult = maxResult;
	}
	
	public Pagination(Integer startIndex, Integer maxResult, Integer totalPages) {
		this.startIndex = startIndex;
		this.maxResult = maxResult;
		this.totalPages = totalPages;
	}

	public Integer getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}
	public Integer getMaxResult() {
		return maxResult;
	}
	public void setMaxResult(Integer maxResult) {
		this.maxResult = maxResult;
	}
	public Integer getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}
	public String getSortingKey() {
		return sortingKey;
	}
	public void setSortingKey(String sortingKey) {
		this.sortingKey = sortingKey;
	}

	public SortingOrder getSortingOrder() {
		return sortingOrder;
	}

	public void setSortingOrder(SortingOrder sortingOrder) {
		this.sortingOrder = sortingOrder;
	}	
	
}
