/*
 * Maps document kinds to MIME type strings and back, using a static map filled once from all
 * constants.
 */
package com.belranix.core.type;

import java.util.HashMap;
import java.util.Map;

public enum DocumentType {
	DOC("application/x-tika-msoffice"),
	JPG("image/jpeg"),
	GIF("image/gif"),
	PNG("image/png"),
	PDF("application/pdf"),
	XLS("application/vnd.ms-excel");
	
	private static Map<String, DocumentType> lookup = new HashMap<String, DocumentType>();
	
    private String mimeType;

    private DocumentType(String mimeType) {
    	this.mimeType = mimeType;
	}
    public String getMimeType() {
	    return mimeType;
    }

    /**
     * Exact, case-sensitive lookup: "image/png" gives PNG, and any unlisted type gives null.
     */
    public static DocumentType getAbbreviation(String mimeType) {
    	return lookup.get(mimeType);
    }  
    
    static{
    	// Runs after lookup has been initialised, since static fields and blocks execute in
    	// textual order.
    	for (DocumentType docType : DocumentType.values()){
    		lookup.put(docType.getMimeType(), docType);
    	}
    }

}
