/*
 * Builds and caches date formats, formats and parses money amounts, and converts phone numbers and
 * template labels to and from display and server text. Date patterns come mostly from string
 * resources, with the locale taken from ZnapLocaleManager. Five SimpleDateFormat instances are
 * kept in static fields: init fills them all at once, and each cached getter builds only its own
 * field when it is still null, so init is never a required first call. Amount helpers either use a
 * plain DecimalFormat or hand off to the CurrencyFormatter/CurrencyParser components. Phone
 * helpers wrap libphonenumber and map parse failures to the two sentinel constants.
 */
package com.belranix.znap.core.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.parser.CurrencyParser;
import com.belranix.localization.parser.CurrencyParser_;
import com.belranix.localization.schema.CurrencySchemaLoader;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.R;
import com.belranix.znap.core.helpers.PhoneNumberContainer;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widget.KeyListenerEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supply ready-to-use Format objects
 * 
 */
public class FormatUtils {

	private static final String TAG = FormatUtils.class.getSimpleName();
	
	private static final String CONSTANT_DATE_FORMAT = "yyyy-MM-dd";
	private static final String UTC_TIME_ZONE = "UTC";

	public static final String SERVER_DATE_FORMAT = CONSTANT_DATE_FORMAT;

	/**
	 * Pattern text for the expiry date, built in init from the month and year resources joined by
	 * "/". It stays null until init runs, which getPowaExpiryDateFormat uses to decide whether to
	 * call init.
	 */
	protected static String powaExpiryDateFormat;

	/**
	 * Sentinel returned by getNationalFormatFromNumber when parsing fails;
	 * convertPhoneNumberWithCountryCodeFromString compares against it with equals, so the two must
	 * stay in step.
	 */
	public static final String NATIONAL_NUMBER_PARSE_EXCEPTION = "";
	/**
	 * Sentinel returned by getCountryCodeFromNumber when parsing fails, checked the same way as
	 * the national number sentinel.
	 */
	public static final String COUNTRY_CODE_PARSE_EXCEPTION = "";

	/**
	 * Cached formats handed out by the getters; every caller receives the same instance, so a
	 * setting changed on one (such as a time zone) is seen by all later callers.
	 */
	private static SimpleDateFormat sMonthFormat;
	private static SimpleDateFormat sPowsExpiryDateFormat;
	private static SimpleDateFormat sDateFormat;
	private static SimpleDateFormat sDateTimeFormat;
	private static SimpleDateFormat sServerDateFormat;
	private static final String COUNTRY_CODE_PREFIX = "+";
	private static final String DOT_CHARACTER_STRING = ".";


	/**
	 * Rebuilds all five cached formats from the current app locale, replacing any instances
	 * already cached; the getters otherwise keep the first instance they built even if the locale
	 * changes later.
	 */
	public static final void init(Context context) {

		Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
		powaExpiryDateFormat = context.getString(R.string.expiry_date_picker_month) + "/" + context.getString(R.string.expiry_date_picker_year);

		sMonthFormat = new SimpleDateFormat(
				context.getString(R.string.date_format_mmmyyyy), 
				locale
				);
		sPowsExpiryDateFormat = new SimpleDateFormat(
				powaExpiryDateFormat,
				locale
				);
		sDateFormat = new SimpleDateFormat(
				context.getString(R.string.date_format_ddmmyyyy), 
				locale
				);
		sDateTimeFormat =new SimpleDateFormat(
				context.getString(R.string.date_format_ddmmyyyy_hhmm), 
				locale);

		sServerDateFormat = new SimpleDateFormat(CONSTANT_DATE_FORMAT, locale);
	}

	/**
	 * Returns the cached month/year format, building it from the current locale on first use.
	 */
	public static SimpleDateFormat getMonthFormat(Context context) {
		SimpleDateFormat s = null;
		if (sMonthFormat != null) {
			s = sMonthFormat;
		} else {
			Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
			s = new SimpleDateFormat(
					context.getString(R.string.date_format_mmmyyyy), 
					locale
					);
			sMonthFormat = s;
		}
		return s;
	}

