/*
 * Defines a fixed tree of dotted string keys for profile data (basic details, identity documents,
 * loyalty memberships), where each constant holds an optional parent constant and its key string.
 * Callers walk the tree upward with getParent and getRootParent, match incoming strings with
 * equalsName, and use the two static sets to pick out the country and number fields of every
 * document kind. The parent links come from which constructor a constant uses, not from the dotted
 * strings, so the two can disagree.
 */
package com.belranix.znap.delib.v4;

import com.belranix.znap.delib.v3.ServiceKeyName;

import java.util.EnumSet;

public enum PuiKeyName {
  PUI_BASIC("ROOT.BASIC"),
    /**
     * The key strings for these eight children come from ServiceKeyName rather than from the
     * ROOT.BASIC prefix, so they need not start with it.
     */
    PUI_BASIC_EMAIL_ADDRESS(PUI_BASIC, ServiceKeyName.PUI_EMAIL_ADDRESS.toString()),
    PUI_BASIC_PHONE(PUI_BASIC, ServiceKeyName.PUI_PHONE.toString()),
    PUI_BASIC_EMERGENCY_CONTACT_PERSON(PUI_BASIC, ServiceKeyName.PUI_EMERGENCY_CONTACT_PERSON.toString()),
    PUI_BASIC_EMERGENCY_CONTACT_NUMBER(PUI_BASIC, ServiceKeyName.PUI_EMERGENCY_CONTACT_NUMBER.toString()),
    PUI_BASIC_DOB(PUI_BASIC, ServiceKeyName.PUI_DOB.toString()),
    PUI_BASIC_GENDER(PUI_BASIC, ServiceKeyName.PUI_GENDER.toString()),
    PUI_BASIC_LASTNAME(PUI_BASIC, ServiceKeyName.PUI_LAST_NAME.toString()),
    PUI_BASIC_FIRSTNAME(PUI_BASIC, ServiceKeyName.PUI_FIRST_NAME.toString()),
  PUI_DOC("ROOT.DOC"), // ROOT.DOC
    /**
     * Built with the one-argument constructor, so it has no parent even though its string sits
     * under ROOT.DOC; the four document kinds below link to PUI_DOC, not to this constant.
     */
    PUI_DOC_TYPE("ROOT.DOC.TYPE"), // ROOT.DOC.TYPE
      PUI_DOC_ID(PUI_DOC, "ROOT.DOC.TYPE.ID"), // ROOT.DOC.TYPE.ID
      PUI_DOC_VISA(PUI_DOC, "ROOT.DOC.TYPE.VISA"), // ROOT.DOC.TYPE.VISA
      PUI_DOC_LICENSE(PUI_DOC, "ROOT.DOC.TYPE.LICENSE"), // ROOT.DOC.TYPE.LICENSE
      PUI_DOC_PASSPORT(PUI_DOC, "ROOT.DOC.TYPE.PASSPORT"), // ROOT.DOC.TYPE.PASSPORT
        /**
         * Leaf fields link to their document kind, giving three levels, e.g. PUI_DOC_ID_COUNTRY to
         * PUI_DOC_ID to PUI_DOC.
         */
        PUI_DOC_ID_COUNTRY(PUI_DOC_ID, "ROOT.DOC.TYPE.ID.COUNTRY"),
        PUI_DOC_ID_NUMBER(PUI_DOC_ID, "ROOT.DOC.TYPE.ID.NUMBER"),
        PUI_DOC_LICENSE_DATE(PUI_DOC_LICENSE, "ROOT.DOC.TYPE.LICENSE.DATE"),
        PUI_DOC_LICENSE_NUMBER(PUI_DOC_LICENSE, "ROOT.DOC.TYPE.LICENSE.NUMBER"),
        PUI_DOC_LICENSE_STATE(PUI_DOC_LICENSE, "ROOT.DOC.TYPE.LICENSE.STATE"),
        PUI_DOC_LICENSE_COUNTRY(PUI_DOC_LICENSE, "ROOT.DOC.TYPE.LICENSE.COUNTRY"),
        PUI_DOC_LICENSE_EXPIRY(PUI_DOC_LICENSE, "ROOT.DOC.TYPE.LICENSE.EXPIRY"),
        PUI_DOC_PASSPORT_NUMBER(PUI_DOC_PASSPORT, "ROOT.DOC.TYPE.PASSPORT.NUMBER"),
        PUI_DOC_PASSPORT_EXPIRY(PUI_DOC_PASSPORT, "ROOT.DOC.TYPE.PASSPORT.EXPIRY"),
        PUI_DOC_PASSPORT_COUNTRY(PUI_DOC_PASSPORT, "ROOT.DOC.TYPE.PASSPORT.COUNTRY"),
        PUI_DOC_VISA_COUNTRY(PUI_DOC_VISA, "ROOT.DOC.TYPE.VISA.COUNTRY"),
        PUI_DOC_VISA_STATE(PUI_DOC_VISA, "ROOT.DOC.TYPE.VISA.STATE"),
        PUI_DOC_VISA_NUMBER(PUI_DOC_VISA, "ROOT.DOC.TYPE.VISA.NUMBER"),
        PUI_DOC_VISA_DATE(PUI_DOC_VISA, "ROOT.DOC.TYPE.VISA.DATE"),
        PUI_DOC_VISA_EXPIRY(PUI_DOC_VISA, "ROOT.DOC.TYPE.VISA.EXPIRY"),
  PUI_LOYAL("ROOT.LOYAL"), // ROOT.LOYAL
    PUI_LOYAL_HOTEL_MEMBERSHIP(PUI_LOYAL, "ROOT.LOYAL.TYPE.HOTEL_MEMBERSHIP"), // ROOT.LOYAL.TYPE.HOTEL_MEMBERSHIP
    PUI_LOYAL_FLY_MEMBERSHIP(PUI_LOYAL, "ROOT.LOYAL.TYPE.FLY_MEMBERSHIP"), // ROOT.LOYAL.TYPE.FLY_MEMBERSHIP
    PUI_LOYAL_FLYER_NUMBER(PUI_LOYAL, "ROOT.LOYAL.TYPE.FLYER.NUMBER"), // ROOT.LOYAL.TYPE.FLYER.NUMBER
    PUI_LOYAL_FLYER_PROGRAMME(PUI_LOYAL, "ROOT.LOYAL.TYPE.FLYER.PROGRAMME"), // ROOT.LOYAL.TYPE.FLYER.PROGRAMME
    PUI_LOYAL_HOTEL_NUMBER(PUI_LOYAL, "ROOT.LOYAL.TYPE.HOTEL.NUMBER"), // ROOT.LOYAL.TYPE.HOTEL.NUMBER
    PUI_LOYAL_HOTEL_PROGRAMME(PUI_LOYAL, "ROOT.LOYAL.TYPE.HOTEL.PROGRAMME"), // ROOT.LOYAL.TYPE.HOTEL.PROGRAMME
;

