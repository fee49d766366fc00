/*
 * Base list cell that builds its look through a BaseCellImpl delegate and passes expand and check
 * state to ExpandableImpl and CheckableImpl. init creates the delegate after injection, and
 * setLayout then builds the left icon, middle layout, right icon, background colour and a bottom
 * line separator. Separator types, margins and the background colour are kept in fields, so they
 * can be set before the delegate exists and applied again by bind, which waits for the delegate
 * before storing the data. createCell makes a cell of a given class by calling that class's static
 * build(Context) method.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widget.Expandable;
import com.belranix.znap.widgets.Checkable;
import com.belranix.znap.widgets.CheckableImpl;
import com.belranix.znap.widgets.ExpandableImpl;

import java.lang.reflect.Method;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;

/**
 * {@link PowaCell} hold {@link BaseCellImpl} and implement methods from {@link BaseCell}
 */
@SuppressWarnings("unused")
@EView
public abstract class PowaCell extends LinearLayout
        implements BaseCell, OnCellDataChangeListener, Expandable, Checkable, android.widget.Checkable {
    /**
     * Name of the static factory that createCell looks up by reflection on the requested cell
     * class.
     */
    private static final String AA_INSTANTIATE_METHOD_NAME = "build";

    protected BaseCellImpl baseCellDelegate;
    @Bean
    protected ExpandableImpl expandableDelegate;
    @Bean
    protected CheckableImpl checkableDelegate;
    /**
     * Default background colour, used unless the styleable constructor or setCellBackgroundColor
     * replaces it.
     */
    private int cellBackgroundColor = getResources().getColor(R.color.color_text_natural);
    private SeparatorFactory.SeparatorType topSeparator = SeparatorFactory.SeparatorType.NO_SEPARATOR;
    /**
     * Top defaults to no separator and bottom to a line; bind applies both again through
     * applySeparators.
     */
    private SeparatorFactory.SeparatorType bottomSeparator = SeparatorFactory.SeparatorType.LINE_SEPARATOR;
    private int topSeparatorLeftMargin;
    private int bottomSeparatorLeftMargin;
    protected int leftIconId;
    protected View.OnClickListener leftIconClickListener;
    protected int middleLayoutId;
    protected int rightIconId;
    protected View.OnClickListener rightIconClickListener;
    /**
     * Assigned only in the seven-argument constructor; the separator methods call createSeparator
     * on it once the delegate exists.
     */
    private SeparatorFactory separatorFactory;
    /**
     * Last data passed to bind on a pass that found the delegate; null until then.
     */
    protected BaseCellData cellData;

    public BaseCellImpl getBaseCellDelegate() {
        return baseCellDelegate;
    }

    public void OBaseCellDelegate(BaseCellImpl baseCellDelegate) {
        this.baseCellDelegate = baseCellDelegate;
    }

    public PowaCell(Context context) {
        super(context);
    }

    public PowaCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowaCell(final Context context, final AttributeSet attrs, final int leftIconId,
            final View.OnClickListener leftIconClickListener, final int middleLayoutId, final int rightIconId,
            final View.OnClickListener rightIconClickListener) {
        this(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.widgets_PowaCell);
        // Overrides the default background color when it is set.
        this.cellBackgroundColor = a.getColor(R.styleable.widgets_PowaCell_cellBackgroundColor, this.cellBackgroundColor);
        this.leftIconId = leftIconId;
        this.leftIconClickListener = leftIconClickListener;
        this.middleLayoutId = middleLayoutId;
        this.rightIconId = rightIconId;
        this.rightIconClickListener = rightIconClickListener;
        separatorFactory = SeparatorFactory.getInstance(getContext());
    }

    @Override
    public void bind(final BaseCellData baseCellData) {
        // the delegate may not exist yet, so retry shortly after
        if (getBaseCellDelegate() == null) {
            // Each retry posts to a Handler on the calling thread's Looper and runs 100 ms later,
            // repeating until init has created the delegate; cellData and the separators are only
            // updated on the pass that finds it.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bind(baseCellData);
                }
            }, 100);
            return;
        }
        // The delegate binds first, then this cell's stored separators and colour are applied on
        // top.
        baseCellDelegate.bind(baseCellData);
        cellData = baseCellData;
        applySeparators();
        applyBackgroundColor();
    }

    @AfterInject
    protected void init() {
        // Created here so that every later call using baseCellDelegate finds it; this view is
        // passed as both the second and the third argument.
        baseCellDelegate = new BaseCellImpl(getContext(), this, this);
    }

    @Override
    @AfterViews
    public void setLayout() {
        // The delegate builds its base layout before the left, middle and right boxes are filled,
        // then the colour and bottom separator are applied.
        baseCellDelegate.setLayout();
        baseCellDelegate.setLeftBoxImage(leftIconId, leftIconClickListener);
        baseCellDelegate.setMiddleBoxLayout(middleLayoutId);
        baseCellDelegate.setRightBoxImage(rightIconId, rightIconClickListener);
        applyBackgroundColor();
        // addSeparators always sets a line bottom separator with margin 0, replacing any bottom
        // type or margin set earlier.
        addSeparators();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding goes to the inner layout_main when it exists, so it applies to that layout
        // rather than to this outer view; before then it falls back to this view.
        if (findViewById(R.id.layout_main) != null) {
            findViewById(R.id.layout_main).setPadding(left, top, right, bottom);
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    private void addSeparators() {
        setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
    }

    @Override
    public void onCellDataChange(final BaseCellData baseCellData) {

    }

    public BaseCellData getCellData() {
        return cellData;
    }

    /**
     * Searches only methods declared on cellClass itself and takes the first one named build that
     * has a single parameter to which Context can be assigned, so build(Context) matches and
     * build(Context, AttributeSet) is skipped. Returns null when cellClass is null, when no method
     * matches, or when the call throws; the exception is only logged.
     */
    public static PowaCell createCell(final Context context, final Class<?> cellClass) {
        PowaCell powaCell = null;
        if (cellClass != null) {
            Method[] methods = cellClass.getDeclaredMethods();
            Method method = null;
            Class<?>[] params;
            for (Method m : methods) {
                params = m.getParameterTypes();
                if (AA_INSTANTIATE_METHOD_NAME.equals(m.getName()) && params.length == 1
                        && params[0].isAssignableFrom(Context.class)) {
                    method = m;
                    break;
                }
            }
            if (method != null) {
                try {
                    // Invoking with a null receiver works only for a static method; the result is
                    // cast to PowaCell.
                    powaCell = (PowaCell) method.invoke(null, context);
                } catch (final Exception e) {
                    Log.w(cellClass.getSimpleName(), e);
                }
            }
        }
        return powaCell;
    }

    @Override
    public void setExpandable(final boolean expandable) {
        expandableDelegate.setExpandable(expandable);
        // Expandable cells show list_next in the right box; otherwise -1 is passed, with no
        // listener in either case.
        baseCellDelegate.setRightBoxImage(expandable ? R.drawable.list_next : -1, null);
    }

    @Override
    public boolean isExpandable() {
        return expandableDelegate.isExpandable();
    }

    /**
     * The values are stored even while the delegate is missing, so applySeparators in bind can
     * apply them later.
     */
    public void setTopSeparator(SeparatorFactory.SeparatorType separator, int leftMargin) {
        this.topSeparator = separator;
        topSeparatorLeftMargin = leftMargin;
        if (baseCellDelegate != null) {
            baseCellDelegate.setTopBorder(separatorFactory.createSeparator(separator), leftMargin);
        }
    }

    public void setBottomSeparator(SeparatorFactory.SeparatorType separator, int leftMargin) {
        this.bottomSeparator = separator;
        bottomSeparatorLeftMargin = leftMargin;
        if (baseCellDelegate != null) {
            baseCellDelegate.setBottomBorder(separatorFactory.createSeparator(separator), leftMargin);
        }
    }

    /**
     * Sets only the type and leaves bottomSeparatorLeftMargin unchanged, which applySeparators
     * still uses on the next bind; the border height is set to 1.
     */
    public void setBottomLineSeparator() {
        this.bottomSeparator = SeparatorFactory.SeparatorType.LINE_SEPARATOR;

        if (baseCellDelegate != null) {
            baseCellDelegate.setBottomBorder(separatorFactory.createSeparator(bottomSeparator));
            baseCellDelegate.setBottomBorderHeight(1);
        }
    }

    /**
     * Called from bind to send the stored top and bottom types and margins to the delegate.
     */
    private void applySeparators() {
        if (baseCellDelegate != null) {
            baseCellDelegate.setTopBorder(separatorFactory.createSeparator(topSeparator), topSeparatorLeftMargin);
            baseCellDelegate.setBottomBorder(separatorFactory.createSeparator(bottomSeparator), bottomSeparatorLeftMargin);
        }
    }

    public void setTopSeparator(SeparatorFactory.SeparatorType separator) {
        setTopSeparator(separator, 0);
    }

    public void setBottomSeparator(SeparatorFactory.SeparatorType separator) {
        setBottomSeparator(separator, 0);
    }

    /**
     * Does nothing until the delegate exists; bind and setLayout call it again later.
     */
    public void applyBackgroundColor() {
        if (baseCellDelegate != null) {
            baseCellDelegate.getBaseCellContainer().setBackgroundColor(cellBackgroundColor);
        }
    }

    public void setCellBackgroundColor(int cellBackgroundColor) {
        this.cellBackgroundColor = cellBackgroundColor;
        applyBackgroundColor();
    }

    public void setTopBorderBackgroundColor(int color) {
        if (baseCellDelegate != null) {
            baseCellDelegate.setTopBorderBackgroundColor(color);
        }
    }

    public void setBottomBorderBackgroundColor(int color) {
        if (baseCellDelegate != null) {
            baseCellDelegate.setBottomBorderBackgroundColor(color);
        }
    }

    public void setLeftImage(int id) {
        if (baseCellDelegate != null) {
            baseCellDelegate.setLeftBoxImage(id);
        }
    }

    @Override
    public void setCheckable(final boolean checkable) {
        checkableDelegate.setCheckable(checkable);

        if(!checkable){
            // Non-checkable cells pass -1 to the right box; checkable ones show list_select, with
            // no click listener in either case.
            baseCellDelegate.setRightBoxImage(-1, null);
        } else {
            baseCellDelegate.setRightBoxImage(R.drawable.list_select, null);
        }
    }

    @Override
    public boolean isCheckable() {
        return checkableDelegate.isCheckable();
    }

    @Override
    public void setChecked(final boolean checked) {
        checkableDelegate.setChecked(checked);
        // The right logo is only updated when the delegate returns one.
        if (baseCellDelegate.getRightBoxLogo() != null) {
            baseCellDelegate.getRightBoxLogo().setChecked(checked);
        }
    }

    public void setCheckedPadding(int left, int top, int right, int bottom) {
        baseCellDelegate.getRightBoxLogo().setPadding(left, top, right, bottom);
    }

    @Override
    public void toggle() {
        checkableDelegate.toggle();
        // The delegate flips its state first, and setChecked(isChecked()) then copies the new
        // value to the right logo.
        setChecked(isChecked());
    }

    public void removeAllMargins(){
        baseCellDelegate.removeTopSpacing();
        baseCellDelegate.removeLeftRighMargins();
    }
    public void removeBottomBorder(){
        baseCellDelegate.removeBottomBorder();

    }

    @Override
    public boolean isChecked() {
        return checkableDelegate.isChecked();
    }

    public void setCheckBoxClickListener(View.OnClickListener listener) {
        // Also kept in the field, so a later setLayout passes this listener along with the right
        // icon.
        rightIconClickListener = listener;
        baseCellDelegate.setRightLogoClickListener(listener);
    }

    protected int getBottomSeparatorLeftMargin() {
        return bottomSeparatorLeftMargin;
    }

    protected SeparatorFactory.SeparatorType getBottomSeparator() {
        return bottomSeparator;
    }
}
