/*
 * Labels the standard title and summary views and three custom text cells inside each given view
 * with content descriptions built from a master name, a part name and the view's position.
 */
package com.belranix.znap.core.helpers;

import android.view.View;

import com.belranix.znap.R;

public class QAContentDescGenHelper {

    public final static String SETTING_SCN_PREFIX = "SETTING";
    public final static String DAILY_LIMIT_SCN_PREFIX = "DAILY_LIMIT";
    public static final String USER_PROFILE_SCN_PREFIX = "USER_PROFILE";
    public static final String PAYMENT_METHOD_SCN_PREFIX = "PAYMENT_METHOD";


    /**
     * The position counts only non-null views, so generate("SETTING", rowA, null, rowB) gives
     * rowA's title "SETTING_TITLE_0" and rowB's title "SETTING_TITLE_1".
     */
    public static void generate(String masterName, View... rl) {
        int i = 0;
        for (View aRl : rl) {
            // Skipping here bypasses the increment below, so null entries leave no gap in the
            // numbering.
            if (aRl == null) continue;

            // findViewById checks the view itself and its descendants; a part that is absent is
            // silently left unlabelled rather than failing.
            if (aRl.findViewById(android.R.id.summary) != null)
                aRl.findViewById(android.R.id.summary).setContentDescription(String.format("%s_SUMMARY_%s", masterName, i));

            if (aRl.findViewById(android.R.id.title) != null)
                aRl.findViewById(android.R.id.title).setContentDescription(String.format("%s_TITLE_%s", masterName, i));

            if (aRl.findViewById(R.id.txt_cell_text_1) != null)
                aRl.findViewById(R.id.txt_cell_text_1).setContentDescription(String.format("%s_TXT1_%s", masterName, i));

            if (aRl.findViewById(R.id.txt_cell_text_2) != null)
                aRl.findViewById(R.id.txt_cell_text_2).setContentDescription(String.format("%s_TXT2_%s", masterName, i));

            if (aRl.findViewById(R.id.txt_cell_text_3) != null)
                aRl.findViewById(R.id.txt_cell_text_3).setContentDescription(String.format("%s_TXT3_%s", masterName, i));

            // Advances once per non-null view, even if none of its five parts was found.
            i++;
        }

    }


}
