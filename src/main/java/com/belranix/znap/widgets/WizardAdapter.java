/*
 * Keeps the wizard's pages in order and pairs each page with a controller, creating both by
 * reflection.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.belranix.znap.fragment.PmaBaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WizardAdapter {

    private final Context context;

    private final ArrayList<Fragment> pages = new ArrayList<>();
    /**
     * Keyed by page instance, and getPageController reaches it through the page stored at the same
     * position.
     */
    private final Map<Fragment, WizardPageController> controllers = new HashMap<>();

    public WizardAdapter(final Context context) {
        this.context = context;
    }

    public int getCount() {
        return pages.size();
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Positions follow append order; an out-of-range position throws IndexOutOfBoundsException
     * from the list.
     */
    public Fragment getPage(int position) {
        return pages.get(position);
    }

    public WizardPageController getPageController(int position) {
        return controllers.get(pages.get(position));
    }

    /**
     * pageClass needs an accessible no-argument constructor and must produce a PmaBaseFragment.
     * pageController needs a public (Context, PmaBaseFragment) constructor. The page is added
     * before its controller is created, so if that reflective call throws, the page stays in the
     * list and getPageController returns null for its position.
     */
    public void appendPage(Class pageClass, Class pageController)
            throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        final PmaBaseFragment page = (PmaBaseFragment) pageClass.newInstance();
        pages.add(page);
        controllers.put(page, (WizardPageController) (pageController.getConstructor(Context.class, PmaBaseFragment.class).newInstance(context, page)));
    }
}
