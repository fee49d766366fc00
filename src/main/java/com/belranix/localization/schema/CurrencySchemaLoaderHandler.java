/*
 * Builds an AmountDisplayConfig tree from SAX events. amountDisplayConfig creates the config, each
 * currencyType starts a CurrencyType from its locale attribute, and each currencySchema starts a
 * CurrencySchema from its attributes. endElement attaches the finished schema to the current type
 * and the finished type to the config, so the XML must nest schemas inside types and types inside
 * the config. Element names are compared by qName, ignoring case, and other elements are ignored.
 */
package com.belranix.localization.schema;

import com.belranix.localization.schema.currency.AmountDisplayConfig;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.localization.schema.currency.CurrencyType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CurrencySchemaLoaderHandler extends DefaultHandler {
    
    // ===========================================================
    // Constants
    // ===========================================================
    
    private static final String QNAME_AMOUNT_DISPLAY_CONFIG = "amountDisplayConfig";
    
    private static final String QNAME_CURRENCY_TYPE = "currencyType";
    
    private static final String QNAME_CURRENCY_SCHEMA = "currencySchema";
    
    private static final String ANAME_LOCALE = "locale";
    
    private static final String ANAME_CODE = "code";
    
    private static final String ANAME_PREFIX = "prefix";
    
    private static final String ANAME_SUFFIX = "suffix";
    
    private static final String ANAME_GROUPING_SEPARATOR = "groupingSep";
    
    private static final String ANAME_DECIMAL_SEPARATOR = "decimalSep";
    
    private static final String ANAME_PATTERN = "pattern";
    
    // ===========================================================
    // Fields
    // ===========================================================
    
    private AmountDisplayConfig config;
    
    /**
     * These hold the type and schema being built. Each start tag replaces them, and the matching
     * end tag adds them to their parent.
     */
    private CurrencyType tempCurrencyType;
    
    private CurrencySchema tempCurrencySchema;
    
    // ===========================================================
    // Methods
    // ===========================================================
    
    public AmountDisplayConfig getAmountDisplayConfig() {
        
        return config;
        
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        
        if (qName.equalsIgnoreCase(QNAME_AMOUNT_DISPLAY_CONFIG)) {
            
            this.config = new AmountDisplayConfig();
            
        } else if (qName.equalsIgnoreCase(QNAME_CURRENCY_TYPE)) {
            
            this.tempCurrencyType = new CurrencyType();
            
            fillCurrencyType(attributes, this.tempCurrencyType);
            
        } else if (qName.equalsIgnoreCase(QNAME_CURRENCY_SCHEMA)) {
            
            this.tempCurrencySchema = new CurrencySchema();
            
            fillCurrencySchema(attributes, this.tempCurrencySchema);
            
        }
        
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        
        // The root's end tag needs no action because the config was filled as its children closed.
        if (!qName.equalsIgnoreCase(QNAME_AMOUNT_DISPLAY_CONFIG)) {
            
            if (qName.equalsIgnoreCase(QNAME_CURRENCY_TYPE)) {
                
                this.config.getCurrencyType().add(this.tempCurrencyType);
                
            } else if (qName.equalsIgnoreCase(QNAME_CURRENCY_SCHEMA)) {
                
                this.tempCurrencyType.getCurrencySchema().add(this.tempCurrencySchema);
                
            }
            
        }
        
    }
    
    /**
     * Copies the named attributes straight onto the schema. An absent attribute gives null from
     * Attributes.getValue.
     */
    private void fillCurrencySchema(Attributes att, CurrencySchema cs) {
        
        cs.setCode(att.getValue(ANAME_CODE));
        cs.setPrefix(att.getValue(ANAME_PREFIX));
        cs.setSuffix(att.getValue(ANAME_SUFFIX));
        cs.setGroupingSep(att.getValue(ANAME_GROUPING_SEPARATOR));
        cs.setDecimalSep(att.getValue(ANAME_DECIMAL_SEPARATOR));
        
        String pattern = att.getValue(ANAME_PATTERN);
        
        // The fraction part is everything after the last '.', and the decimal place count is its
        // run of leading '0's. "#,##0.00" gives "00" and 2 places, while "#,##0.0#" gives 1.
        // Without a '.', lastIndexOf returns -1, so the whole pattern is scanned and "#,##0" gives
        // 0.
        String fractionPattern = pattern.substring(pattern.lastIndexOf('.') + 1);
        
        int i = 0;
        int dp = 0;
        while (i < fractionPattern.length() && fractionPattern.charAt(i) == '0') {
            
            dp++;
            i++;
            
        }
        
        cs.setDecimalPlace(dp);
        
    }
    
    private void fillCurrencyType(Attributes att, CurrencyType ct) {
        
        ct.setLocale(att.getValue(ANAME_LOCALE));
        
    }
    
}
