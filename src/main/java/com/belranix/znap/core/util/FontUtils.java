package com.belranix.znap.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.widget.CustomTypefaceSpan;

import java.util.HashMap;

/**
 * Maps typeface types to their font asset paths and applies typefaces to views.
 */
public class FontUtils {

    public static final int MEDIUM_FONT_SIZE_IN_SP = 15;
    private static final String PATH_DIN = "fonts/DIN-Regular.ttf";
    private static final String PATH_DIN_MEDIUM = "fonts/DIN-Medium.ttf";
    private static final String PATH_DIN_BOLD = "fonts/DIN-Bold.ttf";
    private static final String PATH_ROBOTO_BOLD = "fonts/Roboto-Bold.ttf";
    private static final String PATH_ROBOTO_BOLD_ITALIC = "fonts/Roboto-BoldItalic.ttf";
    private static final String PATH_ROBOTO_ITALIC = "fonts/Roboto-Italic.ttf";
    private static final String PATH_ROBOTO = "fonts/Roboto-Regular.ttf";
    private static final String PATH_ROBOTO_MEDIUM_ITALIC = "fonts/Roboto-MediumItalic.ttf";
    private static final String PATH_ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf";
    private static final HashMap<TF_TYPE, String> pathMap = new HashMap<TF_TYPE, String>();

    static{
        pathMap.put(TF_TYPE.TF_ROBOTO_BOLD, PATH_ROBOTO_BOLD);
        pathMap.put(TF_TYPE.TF_ROBOTO_BOLD_ITALIC, PATH_ROBOTO_BOLD_ITALIC);
        pathMap.put(TF_TYPE.TF_ROBOTO_ITALIC, PATH_ROBOTO_ITALIC);
        pathMap.put(TF_TYPE.TF_ROBOTO, PATH_ROBOTO);
        pathMap.put(TF_TYPE.TF_ROBOTO_MEDIUM_ITALIC, PATH_ROBOTO_MEDIUM_ITALIC);
        pathMap.put(TF_TYPE.TF_ROBOTO_MEDIUM, PATH_ROBOTO_MEDIUM);

        pathMap.put(TF_TYPE.TF_DIN_BOLD, PATH_DIN_BOLD);
        pathMap.put(TF_TYPE.TF_DIN_MEDIUM, PATH_DIN_MEDIUM);
        pathMap.put(TF_TYPE.TF_DIN, PATH_DIN);

    }

    public enum TF_TYPE{
        TF_ROBOTO_BOLD,
        TF_ROBOTO_BOLD_ITALIC,
        TF_ROBOTO_ITALIC,
        TF_ROBOTO,
        TF_ROBOTO_MEDIUM_ITALIC,
        TF_ROBOTO_MEDIUM,
        TF_DIN_BOLD,
        TF_DIN_MEDIUM,
        TF_DIN
    }

    public static Typeface getTypeface(Context context, TF_TYPE type){
        // Each call loads the font file again, because nothing is cached here.
        return Typeface.createFromAsset(context.getAssets(), pathMap.get(type));
    }

    /**
     * Do Not Instantiate.
     */
    protected FontUtils() {
    }

    /**
     * Set the typeface for each TextViews from their cached IDs.
     * 
     * @param context
     *            activity
     * @param viewList
     *            set of IDs
     * @param typeface
     *            given typeface, see: {@link #getTypeface}
     */
    @Deprecated
    public static void setTypefaceForTextViewsByEnum(Activity context, int[] viewList, Typeface typeface) {
        // This searches the whole window, not only the content view.
        View v = context.getWindow().getDecorView();
        setTypefaceForTextViewsByEnum(v, viewList, typeface);
    }

    /**
     * Set the typeface for each TextViews from their cached IDs.
     * 
     * @param context
     *            view to search in
     * @param viewList
     *            set of IDs
     * @param typeface
     *            given typeface, see: {@link #getTypeface}
     */
    @Deprecated
    public static void setTypefaceForTextViewsByEnum(View context, int[] viewList, Typeface typeface) {
        for (int i = 0; i < viewList.length; i++) {
            try {
                @SuppressWarnings("ResourceType")
				TextView tv = (TextView) context.findViewById(viewList[i]);
                tv.setTypeface(typeface);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                throw new NullPointerException("TextView ID missing: index " + i);
            } catch (ClassCastException cce) {
                cce.printStackTrace();
                throw new ClassCastException("View is not an ID: index " + i);
            }
        }
    }

    /**
     * Set the typeface for each Text View by tree parsing.
     * 
     * @param root
     *            view root to start parsing
     * @param viewList
     *            set of view IDs where none is set the typeface to all.
     * @param typeface
     *            given typeface
     */
    @Deprecated
    public static void setTypefaceForTextViewFromParent(View root, int[] viewList, Typeface typeface) {
        if (root instanceof TextView) {
            // A null list styles every TextView under root, while an empty list styles none.
            if (viewList == null)
                ((TextView) root).setTypeface(typeface);
            else {
                for (int id : viewList) {
                    if (id == root.getId())
                        ((TextView) root).setTypeface(typeface);
                }
            }
        }

        else if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            // This walks the tree depth-first and visits every descendant.
            for (int i = 0; i < vg.getChildCount(); i++) {
                setTypefaceForTextViewFromParent(vg.getChildAt(i), viewList, typeface);
            }
        }
    }

    /**
     * Set the a strike through style for a particular {@link TextView}
     * 
     * @param textView
     *            given {@link TextView}
     */
    public static void applyStrikeThrough(TextView textView) {
        // OR-ing the flag keeps any paint flags that are already set.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Find tag, and apply: <b> and </b> to style <b>bold text</b>.
     * 
     * @param context
     * @param message
     * @return bolded spannable text
     */
    public static SpannableStringBuilder makeBoldTextBolder(Context context, String message) {
        // The message must contain "<b>" followed by "</b>". Otherwise the range is negative or
        // reversed and setSpan throws. Only the first pair is styled, although every tag is
        // stripped.
        int start = message.indexOf("<b>");
        // The closing tag is searched in the original message, but the span applies to the text
        // with tags removed. Removing the three-character "<b>" before it shifts it left by 3. For
        // "ab<b>cd</b>": start is 2, "</b>" is at 7, end is 4, and the span covers "cd" in "abcd".
        int end = message.indexOf("</b>") - 3;

        String s = message.replace("<b>", "").replace("</b>", "");

        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        spannable.setSpan(new CustomTypefaceSpan("snas-serif", getTypeface(context, TF_TYPE.TF_DIN_BOLD)), start, end, 0);

        return spannable;
    }

}
