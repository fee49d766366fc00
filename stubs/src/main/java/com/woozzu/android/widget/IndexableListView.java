// Stand-in for the IndexableListView library (not served): a ListView with its sections down the right edge (fast scroll on); a touch there jumps to one.
package com.woozzu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexableListView extends ListView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indexEnabled;
    private boolean indexing;

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexEnabled = enabled;
        invalidate();
    }

    private SectionIndexer indexer() {
        Adapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    private float stripWidth() {
        return paint.getTextSize() * 2;
    }

    /**
     * Only the section labels are drawn in this stub, while the library's index scroller also
     * draws a bar behind them and a large preview of the touched section.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        SectionIndexer indexer = indexer();
        Object[] sections = indexer == null ? null : indexer.getSections();
        if (!indexEnabled || sections == null || sections.length == 0) {
            return;
        }
        float step = (float) getHeight() / sections.length;
        float x = getWidth() - stripWidth() / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), x, step * i + (step + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (indexEnabled && event.getX() >= getWidth() - stripWidth()) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SectionIndexer indexer = indexer();
        Object[] sections = indexer == null ? null : indexer.getSections();
        if (indexEnabled && sections != null && sections.length > 0) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                indexing = event.getX() >= getWidth() - stripWidth();
            }
            if (indexing) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    indexing = false;
                } else {
                    int section = (int) (event.getY() * sections.length / Math.max(getHeight(), 1));
                    section = Math.max(0, Math.min(sections.length - 1, section));
                    setSelection(getHeaderViewsCount() + indexer.getPositionForSection(section));
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
