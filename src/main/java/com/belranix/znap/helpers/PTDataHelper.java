/*
 * Copies address fields into a new Address, either from another Address of the same type or from a
 * payment model Address in another package. Both overloads copy the same fields: country, address
 * line, alias, city, postal code, state and ID. A null input gives a null result, not an empty
 * address.
 */
package com.belranix.znap.helpers;

import com.belranix.mobile.rs.component.Address;

public class PTDataHelper
{

	//---- convert address methods
	 

	public static Address convertAddress(Address addressOldForm)
	{
		// Stays null unless the input is non-null, so callers must check the result.
		Address address = null;
		 
		if (addressOldForm != null)
		{
			address = new Address();
			
			address.setCountryName(addressOldForm.getCountryName());
			address.setAddressLine(addressOldForm.getAddressLine());
			address.setCountryCode(addressOldForm.getCountryCode());
			address.setCountryName(addressOldForm.getCountryName());
			address.setAlias(addressOldForm.getAlias());
			
			address.setCity(addressOldForm.getCity());
			address.setPostalCode(addressOldForm.getPostalCode());
			address.setState(addressOldForm.getState());
			address.setStateName(addressOldForm.getStateName());
			
			address.setAddressID(addressOldForm.getAddressID());
		}
		return address;
	}
		
    /**
     * Java picks between the two overloads by the argument's static type, so a bare null argument
     * does not compile because the call is ambiguous.
     */
    public static Address convertAddress(com.sellatia.api.mobile.model.payment.datatype.Address otherAddress)
    {
        Address address = null;      
        if (otherAddress != null)
        {
            address = new Address();
            
            address.setCountryName(otherAddress.getCountryName());
            address.setAddressLine(otherAddress.getAddressLine());
            address.setCountryCode(otherAddress.getCountryCode());
            address.setCountryName(otherAddress.getCountryName());
            address.setAlias(otherAddress.getAlias());
            
            address.setCity(otherAddress.getCity());
            address.setPostalCode(otherAddress.getPostalCode());
            address.setState(otherAddress.getState());
            address.setStateName(otherAddress.getStateName());
            
            address.setAddressID(otherAddress.getAddressID());
        }
        return address;
    }
}
