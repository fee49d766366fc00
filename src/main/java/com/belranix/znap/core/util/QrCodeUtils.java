/*
 * Starts an external barcode or QR scanner activity through an intent, reads its result back, and
 * checks scanned strings as Znap labels or SellaTia links. startScanning chooses the action
 * string, scan mode and scan window size, and decodeResult unpacks the intent the scanner returns.
 * Validation runs isValidQrString, then isValidZnapQrString, then getZnapLabelVersion, then
 * extractZnapLabelFromQrString, which relies on isZnapQrString and clearURL, and finally the
 * checksum routine for the label's version. The Znap check always runs before the SellaTia check.
 * The single private instance exists only so the inner ScanResult class can be constructed.
 */
package com.belranix.znap.core.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belranix.znap.delib.v3.util.Log;

import java.net.URL;
import java.net.URLDecoder;

/**
 * Common methods for barcode scanning and QR code scanning + Utils for QR label
 */
public final class QrCodeUtils {

    /**
     * Selects the scanner's SCAN_MODE extra in startScanning; any value other than MODE_ONE_D ends
     * up in QR mode.
     */
    public  enum SCAN_MODE {MODE_QR, MODE_ONE_D};

    /**
     * Each constant carries the intent action string passed to new Intent, so it decides which
     * scanner activity receives the request.
     */
    public enum ScanAction {
        ACTION_CONSUMER("com.belranix.znap.SCAN"),
        ACTION_MERCHANT("com.belranix.znap.merchant.SCAN"),
        ACTION_GEAR_PAIR("com.belranix.znap.gear.SCAN");

        private String name;

        ScanAction(String actionString) {
            this.name = actionString;
        }

        public String getName() {
            return name;
        }
    }

    public static final String TAG = "QrCode";

    /**
     * These are the label versions getZnapLabelVersion recognises from the character at
     * QR_LABEL_VERSION_INDEX; -1 marks anything else, including labels too short to have that
     * character.
     */
    public static final int QR_LABEL_VERSION_0 = 0;
    public static final int QR_LABEL_VERSION_2 = 2;
    public static final int QR_LABEL_VERSION_3 = 3;
    public static final int QR_LABEL_VERSION_INVALID = -1;

    /**
     * Position of the one-character transaction type in a v2 label; qrLabelV2CheckSum verifies
     * only labels whose type is "1".
     */
    public static final int QR_LABEL_TXTYPE_INDEX = 4;
    public static final int QR_LABEL_TXTYPE_LENGTH = 1;

    public static final int QR_LABEL_VERSION_INDEX = 3;

    /**
     * QR code label v2
     */
    private static final String OLD_LABEL_IN_URL = "?z=";
    /**
     * clearURL looks for OLD_LABEL_IN_URL first, tries this marker only if that fails, and keeps
     * the text after whichever it finds.
     */
    private static final String NEW_LABEL_IN_URL = "z?q=";
    /**
     * Index of the hex digit that supplies the high four bits of the stored v2 checksum; the low
     * digit sits just before the last QR_LABEL_V2_AUTH2_LENGTH characters.
     */
    private static final int QR_LABEL_V2_UNCRC_INDEX = 2;
    private static final int QR_LABEL_V2_AUTH1_LENGTH = 2;
    private static final int QR_LABEL_V2_AUTH2_LENGTH = 2;
    private static final int QR_LABEL_V2_LNCRC_LENGTH = 1;
    /**
     * A v2 label shorter than this fails the checksum without any parsing.
     */
    private static final int QR_LABEL_V2_MIN_LENGTH = 59;

    /**
     * QR code label v3
     */
    private static final int LABEL_V3_MIN_LENGTH = 10;

    /**
     * ScanResult is a non-static inner class, so decodeResult needs this enclosing instance to
     * construct one.
     */
    private static final QrCodeUtils INSTANCE = new QrCodeUtils();

    /**
     * Holds the scanned text and its format name exactly as the scanner returned them; either is
     * null when the matching extra is absent.
     */
    public final class ScanResult {

        private final String result;
        private final String format;

        public ScanResult(String result, String format) {
            this.result = result;
            this.format = format;
        }

