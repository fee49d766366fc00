/*
 * Names the string keys for receipt specification fields: certificate type and number,
 * registration number, type, three charity slots, address and business name.
 */
package com.belranix.znap.payment.service;

public interface ReceiptTypeKeys {
    String RECEIPT_SPEC_CERT_TYPE = "receiptSpecCertType";
    String RECEIPT_SPEC_CERT_NUM = "receiptSpecCertNum";
    String RECEIPT_SPEC_REG_NUM = "receiptSpecRegNum";
    String RECEIPT_SPEC_TYPE = "receiptSpecType";
    String RECEIPT_SPEC_CHARITY_0 = "receiptSpecCharity0";
    String RECEIPT_SPEC_CHARITY_1 = "receiptSpecCharity1";
    String RECEIPT_SPEC_CHARITY_2 = "receiptSpecCharity2";
    String RECEIPT_SPEC_ADDR = "receiptSpecAddr";
    String RECEIPT_SPEC_BUS_NAME = "receiptSpecBusName";
}
