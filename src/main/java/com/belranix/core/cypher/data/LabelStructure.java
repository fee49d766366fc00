/*
 * Carries the data of one transaction label as a serializable value object. Three constructors
 * each fill a different subset of the fields and leave the rest at Java defaults, so callers must
 * know which constructor built an instance before relying on a getter. After construction only the
 * custom id can change. The version is a fixed number and the type comes from the transaction-type
 * character, not from stored text.
 */
package com.belranix.core.cypher.data;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

public class LabelStructure implements LabelStructureInterface {
    /**
     * Fixed serial version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2699116596298108388L;
    private String label;
    private Currency labelCurrency;
    private char txType;
    private String receiverAccount;
    private Integer pos;
    private BigDecimal amount;
    private char productType;
    private String customField;
    private Long customId;
    private Boolean isTransacted;
    private Date expiry;
    private Long txId;
    /**
     * Stays 0 unless the ten-argument constructor sets it.
     */
    private int convertBase;

    public LabelStructure() {
    }

    /**
     * Builds a label with an explicit conversion base and expiry; the primitive txId is boxed into
     * the Long field, customId is set to null and isTransacted stays null.
     */
    public LabelStructure(Currency labelCurrency, char txType, String receiverAccount, Integer pos, long txId, BigDecimal amount, int convertBase, char productType, String customField, Date expiry) {
        this.labelCurrency = labelCurrency;
        this.txType = txType;
        this.receiverAccount = receiverAccount;
        this.pos = pos;
        this.txId = txId;
        this.amount = amount;
        this.convertBase = convertBase;
        this.productType = productType;
        this.customField = customField;
        this.expiry = expiry;
        this.customId = null;
    }

    /**
     * Like the ten-argument constructor but without conversion base and expiry, so convertBase
     * stays 0 and expiry and isTransacted stay null.
     */
    public LabelStructure(Currency labelCurrency, char txType, String receiverAccount, Integer pos, long txId, BigDecimal amount, char productType, String customField) {
        this.labelCurrency = labelCurrency;
        this.txType = txType;
        this.receiverAccount = receiverAccount;
        this.pos = pos;
        this.txId = txId;
        this.amount = amount;
        this.productType = productType;
        this.customField = customField;
        this.customId = null;
    }

    /**
     * Takes the currency as a code string and resolves it with Currency.getInstance, which throws
     * NullPointerException for null and IllegalArgumentException for an unknown code. It is the
     * only constructor that sets customId and isTransacted; txId stays null, convertBase stays 0
     * and customField is null.
     */
    public LabelStructure(String currency, char txType, String receiverAccount, Integer pos, BigDecimal amount, char productType, Long customId, boolean isTransacted, Date expiry) {
        this.labelCurrency = Currency.getInstance(currency);
        this.txType = txType;
        this.receiverAccount = receiverAccount;
        this.pos = pos;
        this.amount = amount;
        this.productType = productType;
        this.customField = null;
        this.customId = customId;
        this.isTransacted = isTransacted;
        this.expiry = expiry;
    }

    public Currency getLabelCurrency() {
        return this.labelCurrency;
    }

    public char getTxType() {
        return this.txType;
    }

    public String getReceiverAccount() {
        return this.receiverAccount;
    }

    public Integer getPos() {
        return this.pos;
    }

    /**
     * Returns null for labels built by the currency-code constructor.
     */
    public Long getTxId() {
        return this.txId;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public int getConvertBase() {
        return this.convertBase;
    }

    public char getProductType() {
        return this.productType;
    }

    public String getCustomField() {
        return this.customField;
    }

    public Date getExpiry() {
        return this.expiry;
    }

    public Long getCustomId() {
        return customId;
    }

    public void setCustomId(Long customId) {
        this.customId = customId;
    }

    /**
     * Null unless the currency-code constructor built the instance.
     */
    public Boolean getIsTransacted() {
        return isTransacted;
    }

    /**
     * Always reports version 1, whichever constructor was used.
     */
    public Integer getVersion() {
        return 1;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Turns the one-character type code into a string, so a txType of 'P' yields "P".
     */
    public String getType() {
        return Character.toString(this.txType);
    }
}
