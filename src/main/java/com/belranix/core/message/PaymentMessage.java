/*
 * Payment message serialized by hand through Externalizable. It carries a transaction type and
 * reference, name/value pairs, three boolean flags, an optional id, a variant string, a separate
 * transaction id string and a validation flag. writeExternal and readExternal walk the fields in
 * one fixed order, so a new field must be added at the same position on both sides. Otherwise
 * later fields are read from the wrong bytes.
 */
package com.belranix.core.message;

import com.belranix.core.NameValuePair;
import com.belranix.util.ExternalizableHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class PaymentMessage implements Message, Externalizable {

  private String txType;
  private String txReference;
  private List<NameValuePair> nvps;
  private boolean gatewayMode;
  private boolean schedulePay;
  private boolean fromACH;
  /**
   * Deprecated, but still written and read, so it keeps its slot in the serialized layout.
   */
  @Deprecated
  private Long posId;
  private String variant;
  private String exactorTxId;
  private boolean failValidation;

  /**
   * Constructs a new PaymentMessage instance
   */
  public PaymentMessage() {
  }

  public String getTxType() {
    return txType;
  }

  public void setTxType(String txType) {
    this.txType = txType;
  }

  public String getTxReference() {
    return txReference;
  }

  /**
   * Despite the parameter name, this only sets txReference.
   */
  public void setTxReference(String messageBody) {
    this.txReference = messageBody;
  }

  public List<NameValuePair> getNvps() {
    return nvps;
  }

  public void setNvps(List<NameValuePair> nvps) {
    this.nvps = nvps;
  }
  
  public boolean isGatewayMode() {
    return gatewayMode;
  }

  public void setGatewayMode(boolean gatewayMode) {
    this.gatewayMode = gatewayMode;
  }

  public boolean isSchedulePay() {
      return schedulePay;
  }

  public void setSchedulePay(boolean schedulePay) {
      this.schedulePay = schedulePay;
  }
  
  public boolean isFromACH() {
    return fromACH;
  }
  
  public void setFromACH(boolean fromACH) {
    this.fromACH = fromACH;
  }

  public Long getPosId() {
    return posId;
  }
  
  public void setPosId(Long posId) {
    this.posId = posId;
  }
  
  public String getVariant() {
    return variant;
  }
  
  public void setVariant(String variant) {
    this.variant = variant;
  }

  public void writeExternal(ObjectOutput out) 
    throws IOException {
    ExternalizableHelper.WriteString(out, txType);
    ExternalizableHelper.WriteString(out, txReference);
    // The pairs list goes through the helper method. readExternal reads it back as an ArrayList of
    // NameValuePair.
    ExternalizableHelper.WriteCollection(out, nvps);
    // Primitive booleans have no null case, so they are written directly with no presence flag.
    out.writeBoolean(gatewayMode);
    out.writeBoolean(schedulePay);
    out.writeBoolean(fromACH);
    // The nullable posId gets a presence flag, so null writes false alone and a value writes true
    // and then the long.
    if (posId == null) {
      out.writeBoolean(false);
    } else {
      out.writeBoolean(true);
      out.writeLong(posId);
    }
    ExternalizableHelper.WriteString(out, variant);
    ExternalizableHelper.WriteString(out, exactorTxId);
    out.writeBoolean(failValidation);
  }
  
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    txType = ExternalizableHelper.ReadString(in);
    txReference = ExternalizableHelper.ReadString(in);
    nvps = ExternalizableHelper.ReadCollection(NameValuePair.class, ArrayList.class, in);
    gatewayMode = in.readBoolean();
    schedulePay = in.readBoolean();
    fromACH = in.readBoolean();
    // When the flag is false, posId is not assigned and stays null on a newly built instance.
    if (in.readBoolean()) {
      posId = in.readLong();
    }
    variant = ExternalizableHelper.ReadString(in);
    // Read after variant and before failValidation, matching the order in writeExternal.
    exactorTxId = ExternalizableHelper.ReadString(in);
    failValidation = in.readBoolean();
  }

    public String getExactorTxId() {
        return exactorTxId;
    }

    public void setExactorTxId(String exactorTxId) {
        this.exactorTxId = exactorTxId;
    }

    public boolean isFailValidation() {
        return failValidation;
    }

    public void setFailValidation(boolean failValidation) {
        this.failValidation = failValidation;
    }

}
