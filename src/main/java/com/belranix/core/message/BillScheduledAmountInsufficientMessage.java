/*
 * Message that carries a user id, a QR code string and a merchant id, serialized by hand through
 * Externalizable. writeExternal and readExternal must handle the fields in the same order: userId,
 * qrCodeString, then merchantId. That order differs from the order the fields are declared in.
 */
package com.belranix.core.message;

import com.belranix.util.ExternalizableHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BillScheduledAmountInsufficientMessage implements Message, Externalizable {

  private Long merchantId;
  private String qrCodeString;
  private Long userId;

  /**
   * Constructs a new BillScheduledAmountInsufficientMessage instance.
   */
  public BillScheduledAmountInsufficientMessage() {
  }

  public Long getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(Long merchantId) {
    this.merchantId = merchantId;
  }
  
  public String getQrCodeString() {
    return qrCodeString;
  }

  public void setQrCodeString(String qrCodeString) {
    this.qrCodeString = qrCodeString;
  }

  public void writeExternal(ObjectOutput out) 
    throws IOException {
    // Each nullable Long is written as a presence flag, with the value following only when the
    // flag is true. A null userId writes just false, while 42 writes true and then the long 42.
    if (userId == null) {
      out.writeBoolean(false);
    } else {
      out.writeBoolean(true);
      out.writeLong(userId);
    }
    ExternalizableHelper.WriteString(out, qrCodeString);
    if (merchantId == null) {
      out.writeBoolean(false);
    } else {
      out.writeBoolean(true);
      out.writeLong(merchantId);
    }
  }
  
  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  /**
   * A false flag skips the assignment, so that field stays null on the new instance built by the
   * no-argument constructor.
   */
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    if (in.readBoolean()) {
      userId = in.readLong();
    }
    // Reads the string with the helper method that matches the WriteString call on the write side.
    qrCodeString = ExternalizableHelper.ReadString(in);
    if (in.readBoolean()) {
      merchantId = in.readLong();
    }
  }  
  
}
