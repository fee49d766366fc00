/*
 * Static checks for user input (email, password, PIN, card number, birth date, amount, phone
 * number) and for scanned QR strings; no state is shared apart from constants and the CRC table.
 * The int validators return 0 when valid and a negative code otherwise. QR checks form a chain:
 * isValidQrString tries isValidZnapQrString, which finds the label version through
 * getZnapLabelVersion, extractZnapLabelFromQrString and isZnapQrString, then verifies version-2 or
 * version-3 labels with crc8 over parts of the label. SellaTia URLs pass on host and path alone.
 */
package com.belranix.znap.service;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.QrCodeUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static functions for validation.
 * 
 */
public abstract class DataValidationService {

	private static final String TAG = DataValidationService.class.getSimpleName();
	
	/**
	 * PIN result codes reuse the same values as the password codes below, so a caller must know
	 * which validator produced a number.
	 */
	public final static int VALIDATE_PIN_LENGTH_TOO_SHORT = -1;
	public final static int VALIDATE_PIN_EMPTY = -2;
	public final static int VALIDATE_PIN_LENGTH_TOO_LONG = -3;
	private final static int VALIDATE_PIN_LENGTH_MIN = 4;
	private final static int VALIDATE_PIN_LENGTH_MAX = 8;
	
	/**
	 * For passwords -2 means a missing letter or digit, unlike the PIN's -2 for an empty value.
	 */
	public final static int VALIDATE_PASSWORD_LENGTH_TOO_SHORT = -1;
	public final static int VALIDATE_PASSWORD_INVALID_FORMAT = -2;
	public final static int VALIDATE_PASSWORD_LENGTH_TOO_LONG = -3;
	private final static int VALIDATE_PASSWORD_LENGTH_MIN = 8;
	private final static int VALIDATE_PASSWORD_LENGTH_MAX = 20;
	
	// Define version index
	private final static int LABEL_VERSION_INDEX = 3;
	
	/**
	 * Values getZnapLabelVersion may return; a label version of 1 or 4 to 9 maps to
	 * QR_LABEL_VERSION_INVALID.
	 */
	public final static int QR_LABEL_VERSION_INVALID = -1;
	public final static int QR_LABEL_VERSION_0 = 0;
	public final static int QR_LABEL_VERSION_2 = 2;
	public final static int QR_LABEL_VERSION_3 = 3;

	private final static int LABEL_V2_AUTH1_LENGTH = 2;
	private final static int LABEL_V2_AUTH2_LENGTH = 2;	
	/**
	 * 2 + 2 + 55 = 59 characters, the shortest label qrLabelV2CheckSum accepts.
	 */
	private final static int LABEL_V2_MIN_LENGTH = LABEL_V2_AUTH1_LENGTH + LABEL_V2_AUTH2_LENGTH + 55;
	private final static int LABEL_V2_UNCRC_INDEX = 2;
	/**
	 * Index 4, the character right after the version digit, holds the label's transaction type.
	 */
	private final static int LABEL_TXTYPE_INDEX = LABEL_VERSION_INDEX + 1;
	private final static int LABEL_TXTYPE_LENGTH = 1;
	private static final int LABEL_CRC_UPPER_POS = LABEL_V2_UNCRC_INDEX; //Same position with UNCRC because we combined uncrc and crc as a hex code
	private final static int LABEL_V2_LNCRC_LENGTH = 1;
	/**
	 * Counted from the end: 1 + 2 = 3, so the low CRC digit sits at length - 3, before the last
	 * two characters.
	 */
	private final static int LABEL_CRC_LOWER_POS_BACK = LABEL_V2_LNCRC_LENGTH + LABEL_V2_AUTH2_LENGTH; //Hex code always combined by 2 bytes
	
	private final static int LABEL_V3_MIN_LENGTH = 10;
	
    public static boolean validateEmail(String email) {
        int i = email.indexOf('@');
        int j = email.lastIndexOf('@');
        if (!(i > -1 && i != (email.length() - 1) && i == j)) {
            return false;
        }
        return true;
    }

