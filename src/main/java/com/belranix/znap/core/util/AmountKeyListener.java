package com.belranix.znap.core.util;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

/**
 * Key listener for amounts: digits and one decimal separator, the separator being the one of the
 * currency schema set through setDecimalPointChar.
 */
public class AmountKeyListener extends NumberKeyListener {

    private static final AmountKeyListener INSTANCE = new AmountKeyListener();

    private static char decimalPointChar = '.';

    public static AmountKeyListener getInstance() {
        return INSTANCE;
    }

    public static void setDecimalPointChar(char c) {
        decimalPointChar = c;
    }

    @Override
    protected char[] getAcceptedChars() {
        return ("0123456789" + decimalPointChar).toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    /**
     * Beyond the accepted characters, drops any separator that would make a second one.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        CharSequence in = filtered != null ? filtered : source.subSequence(start, end);
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        boolean hasPoint = kept.indexOf(decimalPointChar) >= 0;
        StringBuilder sb = new StringBuilder(in.length());
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c == decimalPointChar) {
                if (hasPoint) {
                    continue;
                }
                hasPoint = true;
            }
            sb.append(c);
        }
        // Input without a surplus separator is left as the base filter gave it (null: as typed).
        return sb.length() == in.length() ? filtered : sb.toString();
    }
}
