/*
 * Holds the country list and the PUI field structure in a lazily created process-wide singleton.
 * Callers store the lists with the setters and read them back later. Both getters return null
 * until a list is set, and again after clear().
 */
package com.belranix.znap.manager;

import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PUIStaticData;

import java.util.List;

/**
 * Keeps static data
 */
public class StaticDataManager {
	
	private static StaticDataManager mInstance = null;
	
	private List<Country> countries = null;
	private List<PUIStaticData> puiFieldStructure = null;
	
	private StaticDataManager() {
	    
    }
	
	public static StaticDataManager getInstance() {
		if (mInstance == null) {
			mInstance = new StaticDataManager();
		}
		
		return mInstance;
	}
	
	/**
	 * Clean all static data
	 */
	public void clear() {
		// Each list is emptied in place before its reference is dropped, so any caller still
		// holding that same list object also sees it empty.
		if (null != countries) {
			countries.clear();
			countries = null;
		}
		
		if (null != puiFieldStructure) {
			puiFieldStructure.clear();
			puiFieldStructure = null;
		}
	}

	public List<Country> getCountries() {
    	return countries;
    }

	/**
	 * The given list reference is stored as is, so later changes by the caller are visible through
	 * getCountries.
	 */
	public void setCountries(List<Country> countries) {
    	this.countries = countries;
    }

	/**
	 * @return static field structure from PUI
	 */
	public List<PUIStaticData> getPuiFieldStructure() {
    	return puiFieldStructure;
    }

	/**
	 * Setter for static field structure
	 * @param puiFieldStructure
	 */
	public void setPuiFieldStructure(List<PUIStaticData> puiFieldStructure) {
    	this.puiFieldStructure = puiFieldStructure;
    }
	
}
