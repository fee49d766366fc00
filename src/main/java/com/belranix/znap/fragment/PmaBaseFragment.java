/*
 * Base for the app's fragments that forwards almost every screen service (processing screens,
 * error toasts and dialogs, bottom buttons, help, app lock, menu clicks and activity results) to a
 * helper obtained for the host activity in onAttach. Because the helper is assigned only when the
 * fragment attaches, each forwarding method relies on onAttach having run first. Subclasses
 * override getData, setData and collectInputData when they expose data; the defaults throw
 * UnimplementedException naming the concrete class. A FragmentListener, once set, carries
 * callbacks back to the host, and PlaceholderFragment is a minimal standalone fragment built from
 * a section number.
 */
package com.belranix.znap.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.R;
import com.belranix.znap.core.BaseFragment;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;

public abstract class PmaBaseFragment extends BaseFragment {

	/**
	 * Stays null until setFragmentListener is called, so subclasses reading it before then get
	 * null.
	 */
	protected FragmentListener fragmentListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Ties the inherited helper to this activity; every delegate below, and the cast in
		// setOnActivityResultFocusNextView, depend on this assignment having happened.
		helper = PmaMasterHelperImpl_.getInstance_(activity);
	}

	@Override
	public void startProcessingActivity(NonCriticalTask backTask, String bigLoadingTaskText, int message) {
		helper.startProcessingActivity(backTask, bigLoadingTaskText, message);
	}

	@Override
	public void startProcessingActivity(Intent i, NonCriticalTask backTask, String bigLoadingTaskText, int message) {
		helper.startProcessingActivity(i, backTask, bigLoadingTaskText, message);
	}

	/**
	 * Public entry that lets a host pass results on; onActivityResult below does the same after
	 * the framework's own handling.
	 */
	public void onHelperActivityResult(int requestCode, int resultCode, Intent data) {
		helper.onHelperActivityResult(requestCode, resultCode, data);
	}

	@Override
	public ZnapException getZnapException(Intent data) {
		return helper.getZnapException(data);
	}

	@Override
	public boolean handleZnapException(ZnapException ze) {
		return helper.handleZnapException(ze);
	}

	@Override
	public void showZnapExceptionToast(ZnapException ze) {
		helper.showZnapExceptionToast(ze);
	}

	@Override
	public void showZnapExceptionDialog(ZnapException ze, DialogInterface.OnClickListener ocl) {
		helper.showZnapExceptionDialog(ze, ocl);
	}

	@Override
	public Button getBottomButton(int index) {
		return helper.getBottomButton(index);
	}

	@Override
	public Button getBottomButton() {
		return helper.getBottomButton();
	}

	@Override
	@Deprecated
	public void initBottomButton(int txtId, View.OnClickListener ocl) {
		helper.initBottomButton(txtId, ocl);
	}

	@Override
	@Deprecated
	public void initBottomButton(String txt, View.OnClickListener ocl) {
		helper.initBottomButton(txt, ocl);
	}

	@Override
	@Deprecated
	public void initBottomButton(String txt, int background, View.OnClickListener ocl) {
		helper.initBottomButton(txt, background, ocl);
	}

	@Override
	public void addBottomButton(String txt, View.OnClickListener ocl) {
		helper.addBottomButton(txt, ocl);
	}

	@Override
	public void addBottomButton(int id, View.OnClickListener ocl) {
		helper.addBottomButton(id, ocl);
	}

	@Override
	public void addBottomButton(String txt, int background, View.OnClickListener l) {
		helper.addBottomButton(txt, background, l);
	}

	@Override
	public void disableBottomBtn() {
		helper.disableBottomBtn();
	}

	@Override
	public void setLastEditText(int lastEditText_id) {
		helper.setLastEditText(lastEditText_id);
	}

	@Override
	public void handleUiInputException(UiInputException uie) {
		helper.handleUiInputException(uie);
	}

	@Override
	public void preventDuplicateCalls(View view) {
		helper.preventDuplicateCalls(view);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		helper.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean lockApp(boolean alwaysLockApp) {
		return helper.lockApp(alwaysLockApp);
	}

	@Override
	public void setConfirmCancelMessage(int strId) {
		helper.setConfirmCancelMessage(strId);
	}

	@Override
	public void finishWithMessage(Intent data) {
		helper.finishWithMessage(data);
	}

	@Override
	public String getFAQLink() {
		return helper.getFAQLink();
	}

	@Override
	public void showHelp(boolean show) {
		helper.showHelp(show);
	}

	@Override
	public void toggleHelp() {
		helper.toggleHelp();
	}

	@Override
	public boolean isHelpShown() {
		return helper.isHelpShown();
	}

	@Override
	public void onHelperCreate() {
		helper.onHelperCreate();
	}

	@Override
	public void onHelperRestart() {
		helper.onHelperRestart();
	}

	@Override
	public void onHelperPause() {
		helper.onHelperPause();
	}

	@Override
	public void onHelperResume() {
		helper.onHelperResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu clicks are answered entirely by the helper, whose boolean is returned as the
		// consumed flag; super is not consulted.
		return helper.onHelperOptionsItemSelected(item);
	}

	/*
	 * UNIMPLEMENTED RETURN METHODS
	 */
	public Bundle getData() throws UnimplementedException {
		// The message names the runtime subclass, e.g. a PowaPointsFragment that never overrides
		// this reports "getData() not implemented in PowaPointsFragment".
		throw new UnimplementedException("getData() not implemented in " + getClass().getSimpleName());
	}

	public void setData(Object data) throws UnimplementedException {
		throw new UnimplementedException("setData() not implemented in " + getClass().getSimpleName());
	}

	public Object collectInputData() throws UnimplementedException {
		throw new UnimplementedException("collectInputData() not implemented in " + getClass().getSimpleName());
	}

	public void notifyAboutHandledException() {
	}

	/**
	 * Callback through which a fragment passes data back to its host.
	 */
	public static interface FragmentListener {
		/**
		 * Implementations decide what each type value means and read argument accordingly; they
		 * may throw UnimplementedException for types they do not support.
		 */
		abstract void onFragmentCallback(Object type, Object... argument) throws UnimplementedException;
	}

	public void setFragmentListener(FragmentListener fragmentListener) {
		this.fragmentListener = fragmentListener;
	}

	/**
	 * The cast holds only while helper is the instance set in onAttach; a helper of any other type
	 * would throw ClassCastException here.
	 */
	protected void setOnActivityResultFocusNextView(View v) {
		((PmaMasterHelperImpl) helper).setOnActivityResultFocusNextView(v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The framework's Fragment handling runs first, then the same result goes to the helper;
		// subclasses that call super get both steps.
		super.onActivityResult(requestCode, resultCode, data);
		helper.onHelperActivityResult(requestCode, resultCode, data);
	}

	public static class PlaceholderFragment extends Fragment {

		private static final String ARG_SECTION_NUMBER = "section_number";

		public PlaceholderFragment() {
			super();
		}

		/**
		 * The section number is kept in the arguments Bundle rather than a field, so it survives
		 * the framework recreating the fragment through the empty constructor.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Passing false leaves attaching to the framework, which adds the returned root to
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_master, container, false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
		}
	}
}
