package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belranix.znap.delib.v3.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Base for list cells. Each ZnapListCellData names the cell class that createCell instantiates for
 * it.
 */
public abstract class ZnapListCell extends LinearLayout {

    private static final String AA_INSTANTIATE_METHOD_NAME = "build";

    public interface ZnapListCellData {
        public Class<?> getCellClass();
    }

    /**
     * Instantiates a new ZnapListCell.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ZnapListCell(Context context) {
        super(context);
    }

    /**
     * Instantiates a new ZnapListCell.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ZnapListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new ZnapListCell.
     */
    public ZnapListCell(ZnapListCellData data, Context context) {
        // data is ignored here; subclasses keep their own typed reference.
        super(context);
    }

    /**
     * Instantiates a new ZnapListCell.
     */
    public ZnapListCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One cell per binding, in order; a binding whose cell cannot be made leaves a null entry. A
     * null list throws NullPointerException.
     */
    public static ArrayList<ZnapListCell> createCellList(Context context, final ArrayList<ZnapListCellData> bindings) {
        ArrayList<ZnapListCell> cellList = new ArrayList<ZnapListCell>();

        for (ZnapListCellData data : bindings) {
            cellList.add(createCell(context, data));
        }

        return cellList;
    }

    public static ZnapListCell createCell(Context context, ZnapListCellData data) {
        // Null data throws NullPointerException; a null cell class makes this return null.
        Class<?> cellClass = data.getCellClass();
        if (cellClass != null) {
            try {
                boolean methodFound = false;
                Method method = null;
                // Only methods declared on the class itself are searched. The first build whose
                // two parameters accept (ZnapListCellData, Context) wins.
                for (Method m : cellClass.getDeclaredMethods()) {
                    Class<?>[] methodTypes = m.getParameterTypes();
                    if (AA_INSTANTIATE_METHOD_NAME.equals(m.getName())) {
                        methodFound = true;
                        if (methodTypes.length == 2
                                && methodTypes[0].isAssignableFrom(ZnapListCellData.class)
                                && methodTypes[1].isAssignableFrom(Context.class)) {
                            method = m;
                            break;
                        }
                    }
                }
                if (method != null) {
                    // build is static, so it is invoked with no receiver.
                    return (ZnapListCell) method.invoke(null, new Object[]{data, context});
                } else {
                    if (methodFound) {
                        Log.w(cellClass.getSimpleName(), cellClass.getSimpleName() + ".class should implement " +
                                "a constructor with parameters (ZnapListCellData, Context)");
                    } else {
                        Log.w(cellClass.getSimpleName(), "Data class should return a AA cell class - "
                                + cellClass.getSimpleName() + ".class");
                    }
                    // The fallback needs a public constructor with exactly (ZnapListCellData,
                    // Context) parameters.
                    Constructor<?> constructor = cellClass.getConstructor(new Class<?>[]{ZnapListCellData.class, Context.class});
                    return (ZnapListCell) constructor.newInstance(new Object[]{data, context});
                }
            } catch (Exception e) {
                // Any failure, including a missing constructor or a wrong return type, is logged
                // and yields null.
                Log.w(cellClass.getSimpleName(), e);
            }
        }
        return null;
    }

    /**
     * Changes the visibility of this Cell.
     *
     * @param v the new visibility of the cell
     */
    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        // Any value other than GONE or VISIBLE, e.g. INVISIBLE, is logged as "invisible".
        Log.v(getClass().getSimpleName(), "View is set to " + (v == GONE ? "gone" : (v == VISIBLE ? "visible" : "invisible")));
    }

}
