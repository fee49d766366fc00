/*
 * Wraps one document map with an optional country list and reads the issuing country and document
 * number from it.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.delib.v4.PuiKeyName;

import java.util.List;
import java.util.Map;

public class IDDocumentCellData extends PowaCellData
{
    Map<String, String> documentMap;
    List<Country> countryList;

    IDDocumentCellData(Map<String, String> documentMap, List<Country> countryList){
        this.documentMap = documentMap;
        this.countryList = countryList;
    }

    public Map<String, String> getDocumentMap() {
        return documentMap;
    }

    /**
     * Takes the first DOC_COUNTRY_KEY value present, then replaces it with the name of each
     * Country whose ID equals it. The loop does not stop at a match, so the last match wins. No
     * key present gives null; no list or no match gives the raw ID.
     */
    public String getIssueCountry(){
        String countryDisplay = null;

        for(PuiKeyName key : PuiKeyName.DOC_COUNTRY_KEY){
            String countryID = documentMap.get(key.toString());

            if(countryID != null){
                countryDisplay = countryID;
                break;
            }
        }

        if(countryList != null && countryDisplay != null){
            for(Country country : countryList){
                if(country.getId().equals(countryDisplay)){
                    countryDisplay = country.getName();
                }
            }
        }

        return countryDisplay;
    }

    /**
     * Returns the first non-null value among the DOC_NUMBER_KEY entries, or null when none is
     * present.
     */
    public String getNumber(){
        String number = null;

        for(PuiKeyName key : PuiKeyName.DOC_NUMBER_KEY){
            number = documentMap.get(key.toString());

            if(number != null){
                break;
            }
        }
        return number;

    }
}
