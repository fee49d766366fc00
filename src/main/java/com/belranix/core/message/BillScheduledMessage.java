/*
 * Message that carries a user id, a merchant id and a bill payment id, serialized by hand through
 * Externalizable. Both directions use the same order: userId, merchantId, then billPaymentId. Each
 * field is written as a presence flag followed by its value only when the value is present.
 */
package com.belranix.core.message;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BillScheduledMessage implements Message, Externalizable {

  private String merchantId;
  private Long billPaymentId;
  private String userId;
  
  /**
   * Constructs a new BillScheduledMessage instance
   */
  public BillScheduledMessage() {
  }

  public String getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }
  
  public Long getBillPaymentId() {
    return billPaymentId;
  }

  public void setBillPaymentId(Long billPaymentId) {
    this.billPaymentId = billPaymentId;
  }

  public void writeExternal(ObjectOutput out) 
    throws IOException {
    // A null field writes only false. A present string writes true and then writeUTF, which throws
    // UTFDataFormatException if its modified UTF-8 form is longer than 65535 bytes.
    if (userId == null) {
      out.writeBoolean(false);
    } else {
      out.writeBoolean(true);
      out.writeUTF(userId);
    }
    if (merchantId == null) {
      out.writeBoolean(false);
    } else {
      out.writeBoolean(true);
      out.writeUTF(merchantId);
    }
    if (billPaymentId == null) {
      out.writeBoolean(false);
    } else {
      out.writeBoolean(true);
      out.writeLong(billPaymentId);
    }
  }
  
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Reads fields in the exact order writeExternal wrote them. When a flag is false the field is
   * not assigned and stays null.
   */
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    if (in.readBoolean()) {
      userId = in.readUTF();
    }
    if (in.readBoolean()) {
      merchantId = in.readUTF();
    }
    if (in.readBoolean()) {
      billPaymentId = in.readLong();
    }
  }  

}