    /**
     * Length is tested before format: "abc1" gives -1, a 21-character string gives -3, "abcdefgh"
     * (no digit) gives -2 and "abcdefg1" gives 0. Both patterns must match the whole string, so
     * the letter and digit may sit anywhere.
     */
    public static int validatePassword(Context cntxt, String string) throws UiInputException {

        Pattern pChar   = Pattern.compile(".*[A-Za-z]+.*");
        Pattern pNumber = Pattern.compile(".*[0-9]+.*");

        Matcher mC     = pChar.matcher(string);
        Matcher mN     = pNumber.matcher(string);

        if (string.length() < VALIDATE_PASSWORD_LENGTH_MIN) {                              
            return VALIDATE_PASSWORD_LENGTH_TOO_SHORT;
        } else if (string.length() > VALIDATE_PASSWORD_LENGTH_MAX) {
            return VALIDATE_PASSWORD_LENGTH_TOO_LONG;
        }else if (!mC.matches() || !mN.matches()) {
            return VALIDATE_PASSWORD_INVALID_FORMAT;
        }
        return 0;

    }
    
    /**
     * Always throws a ZnapException of the given type and never returns normally.
     */
    protected static void createException(Context cntxt, ZnapException.TYPE type) throws ZnapException {
        throw new ZnapException(type);
    }

    /**
     * Table-driven 8-bit CRC starting from 0: each byte is XORed with the running value, masked to
     * 0..255, and used as an index into crcTable. The returned byte is signed, so callers mask it
     * with 0xFF before comparing it with a parsed hex value.
     */
    protected static byte crc8(byte[] data) {
        byte crc = 0;
        for (byte aData : data) {
            int i = (crc ^ aData) & 0xff;
            crc = crcTable[i];
        }
        return crc;
    }

