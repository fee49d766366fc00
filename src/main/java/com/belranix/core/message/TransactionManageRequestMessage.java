/*
 * Message that asks for a transaction to be handled. It carries a user id, a merchant id, an
 * untyped request object and a transaction type. writeExternal and readExternal handle them in
 * that same order through ExternalizableHelper, so both methods must change together when a field
 * is added or moved.
 */
package com.belranix.core.message;

import com.belranix.util.ExternalizableHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class TransactionManageRequestMessage 
  implements Message, Externalizable {

    public static final String MESSAGE_TYPE = "transactionManageRequest";

  private String userId;
  private String merchantId;
  /**
   * Declared as Object, so the request's concrete type is left to whatever the helper's
   * writeObject and readObject can handle.
   */
  private Object txRequest;
  private String txType;

  /**
   * Externalizable uses this public no-argument constructor to build the instance before
   * readExternal.
   */
  public TransactionManageRequestMessage() { }

  public void writeExternal(ObjectOutput out) 
    throws IOException {
    ExternalizableHelper.WriteString(out, userId);
    ExternalizableHelper.WriteString(out, merchantId);
    ExternalizableHelper.writeObject(out, txRequest);
    ExternalizableHelper.WriteString(out, txType);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    userId = ExternalizableHelper.ReadString(in);
    merchantId = ExternalizableHelper.ReadString(in);
    // Reads with the helper method paired with the writeObject call on the write side, third in
    // sequence after the two id strings.
    txRequest = ExternalizableHelper.readObject(in);
    txType = ExternalizableHelper.ReadString(in);
  }
  
  public String getUserId() {
    return userId;
  }
  
  public void setUserId(String userId) {
    this.userId = userId;
  }
  
  public String getMerchantId() {
    return merchantId;
  }
  
  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }
  
  public Object getTxRequest() {
    return txRequest;
  }
  
  public void setTxRequest(Object txRequest) {
    this.txRequest = txRequest;
  }

  public String getTxType() {
    return txType;
  }
  
  public void setTxType(String txType) {
    this.txType = txType;
  }
  
}
