/*
 * Gives the text a list item is indexed by, for four accepted item types. Anything else is
 * rejected.
 */
package com.belranix.znap.widgets;

import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.Merchant;

import org.androidannotations.annotations.EBean;

/**
 * Bean that resolves the index label of a list item.
 */
@EBean
public class IndexableListHelper {

  /**
   * Checks String, then Country, Location and Merchant, and returns the label of the first match.
   * A null argument matches none of them and, like any other type, ends in
   * IllegalArgumentException.
   */
  public String getLabel(Object object) {
    if (object instanceof String) {
      return (String) object;
    } else if (object instanceof Country) {
      return ((Country) object).getName();
    } else if (object instanceof Location) {
      return ((Location) object).getName();
    } else if (object instanceof Merchant) {
      return ((Merchant) object).getMerchantName();
    } else {
      throw new IllegalArgumentException("the object has no Indexable value. Please check");
    }
  }
}