	/**
	 * Has three paths: return the cached format, or build it from the saved pattern, or, if
	 * neither exists yet, run init and recurse once. init always sets the cached field, so the
	 * recursive call returns on its first branch.
	 */
	public static SimpleDateFormat getPowaExpiryDateFormat(Context context) {
		SimpleDateFormat s = null;
		if (sPowsExpiryDateFormat != null) {
			s = sPowsExpiryDateFormat;
		} else if (powaExpiryDateFormat != null){
			Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
			s = new SimpleDateFormat(
					powaExpiryDateFormat,
					locale
					);
			sPowsExpiryDateFormat = s;
		} else {
			FormatUtils.init(context);
			s = getPowaExpiryDateFormat(context);
		}
		return s;
	}

	/**
	 * The time zone is set to UTC on every call, including cache hits, so it is restored to UTC
	 * even if a caller changed it on the shared instance.
	 */
	public static SimpleDateFormat getDateFormat(Context context) {
		SimpleDateFormat s = null;
		if (sDateFormat != null) {
			sDateFormat.setTimeZone(TimeZone.getTimeZone(UTC_TIME_ZONE));
			s = sDateFormat;
		} else {
			Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
			sDateFormat = new SimpleDateFormat(
					context.getString(R.string.date_format_ddmmyyyy), 
					locale
					);
			sDateFormat.setTimeZone(TimeZone.getTimeZone(UTC_TIME_ZONE));
			s = sDateFormat;
		}
		return s;
	}

	/**
	 * Builds a new month/day format on each call; it is not cached and keeps the default time
	 * zone.
	 */
	public static SimpleDateFormat getMonthDayFormat(Context context) {
		Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
		SimpleDateFormat s = new SimpleDateFormat(
				context.getString(R.string.date_format_mmmdd), 
				locale
				);
		return s;
	}

	/**
	 * Builds a new, uncached year format on each call.
	 */
	public static SimpleDateFormat getYearFormat(Context context) {
		Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
		SimpleDateFormat s = new SimpleDateFormat(
				context.getString(R.string.date_format_yyyy), 
				locale
				);
		return s;
	}

	/**
	 * Cached day/month/year hour:minute format; unlike getDateFormat, no time zone is set, so it
	 * formats in the JVM default zone.
	 */
	public static SimpleDateFormat getDateTimeFormat(Context context){
		SimpleDateFormat result = null;
		if (sDateTimeFormat != null) {
			result = sDateTimeFormat;
		} else {
			Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
			SimpleDateFormat dateFormat =new SimpleDateFormat(
					context.getString(R.string.date_format_ddmmyyyy_hhmm), 
					locale);
			sDateTimeFormat = dateFormat;
			result = sDateTimeFormat;
		}
		return result;
	}

	/**
	 * Builds a format from a pattern supplied by the caller, paired with the app locale; a new
	 * instance is returned on each call.
	 */
	public static SimpleDateFormat getDateTimeFormat(Context context, String directString){
		SimpleDateFormat result = null;

		Locale locale = new Locale(ZnapLocaleManager.getInstance(context).getLocale().toString());
		SimpleDateFormat dateFormat =new SimpleDateFormat(
				directString, 
				locale);
		result = dateFormat;

		return result;
	}

	/**
	 * Fixed yyyy-MM-dd format in UTC, shared with parseServerDateFormat. It needs no Context
	 * because the pattern is a constant, but it uses the default locale rather than the app
	 * locale.
	 */
	public static SimpleDateFormat getServerDateFormat(){
		SimpleDateFormat s = null;
		if (sServerDateFormat != null) {
			sServerDateFormat.setTimeZone(TimeZone.getTimeZone(UTC_TIME_ZONE));
			s = sServerDateFormat;
		} else {
			s = new SimpleDateFormat(CONSTANT_DATE_FORMAT);
			s.setTimeZone(TimeZone.getTimeZone(UTC_TIME_ZONE));
			sServerDateFormat = s;
		}
		return s;
	}

