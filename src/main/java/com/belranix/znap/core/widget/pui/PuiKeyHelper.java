/*
 * Maps key names to PuiKeyName constants and reads the matching data out of two member types,
 * PUIMember and PuiMember, and out of a PUIStaticData tree. Every name lookup goes through getKey,
 * a linear scan of PuiKeyName.values. The get overloads switch on the key and return a field, the
 * member itself, or a list of document or loyalty maps narrowed by their unique_key entry. The
 * presence checks build on get. The document helpers chain: getFilteredDocumentsIndexMapping finds
 * positions, filterDocuments turns them into maps, and getFilteredDocumentsCountryList takes one
 * country value from each. All methods are static, and the class holds only constants.
 */
package com.belranix.znap.core.widget.pui;

import android.text.TextUtils;

import com.belranix.mobile.rs.component.PUIMember;
import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.PuiKeyName;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;

/**
 * Utilities for PuiKeyName: look up keys by name and read the matching data from PUI members and
 * PUI static data.
 */
public class PuiKeyHelper
{
    private static final String TAG = PuiKeyHelper.class.getSimpleName ();
    /**
     * Map entry whose value names a document or loyalty type; the filters compare it with a
     * PuiKeyName's toString.
     */
    public static final String KEY_UNIQUE_KEY = "unique_key";
    
    /**
     * Get PuiKeyName
     * 
     * @param keyName
     */
    public static PuiKeyName getKey (String keyName)
    {
        // Returns the first constant whose equalsName accepts the name, or null when none does, so
        // every caller must handle null for an unknown name.
        for (final PuiKeyName key : PuiKeyName.values ())
        {
            if (key.equalsName (keyName)) { return key; }
        }
        return null;
    }
    
    /**
     * Check PuiKeyName
     * 
     * @param keyName
     */
    public static boolean containKey (String keyName)
    {
        return getKey (keyName) != null;
    }
    
    /**
     * Get the root parent of the key
     * 
     * @param keyName
     */
    public static PuiKeyName findRootKey (String keyName)
    {
        // An unknown name returns null instead of calling getRootParent on null.
        PuiKeyName key = getKey (keyName);
        return key != null ? key.getRootParent () : null;
    }
    
    /**
     * Get the direct parent of the key
     * 
     * @param keyName
     */
    public static PuiKeyName findParentKey (String keyName)
    {
        // Same null handling as findRootKey, but returns only one level up.
        PuiKeyName key = getKey (keyName);
        return key != null ? key.getParent () : null;
    }
    
    /**
     * Get the object with specified puiMember and keyName
     * 
     * @param puiMember
     * @param keyName
     * @return String for single property
     */
    @SuppressWarnings ("unchecked")
    public static Object get (PuiMember puiMember, String keyName)
    {
        // A null member or empty name returns null before any lookup; otherwise the name is
        // resolved, and an unknown name reaches the key overload as null, which also returns null.
        if (puiMember != null && !TextUtils.isEmpty (keyName))
        { return get (puiMember, getKey (keyName)); }
        return null;
    }
    
    /**
     * Get the object with specified puiMember and keyName
     * 
     * @param puiMember
     * @param keyName
     * @return String for single property
     */
    @SuppressWarnings ("unchecked")
    public static Object get (PUIMember puiMember, String keyName)
    {
        // Same flow as the PuiMember overload above, but routed to the PUIMember key overload.
        if (puiMember != null && !TextUtils.isEmpty (keyName))
        { return get (puiMember, getKey (keyName)); }
        return null;
    }
    
