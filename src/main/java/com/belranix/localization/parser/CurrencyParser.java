/*
 * Reads amount text written in a locale's style back into a BigDecimal, using the schema's decimal
 * and grouping separators from CurrencySchemaLoader. The two-argument form uses the current app
 * locale.
 */
package com.belranix.localization.parser;

import android.content.Context;

import com.belranix.localization.schema.CurrencySchemaLoader;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.util.Optional;
import com.belranix.znap.core.util.ZnapLocaleManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class CurrencyParser {
    
    @RootContext
    protected Context context;
    
    @Bean
    protected CurrencySchemaLoader csLoader;
    
    public Optional<BigDecimal> parseBigDecimal(Currency currency, String amount) {
        
        ZnapLocaleManager.ZnapLocale zl = ZnapLocaleManager.getInstance(context).getLocale();
        Locale locale = new Locale(zl.getLanguage(), zl.getCountry());
        
        return parseBigDecimal(locale, currency, amount);
        
    }
    
    public Optional<BigDecimal> parseBigDecimal(Locale locale, Currency currency, String amount) {
        
        // The default pattern has no currency prefix or suffix, so only bare numbers parse. For
        // "$12", parse throws and the result is absent.
        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        CurrencySchema cs = csLoader.getSchema(locale.toString(), currency.getCurrencyCode());
        
        symbols.setDecimalSeparator(cs.getDecimalSep().charAt(0));
        symbols.setGroupingSeparator(cs.getGroupingSep().charAt(0));
        
        df.setDecimalFormatSymbols(symbols);
        
        Optional<BigDecimal> optional;
        
        try {
            
            // parse returns a Long or a Double and reads as far as it can from the start of the
            // text. With decimalSep "," and groupingSep ".", "1.234,5" gives 1234.5, which is
            // converted to BigDecimal through its string form.
            BigDecimal bd = new BigDecimal(df.parse(amount).toString());
            
            optional = Optional.fromNullable(bd);
            
        } catch (ParseException e) {
            
            e.printStackTrace();
            optional = Optional.absent();
            
        }
        
        return optional;
        
    }
    
}
