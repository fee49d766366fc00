/*
 * Shows three sort buttons (Hot, Price, New) in a row and keeps exactly one of them marked
 * selected. When a button reports a new sort order, the optional OnSortChangedListener can veto
 * it, and only an accepted change selects that button. After layout, adjustTextSize shrinks one
 * shared text size until the three labels together fit a fixed fraction of the display width. If
 * that would go below MIN_TEXT_SIZE, it instead gives each button its own width in proportion to
 * its label and lets labels wrap to two ellipsized lines.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SortOptionButtonSet extends LinearLayout {
    private static final String TAG = SortOptionButtonSet.class.getSimpleName();
    /**
     * Multiplied by the full display width in calculateDesiredSetWidth, so a 1080 px wide display
     * gives a target of 1080 × 0.559375 = 604.125 px for all three labels combined.
     */
    private static final float MAX_SET_WIDTH = 0.559375f; // fraction of the display width
    /**
     * Pixel floor for the shared text size; once the shrink loop goes below it, adjustTextSize
     * switches to per-button widths.
     */
    private static final int MIN_TEXT_SIZE = 26; // in px
    /**
     * -1 means the target has not been computed yet; adjustTextSize fills it in on its first call
     * and reuses it after that.
     */
    private float desiredWidth = -1;

    private SortOptionButton btnHot;
    private SortOptionButton btnPrice;
    private SortOptionButton btnNew;
    private OnSortChangedListener mOnSortChangedListener;

    /**
     * toString returns the short label, which is only used in the log line written when a
     * selection is accepted.
     */
    public enum SORT_OPTION {HOT("Hot"), PRICE("Price"), NEW("New");
        private final String sortOption;

        SORT_OPTION(String sortOption) {
            this.sortOption = sortOption;
        }

        @Override
        public String toString(){
            return sortOption;
        }
    }

    public SortOptionButtonSet(Context context) {
        this(context, null);
    }

    public SortOptionButtonSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        btnHot = new SortOptionButton(getContext());
        btnHot.setSortOrderLabel(R.string.vsc_catalogue_thumblist_sortby_popularity);
        // Each button callback asks the listener first, selects its own option only if the answer
        // is true, and hands that same boolean back to the button.
        btnHot.setOnSortOrderChangeListener(new SortOptionButton.OnSortOrderChangeListener() {
            @Override
            public boolean onOrderChanged(SortOptionButton.SORT_ORDER order) {
                // Defaults to true, so every order change is accepted while no listener is set.
                boolean shouldProceed = true;

                if (mOnSortChangedListener != null) {
                    shouldProceed = mOnSortChangedListener.onSortMethodSelected(SORT_OPTION.HOT, order);
                }
                if (shouldProceed) {
                    Log.w(TAG, SORT_OPTION.HOT.toString() + " " + order.toString());
                    setSelectedItem(SORT_OPTION.HOT);
                }
                return shouldProceed;
            }
        });

        btnPrice = new SortOptionButton(getContext());
        btnPrice.setSortOrderLabel(R.string.vsc_catalogue_thumblist_sortby_price);
        btnPrice.setOnSortOrderChangeListener(new SortOptionButton.OnSortOrderChangeListener() {
            @Override
            public boolean onOrderChanged(SortOptionButton.SORT_ORDER order) {
                boolean shouldProceed = true;
                if (mOnSortChangedListener != null) {
                    shouldProceed = mOnSortChangedListener.onSortMethodSelected(SORT_OPTION.PRICE, order);
                }

                if (shouldProceed) {
                    Log.w(TAG, SORT_OPTION.PRICE.toString() + " " + order.toString());
                    setSelectedItem(SORT_OPTION.PRICE);
                }
                return shouldProceed;
            }
        });

        btnNew = new SortOptionButton(getContext());
        btnNew.setSortOrderLabel(R.string.vsc_catalogue_thumblist_sortby_new);
        btnNew.setOnSortOrderChangeListener(new SortOptionButton.OnSortOrderChangeListener() {
            @Override
            public boolean onOrderChanged(SortOptionButton.SORT_ORDER order) {
                boolean shouldProceed = true;

                if (mOnSortChangedListener != null) {
                    shouldProceed = mOnSortChangedListener.onSortMethodSelected(SORT_OPTION.NEW, order);
                }

                if (shouldProceed) {
                    Log.w(TAG, SORT_OPTION.NEW.toString() + " " + order.toString());
                    setSelectedItem(SORT_OPTION.NEW);
                }
                return shouldProceed;
            }
        });

        // The order of addView fixes the child indexes 0 = Hot, 1 = Price, 2 = New, and
        // setSelectedItem depends on that mapping.
        addView(btnHot);
        addView(btnPrice);
        addView(btnNew);

        ViewTreeObserver btnHotVto = btnHot.getViewTreeObserver();
        ViewTreeObserver btnPriceVto = btnPrice.getViewTreeObserver();
        ViewTreeObserver btnNewVto = btnNew.getViewTreeObserver();

        // Button widths and text metrics are only meaningful after layout, so sizing waits for a
        // global layout pass. Each of the three listeners removes itself on its first call, so
        // adjustTextSize can run up to three times, once per button.
        btnHotVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = btnHot.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                adjustTextSize();
            }
        });
        btnPriceVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = btnPrice.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                adjustTextSize();
            }
        });
        btnNewVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = btnNew.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                adjustTextSize();
            }
        });
    }

    /**
     * Any option other than HOT or PRICE, including null, maps to index 2. The chosen child is
     * selected first and every other child is then deselected.
     */
    public void setSelectedItem(SORT_OPTION option) {
        int index;
        if (option == SORT_OPTION.HOT) {
            index = 0;
        } else if (option == SORT_OPTION.PRICE) {
            index = 1;
        } else {
            index = 2;
        }
        getChildAt(index).setSelected(true);
        for (int i = 0; i < getChildCount(); i++) {
            if (i != index) {
                getChildAt(i).setSelected(false);
            }
        }
    }

    public void setOnSortListener(OnSortChangedListener onSortChangedListener) {
        mOnSortChangedListener = onSortChangedListener;
    }

    /**
     * Measures all three labels joined together with the Hot button's typeface and size. It lowers
     * the size 1 px at a time until the joined width is no larger than desiredWidth, then applies
     * the result to all three buttons.
     */
    public void adjustTextSize() {
        Log.d(TAG, "mSortOptionButtonSet width: " + this.getWidth());

        if (desiredWidth == -1) {
            calculateDesiredSetWidth();
        }

        // The list order (Hot, New, Price) differs from the view order, but here it only affects
        // which strings are joined and which buttons get new params, not where they appear.
        List<SortOptionButton> sortOptionButtonList = new ArrayList<>();
        sortOptionButtonList.add(btnHot);
        sortOptionButtonList.add(btnNew);
        sortOptionButtonList.add(btnPrice);

        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(btnHot.getTypeface());
        float textSize = btnHot.getTextSize();
        paint.setTextSize(textSize);

        // The labels are joined with no separator, so the measured span covers the text alone and
        // ignores button padding and gaps.
        String text = "";
        for (SortOptionButton button : sortOptionButtonList) {
            text = text + button.getText().toString();
        }
        paint.getTextBounds(text, 0, text.length(), bounds);

        int originalTextSpanWidth = bounds.width();
        float originalTextSize = textSize;
        // Example: at a starting size of 40 px, a 700 px span against a 604.125 px target keeps
        // shrinking until the bounds fit. If the size reaches 25, below MIN_TEXT_SIZE, the loop
        // switches to fixed widths and breaks, and 25 px is then applied to the text.
        while (bounds.width() > desiredWidth) {
            textSize--;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
            if (textSize < MIN_TEXT_SIZE) {
                // Adjust individual button's width. Ellipsize the text if necessary
                for (SortOptionButton button : sortOptionButtonList) {
                    // Allows up to two lines with an ellipsis at the end, so a label that no
                    // longer fits its allocated width wraps or is cut off.
                    button.setSingleLine(false);
                    button.setEllipsize(TextUtils.TruncateAt.END);
                    button.setMaxLines(2);

                    Paint p = new Paint();
                    Rect r = new Rect();
                    p.setTypeface(button.getTypeface());
                    p.setTextSize(originalTextSize);
                    // Measured at the original size, so each button's share reflects the relative
                    // lengths of the labels before any shrinking.
                    p.getTextBounds(button.getText().toString(), 0, button.getText().length(), r);

                    // Example: a 200 px label out of an 800 px joined span gets 604.125 × 0.25 =
                    // 151.03 px, plus the fixed 34 px, rounded to a width of 185 px, with height
                    // MATCH_PARENT.
                    double proportion = (double) r.width() / (double) originalTextSpanWidth;
                    float multFactor = 34f;
                    float allocatedSpace = (float) (desiredWidth * proportion);
                    LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(Math.round(allocatedSpace + multFactor), LayoutParams.MATCH_PARENT);

                    button.setLayoutParams(btnParam);
                }
                break;
            }
        }

        // Uses COMPLEX_UNIT_PX because textSize came from getTextSize, which reports pixels, so no
        // density scaling is applied again.
        btnHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btnNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btnPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Calculates member attribute, desiredWidth.
     * We derived this value by using a predefined constant MAX_SET_WIDTH * Display Width
     */
    private void calculateDesiredSetWidth() {
        // Uses the default display's full width, not this view's own width, so the target does not
        // depend on how the parent sizes the set.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        desiredWidth = width * MAX_SET_WIDTH;
        Log.d(TAG, "DesiredWidth: " + desiredWidth);
    }

    /**
     * Returning false rejects the change: the tapped option is not selected and false is passed
     * back to the button.
     */
    public interface OnSortChangedListener {
        boolean onSortMethodSelected(SORT_OPTION sortOption, SortOptionButton.SORT_ORDER sortOrder);
    }
}