    /**
     * 256 entries, one for each index crc8 can produce.
     */
    public static final byte[] crcTable = {
        (byte) 0x00, (byte) 0x69, (byte) 0xd2, (byte) 0xbb, (byte) 0xcd, (byte) 0xa4, (byte) 0x1f, (byte) 0x76,
        (byte) 0xf3, (byte) 0x9a, (byte) 0x21, (byte) 0x48, (byte) 0x3e, (byte) 0x57, (byte) 0xec, (byte) 0x85,
        (byte) 0x8f, (byte) 0xe6, (byte) 0x5d, (byte) 0x34, (byte) 0x42, (byte) 0x2b, (byte) 0x90, (byte) 0xf9,
        (byte) 0x7c, (byte) 0x15, (byte) 0xae, (byte) 0xc7, (byte) 0xb1, (byte) 0xd8, (byte) 0x63, (byte) 0x0a,
        (byte) 0x77, (byte) 0x1e, (byte) 0xa5, (byte) 0xcc, (byte) 0xba, (byte) 0xd3, (byte) 0x68, (byte) 0x01,
        (byte) 0x84, (byte) 0xed, (byte) 0x56, (byte) 0x3f, (byte) 0x49, (byte) 0x20, (byte) 0x9b, (byte) 0xf2,
        (byte) 0xf8, (byte) 0x91, (byte) 0x2a, (byte) 0x43, (byte) 0x35, (byte) 0x5c, (byte) 0xe7, (byte) 0x8e,
        (byte) 0x0b, (byte) 0x62, (byte) 0xd9, (byte) 0xb0, (byte) 0xc6, (byte) 0xaf, (byte) 0x14, (byte) 0x7d,
        (byte) 0xee, (byte) 0x87, (byte) 0x3c, (byte) 0x55, (byte) 0x23, (byte) 0x4a, (byte) 0xf1, (byte) 0x98,
        (byte) 0x1d, (byte) 0x74, (byte) 0xcf, (byte) 0xa6, (byte) 0xd0, (byte) 0xb9, (byte) 0x02, (byte) 0x6b,
        (byte) 0x61, (byte) 0x08, (byte) 0xb3, (byte) 0xda, (byte) 0xac, (byte) 0xc5, (byte) 0x7e, (byte) 0x17,
        (byte) 0x92, (byte) 0xfb, (byte) 0x40, (byte) 0x29, (byte) 0x5f, (byte) 0x36, (byte) 0x8d, (byte) 0xe4,
        (byte) 0x99, (byte) 0xf0, (byte) 0x4b, (byte) 0x22, (byte) 0x54, (byte) 0x3d, (byte) 0x86, (byte) 0xef,
        (byte) 0x6a, (byte) 0x03, (byte) 0xb8, (byte) 0xd1, (byte) 0xa7, (byte) 0xce, (byte) 0x75, (byte) 0x1c,
        (byte) 0x16, (byte) 0x7f, (byte) 0xc4, (byte) 0xad, (byte) 0xdb, (byte) 0xb2, (byte) 0x09, (byte) 0x60,
        (byte) 0xe5, (byte) 0x8c, (byte) 0x37, (byte) 0x5e, (byte) 0x28, (byte) 0x41, (byte) 0xfa, (byte) 0x93,
        (byte) 0xb5, (byte) 0xdc, (byte) 0x67, (byte) 0x0e, (byte) 0x78, (byte) 0x11, (byte) 0xaa, (byte) 0xc3,
        (byte) 0x46, (byte) 0x2f, (byte) 0x94, (byte) 0xfd, (byte) 0x8b, (byte) 0xe2, (byte) 0x59, (byte) 0x30,
        (byte) 0x3a, (byte) 0x53, (byte) 0xe8, (byte) 0x81, (byte) 0xf7, (byte) 0x9e, (byte) 0x25, (byte) 0x4c,
        (byte) 0xc9, (byte) 0xa0, (byte) 0x1b, (byte) 0x72, (byte) 0x04, (byte) 0x6d, (byte) 0xd6, (byte) 0xbf,
        (byte) 0xc2, (byte) 0xab, (byte) 0x10, (byte) 0x79, (byte) 0x0f, (byte) 0x66, (byte) 0xdd, (byte) 0xb4,
        (byte) 0x31, (byte) 0x58, (byte) 0xe3, (byte) 0x8a, (byte) 0xfc, (byte) 0x95, (byte) 0x2e, (byte) 0x47,
        (byte) 0x4d, (byte) 0x24, (byte) 0x9f, (byte) 0xf6, (byte) 0x80, (byte) 0xe9, (byte) 0x52, (byte) 0x3b,
        (byte) 0xbe, (byte) 0xd7, (byte) 0x6c, (byte) 0x05, (byte) 0x73, (byte) 0x1a, (byte) 0xa1, (byte) 0xc8,
        (byte) 0x5b, (byte) 0x32, (byte) 0x89, (byte) 0xe0, (byte) 0x96, (byte) 0xff, (byte) 0x44, (byte) 0x2d,
        (byte) 0xa8, (byte) 0xc1, (byte) 0x7a, (byte) 0x13, (byte) 0x65, (byte) 0x0c, (byte) 0xb7, (byte) 0xde,
        (byte) 0xd4, (byte) 0xbd, (byte) 0x06, (byte) 0x6f, (byte) 0x19, (byte) 0x70, (byte) 0xcb, (byte) 0xa2,
        (byte) 0x27, (byte) 0x4e, (byte) 0xf5, (byte) 0x9c, (byte) 0xea, (byte) 0x83, (byte) 0x38, (byte) 0x51,
        (byte) 0x2c, (byte) 0x45, (byte) 0xfe, (byte) 0x97, (byte) 0xe1, (byte) 0x88, (byte) 0x33, (byte) 0x5a,
        (byte) 0xdf, (byte) 0xb6, (byte) 0x0d, (byte) 0x64, (byte) 0x12, (byte) 0x7b, (byte) 0xc0, (byte) 0xa9,
        (byte) 0xa3, (byte) 0xca, (byte) 0x71, (byte) 0x18, (byte) 0x6e, (byte) 0x07, (byte) 0xbc, (byte) 0xd5,
        (byte) 0x50, (byte) 0x39, (byte) 0x82, (byte) 0xeb, (byte) 0x9d, (byte) 0xf4, (byte) 0x4f, (byte) 0x26
    };