	/**
	 * The server month/day, year and full formats use the no-argument locale constructor, so they
	 * follow the device default locale and time zone, and each call returns a new instance.
	 */
	public static SimpleDateFormat getServerMonthDayFormat(Context context) {
		SimpleDateFormat s = new SimpleDateFormat(
				context.getString(R.string.date_format_server_monthday)
				);
		return s;
	}

	public static SimpleDateFormat getServerYearFormat(Context context) {
		SimpleDateFormat s = new SimpleDateFormat(
				context.getString(R.string.date_format_server_year)
				);
		return s;
	}

	public static SimpleDateFormat getServerFullDateFormat(Context context) {
		SimpleDateFormat s = new SimpleDateFormat(
				context.getString(R.string.date_format_server_full)
				);
		return s;
	}

	/**
	 * Parses a full date from Powa services
	 * @param context Context object
	 * @param date The date String to be parsed
	 * @return Return a Calender instance which contains a date parsed from date param.
	 * If parse fails, return null
	 */
	public static Calendar parseServerFullDate(Context context, String date){
		SimpleDateFormat serverFullDateFormat = null;
		Calendar dateCal = null; 
		try{

			// A new format is created on each call, so concurrent callers never share one parser
			// here.
			serverFullDateFormat = new SimpleDateFormat(context.getString(R.string.date_format_server_full));
			// The Calendar is in the default time zone; the parsed instant is copied into it with
			// setTime.
			dateCal = Calendar.getInstance();
			dateCal.setTime(serverFullDateFormat.parse(date));

		}catch(ParseException e){
			Log.e(TAG, "parse server full date error: " + e);
			dateCal = null;
		}

		return dateCal;
	}

	/**
	 * Same flow as parseServerFullDate with the month/day pattern; a ParseException is logged and
	 * gives null.
	 */
	public static Calendar parseServerMonthDayDate(Context context, String date){
		SimpleDateFormat stdf= null;
		Calendar dateCal = null; 
		try{
			stdf= new SimpleDateFormat(context.getString(R.string.date_format_server_monthday));
			dateCal = Calendar.getInstance();
			dateCal.setTime(stdf.parse(date));
		}catch(ParseException e){
			Log.e(TAG, "parse server month day date error: " + e);
			dateCal = null;
		}
		return dateCal;

	}

	/**
	 * Same flow with the server year pattern; an unparseable string gives null.
	 */
	public static Calendar parseServerYearDate(Context context, String date){
		SimpleDateFormat stdf= null;
		Calendar dateCal = null; 
		try{
			stdf= new SimpleDateFormat(context.getString(R.string.date_format_server_year));
			dateCal = Calendar.getInstance();
			dateCal.setTime(stdf.parse(date));
		}catch(ParseException e){
			Log.e(TAG, "parse server year date error: " + e);
			dateCal = null;
		}
		return dateCal;
	}

	/**
	 * Formatted Amount from android localized formatting system
	 * 
	 * @param amount Numeric value holding amount to be formated
	 * @param numFractDigits Number of digits after the decimal point
	 * @return Amount as String
	 */
	public static String formatLocalizedAmount(BigDecimal amount, int numFractDigits) {
		return formatLocalizedAmount(amount, numFractDigits, null);
	}

	/*
	 * Formatting Amount from PowaServices.
	 * Difference from formatLocalizedAmount:
	 * - always use US Locale to format the amount
	 */
	public static String formatAmount(BigDecimal amount, int numFractDigits) {
		return formatAmount(amount, numFractDigits, null);
	}

	/**
	 * Localized variant: formats with the device default locale from DecimalFormat.getInstance(),
	 * not the ZnapLocaleManager locale.
	 */
	private static String formatLocalizedAmount(BigDecimal amount, int numFractDigits, RoundingMode roundingMode) {
		return formatAmount(amount, numFractDigits, roundingMode, true);
	}