        public String getResult() {
            return result;
        }

        public String getFormat() {
            return format;
        }
    }

    /**
     * Fractions of the display height and width sent as the scanner window size; on a 1080×1920
     * screen they give a window 972 wide and 1632 high.
     */
    protected static final float SCAN_WINDOW_HEIGHT_RATIO = (float) 0.85;
    protected static final float SCAN_WINDOW_WIDTH_RATIO = (float) 0.9;

    protected static final int REQUEST_SCAN = 0;

    /**
     * Private constructor
     */
    private QrCodeUtils() {
        // Do nothing
    }

    public static void startScanning(final SCAN_MODE scanMode, Activity activity, int requestCode) {
        startScanning(scanMode, activity, requestCode, false);
    }

    public static void startScanning(final SCAN_MODE scanMode, Activity activity, int requestCode, boolean isMerchant) {
        startScanning(scanMode, activity, requestCode, isMerchant ? ScanAction.ACTION_MERCHANT : ScanAction.ACTION_CONSUMER);
    }

    public static void startScanning(final SCAN_MODE scanMode, Activity activity, int requestCode, ScanAction target) {
        // Start scanner activity
        Intent intent = new Intent(target.getName());

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The int cast truncates, so fractional pixels are dropped.
        int height = (int) (dm.heightPixels * SCAN_WINDOW_HEIGHT_RATIO) ;
        int width = (int) (dm.widthPixels * SCAN_WINDOW_WIDTH_RATIO) ;

        intent.putExtra("SCAN_HEIGHT", height);
        intent.putExtra("SCAN_WIDTH", width);
        intent.putExtra("RESULT_DISPLAY_DURATION_MS", 0L);

        switch (scanMode) {
            case MODE_ONE_D:
                Log.i(TAG, "starting scanning in 1D mode...");
                intent.putExtra("SCAN_MODE", "PRODUCT_MODE");
                break;

            case MODE_QR:
            default:
                Log.i(TAG, "starting scanning in QR mode...");
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                break;
        }

        // The scanner's reply arrives in the activity's onActivityResult under this request code,
        // and decodeResult unpacks it there.
        activity.startActivityForResult(intent, requestCode);
    }

    public static ScanResult decodeResult(Intent data) {
        // Reads the SCAN_RESULT and SCAN_RESULT_FORMAT extras; a null data intent throws
        // NullPointerException here.
        return INSTANCE.new ScanResult(data.getStringExtra("SCAN_RESULT"), data.getStringExtra("SCAN_RESULT_FORMAT"));
    }

    /**
     * Extract tx id from url
     * @param url   url extract from QR code
     * @return  Transaction id
     */
    public static final String clearURL(String url) {
        // Percent-escapes are decoded before the markers are searched, so an encoded "%3Fz%3D" is
        // found as "?z=". A malformed escape throws IllegalArgumentException, which
        // extractZnapLabelFromQrString catches.
        String newUrl = URLDecoder.decode(url);
        int index = newUrl.indexOf(OLD_LABEL_IN_URL);

        if (-1 != index) {
            newUrl = newUrl.substring(index + OLD_LABEL_IN_URL.length());
        } else {
            index = newUrl.indexOf(NEW_LABEL_IN_URL);

            if (-1 != index) {
                newUrl = newUrl.substring(index + NEW_LABEL_IN_URL.length());
            }
        }

        return newUrl;
    }

    public static boolean isSellaTiaQrString(String qrString) {
        boolean rtnBool = false;
        try {
            if (!TextUtils.isEmpty(qrString)) {
                // new URL throws MalformedURLException for a string that is not a URL, and the
                // catch then leaves the result false.
                URL url = new URL(qrString);
                // The host must be a subdomain of sellatia.com, because the bare domain fails the
                // leading-dot test. The path prefix is accepted with or without a leading slash,
                // and both tests compare in lower case.
                if (url.getHost().toLowerCase().endsWith(".sellatia.com")
                        && (url.getPath().toLowerCase().startsWith("cps/a-") || url.getPath().toLowerCase().startsWith("/cps/a-"))) {
                    rtnBool = true;
                }
            }
        } catch (Exception e) {

        }

        return rtnBool;
    }