    /**
     * Null or empty gives false. Otherwise the Luhn check runs from the rightmost digit, doubling
     * every second digit and folding results above 9 as (n % 10) + 1, the same as subtracting 9.
     * For "79927398713": 3+2+7+7+9+6+7+4+9+9+7 = 70, divisible by 10, so valid. A number that
     * fails Luhn still passes when CreditCard classifies it as UNIONPAY.
     */
    public static boolean validateCreditCard(String cardNumber) {
        boolean result = true;

        if (cardNumber == null || cardNumber.length() == 0) {
            result = false;
        } else {
            //first check the Luhn algorithm
            int checkSum = 0;
            boolean alterDigit = false;

            for (int i = cardNumber.length() - 1; i >= 0; i--) {
                int nextDigit = cardNumber.charAt(i) - '0';
                if (alterDigit) {
                    nextDigit *= 2;
                    if (nextDigit > 9) {
                        nextDigit = (nextDigit % 10) + 1;
                    }
                }
                checkSum += nextDigit;
                alterDigit = !alterDigit;
            }

            result = (checkSum % 10 == 0);

            //otherwise also check if union pay
            if (!result){
            	final CreditCard creditCard = new CreditCard(cardNumber);
            	result = creditCard.getType() != null && creditCard.getType().equals(AccountType.UNIONPAY); 
            }
        }

        return result;
    }

    /**
     * True when targetDate is before the current time with its HOUR, MINUTE and SECOND fields set
     * to zero; milliseconds are left as they are. A null date throws NullPointerException.
     */
    public static boolean validateDataOfBirth(Date targetDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date now = new Date(cal.getTimeInMillis());
        return targetDate.before(now);
    }