	/**
	 * Caps fraction digits at numFractDigits and sets the minimum to 0, so trailing zeros are
	 * dropped, and turns grouping off. Example with US locale, 2 digits, HALF_UP: 1234.567 is
	 * scaled to 1234.57 and printed as "1234.57", while 12.50 prints "12.5". With a null rounding
	 * mode the BigDecimal goes straight to double and DecimalFormat's own default rounding
	 * (HALF_EVEN) applies.
	 */
	private static String formatAmount(BigDecimal amount, int numFractDigits, RoundingMode roundingMode, boolean isLocalized) {
		DecimalFormat df;
		if(isLocalized) {
			df = (DecimalFormat) DecimalFormat.getInstance();	
		} else {
			df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
		}
		
		df.setMaximumFractionDigits(numFractDigits);
		df.setMinimumFractionDigits(0);
		df.setGroupingUsed(false);
		double sourceAmount;
		if (roundingMode == null) {
			sourceAmount = amount.doubleValue();
		} else {
			sourceAmount = amount.setScale(numFractDigits, roundingMode).doubleValue();
		}
		return df.format(sourceAmount);
	}

	public static String formatAmount(BigDecimal amount, int numFractDigits, RoundingMode roundingMode) {
		return formatAmount(amount, numFractDigits, roundingMode, false);
	}

	/**
	 * Cleans typed input for the app locale, then parses it with CurrencyParser. If the locale's
	 * decimal separator is ',', spaces and dots are removed, so "1.234,56" becomes "1234,56".
	 * Otherwise spaces and commas are removed, so "1,234.56" becomes "1234.56". Returns null when
	 * the cleaned text ends in '.' or ','.
	 */
	public static BigDecimal formatAmount(Context context, Currency currency, String strAmount) {
		final ZnapLocaleManager.ZnapLocale locale = ZnapLocaleManager
				.getInstance(context).getLocale();
		final Locale currentLocale = new Locale(locale.getLanguage(), locale.getCountry());
		DecimalFormat currencyFormat = (DecimalFormat) DecimalFormat.getInstance(currentLocale);
		CurrencyParser curParser = CurrencyParser_.getInstance_(context);
		
		if(currencyFormat.getDecimalFormatSymbols().getDecimalSeparator() == ',') {
			strAmount = strAmount.replaceAll(" ", "");
			strAmount = strAmount.replaceAll("[.]", "");
		} else {
			strAmount = strAmount.replaceAll(" ", "");
			strAmount = strAmount.replaceAll(",", "");
		}
		
		if(checkValidLastDigit(strAmount)) {
			// The parser result is unwrapped with get().
			BigDecimal originalAmount = curParser.parseBigDecimal(currency, strAmount).get();
			return originalAmount;
		}
		
		return null;
	}

	/**
	 * Rejects input whose last non-blank character is a dot or comma, i.e. a number still being
	 * typed, such as "12.".
	 */
	private static boolean checkValidLastDigit(String strAmount) {
		strAmount = strAmount.trim();
		if(strAmount.endsWith(DOT_CHARACTER_STRING) || strAmount.endsWith(",")) {
			return false;
		}
		return true;
	}

	/* 
	 * extract number after decimal point from amount
	 * e.g amount = 100.50
	 * then, formatAmountOnlyDecimal return .50
	 */
	public static String formatAmountOnlyDecimal(Context context, Currency currency, BigDecimal amount) {
		// BigDecimal.remainder keeps the sign of the dividend, so -100.50 gives -0.50. Only the
		// first character of the formatter's output is removed.
		BigDecimal remainder = amount.remainder(BigDecimal.ONE);
		return CurrencyFormatter_.getInstance_(context).format(remainder, currency).substring(1);
	}

	public static String formatAmount(Context context, String currencyCode, BigDecimal amount) {
		// Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
		// 4217 code.
		Currency currency = Currency.getInstance(currencyCode);
		return formatAmount(context, currency, amount);
	}

