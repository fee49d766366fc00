/*
 * Runs a multi-page wizard: its page classes arrive in the PAGES extra, one page fragment is shown
 * at a time, and the menu button and back key step through them. The page list, current position,
 * adapter and page controllers are all held by the SensitiveInfoWizardManager instance fetched
 * through getInstance_ on each use. onCreate has the manager build the pages before onAfterViews
 * resets the position and calls update. Callers start the wizard through Builder. They get
 * RESULT_OK with the current page's data when it completes, or RESULT_CANCELED when the user backs
 * out of the first page.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.znap.manager.SensitiveInfoWizardManager;
import com.belranix.znap.manager.SensitiveInfoWizardManager_;
import com.belranix.znap.widgets.PageIndicatorStrip;
import com.belranix.znap.widgets.WizardAdapter;
import com.belranix.znap.widgets.WizardPageController;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.screen_wizard)
public class WizardActivity extends FragmentControlActivity  {

	private static final String TAG = WizardActivity.class.getName();

	private static final String EXTRA_PAGES = "PAGES";
	private static final String EXTRA_DATA = "DATA";

	@ViewById(R.id.page_indicator_strip) protected PageIndicatorStrip indicator;
	@Extra(EXTRA_PAGES) protected ArrayList<Class> pageClasses;
	/**
	 * Holds the optional bundle from the DATA extra; it is null when Builder.show(int) was used.
	 * update hands it to each page as that page becomes current.
	 */
	private Bundle data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		data = getIntent().getBundleExtra(EXTRA_DATA);

		// Pages must exist before the @AfterViews method runs, because that method resets the
		// position and reads the current page.
		SensitiveInfoWizardManager_.getInstance_(this).createPages(this, pageClasses);
	}

	@AfterViews
	protected void onAfterViews() {
		SensitiveInfoWizardManager_.getInstance_(this).resetPosition();
		update();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the current page's controller; this activity neither handles them
		// itself nor calls super.
		SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageController().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// On the first page, back cancels the wizard. On any other page it steps back through
		// showPreviousPage, which the page can refuse through canGoPrevious.
		if (SensitiveInfoWizardManager_.getInstance_(this).isAtFirstFragment()) {
			setResult(RESULT_CANCELED);
			super.onBackPressed();
		} else {
			showPreviousPage();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);

		WizardPageController pc = SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageController();
		// With no current controller, the menu item keeps the state it was inflated with.
		if (null != pc) {
			CharSequence nextButtonLabel = SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageController().getNextButtonLabel();
			// An empty label hides the next button, so the page cannot be advanced from the menu.
			if (TextUtils.isEmpty(nextButtonLabel)) {
				menu.findItem(R.id.actionbar_button).setVisible(false);
			} else {
				menu.findItem(R.id.actionbar_button).setVisible(true);
				menu.findItem(R.id.actionbar_button).setTitle(nextButtonLabel);
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
			case R.id.actionbar_button:
				showNextPage();
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	public WizardAdapter getAdapter() {
		return SensitiveInfoWizardManager_.getInstance_(this).getAdapter();
	}

	/**
	 * The result data comes from the current page, which is the last page when this is reached
	 * through showNextPage.
	 */
	public void finishWizardActivity() {
		Intent resultData = SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageData();
		if (null == resultData) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_OK, resultData);
		}
		finish();
	}

	public void showNextPage() {
		SensitiveInfoWizardManager manager = SensitiveInfoWizardManager_.getInstance_(this);
		WizardPageController apc = SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageController();
		// The page can veto moving forward through canGoNext. On the last page, moving forward
		// finishes the wizard instead of incrementing the position.
		if (apc.canGoNext()) {
			if (manager.isAtLastFragment()) {
				finishWizardActivity();
			} else {
				SensitiveInfoWizardManager_.getInstance_(this).incrementPosition();
				update();
			}
		}
	}

	public void showPreviousPage() {
		SensitiveInfoWizardManager manager = SensitiveInfoWizardManager_.getInstance_(this);
		WizardPageController apc = SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageController();
		if (apc.canGoPrevious()) {
			// On the first page this hands off to onBackPressed, which then cancels the wizard
			// because its first-page check is also true.
			if (manager.isAtFirstFragment()) {
				onBackPressed();
			} else {
				SensitiveInfoWizardManager_.getInstance_(this).decrementPosition();
				update();
			}
		}
	}

	/**
	 * Runs after every position change. invalidateOptionsMenu comes last so that
	 * onCreateOptionsMenu reads the new page's next-button label.
	 */
	private void update() {
		replaceWithFragment(SensitiveInfoWizardManager_.getInstance_(this).getCurrentPage(), false);

		indicator.setCurrentPosition(SensitiveInfoWizardManager_.getInstance_(this).getCurrentPosition());
		CharSequence pageTitle = SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageController().getPageTitle();
		// An empty page title leaves the previous action bar title in place.
		if (!TextUtils.isEmpty(pageTitle)) {
			restoreActionBar(pageTitle.toString());
		}

		SensitiveInfoWizardManager_.getInstance_(this).getCurrentPageController().setData(data);

		invalidateOptionsMenu();
	}

	/**
	 * Collects page classes in call order, and that order becomes the wizard order. For example,
	 * appendPage(A).appendPages(B, C) gives pages A, B, C.
	 */
	public static final class Builder {

		private final Activity activity;
		private final ArrayList<Class> pageClasses;

		public Builder(Activity activity) {
			this.pageClasses = new ArrayList<Class>();
			this.activity = activity;
		}

		public Builder appendPage(Class pageClass) {
			pageClasses.add(pageClass);
			return this;
		}

		public Builder appendPages(Class... pageClasses) {
			this.pageClasses.addAll(Arrays.asList(pageClasses));
			return this;
		}

		public void show(int requestCode) {
			activity.startActivityForResult(new Intent(activity,
					WizardActivity_.class).putExtra(EXTRA_PAGES, pageClasses),
					requestCode);
		}

		/**
		 * Also sends data, which update passes to each page through setData.
		 */
		public void show(int requestCode, Bundle data) {
			activity.startActivityForResult(new Intent(activity,
					WizardActivity_.class).putExtra(EXTRA_PAGES, pageClasses).putExtra(EXTRA_DATA, data),
					requestCode);
		}

	}
}
