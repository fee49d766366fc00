// Stand-in for the android-wheel widget library (not served): a vertical wheel showing the current item between its neighbours, moved by setCurrentItem or dragging.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Unlike the library's wheel, which draws its items itself and scrolls with fling and animated
 * motion, this stub lays out the adapter's views as child rows, moves one whole item per drag
 * step, and has no cyclic mode, so an out-of-range index is always ignored rather than wrapped.
 */
public class WheelView extends LinearLayout {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The current index is kept; setCurrentItem brings it into the new range. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** An index outside the items is ignored. This wheel does not animate. */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** One row per visible item; rows beyond either end keep their height but are hidden. */
    private void rebuild() {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            removeAllViews();
            return;
        }
        int shown = Math.min(Math.max(currentItem, 0), count - 1);
        int rows = Math.max(visibleItems, 1);
        while (getChildCount() > rows) {
            removeViewAt(getChildCount() - 1);
        }
        for (int row = 0; row < rows; row++) {
            int index = shown + row - rows / 2;
            boolean inRange = index >= 0 && index < count;
            View cached = row < getChildCount() ? getChildAt(row) : null;
            View view = viewAdapter.getItem(inRange ? index : shown, cached, this);
            view.setVisibility(inRange ? VISIBLE : INVISIBLE);
            view.setAlpha(index == shown ? 1f : 0.4f);
            if (view != cached) {
                if (cached != null) {
                    removeViewAt(row);
                }
                addView(view, row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int itemHeight = getChildCount() > 0 && getChildAt(0).getHeight() > 0
                        ? getChildAt(0).getHeight() : Math.max(getHeight() / Math.max(visibleItems, 1), 1);
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastY -= steps * itemHeight;
                    int last = viewAdapter.getItemsCount() - 1;
                    setCurrentItem(Math.max(0, Math.min(last, currentItem + steps)));
                }
                return true;
            default:
                return true;
        }
    }
}