    /**
     * Gives the same answer as isSellaTiaQrString and adds no further check.
     */
    public static boolean isValidSellaTiaQrString(String qrString) {
        boolean rtnBool = false;
        try {
            if (isSellaTiaQrString(qrString)) {
                rtnBool = true;
            }
        } catch (Exception e) {

        }

        return rtnBool;
    }

    public static boolean isZnapQrString(String qrString) {
        boolean rtnBool = false;
        try {
            if (TextUtils.isEmpty(qrString)) {
                return rtnBool;
            }
            URL url = new URL(qrString);

            if (url.getHost().toLowerCase().equals("znp.bz")
                    || url.getHost().toLowerCase().endsWith(".znp.bz")
                    || url.getHost().toLowerCase().endsWith(".belranix.com")) {
                // The pattern is matched against the whole lower-cased string, not only the URL's
                // query part.
                if (qrString.toLowerCase().matches(".*(\\?|\\&)q=.*")) {
                    rtnBool = true;
                }
                return rtnBool;
            }
        }
        catch (Exception e) {
            // A parse failure, such as a bare label with no scheme, is only logged, and control
            // then reaches the final return true.
            Log.w(TAG, "Error when checking QR String");
        }

        // Other hosts and strings that are not URLs are treated as Znap labels
        return true;
    }

    /**
     * Returns null for strings isZnapQrString rejects. Otherwise it returns clearURL's result, or
     * the input unchanged when that result is empty or clearURL throws.
     */
    public static String extractZnapLabelFromQrString(String qrString) {
        String rtnString = qrString;

        try {
            if (!isZnapQrString(qrString)) {
                return null;
            }
            String zString = clearURL(qrString);
            if (!TextUtils.isEmpty(zString)) {
                rtnString = zString;
            }
        }
        catch (Exception e) {
            Log.w(TAG, "Error when extract Label");
        }

        return rtnString;
    }

    /**
     * "ABC2..." gives 2 because its fourth character is '2'. getNumericValue maps letters to 10
     * and above, so only the digits 0, 2 and 3 select a version.
     */
    public static int getZnapLabelVersion(String label) {
        int ver = QR_LABEL_VERSION_INVALID;

        try {
            String zLabel = extractZnapLabelFromQrString(label);

            // Covers both a rejected string (null) and an empty label. A label of fewer than four
            // characters fails at charAt and ends in the catch as invalid.
            if (TextUtils.isEmpty(zLabel)) {
                return ver;
            }

            // The fourth character of label represents its version
            // It could be: 0, 2 or 3
            char vChar = zLabel.charAt(QR_LABEL_VERSION_INDEX);

            switch (Character.getNumericValue(vChar)) {
                case QR_LABEL_VERSION_0:
                    ver = QR_LABEL_VERSION_0;
                    break;
                case QR_LABEL_VERSION_2:
                    ver = QR_LABEL_VERSION_2;
                    break;
                case QR_LABEL_VERSION_3:
                    ver = QR_LABEL_VERSION_3;
                    break;
                default:
                    ver = QR_LABEL_VERSION_INVALID;
                    break;
            }
        } catch (Exception e) {
            ver = QR_LABEL_VERSION_INVALID;
        }

        return ver;
    }

    /**
     * Version 0 labels are accepted without any checksum. Versions 2 and 3 extract the label a
     * second time and pass it to the matching checksum routine.
     */
    public static boolean isValidZnapQrString(String qrString) {
        boolean rtnBool = false;

        switch (getZnapLabelVersion(qrString)) {
            case QR_LABEL_VERSION_0:
                rtnBool = true;
                break;
            case QR_LABEL_VERSION_2:
                rtnBool = qrLabelV2CheckSum(extractZnapLabelFromQrString(qrString));
                break;
            case QR_LABEL_VERSION_3:
                rtnBool = qrLabelV3CheckSum(extractZnapLabelFromQrString(qrString));
                break;
            default:
                rtnBool = false;
                break;
        }

        return rtnBool;
    }

