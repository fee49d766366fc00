// Stand-in for the Foundry font library (not served): an inflater that gives each inflated TextView the typeface its app:font attribute names, from the assets.
package uk.co.josephearl.foundry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class FoundryLayoutInflater extends LayoutInflater {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private final FoundryFoundry foundry;

    public FoundryLayoutInflater(Context context, FoundryFoundry foundry) {
        super(context);
        this.foundry = foundry;
    }

    private FoundryLayoutInflater(LayoutInflater original, Context newContext, FoundryFoundry foundry) {
        super(original, newContext);
        this.foundry = foundry;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new FoundryLayoutInflater(this, newContext, foundry);
    }

    /** The given factory is asked first; the fonts are applied to whatever is made. Call it once, as for any inflater. */
    @Override
    public void setFactory(Factory factory) {
        super.setFactory2(new FontFactory(factory));
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (int i = 0; i < PREFIXES.length - 1; i++) {
            try {
                return createView(name, PREFIXES[i], attrs);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return super.onCreateView(name, attrs);
    }

    private class FontFactory implements Factory2 {

        private final Factory wrapped;

        FontFactory(Factory wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = null;
            if (wrapped instanceof Factory2) {
                view = ((Factory2) wrapped).onCreateView(parent, name, context, attrs);
            } else if (wrapped != null) {
                view = wrapped.onCreateView(name, context, attrs);
            }
            if (view == null) {
                view = create(name, context, attrs);
            }
            String font = attrs.getAttributeValue(APP_NS, "font");
            if (view instanceof TextView && font != null) {
                ((TextView) view).setTypeface(foundry.getTypeface(font));
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        /** Null when the class can't be made here; the inflater then makes it its own way. */
        private View create(String name, Context context, AttributeSet attrs) {
            for (String prefix : name.indexOf('.') < 0 ? PREFIXES : new String[] {""}) {
                try {
                    return (View) context.getClassLoader().loadClass(prefix + name)
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }
}