  /**
   * Null marks a top-level key.
   */
  private final PuiKeyName parent;
  private final String name;
  
  private PuiKeyName(String name) {
    parent = null;
    this.name = name;
  }
  
  private PuiKeyName(PuiKeyName parent, String name) {
    this.parent = parent;
    this.name = name;
  }
  
  public PuiKeyName getParent() {
    return parent;
  }
  
  /**
   * Exact, case-sensitive match on the key string; a null argument never matches.
   */
  public boolean equalsName(String otherName) {
    return otherName == null ? false : name.equals(otherName);
  }
  
  @Override
  public String toString() {
    // Returns the dotted key string rather than the constant name, so valueOf cannot parse this
    // output; use equalsName to match it.
    return name;
  }
  
  // Walks up to the top-most ancestor; null when this key has no parent
  public PuiKeyName getRootParent() {
    PuiKeyName key;
    // Stops at the first ancestor whose own parent is null. For PUI_DOC_VISA_DATE it steps to
    // PUI_DOC_VISA, then PUI_DOC, whose parent is null, so PUI_DOC is returned; for PUI_DOC_VISA
    // the first step already yields PUI_DOC.
    for (key = getParent(); key != null && key.getParent() != null; key = key.getParent()) {
    }
    return key;
  }
  
  /**
   * One country leaf per document kind; each is a grandchild of PUI_DOC.
   */
  public static final EnumSet<PuiKeyName> DOC_COUNTRY_KEY = EnumSet.of(
      PuiKeyName.PUI_DOC_ID_COUNTRY,
      PuiKeyName.PUI_DOC_LICENSE_COUNTRY,
      PuiKeyName.PUI_DOC_PASSPORT_COUNTRY,
      PuiKeyName.PUI_DOC_VISA_COUNTRY);
  
  public static final EnumSet<PuiKeyName> DOC_NUMBER_KEY = EnumSet.of(
      PuiKeyName.PUI_DOC_ID_NUMBER,
      PuiKeyName.PUI_DOC_LICENSE_NUMBER,
      PuiKeyName.PUI_DOC_PASSPORT_NUMBER,
      PuiKeyName.PUI_DOC_VISA_NUMBER);
}
