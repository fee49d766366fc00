/*
 * Hosts fragments in the contentFragment container and gives subclasses shared navigation.
 * Fragments are swapped with or without slide animations, and the back stack is optional. Up
 * navigation and back presses hide the soft keyboard. The visible fragment is found by scanning
 * the fragment manager. retrieveAppData and onFragmentCallback throw UnimplementedException unless
 * a subclass overrides them.
 */
package com.belranix.znap;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.fragment.PmaBaseFragment;

import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity
public class FragmentControlActivity extends PmaBaseActivity implements
		PmaBaseFragment.FragmentListener {

	public void replaceWithFragment(final Fragment newFragment,
			final boolean addToBackStack) {
		replaceWithFragment(newFragment, addToBackStack, true);
	}

	public void simpleReplaceWithFragment(final Fragment newFragment,
			final boolean addToBackStack) {
		replaceWithFragment(newFragment, addToBackStack, false);
	}

	/**
	 * needAnimation picks the slide animations for enter, exit and their back-stack pops; without
	 * it the swap is instant.
	 */
	private void replaceWithFragment(final Fragment newFragment,
			final boolean addToBackStack, boolean needAnimation) {

		final FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		if (needAnimation) {
			fragmentTransaction.setCustomAnimations(R.anim.slide_in_left,
					R.anim.slide_out_right, R.anim.pop_slide_in_left,
					R.anim.pop_slide_out_right);
		}

		fragmentTransaction.replace(R.id.contentFragment, newFragment);

		if (addToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}

		// avoids IllegalStateException when committing after onSaveInstanceState
		fragmentTransaction.commitAllowingStateLoss();
		// Runs the commit at once, so a getVisibleFragment call right after sees the new fragment.
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up is treated as Back. Every item reports as handled, so the base class never sees menu
		// clicks.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return true;
	}

	/**
	 * Collect data from currently visible fragment
	 * 
	 * @return Data result
	 * @throws UnimplementedException
	 */
	protected Object getDataFromFragment() throws UnimplementedException {
		// Expects a visible fragment that is a PmaBaseFragment; its collectInputData supplies the
		// result.
		PmaBaseFragment pmaBaseFragment = (PmaBaseFragment) getVisibleFragment();
		return pmaBaseFragment.collectInputData();
	}

	public void retrieveAppData() throws UnimplementedException {
		throw new UnimplementedException("retrieveAppData() not implemented in "
				+ this.getClass().getSimpleName());
	}

	@Override
	public void onFragmentCallback(final Object callbackType,
			final Object... params) throws UnimplementedException {
		throw new UnimplementedException("onFragmentCallback() not implemented in "
				+ this.getClass().getSimpleName());
	}

	public Fragment getVisibleFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		List<Fragment> fragments = fragmentManager.getFragments();
		// Returns the first non-null visible fragment in the manager's list order, or null when
		// none is visible or the list is null.
		if (fragments != null) {
			Iterator<Fragment> iterator = fragments.iterator();
			while (iterator.hasNext()) {
				Fragment fragment = iterator.next();
				if (fragment != null && fragment.isVisible())
					return fragment;
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Hides the keyboard after the back navigation, using the content view's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				findViewById(android.R.id.content).getWindowToken(),
				0);
	}
}