    /**
     * Get the object (String, List<Map>, etc) with specified PUIMember and PuiKeyName
     * 
     * @param puiMember
     *            PUIMember
     * @param keyName
     *            PuiKeyName
     * @return String for single property, List<Map> for multi properties
     */
    @SuppressWarnings ("unchecked")
    public static Object get (PUIMember puiMember, PuiKeyName keyName)
    {
        // Starts as null, so a null member, a null key or a key with no case here (the default
        // branch) returns null.
        Object object = null;
        if (puiMember != null && keyName != null)
        {
            switch (keyName)
            {
                // PUI_BASIC returns the member object itself rather than one of its fields.
                case PUI_BASIC:
                    object = puiMember;
                    break;
                case PUI_BASIC_EMAIL_ADDRESS:
                    object = puiMember.getEmail ();
                    break;
                case PUI_BASIC_PHONE:
                    object = puiMember.getContactNo ();
                    break;
                // The emergency contact cases exist only in this overload; the PuiMember overload
                // has none, so these keys return null there.
                case PUI_BASIC_EMERGENCY_CONTACT_PERSON:
                    object = puiMember.getEmergencyContact ();
                    break;
                case PUI_BASIC_EMERGENCY_CONTACT_NUMBER:
                    object = puiMember.getEmergencyContactNo ();
                    break;
                case PUI_BASIC_DOB:
                    object = puiMember.getDateOfBirth ();
                    break;
                case PUI_BASIC_GENDER:
                    object = puiMember.getGender ();
                    break;
                case PUI_BASIC_LASTNAME:
                    object = puiMember.getLastName ();
                    break;
                case PUI_BASIC_FIRSTNAME:
                    object = puiMember.getFirstName ();
                    break;
                case PUI_DOC:
                case PUI_DOC_ID:
                case PUI_DOC_VISA:
                case PUI_DOC_LICENSE:
                case PUI_DOC_PASSPORT:
                    // Document types are told apart by their unique_key entry.
                    // PUI_DOC returns the whole list of legal docs.
                    final List<Map<String, String>> legalDocs = puiMember.getLegalDocs ();
                    // Assigned first, so PUI_DOC returns the member's list untouched, null
                    // included; the narrower document keys overwrite it below.
                    object = legalDocs;
                    // A null list is replaced by an empty one only for filtering, so a sub-type
                    // key on a member without documents returns an empty list rather than null.
                    final List<Map<String, String>> docs = legalDocs != null ? legalDocs
                            : new ArrayList<Map<String, String>> ();
                    if (keyName.equals (PuiKeyName.PUI_DOC_ID))
                    {
                        // for pui document id type check.
                        final List<Map<String, String>> docIdList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            // Maps without unique_key are skipped, and matching is exact against
                            // the constant's toString. Example: three docs, two tagged with
                            // PUI_DOC_ID's string and one with PUI_DOC_VISA's, give a two-item
                            // list for PUI_DOC_ID in their original order.
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_ID
                                        .toString ());
                                if (result)
                                {
                                    docIdList.add (doc);
                                }
                            }
                        }
                        object = docIdList;
                    }
                    else if (keyName.equals (PuiKeyName.PUI_DOC_VISA))
                    {
                        // for pui document visa type check.
                        final List<Map<String, String>> docVisaList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_VISA
                                        .toString ());
                                if (result)
                                {
                                    docVisaList.add (doc);
                                }
                            }
                        }
                        object = docVisaList;
                    }
                    else if (keyName.equals (PuiKeyName.PUI_DOC_LICENSE))
                    {
                        // for pui document license type check.
                        final List<Map<String, String>> docLicenseList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_LICENSE
                                        .toString ());
                                if (result)
                                {
                                    docLicenseList.add (doc);
                                }
                            }
                        }
                        object = docLicenseList;
                    }
                    else if (keyName.equals (PuiKeyName.PUI_DOC_PASSPORT))
                    {
                        // for pui document passport type check.
                        final List<Map<String, String>> docPassportList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_PASSPORT
                                        .toString ());
                                if (result)
                                {
                                    docPassportList.add (doc);
                                }
                            }
                        }
                        object = docPassportList;
                    } // PUI_DOC keeps no change
                    break;
                case PUI_LOYAL:
                case PUI_LOYAL_HOTEL_MEMBERSHIP:
                case PUI_LOYAL_FLY_MEMBERSHIP:
                    // Loyalty program types are told apart by their unique_key entry.
                    // PUI_LOYAL returns the whole list of loyalty programs.
                    final List<Map<String, String>> loyaltyProgram = puiMember.getLoyaltyPrograms ();
                    object = loyaltyProgram;
                    // Same pattern as the documents: PUI_LOYAL keeps the full program list, and
                    // each membership key overwrites it with the maps whose unique_key equals that
                    // key's toString.
                    if (keyName.equals (PuiKeyName.PUI_LOYAL_HOTEL_MEMBERSHIP))
                    {
                        // for pui hotel membership type check.
                        final List<Map<String, String>> loyalHotelProgramIdList = new ArrayList<Map<String, String>> ();
                        // The list returned by getLoyaltyPrograms is iterated as it is, with no
                        // substitute for null as in the document branch.
                        for (final Map<String, String> loyal : loyaltyProgram)
                        {
                            if (loyal.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = loyal.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_LOYAL_HOTEL_MEMBERSHIP
                                        .toString ());
                                if (result)
                                {
                                    loyalHotelProgramIdList.add (loyal);
                                }
                            }
                        }
                        object = loyalHotelProgramIdList;
                    }
                    else if (keyName.equals (PuiKeyName.PUI_LOYAL_FLY_MEMBERSHIP))
                    {
                        // for pui flyer membership type check.
                        final List<Map<String, String>> loyalFlyProgramIdList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> loyal : loyaltyProgram)
                        {
                            if (loyal.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = loyal.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_LOYAL_FLY_MEMBERSHIP
                                        .toString ());
                                if (result)
                                {
                                    loyalFlyProgramIdList.add (loyal);
                                }
                            }
                        }
                        object = loyalFlyProgramIdList;
                    } // PUI_LOYAL keeps no change
                    break;
                default:
                    break;
            }
        }
        return object;
    }
    
    /**
     * Get the object (String, List<Map>, etc) with specified PuiMember and PuiKeyName
     * 
     * @param puiMember
     *            PuiMember
     * @param keyName
     *            PuiKeyName
     * @return String for single property, List<Map> for multi properties
     */
    @SuppressWarnings ("unchecked")
    public static Object get (PuiMember puiMember, PuiKeyName keyName)
    {
        // Mirrors the PUIMember overload for basic fields and documents, but the phone comes from
        // getContactNum, and there are no emergency-contact or loyalty cases, so those keys fall
        // to the default branch and return null.
        Object object = null;
        if (puiMember != null && keyName != null)
        {
            switch (keyName)
            {
                case PUI_BASIC:
                    object = puiMember;
                    break;
                case PUI_BASIC_EMAIL_ADDRESS:
                    object = puiMember.getEmail ();
                    break;
                case PUI_BASIC_PHONE:
                    object = puiMember.getContactNum ();
                    break;
                case PUI_BASIC_DOB:
                    object = puiMember.getDateOfBirth ();
                    break;
                case PUI_BASIC_GENDER:
                    object = puiMember.getGender ();
                    break;
                case PUI_BASIC_LASTNAME:
                    object = puiMember.getLastName ();
                    break;
                case PUI_BASIC_FIRSTNAME:
                    object = puiMember.getFirstName ();
                    break;
                case PUI_DOC:
                case PUI_DOC_ID:
                case PUI_DOC_VISA:
                case PUI_DOC_LICENSE:
                case PUI_DOC_PASSPORT:
                    // Document types are told apart by their unique_key entry.
                    // PUI_DOC returns the whole list of legal docs.
                    final List<Map<String, String>> legalDocs = puiMember.getLegalDocs ();
                    object = legalDocs;
                    // Same null-to-empty substitution as above: PUI_DOC can return null, while the
                    // sub-type keys return a list.
                    final List<Map<String, String>> docs = legalDocs != null ? legalDocs
                            : new ArrayList<Map<String, String>> ();
                    if (keyName.equals (PuiKeyName.PUI_DOC_ID))
                    {
                        // for pui document id type check.
                        final List<Map<String, String>> docIdList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_ID
                                        .toString ());
                                if (result)
                                {
                                    docIdList.add (doc);
                                }
                            }
                        }
                        object = docIdList;
                    }
                    else if (keyName.equals (PuiKeyName.PUI_DOC_VISA))
                    {
                        // for pui document visa type check.
                        final List<Map<String, String>> docVisaList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_VISA
                                        .toString ());
                                if (result)
                                {
                                    docVisaList.add (doc);
                                }
                            }
                        }
                        object = docVisaList;
                    }
                    else if (keyName.equals (PuiKeyName.PUI_DOC_LICENSE))
                    {
                        // for pui document license type check.
                        final List<Map<String, String>> docLicenseList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_LICENSE
                                        .toString ());
                                if (result)
                                {
                                    docLicenseList.add (doc);
                                }
                            }
                        }
                        object = docLicenseList;
                    }
                    else if (keyName.equals (PuiKeyName.PUI_DOC_PASSPORT))
                    {
                        // for pui document passport type check.
                        final List<Map<String, String>> docPassportList = new ArrayList<Map<String, String>> ();
                        for (final Map<String, String> doc : docs)
                        {
                            if (doc.containsKey (KEY_UNIQUE_KEY))
                            {
                                boolean result = doc.get (KEY_UNIQUE_KEY).equals (PuiKeyName.PUI_DOC_PASSPORT
                                        .toString ());
                                if (result)
                                {
                                    docPassportList.add (doc);
                                }
                            }
                        }
                        object = docPassportList;
                    } // PUI_DOC keeps no change
                    break;
                default:
                    break;
            }
        }
        return object;
    }
    
    /**
     * check if PUIMember contain uniqueKey
     * 
     * @param puiMember
     * @param requiredUniqueKey
     * @return if it is true, puiMember contains uniqueKey, or puiMember doesn't contain uniqueKey
     */
    public static boolean isMemberContainUniqueKey (PuiMember puiMember, String requiredUniqueKey)
    {
        // Resolves the name through get, so an unknown name or a null field counts as missing.
        final Object data = get (puiMember, requiredUniqueKey);
        boolean containUniqueKey = null != data;
        if (containUniqueKey)
        {
            // A non-null but empty String also counts as missing.
            containUniqueKey = !(data instanceof String) || !TextUtils.isEmpty ((String)data);
        }
        if (containUniqueKey)
        {
            // An empty List counts as missing; any other non-null object, such as the member
            // returned for PUI_BASIC, counts as present. Example: PUI_DOC_VISA on a member with
            // only ID documents gets an empty list and returns false.
            containUniqueKey = !(data instanceof List<?>)
                    || !CollectionUtils.isEmpty ((List<? extends Object>)data);
        }
        
        if (!containUniqueKey)
        {
            // Logs the missing key together with the member's alias at debug level.
            Log.d (TAG, "Not exist key (" + requiredUniqueKey + ") member:" + puiMember.getAlias ());
        }
        return containUniqueKey;
    }
    
    /**
     * Check the puiMember if it contains all the requiredPUIUniqueKeys
     * 
     * @param puiMember
     * @param requiredPuiUniqueKeys
     * @return return true when it contains every requiredPUIUniqueKey
     * @see PuiKeyHelper#isMemberContainUniqueKey
     */
    public static boolean isMemberContainAllUniqueKeys (PuiMember puiMember,
            List<String> requiredPuiUniqueKeys)
    {
        // Starts true, so an empty key list returns true; the loop stops at the first missing key,
        // which isMemberContainUniqueKey has already logged.
        boolean containAllUniqueKey = true;
        for (final String requiredUniqueKey : requiredPuiUniqueKeys)
        {
            containAllUniqueKey = PuiKeyHelper.isMemberContainUniqueKey (puiMember, requiredUniqueKey);
            if (!containAllUniqueKey)
            {
                break;
            }
        }
        return containAllUniqueKey;
    }
    
    /**
     * Get the indexes of the resultant document list in the PUI
     * 
     * @param puiMember
     * @param targetDocUniqueKey
     * @return null when the member has no legal docs
     */
    public static ArrayList<Integer> getFilteredDocumentsIndexMapping (PuiMember puiMember,
            String targetDocUniqueKey)
    {
        // Holds positions into getLegalDocs rather than copies; the index counts every map,
        // including those without unique_key. Example: docs tagged A, untagged, A give [0, 2] for
        // target A.
        ArrayList<Integer> docIndexList = new ArrayList<Integer> ();
        // Check if Member contain specific 'Doctype' unique key
        if ((null != puiMember) && (null != puiMember.getLegalDocs ())
                && puiMember.getLegalDocs ().size () > 0)
        {
            int index = 0;
            final List<Map<String, String>> docs = puiMember.getLegalDocs ();
            String uniqueKey;
            for (final Map<String, String> doc : docs)
            {
                if (doc.containsKey (KEY_UNIQUE_KEY))
                {
                    uniqueKey = doc.get (KEY_UNIQUE_KEY);
                    // An empty unique_key never matches, even against an empty target.
                    if (!TextUtils.isEmpty (uniqueKey) && targetDocUniqueKey.equals (uniqueKey))
                    {
                        docIndexList.add (index);
                    }
                }
                // Incremented for every map so the indexes line up with the original list.
                ++index;
            }
        }
        else
        {
            // Null, not empty, when the member is null or its document list is null or empty;
            // documents with no match give an empty list instead.
            docIndexList = null;
        }
        return docIndexList;
    }
    
    /**
     * Filter document list. return list of correct type of document
     * 
     * @param puiMember
     * @param targetDocUniqueKey
     */
    public static List<Map<String, String>> filterDocuments (PuiMember puiMember,
            String targetDocUniqueKey)
    {
        // A null index list leaves the result empty rather than null.
        List<Map<String, String>> resultDocs = new ArrayList<Map<String, String>> ();
        
        // Get filtered document indexes.
        final ArrayList<Integer> docIndexList = getFilteredDocumentsIndexMapping (puiMember,
                targetDocUniqueKey);
        final List<Map<String, String>> docs = puiMember.getLegalDocs ();
        if (docIndexList != null)
        {
            for (final Integer docIndex : docIndexList)
            {
                // Adds the member's own map objects, by reference, in their original order.
                resultDocs.add (docs.get (docIndex));
            }
        }
        return resultDocs;
    }
    
    /**
     * Get the country element 'KEY' within the filtered document list
     * 
     * @param puiMember
     * @param targetDocUniqueKey
     */
    public static List<String> getFilteredDocumentsCountryList (PuiMember puiMember,
            String targetDocUniqueKey)
    {
        List<String> docCountryList = new ArrayList<String> ();
        // Get filtered documents
        final List<Map<String, String>> filteredDocs = filterDocuments (puiMember, targetDocUniqueKey);
        // For each filtered document, takes the value of the first entry whose key name resolves
        // to a constant in DOC_COUNTRY_KEY, then moves to the next document. A document with no
        // such entry adds nothing, so the result can be shorter than the document list, and which
        // entry is first follows the map's own iteration order.
        for (final Map<String, String> doc : filteredDocs)
        {
            for (final Map.Entry<String, String> entry : doc.entrySet ())
            {
                final PuiKeyName key = getKey (entry.getKey ());
                if (PuiKeyName.DOC_COUNTRY_KEY.contains (key))
                {
                    docCountryList.add (entry.getValue ());
                    break;
                }
            }
        }
        return docCountryList;
    }
    
    /**
     * Get the PUIStaticData Label by its UniqueKey
     * 
     * @param puiStaticData
     * @param requiredUniqueKey
     */
    public static String getLabel (PUIStaticData puiStaticData, String requiredUniqueKey)
    {
        // Depth-first search by unique key. A match at this node returns its label without looking
        // deeper; otherwise every child is searched, and a later matching child replaces an
        // earlier one, so the last match in child order wins. Returns null when nothing matches or
        // when the matching node's label is null.
        String label = null;
        if (requiredUniqueKey.equals (puiStaticData.getUniqueKey ()))
        {
            label = puiStaticData.getLabel ();
        }
        else
        {
            if (null != puiStaticData.getTree ())
            {
                for (final PUIStaticData childStaticData : puiStaticData.getTree ())
                {
                    if (null != getLabel (childStaticData, requiredUniqueKey))
                    {
                        label = getLabel (childStaticData, requiredUniqueKey);
                    }
                }
            }
        }
        return label;
    }
    
    /**
     * Get the country PuiKeyName for a document type
     * 
     * @param puiStaticData
     * @param docUnquieKey
     */
    public static PuiKeyName getDocumentCountryKey (PUIStaticData puiStaticData, String docUnquieKey)
    {
        PuiKeyName docCountryElementKey = null;
        // Maps each of the four document types to its country key by exact match with the
        // constant's toString; any other string returns null.
        if (docUnquieKey.equals (PuiKeyName.PUI_DOC_ID.toString ()))
        {
            docCountryElementKey = PuiKeyName.PUI_DOC_ID_COUNTRY;
        }
        else if (docUnquieKey.equals (PuiKeyName.PUI_DOC_LICENSE.toString ()))
        {
            docCountryElementKey = PuiKeyName.PUI_DOC_LICENSE_COUNTRY;
        }
        else if (docUnquieKey.equals (PuiKeyName.PUI_DOC_PASSPORT.toString ()))
        {
            docCountryElementKey = PuiKeyName.PUI_DOC_PASSPORT_COUNTRY;
        }
        else if (docUnquieKey.equals (PuiKeyName.PUI_DOC_VISA.toString ()))
        {
            docCountryElementKey = PuiKeyName.PUI_DOC_VISA_COUNTRY;
        }
        return docCountryElementKey;
    }
}