	public static String formatAmount(Context context, Currency currency, BigDecimal amount) {
		// A null amount is formatted as zero rather than passed to the formatter.
		amount = (amount == null) ? BigDecimal.ZERO : amount;
		return CurrencyFormatter_.getInstance_(context).format(
				amount, currency
				);
	}
	/**
	 * Same null-to-zero rule; the sign flag is passed as false.
	 */
	public static String formatAmount(Context context, Currency currency, BigDecimal amount, boolean showCurrency, boolean hasDecimal) {
		amount = (amount == null) ? BigDecimal.ZERO : amount;
		return CurrencyFormatter_.getInstance_(context).format(
				amount, currency, showCurrency, hasDecimal, false
				);
	}
	public static String formatAmount(Context context, Currency currency, BigDecimal amount, boolean showCurrency, boolean hasDecimal, boolean hasSign) {
		amount = (amount == null) ? BigDecimal.ZERO : amount;
		return CurrencyFormatter_.getInstance_(context).format(
				amount, currency, showCurrency, hasDecimal, hasSign
				);
	}

	/**
	 * String-code overload of the six-argument variant; it resolves the currency and delegates to
	 * it.
	 */
	public static String formatAmount(Context context, String currencyCode, BigDecimal amount, boolean showCurrency, boolean hasDecimal, boolean hasSign) {
		Currency currency = Currency.getInstance(currencyCode);
		return formatAmount(context, currency, amount, showCurrency, hasDecimal, hasSign);
	}

