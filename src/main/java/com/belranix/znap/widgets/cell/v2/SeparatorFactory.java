package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.belranix.znap.R;

public class SeparatorFactory {

    /**
     * Defines the separator type.
     */
    public static enum SeparatorType {
        /**
         * The -1 sentinel never reaches getDrawable, because createSeparator returns null first.
         */
        NO_SEPARATOR(-1),
        LINE_SEPARATOR(R.drawable.separator_breakdown_line),
        DOUBLE_LINE_SEPARATOR(R.drawable.separator_breakdown_line_double),
        LINE_WITH_ARROW_SEPARATOR(R.drawable.border_bottom),
        LINE_WITH_GREY_ARROW_SEPARATOR(R.drawable.border_bottom_grey_arrow),
        JAGGED_EDGE(R.drawable.separator_jagged_edge),
        LINE_WITH_ZIGZAG_EDGE(R.drawable.separator_receipt_zigzag_normal);

        private final int resourceId;

        private SeparatorType(final int resourceId) {
            this.resourceId = resourceId;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * One instance for the whole process. The Context from the first call is kept and used for
     * every later call. Contexts passed later are ignored.
     */
    private static SeparatorFactory instance;

    /**
     * Get the single instance.
     * 
     * @param context
     *            Common context.
     * @return The single instance.
     */
    public synchronized static SeparatorFactory getInstance(final Context context) {
        if (instance == null) {
            instance = new SeparatorFactory(context);
        }
        return instance;
    }

    private final Context context;

    private SeparatorFactory(final Context context) {
        this.context = context;
    }

    /**
     * Get the separator from the resource.
     * @param separatorType The type of the separator.
     * @return The separator. Can be null if {@link SeparatorType#NO_SEPARATOR}.
     */
    public Drawable createSeparator(final SeparatorType separatorType) {
        // NO_SEPARATOR yields null, so callers must handle a missing drawable.
        if (separatorType == SeparatorType.NO_SEPARATOR) {
            return null;
        } else {
            return context.getResources().getDrawable(separatorType.getResourceId());
        }
    }
}
