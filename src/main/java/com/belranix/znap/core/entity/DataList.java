/*
 * Parses a JSON object holding a type, a locale string and a string-to-string map into a lookup
 * HashMap plus a list of key/value entries sorted by value. getValueList and getKeyList both walk
 * that sorted list, so the value and the key at the same index belong to the same entry.
 */
package com.belranix.znap.core.entity;

import com.belranix.znap.delib.v3.ServiceKeyName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DataList {

  //A Map of the items in this data list.
  public final HashMap<String, String> mDataMap;
  public final Locale mLocale;
  public final String mType;
  
  public final ArrayList<DataListEntity> entityList;
  
  public DataList(final String jsonString) throws JSONException {
    this(new JSONObject(jsonString));
  }
  
  public DataList(final JSONObject jsonObj) throws JSONException {
    mDataMap = new HashMap<String, String>();
    entityList = new ArrayList<DataList.DataListEntity>();
    
    mType = jsonObj.getString(ServiceKeyName.TYPE.toString());
    
    final String localeString = jsonObj.getString(ServiceKeyName.LOCALE.toString()); 
    // The locale string must hold an underscore: "en_US" gives language en and country US, a
    // string without one throws ArrayIndexOutOfBoundsException, and any third part is dropped.
    mLocale = new Locale(localeString.split("_")[0], localeString.split("_")[1]);
    
    final JSONObject map = jsonObj.getJSONObject(ServiceKeyName.MAP.toString());
    final Iterator<?> iter = map.keys();

    while (iter.hasNext()) {
      final String key = (String) iter.next();
      mDataMap.put(key, map.getString(key));
      
      entityList.add(new DataListEntity(key, map.getString(key)));
    }
    
    
    // Sorts by value with case-sensitive String.compareTo, so "Zebra" precedes "apple"; the sort
    // is stable, so equal values keep the order in which their keys were read.
    Collections.sort(entityList, new Comparator<DataListEntity>() {

        @Override
        public int compare(DataListEntity lhs, DataListEntity rhs) {
            return lhs.getValue().compareTo(rhs.getValue());
        }
      
    });
  }
  
  /**
   * Values come out in sorted order, index-aligned with getKeyList.
   */
  public ArrayList<String> getValueList() {
      ArrayList<String> s = new ArrayList<String>();
      for (DataListEntity ety : entityList) {
          s.add(ety.getValue());
      }
      return s; 
  }
  
  public ArrayList<String> getKeyList() {
      ArrayList<String> s = new ArrayList<String>();
      for (DataListEntity ety : entityList) {
          s.add(ety.getKey());
      }
      return s; 
  }

  /**
   * Non-static inner class, so each entry keeps a reference to its enclosing DataList.
   */
  protected class DataListEntity {
      public final String key;
      public final String value;
      
      public DataListEntity(final String _key, final String _value) {
          key = _key;
          value = _value;
      }
      
      public String getKey() {
          return key;
      }
      
      public String getValue() {
          return value;
      }
  }
}
