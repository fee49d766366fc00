/*
 * Loads the amount display configuration from a raw XML resource after injection and indexes it by
 * locale, then by currency code, to CurrencySchema. reload parses the XML with a SAX reader driven
 * by CurrencySchemaLoaderHandler. getSchema performs the two-level lookup that the formatter and
 * the parser use for each amount.
 */
package com.belranix.localization.schema;

import android.content.Context;

import com.belranix.localization.schema.currency.AmountDisplayConfig;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.localization.schema.currency.CurrencyType;
import com.belranix.znap.core.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@EBean(scope = EBean.Scope.Singleton)
public class CurrencySchemaLoader {
    
    private static final int CONFIG_FILE = R.raw.amountdisplayconfig;
    
    @RootContext
    protected Context context;
    
    /**
     * The outer key is the locale string from each currencyType element, and the inner key is the
     * code from each currencySchema. Both keys are matched exactly.
     */
    private Map<String, Map<String, CurrencySchema>> schemaMap;
    
    /**
     * Runs after context injection because it reads the raw resource through context. It can also
     * be called again to rebuild the index.
     */
    @AfterInject
    public void reload() {
        
        AmountDisplayConfig config = null;
        InputStream is = context.getResources().openRawResource(CONFIG_FILE);
        Map<String, Map<String, CurrencySchema>> tempMap = new HashMap<String, Map<String, CurrencySchema>>();
        
        try {
            
            /* Get a SAXParser from the SAXParserFactory. */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            
            /* Get the XMLReader of the SAXParser we created. */
            XMLReader xr = sp.getXMLReader();
            /* Create a new ContentHandler and apply it to the XML-Reader */
            CurrencySchemaLoaderHandler saxHandler = new CurrencySchemaLoaderHandler();
            xr.setContentHandler(saxHandler);
            
            /* Parse the xml-data from the raw resource. */
            xr.parse(new InputSource(is));
            /* Parsing has finished. */
            
            /* The handler now provides the parsed data to us. */
            config = saxHandler.getAmountDisplayConfig();
            
        } catch (Exception e) {
            
        }
        
        // Several currencyType elements with the same locale share one sub-map, and a repeated
        // code within a locale keeps the last schema read.
        for (CurrencyType type : config.getCurrencyType()) {
            
            Map<String, CurrencySchema> subMap;
            
            if (tempMap.containsKey(type.getLocale())) {
                
                subMap = tempMap.get(type.getLocale());
                
            } else {
                
                subMap = new HashMap<String, CurrencySchema>();
                tempMap.put(type.getLocale(), subMap);
                
            }
            
            for (CurrencySchema schema : type.getCurrencySchema()) {
                
                subMap.put(schema.getCode(), schema);
                
            }
            
        }
        
        // The finished map replaces the old one in a single assignment, so the field never holds a
        // partly built index.
        schemaMap = tempMap;
        
    }
    
    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Map<String, CurrencySchema>> getSchemaMap() {
        
        return schemaMap;
        
    }
    
    /**
     * Returns null when the locale has no entry or has no schema for the code.
     */
    public CurrencySchema getSchema(String locale, String currencyCode) {
        
        CurrencySchema schema = null;
        
        Map<String, CurrencySchema> subMap = schemaMap.get(locale);
        
        if (subMap != null) {
            
            schema = subMap.get(currencyCode);
            
        }
        
        return schema;
        
    }
    
}