    /**
     * Moves the picker to yesterday and caps it there, so today and later dates cannot be picked.
     */
    public static void preValidateDateOfBirth(DatePickerDialog datePickerDialog) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        datePickerDialog.getDatePicker().updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
    }
    
    /**
     * True for anything Double.parseDouble accepts, including negatives, "1e3" and "NaN"; null
     * throws NullPointerException because only NumberFormatException is caught.
     */
    public static boolean validateAmount(String inputText) {
        boolean checkAmount = false;
        try {
            double amount = Double.parseDouble(inputText);
            checkAmount = true;
        } catch (NumberFormatException nfe) {
        }
        return checkAmount;
    }
    
    /**
     * Checks length only, in this order: null or empty gives -2, under 4 characters -1, over 8
     * characters -3, otherwise 0. "12a4" passes, since the characters themselves are not checked.
     */
    public static int validatePIN(String pin) {
    	
    	if( TextUtils.isEmpty(pin))	 {
    		return VALIDATE_PIN_EMPTY;
    	}
    	
    	if (VALIDATE_PIN_LENGTH_MIN > pin.length()) {                              
            return VALIDATE_PIN_LENGTH_TOO_SHORT;
        } else if (VALIDATE_PIN_LENGTH_MAX < pin.length()) {
            return VALIDATE_PIN_LENGTH_TOO_LONG;
        }        
		
		return 0;
	}
    
    /**
     * Host and path are lowercased before matching, so case is ignored; null or empty content
     * gives false without parsing.
     */
    public static boolean isSellaTiaQrString(String content) {
        boolean result = false;
        try {
        	if(!TextUtils.isEmpty(content)) {
            	URL url = new URL(content);
                String host = url.getHost().toLowerCase();
                String path = url.getPath().toLowerCase();
                
                // The host must end in ".sellatia.com", so the bare domain fails; the path may
                // start with or without a slash. Any exception gives false.
                if(host.endsWith(".sellatia.com") && (path.startsWith("cps/a-") || path.startsWith("/cps/a-"))) {                
                    result = true;
                } 
        	}
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * Gives the same result as isSellaTiaQrString, which already catches its own exceptions.
     */
    public static boolean isValidSellaTiaQrString(String content) {
        boolean result = false;
        try {
        	if(isSellaTiaQrString(content)) {                
                result = true;
        	}
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * Null or empty gives false. A URL whose host is znp.bz, a subdomain of it, or ends in
     * .belranix.com gives true only when the lowercased string has "q=" right after "?" or "&".
     * Any other URL gives false. Text that new URL rejects, such as a bare label, lands in the
     * catch and gives true.
     */
    public static boolean isZnapQrString(String content) {
    	boolean result = false;
    	try {
    		if(TextUtils.isEmpty(content)) {
    			return result;
    		}
        	URL url = new URL(content);
            String host = url.getHost().toLowerCase();
            
            if(host.equals("znp.bz") || host.endsWith(".znp.bz") || host.endsWith(".belranix.com")) {                
                // matches needs the whole string, hence the leading and trailing ".*".
                if(content.toLowerCase().matches(".*(\\?|\\&)q=.*")) {
                	result = true;
                }
                return result;
            }
            
            // URL of an unknown host
            return result;
            
		} catch (Exception e) {
			Log.w(TAG, "Error when checking QR String");
		}
    	
    	// Content that is not a URL is treated as a raw label
    	return true;
    }
    
    /**
     * Returns null when isZnapQrString rejects the content. Otherwise it returns the
     * QrCodeUtils.clearURL result if that is non-empty, else the original content unchanged, which
     * is also the result when clearURL throws.
     */
    public static String extractZnapLabelFromQrString(String content) {
    	String result = null;
    	try {
        	
        	if (!isZnapQrString(content)) {
        		return result;
        	}
        	result = QrCodeUtils.clearURL(content);
        	if(!TextUtils.isEmpty(result))
        		return result;
        	
		} catch (Exception e) {
			Log.w(TAG, "Error when extract Label");
		}
    	
    	return content;
    }
    
    /**
     * Reads the character at index 3 of the extracted label as a digit, so "ABC2XYZ" gives 2.
     * Letters give values of 10 and up, and labels under 4 characters throw; both end as
     * QR_LABEL_VERSION_INVALID, as does an empty or null label.
     */
    public static int getZnapLabelVersion(String content) {
    	int result = QR_LABEL_VERSION_INVALID;
    	try {
    		
    		String label = extractZnapLabelFromQrString(content);
    		if( TextUtils.isEmpty(label)) {
    			return result;
    		}
    		
    		result = Character.getNumericValue(label.charAt(LABEL_VERSION_INDEX));
    		
    		// If version does not match with constant.
    		switch(result) {
    			case QR_LABEL_VERSION_0:
    			case QR_LABEL_VERSION_2:
    			case QR_LABEL_VERSION_3:
    				break;
    			default:
    				result = QR_LABEL_VERSION_INVALID;
    		}
    		
    	} catch (Exception e) {
    		result = QR_LABEL_VERSION_INVALID;
    	}
    	
    	return result;
    	
    }
    
    /**
     * A SellaTia URL is checked first and maps to PAYMENT_PASSTHROUGH. Otherwise the character at
     * index 4 of the label is parsed by ZnapLabelType.parseString. An empty label, or any
     * exception such as a label under 5 characters, gives null.
     */
    public static ZnapLabelType getZnapLabelType(String content) {
    	ZnapLabelType result = null;
    	try {
	    	// Check powa tag first
	    	if (isSellaTiaQrString(content)) {
	    		result = ZnapLabelType.PAYMENT_PASSTHROUGH;
	    	} else {
	    		String label = extractZnapLabelFromQrString(content);
	    		
	    		if(!TextUtils.isEmpty(label)) {
	    			char type = label.charAt(LABEL_TXTYPE_INDEX);
	    			result = ZnapLabelType.parseString(String.valueOf(type));
	    		}
	    		
	    	}
	    	
    	} catch (Exception e) {
    		result = null;
    	}
    	
    	return result;
    }

    /**
     * Version-0 labels are accepted with no checksum; versions 2 and 3 re-extract the label and
     * verify its CRC, and anything else fails.
     */
    public static boolean isValidZnapQrString(String content) {
    	int labelVersion = getZnapLabelVersion(content);
    	
    	boolean result = false;
    	switch(labelVersion) {
    		case QR_LABEL_VERSION_0:
    			result = true;
    			break;
    		case QR_LABEL_VERSION_2:
    			result = qrLabelV2CheckSum(extractZnapLabelFromQrString(content));
    			break;
    		case QR_LABEL_VERSION_3:
    			result = qrLabelV3CheckSum( extractZnapLabelFromQrString(content));
    			break;
    		default:
    			result = false;
    	}
    	
    	return result;
    }
    
    /**
     * The SellaTia check runs only when the Znap check fails.
     */
    public static boolean isValidQrString(String content) {
    	return isValidZnapQrString(content) || isValidSellaTiaQrString(content);
    }
    
    /**
     * Needs at least 59 characters and "1" at index 4. The expected CRC is the two-digit hex
     * formed by the character at index 2 (high digit) and the one at length - 3 (low digit). crc8
     * covers the ASCII bytes from index 3 up to, but not including, length - 3. For a 59-character
     * label that is indices 3 to 55, checked against characters 2 and 56.
     */
    public static boolean qrLabelV2CheckSum(String content) {
    	boolean result = false;
    	Log.d(TAG, "Check QR Label V2");
    	if (TextUtils.isEmpty(content))
    		return result;
    	
    	int contentLen = content.length();
    	
    	if (contentLen < LABEL_V2_MIN_LENGTH 
    			|| !"1".equals( content.substring(LABEL_TXTYPE_INDEX, LABEL_TXTYPE_INDEX + LABEL_TXTYPE_LENGTH))) {
    		return result;
    	}
    	
    	try {
	    	// A non-hex character at either position makes parseInt throw, and the catch turns
	    	// that into false.
	    	int crcIdx = Integer.parseInt(String.valueOf(content.charAt(LABEL_CRC_UPPER_POS)) + String.valueOf(content.charAt(contentLen - LABEL_CRC_LOWER_POS_BACK)), 16);
	    	int outgoingCrc = crc8(content.substring(LABEL_VERSION_INDEX, contentLen - LABEL_CRC_LOWER_POS_BACK).getBytes("US-ASCII"));
	    	outgoingCrc = outgoingCrc & 0xFF; // Need to convert to unsigned
	    	
	    	if (crcIdx != outgoingCrc) {
		        Log.d(TAG, "Checksum not match");
		        return result;
	    	}
	    	
    	} catch (Exception e) {
    		Log.w(TAG,"Checksum process error");
    		return result;
    	}
    		
    	Log.d(TAG, "Valid Checksum");
    	
    	result = true; 
    	
    	return result;
    }
    
    /**
     * Needs at least 10 characters and '3' at index 3. The CRC digits sit at index 2 and length -
     * 3, as in version 2, but here crc8 covers every other character: the first two, indices 3 to
     * length - 4, and the last two. For a 10-character label the bytes are indices 0, 1, 3, 4, 5,
     * 6, 8 and 9, and the expected value is the hex of characters 2 and 7.
     */
    public static boolean qrLabelV3CheckSum(String content) {
    	boolean result = false;
    	Log.d(TAG, "Check QR Label V3");
    	
    	if(TextUtils.isEmpty(content)
    			|| content.length() < LABEL_V3_MIN_LENGTH 
    			|| content.charAt(LABEL_VERSION_INDEX) != '3') {
    		return result;
    	}
    	
    	try {
    		String firstCutOff = content.substring(0, LABEL_CRC_UPPER_POS);
        	String lastCutOff = content.substring(content.length() - 2);
        	
        	String checkSumResource = firstCutOff + content.substring(LABEL_VERSION_INDEX, content.length() - 3) + lastCutOff;
        	
	    	int crcIdx = Integer.parseInt(String.valueOf(content.charAt(LABEL_CRC_UPPER_POS)) + String.valueOf(content.charAt(content.length() - 3)), 16);
	    	int outgoingCrc = crc8(checkSumResource.getBytes("US-ASCII"));
	    	outgoingCrc = outgoingCrc & 0xFF; // Need to convert to unsigned
	    	
	    	if (crcIdx != outgoingCrc) {
		        Log.d(TAG, "Checksum not match");
		        return result;
	    	}
    	}
    	catch (Exception e) {
    		Log.w(TAG, "Checksum process error");
    		return result;
    	}
    	
    	Log.d(TAG, "Valid Checksum");
    	
    	result = true;
    	
    	return result;
    	
    }
    
    /**
     * Converts the number to server format for the country, then validates it with no default
     * region.
     */
    public static boolean validatePhoneNumber(Country country, String rawNumber) {
        return validatePhoneNumber(FormatUtils.getMobileNumberToServerFormat(country, rawNumber));
    }

    /**
     *
     * @param rawNumber Full phone number with "+"
     */
    public static boolean validatePhoneNumber(String rawNumber) {
        // With an empty region, libphonenumber can parse only numbers written with "+" and a
        // country code; others raise NumberParseException and give false.
        return validatePhoneNumber(rawNumber, "");
    }

    /**
     *
     * @param rawNumber Full phone number OR no country code phone number
     */
    public static boolean validatePhoneNumber(String rawNumber, String countryCode) {
        // countryCode is passed to parse as the default region for numbers without "+"; a parse
        // failure gives false instead of throwing.
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        boolean isValid = false;
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(rawNumber, countryCode);
            isValid = phoneNumberUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            isValid = false;
        }
        return isValid;
    }
}
