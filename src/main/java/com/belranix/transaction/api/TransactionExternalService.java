package com.belranix.transaction.api;

import com.belranix.core.type.TransactionStatus;
import com.belranix.service.transaction.TransactionSnapshotDTO;

import java.util.Date;
import java.util.List;

/**
 * This declares no checked exceptions. The status filter uses the older TransactionStatus type,
 * not TransactionStatusV2.
 */
public interface TransactionExternalService {
	/**
	 * Gets the snapshots of payment transactions with the given status
	 * 
	 * @param merchantId
	 * @param since
	 * @param txStatus
	 */
	List<TransactionSnapshotDTO> querySnapshotBy(String merchantId, Date since, TransactionStatus txStatus);
}