    public static boolean isValidQrString(String qrString) {
        // SellaTia links also go through the Znap check first, because isZnapQrString accepts
        // hosts it does not know. For an http or https URL without a label marker the fourth
        // character is 'p', so the version is invalid and the SellaTia test decides.
        return isValidZnapQrString(qrString) || isValidSellaTiaQrString(qrString);
    }

    /**
     * For a 59-character label the checksum digits sit at indices 2 and 56 and the transaction
     * type at 4. The CRC covers indices 3 to 55, which leaves 57 and 58 outside it.
     */
    public static boolean qrLabelV2CheckSum(String label) {
        boolean rtnBool = false;

        Log.d(TAG, "Check QR Label V2");

        if (!TextUtils.isEmpty(label)) {
            int labLength = label.length();
            if (labLength >= QR_LABEL_V2_MIN_LENGTH) {
                String qrTxTypeStr = label.substring(QR_LABEL_TXTYPE_INDEX,
                        QR_LABEL_TXTYPE_INDEX + QR_LABEL_TXTYPE_LENGTH);

                if ("1".equals(qrTxTypeStr)) {
                    final int crcIndex = labLength - 1 - QR_LABEL_V2_AUTH2_LENGTH;

                    try {
                        // Retrieve checksum in QR string
                        String uCRCStr = String.valueOf(label.charAt(QR_LABEL_V2_UNCRC_INDEX));
                        String lCRCStr = String.valueOf(label.charAt(crcIndex));
                        // The two hex digits form one byte, so 'A' then '7' gives 0xA7 = 167. A
                        // non-hex digit throws NumberFormatException and the catch rejects the
                        // label.
                        int qrcl = Integer.parseInt(uCRCStr + lCRCStr, 16);

                        // Calculate expected checksum
                        // Discard the first 3 characters and everything from the lower CRC digit on
                        final String labelStr = label.substring(QR_LABEL_VERSION_INDEX, crcIndex);
                        // Masking to the low eight bits puts the computed value in the same 0–255
                        // range as the parsed digits.
                        int cal = CrcUtils.crc8(labelStr.getBytes("US-ASCII")) & 0xff;

                        if (qrcl != cal) {
                            Log.d(TAG, "Checksum not match");
                            return rtnBool;
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Checksum process error");
                        return rtnBool;
                    }

                    Log.d(TAG, "Valid Checksum");
                    rtnBool = true;
                }
            }
        }

        return rtnBool;
    }

    /**
     * The v3 checksum digits sit at index 2 and at the third character from the end, and the CRC
     * input is the label with only those two characters removed. For a 10-character label the
     * digits are at 2 and 7, and the CRC runs over indices 0, 1, 3–6, 8 and 9.
     */
    public static boolean qrLabelV3CheckSum(String label) {
        boolean rtnBool = false;

        Log.d(TAG, "Check QR Label V3");

        // The method checks the version digit itself, so calling it directly with a non-v3 label
        // returns false.
        if (!TextUtils.isEmpty(label) && label.length() >= LABEL_V3_MIN_LENGTH &&
                label.charAt(QR_LABEL_VERSION_INDEX) == '3') {

            try {
                String first = label.substring(0, 2);
                String last = label.substring(label.length() - 2);

                String mid = label.substring(3, label.length() - 3);

                String dataForCrc = first + mid + last;

                String uCRCStr = String.valueOf(label.charAt(2));
                String lCRCStr = String.valueOf(label.charAt(label.length() - 3));
                // Parsed the same way as the v2 checksum, with the upper digit first and the lower
                // digit second, as one hex byte.
                int qrcl = Integer.parseInt(uCRCStr + lCRCStr, 16);

                int cal = CrcUtils.crc8(dataForCrc.getBytes("US-ASCII")) & 0xff;

                if (qrcl == cal) {
                    rtnBool = true;
                } else {
                    Log.d(TAG, "Checksum not match");
                    return rtnBool;
                }

            } catch (Exception e) {
                Log.w(TAG, "Checksum process error");
                return rtnBool;
            }

            Log.d(TAG, "Valid Checksum");
            rtnBool = true;
        }

        return rtnBool;
    }
}
