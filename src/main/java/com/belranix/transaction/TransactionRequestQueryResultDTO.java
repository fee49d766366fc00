package com.belranix.transaction;

import java.io.Serializable;
import java.util.List;

/**
 * One page of transaction requests with its counts. The setters are independent, so contentCount
 * is not kept equal to the size of contentList. totalRecordCount can differ from both.
 */
public class TransactionRequestQueryResultDTO implements Serializable {

	private static final long serialVersionUID = 4261265222052073976L;

	/**
	 * The list is stored and returned as the same instance, so a caller's later changes show
	 * through here.
	 */
	private List<TransactionRequestDTO> contentList;

	private Long contentCount;

	private Long totalRecordCount;

	/**
	 * @return the contentList
	 */
	public List<TransactionRequestDTO> getContentList() {
		return contentList;
	}

	/**
	 * @param contentList
	 *            the contentList to set
	 */
	public void setContentList(List<TransactionRequestDTO> contentList) {
		this.contentList = contentList;
	}

	/**
	 * @return the contentCount
	 */
	public Long getContentCount() {
		return contentCount;
	}

	/**
	 * @param contentCount
	 *            the contentCount to set
	 */
	public void setContentCount(Long contentCount) {
		this.contentCount = contentCount;
	}

	/**
	 * @return the totalRecordCount
	 */
	public Long getTotalRecordCount() {
		return totalRecordCount;
	}

	/**
	 * @param totalRecordCount
	 *            the totalRecordCount to set
	 */
	public void setTotalRecordCount(Long totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

}