	/**
	 * Parses with the given region, renders in INTERNATIONAL style ("+<country code> <rest>"),
	 * then keeps only the text after the first space, which drops the country code. findNumbers
	 * checks that the rendered string still yields a match in that region; without a match, or on
	 * a parse error, the result is null.
	 */
	public static String formatMobileNumber(String mobile, String country) {
		String formattedNumber = null;
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(mobile, country);
			String numberStr = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
			Iterable<PhoneNumberMatch> numberMatches = phoneUtil.findNumbers(numberStr, country);
			Iterator<PhoneNumberMatch> numberIter = numberMatches.iterator();
			if (numberIter.hasNext()) {
				numberStr = numberStr.substring(numberStr.indexOf(" ") + 1);
				formattedNumber = numberStr;
			}

		} catch (NumberParseException ne) {}
		return formattedNumber;
	}

	/**
	 * Get a mobile number from areacode within given country and local number. If the country null, empty areaCode or local number return empty String
	 * @param country Country Object
	 * @param localNumber String of local number 
	 * @return String of mobile number
	 */
	public static String getMobileNumberToServerFormat(final Country country, final String localNumber){

		StringBuilder validMobileNumber = new StringBuilder();

		if(country == null){

			return validMobileNumber.toString();
		}

		if(TextUtils.isEmpty(country.getAreaCode())){

			return validMobileNumber.toString();
		}

		if(TextUtils.isEmpty(localNumber)){

			return validMobileNumber.toString();
		}

		validMobileNumber.append(COUNTRY_CODE_PREFIX);
		validMobileNumber.append(country.getAreaCode().trim());
		validMobileNumber.append(localNumber.trim());

		return validMobileNumber.toString();

	}

	/**
	 * With an empty default region, libphonenumber can only resolve numbers written in
	 * international form with a leading "+"; other input raises NumberParseException and the
	 * sentinel is returned.
	 */
	public static String getCountryCodeFromNumber(String rawNumber) {
		String countryCode = COUNTRY_CODE_PARSE_EXCEPTION;
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			Phonenumber.PhoneNumber phoneNumber = phoneUtil.parseAndKeepRawInput(rawNumber, "");
			countryCode = phoneUtil.getRegionCodeForNumber(phoneNumber);
		} catch (NumberParseException ne) {}
		
		return countryCode;
	}

	/**
	 * Returns the national significant number as digits only; it is built from a long, so it
	 * carries no spacing or punctuation.
	 */
	public static String getNationalFormatFromNumber(String rawNumber) {
		String nationalNumber = NATIONAL_NUMBER_PARSE_EXCEPTION;
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			Phonenumber.PhoneNumber phoneNumber = phoneUtil.parseAndKeepRawInput(rawNumber, "");
			nationalNumber = String.valueOf(phoneNumber.getNationalNumber());
		} catch (NumberParseException ne) {}
		return nationalNumber;
	}

	/**
	 * Turns locale-formatted text into a BigDecimal. Spaces and the locale's grouping separator
	 * are removed, and a non-dot decimal separator is replaced by '.'. For a locale with ','
	 * grouping and '.' decimal, "1,234.5" becomes 1234.5 and "12." becomes 12. Empty text gives
	 * ZERO; other non-numeric text makes the BigDecimal constructor throw NumberFormatException.
	 */
	public static BigDecimal stringToBigDecimal(Context context, String strInput)
	{
		final ZnapLocaleManager.ZnapLocale locale = ZnapLocaleManager
				.getInstance(context).getLocale();
		final Locale currentLocale = new Locale(locale.getLanguage(), locale.getCountry());
		DecimalFormat currencyFormat = (DecimalFormat) DecimalFormat.getInstance(currentLocale);

		BigDecimal numInput;
		if(strInput.length() != 0)
		{	
			strInput = strInput.replaceAll(" ", "");
			// The grouping separator is wrapped in a character class so that characters such as
			// '.' are matched literally rather than as regex wildcards.
			strInput = strInput.replaceAll("[" + currencyFormat.getDecimalFormatSymbols().getGroupingSeparator() + "]","");
			if(currencyFormat.getDecimalFormatSymbols().getDecimalSeparator() != '.') {
				strInput = strInput.replaceAll(String.valueOf(currencyFormat.getDecimalFormatSymbols().getDecimalSeparator()), DOT_CHARACTER_STRING);
			}
		}
		// Drops one trailing decimal separator so that a half-typed value like "12." still parses.
		if(strInput.length() != 0 && strInput.substring(strInput.length()-1, strInput.length()).equals(String.valueOf(currencyFormat.getDecimalFormatSymbols().getDecimalSeparator())))
		{
			strInput = strInput.substring(0, strInput.length()-1);
		}
		if(strInput.length() == 0)
		{
			numInput = BigDecimal.ZERO;
		}
		else
		{
			numInput =  new BigDecimal(strInput);
		}
		return numInput;
	}

	/**
	 * Replaces the first "{$A$B$C}" placeholder with the list items joined by A and followed by C;
	 * the text B between the second and third '$' is not used. Example: "Items: {$, $x$.}" with
	 * [a, b] becomes "Items: a, b.". An empty list leaves just C. If the label has no placeholder,
	 * the literal ";" is returned.
	 */
	public static String expandCopytableVariables(String labelStr, List<String> param) {
		Pattern pattern = Pattern
				.compile("(.|\n)*\\{\\$(.|\n)+\\$.+\\$(.|\n)*\\}(.|\n)*");
		Matcher matcher = pattern.matcher(labelStr);
		if (matcher.matches()) {
			int paramStartIndex = labelStr.indexOf("{$") + 2;
			int paramEndIndex = labelStr.indexOf("$", paramStartIndex);
			// Skips past the middle '$' segment: it finds the third '$', so the suffix starts just
			// after it.
			int delimeterStartIndex = labelStr.indexOf("$", paramEndIndex + 1) + 1;
			int delimeterEndIndex = labelStr.indexOf("}", delimeterStartIndex);	

			String delimeter = labelStr.substring(paramStartIndex, paramEndIndex);
			String delimeterIndicator = labelStr.substring(delimeterStartIndex, delimeterEndIndex);
			int size = param.size();
			String newParamStr = "";
			for (int i = 0; i < size; i++) {
				newParamStr += param.get(i);
				if ((size - 1) != i) {
					newParamStr += delimeter;
				}
			}
			newParamStr += delimeterIndicator;

			// Removes the two characters of "{$" and the closing '}' together with the placeholder
			// body, and keeps the text on both sides of it.
			String replacedStr = labelStr.substring(0, paramStartIndex - 2) + newParamStr + labelStr.substring(delimeterEndIndex + 1);

			return replacedStr;
		} else {
			return ";";
		}
	}

	/**
	 * Parses yyyy-MM-dd as a UTC date using the shared server format; on failure the stack trace
	 * is printed and null is returned.
	 */
	public static Date parseServerDateFormat(String dateString) {
		Date serverDate = null;
		try {
			SimpleDateFormat sf = FormatUtils.getServerDateFormat();
			serverDate = sf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return serverDate;
	}
	
	/**
	 * Retrieves phone number and country code from a format that includes country code followed by phone number.
	 * 
	 * @param concatPhoneNumber		A string that includes country code followed by phone number
	 * @return	An object {@link PhoneNumberContainer} that contains phone number and country code 
	 */
	public static PhoneNumberContainer convertPhoneNumberWithCountryCodeFromString(String concatPhoneNumber) {
		// Every failure path (empty input, unparseable region, unparseable national number) yields
		// an empty container rather than null.
		PhoneNumberContainer phoneNumberContainer = null;
		if (TextUtils.isEmpty(concatPhoneNumber)) {
			phoneNumberContainer = new PhoneNumberContainer();
		} else {
			String countryCode = FormatUtils.getCountryCodeFromNumber(concatPhoneNumber);
			String phoneNo = FormatUtils.getNationalFormatFromNumber(concatPhoneNumber);
			if (FormatUtils.COUNTRY_CODE_PARSE_EXCEPTION.equals(countryCode)) {
				phoneNumberContainer = new PhoneNumberContainer();
			} else if (FormatUtils.NATIONAL_NUMBER_PARSE_EXCEPTION.equals(phoneNo)) {
				phoneNumberContainer = new PhoneNumberContainer();
			} else {
				phoneNumberContainer = new PhoneNumberContainer(countryCode, phoneNo);
			}
		}
		return phoneNumberContainer;
	}
	
	/**
	 * Installs the shared AmountKeyListener on the view's edit field after checking that the view
	 * is one of the accepted types.
	 */
	public static void setNumbericDigitFilter(View view, CurrencySchemaLoader csLoader, Context context) {
		Preconditions.checkArgument(
				view instanceof Editable ||
				view instanceof FloatLabel ||
				view instanceof KeyListenerEditText ||
				view instanceof PowaLabelInput
			);
		final ZnapLocaleManager.ZnapLocale lcm = ZnapLocaleManager.getInstance(context).getLocale();
		final Locale deviceLocale = new Locale(lcm.getLanguage(), lcm.getCountry());
		// The schema is looked up for the app locale with the currency code fixed to HKD, so the
		// decimal separator comes from that locale's HKD schema.
		CurrencySchema currencySchema = csLoader.getSchema(deviceLocale.toString(), "HKD");
		AmountKeyListener amountKey = AmountKeyListener.getInstance();
		// The decimal character is set statically on the shared listener, so every field that uses
		// AmountKeyListener gets the separator from the latest call.
		AmountKeyListener.setDecimalPointChar(currencySchema.getDecimalSep().charAt(0)); 

		// EditText is tested first, so any view that is also an EditText takes this branch;
		// FloatLabel and PowaLabelInput are not edit fields themselves, so the listener goes on
		// their inner EditText.
		if (view instanceof EditText) {
			EditText et =((EditText) view);
			et.setKeyListener(amountKey);
		} else if (view instanceof KeyListenerEditText) {
			KeyListenerEditText et =((KeyListenerEditText) view);
			et.setKeyListener(amountKey);
		} else if (view instanceof FloatLabel) {
			FloatLabel et =((FloatLabel) view);
			et.getEditText().setKeyListener(amountKey);
		} else if (view instanceof PowaLabelInput) {
			PowaLabelInput et = ((PowaLabelInput) view);
			et.getEditText().setKeyListener(amountKey);
		}
	}
}
