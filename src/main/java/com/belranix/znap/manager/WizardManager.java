/*
 * Maps missing-info keys to page fragment classes, and fragment classes to their controller
 * classes. It builds a WizardAdapter from a list of fragment classes and tracks the index of the
 * current page. Subclasses fill fragmentControllerMap and missingInfoKeyFragmentMap in
 * initManager. createPages must run before any position check or page lookup, because those read
 * framgentList and adapter. startWizardActivityForResult turns keys into fragment classes and
 * passes them to WizardActivity.Builder. Navigation only moves an integer index, and the page and
 * controller getters return null for an index outside the list.
 */
package com.belranix.znap.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belranix.znap.WizardActivity;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.widgets.WizardAdapter;
import com.belranix.znap.widgets.WizardPageController;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

/**
 * - creating pages for wizard
 * - controlling wizard page navigation
 * 
 * 
 */
public abstract class WizardManager {

    private static final String TAG = WizardManager.class.getSimpleName();

    private static final int DEFAULT_START_POSITION = 0;

    /**
     * getController compares these keys by identity (==), so a lookup only hits for the exact
     * Class object that was registered.
     */
    protected Map<Class, Class> fragmentControllerMap;

    /**
     * getFragment compares these keys with equals, so any string with the same characters matches.
     */
    protected Map<String, Class> missingInfoKeyFragmentMap;

    protected WizardAdapter adapter;

    protected ArrayList<Class> framgentList;

    private int currentPosition = DEFAULT_START_POSITION;

    protected Context context;

    public abstract void initManager();

    /**
     * Get Controller Class based on value from fragmentControllerMap
     * 
     * @param fragmentClass
     * @return
     */
    public Class<WizardPageController> getController(Class<PmaBaseFragment> fragmentClass) {
	// Scans every key and returns the first matching controller class. If there is no match, or no
	// map has been set, it logs an error and returns null.
	Class controllerClass = null;
	if (null != fragmentControllerMap) {
	    for (Class key : fragmentControllerMap.keySet()) {
		if (fragmentClass == key) {
		    controllerClass = fragmentControllerMap.get(key);
		    return controllerClass;
		}
	    }
	    Log.e(TAG, "controller for [" + fragmentClass.getSimpleName() + "] NOT FOUND! Please check if controller is added in initManager() ");
	} else {
	    Log.e(TAG, "no fragment controller relationship was set");
	}
	return controllerClass;
    }

    /**
     * Get MissingInfoFragment Class based on value from missingInfoKeyFragmentMap
     * 
     * @param missingInfoKey
     * @return
     */
    public Class<PmaBaseFragment> getFragment(String missingInfoKey) {
	// Works the same way as getController: the first equal key wins, and a missing key or missing
	// map gives null after an error is logged.
	Class fragmentClass = null;
	if (null != missingInfoKeyFragmentMap) {
	    for (String key : missingInfoKeyFragmentMap.keySet()) {
		if (missingInfoKey.equals(key)) {
		    fragmentClass = missingInfoKeyFragmentMap.get(key);
		    return fragmentClass;
		}
	    }
	    Log.e(TAG, "controller for [" + missingInfoKey + "] NOT FOUND! Please check if fragment is added in initManager() ");
	} else {
	    Log.e(TAG, "no missingInfoKey fragment relationship was set");
	}
	return fragmentClass;
    }

    /*
     * make wizard start for missing info
     */
    public void startWizardActivityForResult(Activity ctx, int requestCode, ArrayList<String> missingInfoKeyList) {

	WizardActivity.Builder wizardBuilder = new WizardActivity.Builder(ctx);

	// Pages are appended in the order of missingInfoKeyList. A key with no mapping passes null to
	// appendPage.
	for (String missingInfoKey : missingInfoKeyList) {
	    wizardBuilder.appendPage(getFragment(missingInfoKey));
	}

	wizardBuilder.show(requestCode);

    }

    /**
     * Replaces any earlier adapter with a new one. The given list is kept by reference, and its
     * size sets the valid index range 0..size-1 used by all position and page checks.
     */
    public void createPages(Context ctx, ArrayList<Class> fragmentClassList) {
	context = ctx;

	adapter = new WizardAdapter(ctx);
	framgentList = fragmentClassList;
	// A reflection failure in appendPage ends the loop. Pages appended before the failure stay in
	// the adapter, and the error is only logged, not rethrown.
	try {
	    for (Class fragmentClass : fragmentClassList) {
		Class<PmaBaseFragment> f = fragmentClass;
		Class<WizardPageController> c = getController(fragmentClass);
		adapter.appendPage(f, c);
	    }
	} catch (InstantiationException e) {
	    Log.e(TAG, e.getMessage(), e);
	} catch (IllegalAccessException e) {
	    Log.e(TAG, e.getMessage(), e);
	} catch (NoSuchMethodException e) {
	    Log.e(TAG, e.getMessage(), e);
	} catch (InvocationTargetException e) {
	    Log.e(TAG, e.getMessage(), e);
	}

    }

    /**
     * Neither increment nor decrement checks bounds. The index can move outside 0..size-1, and the
     * page and controller getters then return null.
     */
    public void incrementPosition() {
	currentPosition++;
    }

    public void decrementPosition() {
	currentPosition--;
    }

    public boolean isAtFirstFragment() {
	return currentPosition == DEFAULT_START_POSITION;
    }

    public boolean isAtLastFragment() {
	// With three fragment classes, this is true only when currentPosition is 2.
	return currentPosition == framgentList.size() - 1;
    }

    public int getCurrentPosition() {
	return currentPosition;
    }

    public WizardAdapter getAdapter() {
	return adapter;
    }

    /*
     * controller
     */
    public WizardPageController getCurrentPageController() {
	return getPageController(currentPosition);
    }

    public WizardPageController getPrevPageController() {
	// At the first page, prevIndex is -1, so this returns null.
	int prevIndex = currentPosition - 1;
	return getPageController(prevIndex);
    }

    public WizardPageController getNextPageController() {
	int nextIndex = currentPosition + 1;
	return getPageController(nextIndex);
    }

    /*
     * fragments
     */
    public Fragment getCurrentPage() {
	return getPage(currentPosition);
    }

    private Fragment getPage(int position) {
	// The bound comes from framgentList, not from the adapter, so the two must hold the same
	// number of pages.
	if (position >= 0 && position < framgentList.size()) {
	    return adapter.getPage(position);
	}
	return null;
    }

    private WizardPageController getPageController(int position) {
	if (position >= 0 && position < framgentList.size()) {
	    return adapter.getPageController(position);
	}
	return null;
    }

    public void resetPosition() {
	currentPosition = DEFAULT_START_POSITION;
    }

    /**
     * Valid only while currentPosition is inside the page list, since getCurrentPageController
     * returns null outside it.
     */
    public Intent getCurrentPageData() {
	return getCurrentPageController().getData();
    }

}
