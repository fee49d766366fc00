/*
 * Holds the receipt-type name that ReceiptTypeCell displays, on top of PowaCellData.
 */
package com.belranix.znap.widgets.cell.v2;

import java.util.ArrayList;

public class ReceiptTypeCellData extends PowaCellData{
	
	
	  private String receiptTypeName;

	 public void setReceiptType(String aReceiptName)
	 {
		 receiptTypeName = aReceiptName;
	 }
	 
	 public String getReceiptType()
	 {
		 return receiptTypeName;
	 }
	 
	 /**
	  * Builds a new list in the same order, one fresh cell per input element, each named by that
	  * element's toString. A null input list throws NullPointerException in the loop.
	  */
	 public static ArrayList<ReceiptTypeCellData> convert(final ArrayList<ReceiptTypeCellData> receiptList) {

	    	final ArrayList<ReceiptTypeCellData> accountCellDatas = new ArrayList<ReceiptTypeCellData>();
	    	for (final ReceiptTypeCellData receipt : receiptList) {
	    		ReceiptTypeCellData acd = new ReceiptTypeCellData();
	    	    acd.setReceiptType(receipt.toString());
	    	    accountCellDatas.add(acd);
	    	}
	    	return accountCellDatas;
	    }
	 
	 public static ReceiptTypeCellData convert(final Object object) {

	        return new ReceiptTypeCellData();
	    }

}
