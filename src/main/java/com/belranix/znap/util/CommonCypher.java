package com.belranix.znap.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * CommonCypher Utility Class
 *
 *
 */
public class CommonCypher {
    /**
     * Chars has 61 symbols and no 'z', so ExtBaseConvert covers bases up to 61.
     */
    public final static String Chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxy",
            RandomChars = ".0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Looks for the base, from 35 up to 61, in which BaseLabel converts to the
     * decimal target selected by Type.
     *
     * @param BaseLabel the label to convert
     * @param Type 1 or 2 for a fixed target
     * @return the matching base, or -1 if no base matches
     * @throws java.lang.IllegalArgumentException if Type is unknown
     */
    public static final int ExtBaseFind(final String BaseLabel, final int Type) throws IllegalArgumentException {
        return ExtBaseFind(BaseLabel, Type, "");
    } // ExtBaseFind

    /**
     * Type 3 compares against TGT instead of a fixed target.
     */
    public static final int ExtBaseFind(final String BaseLabel, final int Type, final String TGT) throws IllegalArgumentException {
        int Base = 35;
        String Target;
        switch (Type) {
            case 1:
                Target = "167392";
                break;
            case 2:
                Target = "896376";
                break;
            case 3: // caller-supplied target
                Target = TGT;
                break;
            default:
                throw new IllegalArgumentException("unknown type " + Type);
        } // switch Type

        // Tries bases 35 through 61 in turn and stops at the first one whose decimal conversion
        // equals Target.
        while (!ExtBaseConvert(BaseLabel, Base, 10).equals(Target) && (Base < 62)) {
            Base++;
        } // while

        // A base of 62 means no base matched.
        if (62 == Base)
            Base = -1;
        return Base;
    } // ExtBaseFind

    /**
     * Converts a number string from one base to another using the Chars alphabet.
     */
    public static final String ExtBaseConvert(final String NumString, final int fromBase, final int toBase) {
        String ToString;
        // Output symbols are limited to the first toBase symbols, capped at the 61 in Chars.
        if (toBase > Chars.length())
            ToString = Chars.substring(0, Chars.length());
        else
            ToString = Chars.substring(0, toBase);

        String Result = "";

        int length = NumString.length(), divide, newLength;
        int[] number = new int[length]; // int number has to be an integer array
        for (int i = 0; i < length; i++) {
            // Characters missing from Chars count as digit 0.
            number[i] = Chars.indexOf(NumString.substring(i, i + 1));
            if (number[i] == -1)
                number[i] = 0;
        } // for

        // Long division on the digit array, producing one output digit per pass, least significant
        // first. For example, "FF" from base 16 to 10 leaves remainders 5, 5 and 2, giving "255".
        do { // Loop until whole number is converted
            divide = 0;
            newLength = 0;
            for (int i = 0; i < length; i++) { // Perform division manually (which
                // is why this works with big
                // numbers)
                divide = divide * fromBase + number[i];
                if (divide >= toBase) {
                    number[newLength++] = divide / toBase;
                    divide = divide % toBase;
                } // if
                else if (newLength > 0)
                    number[newLength++] = 0;
            } // for

            length = newLength;
            if (divide < ToString.length())
                Result = ToString.substring(divide, divide + 1) + Result;
        } while (newLength != 0);

        return Result;
    } // ExtBaseConvert

    /**
     * FillUp
     * Pads the front of the string with "z" up to the target length.
     */
    public static final String FillUp(final String Strcvt, final int target) {
        return FillUp(Strcvt, target, "z");
    } // FillUp

    /**
     * target must be at least the length of Strcvt; otherwise the array size is negative and
     * NegativeArraySizeException is thrown. For example, ("ab", 5) gives "zzzab". A null or empty
     * Tchar falls back to 'z'.
     */
    public static final String FillUp(final String Strcvt, final int target, final String Tchar) {
        char tchar;
        if (Tchar == null || Tchar.length() == 0) {
            tchar = 'z';
        } else
            tchar = Tchar.charAt(0);

        // Fill the char array with the same char
        char[] charData = new char[target - Strcvt.length()];
        Arrays.fill(charData, tchar);
        // Convert char array to String
        String Fill = new String(charData);

        return Fill + Strcvt;
    } // FillUp

    public static final String hash(final String Img) throws NoSuchAlgorithmException {
        return hash("SHA-256", Img);
    }

    /* Method is any MessageDigest algorithm name, e.g. MD5, SHA-256 or SHA-512 */
    public static final String hash(final String Method, final String Img) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(Method);
        // getBytes uses the platform default charset, so non-ASCII input can give a different
        // digest on another device.
        md.update(Img.getBytes());
        byte byteData[] = md.digest();
        //convert the byte to hex format
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 and then dropping the first digit keeps the leading zero, so 0x0a
            // becomes "10a" and then "0a".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    } // hash

    /**
     * ShiftUp
     * Shifts every character by an offset derived from shiftagauge.
     * Note: to unshift, run with the negated gauge.
     */
    public static final String ShiftUp(final String Strcvt, final int shiftagauge) {
        int shift;

        // The cast truncates toward zero, so g and -g give opposite shifts: 76 gives 10 and -76
        // gives -10.
        if (shiftagauge > 0)
            shift = (int) ((shiftagauge - 44) / 3.2);
        else
            shift = (int) ((shiftagauge + 44) / 3.2);

        String Result = "";
        int len = Strcvt.length();

        for (int i = 0; i < len; ++i)
            Result = Result + (char) (Strcvt.charAt(i) + shift);

        return Result;
    } // ShiftUp

}
