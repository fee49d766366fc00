/*
 * Turns a BigDecimal into display text for a currency. The shorter overloads either read the app
 * locale from ZnapLocaleManager or fill in defaults, and all of them lead to the six-argument
 * format. That method starts from a currency DecimalFormat. When CurrencySchemaLoader has a schema
 * for the locale and currency code, it overrides the format's separators, prefix, suffix and
 * fraction digits with the schema's values.
 */
package com.belranix.localization.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.localization.schema.CurrencySchemaLoader;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.znap.core.util.ZnapLocaleManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class CurrencyFormatter {
    
    @RootContext
    protected Context context;
    
    @Bean
    protected CurrencySchemaLoader csLoader;
    
    public String format(BigDecimal amount, Currency currency) {
        
        // The locale is rebuilt on every call, so a change made in ZnapLocaleManager takes effect
        // on the next format without resetting this singleton.
        ZnapLocaleManager.ZnapLocale zl = ZnapLocaleManager.getInstance(context).getLocale();
        Locale locale = new Locale(zl.getLanguage(), zl.getCountry());
        
        return format(amount, currency, locale);
        
    }
    
    public String format(BigDecimal amount, Currency currency, boolean showCurrency, boolean hasDecimalPlace, boolean hasSign) {
        
        ZnapLocaleManager.ZnapLocale zl = ZnapLocaleManager.getInstance(context).getLocale();
        Locale locale = new Locale(zl.getLanguage(), zl.getCountry());
        
        return format(amount, currency, locale, showCurrency, hasDecimalPlace, hasSign);
        
    }
    
    /**
     * The overload chain fills in defaults one at a time: showCurrency true, then hasDecimalPlace
     * true, then hasSign false.
     */
    public String format(BigDecimal amount, Currency currency, Locale locale) {
        
        return format(amount, currency, locale, true);
        
    }
    
    public String format(BigDecimal amount, Currency currency, Locale locale, boolean showCurrency) {
        
        return format(amount, currency, locale, showCurrency, true);
        
    }
    
    public String format(BigDecimal amount, Currency currency, Locale locale, boolean showCurrency, boolean hasDecimalPlace) {
        
        return format(amount, currency, locale, showCurrency, hasDecimalPlace, false);
        
    }
    
    public String format(BigDecimal amount, Currency currency, Locale locale, boolean showCurrency, boolean hasDecimalPlace, boolean hasSign) {
        
        // The base format follows the device default locale, and the locale argument only selects
        // the schema. With no schema, the result is that default format applied to this currency.
        DecimalFormat df = (DecimalFormat) NumberFormat.getCurrencyInstance();
        
        df.setCurrency(currency);
        
        // Keys are locale.toString(), such as "en_US", and the ISO code, such as "USD".
        CurrencySchema schema = csLoader.getSchema(locale.toString(), currency.getCurrencyCode());
        
        if (schema != null) {
            
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            
            // Only the first character is used, and the monetary separator is set too because
            // currency formats use it.
            if (!TextUtils.isEmpty(schema.getDecimalSep())) {
                
                dfs.setDecimalSeparator(schema.getDecimalSep().charAt(0));
                dfs.setMonetaryDecimalSeparator(schema.getDecimalSep().charAt(0));
                
            }
            
            if (!TextUtils.isEmpty(schema.getGroupingSep())) {
                
                dfs.setGroupingSeparator(schema.getGroupingSep().charAt(0));
                
            } else {
                
                // An empty or missing grouping separator switches grouping off entirely.
                df.setGroupingUsed(false);
                
            }
            
            // Needed because getDecimalFormatSymbols returns a copy.
            df.setDecimalFormatSymbols(dfs);
            
            // Both prefixes get the same text, built from this amount's own sign, so the sign
            // shown comes from getPrefix. With hasSign true, amount -5, prefix "$", an empty
            // suffix and two decimal places, the output is "- $5.00".
            df.setPositivePrefix(getPrefix((showCurrency) ? schema.getPrefix() : "", hasSign, amount));
            df.setNegativePrefix(getPrefix((showCurrency) ? schema.getPrefix() : "", hasSign, amount));
            
            df.setPositiveSuffix((showCurrency) ? schema.getSuffix() : "");
            df.setNegativeSuffix((showCurrency) ? schema.getSuffix() : "");
            
            // Equal min and max pin the fraction digits exactly. With 0, DecimalFormat's default
            // HALF_EVEN rounding makes 12.5 give "12" and 13.5 give "14".
            if (hasDecimalPlace) {
                
                df.setMaximumFractionDigits(schema.getDecimalPlace());
                df.setMinimumFractionDigits(schema.getDecimalPlace());
                
            } else {
                
                df.setMaximumFractionDigits(0);
                df.setMinimumFractionDigits(0);
                
            }
            
        }
        
        return df.format(amount);
        
    }
    
    public CurrencySchema getCurrencySchema(Currency currency) {
        
        ZnapLocaleManager.ZnapLocale zl = ZnapLocaleManager.getInstance(context).getLocale();
        Locale locale = new Locale(zl.getLanguage(), zl.getCountry());
        
        return csLoader.getSchema(locale.toString(), currency.getCurrencyCode());
        
    }
    
    /**
     * Zero gets no sign. For example, hasSign true, amount 5 and "$" give "+ $".
     */
    private String getPrefix(String currencyString, boolean hasSign, BigDecimal amount) {
        
        StringBuilder st = new StringBuilder();
        
        if (hasSign) {
            if (amount.signum() == 1) {
                st.append("+ ");
            } else if (amount.signum() == -1) {
                st.append("- ");
            }
        }
        
        if (!TextUtils.isEmpty(currencyString)) {
            st.append(currencyString);
        }
        
        return st.toString();
        
    }
    
}
