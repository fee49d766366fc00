/*
 * Lets the user choose a security question (or type a custom one), give an answer and their
 * password, then hands these to the SMS verification screen. startForResult builds a
 * GeneralApiTask that lists security questions for the current locale and starts this activity
 * through UiService; setUpSecurityQuestion then reads the question list from the mApiResponses
 * extra. Tapping the question field opens PowaPickChoiceActivity, and the picked index comes back
 * through onActivityResult into selectedItemPosition, which updateQuestion shows on screen. The
 * action-bar button validates input and starts SettingSecurityQuestionVerifySMSActivity; when that
 * returns RESULT_OK, this activity passes the result to its caller and finishes.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belranix.mobile.rs.api.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.PasswordLabelInput;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_security_question_2)
public class SettingSecurityQuestionSetActivity extends PmaBaseActivity {
	private static final String TAG = SettingSecurityQuestionSetActivity.class.getSimpleName();
	/**
	 * Request codes that let onActivityResult tell the question picker (1) from the verification
	 * screen (2).
	 */
	private static final int PROCESS_SELECT_SECURITY_QUESTION = 1;
	private static final int PROCESS_CHANGE_SECURITY_QUESTION = PROCESS_SELECT_SECURITY_QUESTION + 1;

	/**
	 * -1 means no question picked yet; otherwise an index into questionList, where the last index
	 * stands for the custom-question entry.
	 */
	private int selectedItemPosition = -1;
	@ViewById protected PowaLabelInput spinner_question_1;
	@ViewById protected RegularLabelInput edt_question_1;
	@ViewById protected RegularLabelInput edt_answer_1;
	@ViewById protected PasswordLabelInput edt_password;
	@ViewById protected LinearLayout ll_edit_question_layout;

	/**
	 * Passed in by UiService under the key "mApiResponses"; element 0 is read as the
	 * SecurityQuestionResponse.
	 */
	@Extra protected List<Object> mApiResponses;

	private ArrayList<String> questionList = new ArrayList<String>();

	/**
	 * Resource string used as the action-bar button title.
	 */
	@StringRes @NotNull protected String setting_change_sq_next;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		setHeadingBar(getString(R.string.setting_change_sq_header));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setLastEditText(R.id.edt_answer_1);
	}

	@AfterViews
	protected void setupUI() {
		setUpSecurityQuestion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		MenuItem item = menu.findItem(R.id.actionbar_button);
		// Lower-casing first and then capitalising gives title case, e.g. "NEXT" becomes "next"
		// and then "Next".
		item.setTitle(StringUtils.capitalize(setting_change_sq_next.toLowerCase()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
			case android.R.id.home: finish(); break;
			case R.id.actionbar_button: onBottomButtonClick(); break;
			default: result = super.onOptionsItemSelected(item); break;
		}
		return result;
	}
	private void onBottomButtonClick() {
		try {
			// processContinue declares checked exceptions; catching here logs them instead of
			// crashing the menu tap.
			if (validUserInput()) {
				processContinue();
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}
	
	private void showQuestions() {
		// The picker shows questionList, and its answer returns to onActivityResult under
		// PROCESS_SELECT_SECURITY_QUESTION.
		PowaPickChoiceActivity.startProcessing(SettingSecurityQuestionSetActivity.this, PROCESS_SELECT_SECURITY_QUESTION, getString(R.string.setting_change_sq_header), AttributeCell_.class, AttributeCellData.class, questionList);
	}

	private void updateQuestion() {
		String question = "";
		// With no selection the field is shown empty instead of indexing the list with -1.
		if(selectedItemPosition != -1) {
			question = questionList.get(selectedItemPosition);
		}

		spinner_question_1.getEditText().setText(question);
		// The last entry lets the user type a custom question
		if(selectedItemPosition != questionList.size() - 1) {
			// Clearing the typed custom question means that picking the custom entry again starts
			// from an empty field.
			ll_edit_question_layout.setVisibility(View.GONE);
			edt_question_1.getEditText().setText("");
		} else {
			ll_edit_question_layout.setVisibility(View.VISIBLE);
		}
	}
	
	private void setUpSecurityQuestion() {
		// Assumes the first task result is the security-question list fetched in startForResult.
		SecurityQuestionResponse sqr = (SecurityQuestionResponse) mApiResponses.get(0);
		questionList = (ArrayList<String>) sqr.getQuestions().get(0).getSecurityQuestions();
		
		// TYPE_NULL keeps the soft keyboard from opening, so the field acts only as a picker
		// opened by click.
		spinner_question_1.getEditText().setInputType(InputType.TYPE_NULL);
		spinner_question_1.setExpandable(true);
		
		spinner_question_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQuestions();
			}
		});

		spinner_question_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}
	
	protected boolean validUserInput() {
		// The question counts as missing when nothing is picked, or when the custom entry is
		// picked but left blank; e.g. with 5 questions, position 4 and empty text gives true.
		boolean emptyQuestion1 = selectedItemPosition == -1 || (selectedItemPosition == questionList.size() - 1 && TextUtils.isEmpty(edt_question_1.getEditText().getText()));
		boolean emptyQuestion1Ans = edt_answer_1.getEditText().getText().toString().length() == 0;
		boolean emptyPassword = edt_password.getEditText().getText().toString().length() == 0;
		
		if (emptyQuestion1) {
			ToastUtils.makeText(getApplicationContext(), getString(R.string.setting_change_sq_error_question_custom_1_empty), Toast.LENGTH_SHORT).show();
		} if (emptyQuestion1Ans) {
			ToastUtils.makeText(getApplicationContext(), getString(R.string.setting_change_sq_error_input_1_empty), Toast.LENGTH_SHORT).show();
		} else if (emptyPassword) {
			ToastUtils.makeText(getApplicationContext(), getString(R.string.toast_password_required), Toast.LENGTH_SHORT).show();
		}
		
		// Only true when a question, an answer and a password are all present.
		return !emptyQuestion1 && !emptyQuestion1Ans && !emptyPassword;
	}

	private void processContinue() throws NoSuchAlgorithmException, JSONException {
		// With 5 questions, position 2 sends questionList.get(2), while position 4 sends the
		// user's typed text.
		String question1 = selectedItemPosition != (questionList.size() - 1) ? questionList.get(selectedItemPosition) : edt_question_1.getEditText().getText().toString();
		String question1Ans = edt_answer_1.getEditText().getText().toString();
		String password = edt_password.getEditText().getText().toString();
		// Set by startForResult and forwarded so the next screen can show it in its instruction
		// text.
		String mobilePhone = getIntent().getStringExtra("MOBILE_PHONE_NUMBER");
		SettingSecurityQuestionVerifySMSActivity.startForResult(this, PROCESS_CHANGE_SECURITY_QUESTION, question1, question1Ans, password, mobilePhone);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An error carried in the result data is handled first; if it was handled, the result is
		// not processed further.
		if(! handleZnapException(getZnapException(data))) {
			switch (requestCode) {
				case PROCESS_SELECT_SECURITY_QUESTION : {
					if(Activity.RESULT_OK == resultCode) {
						// Only the first selected position is used.
						selectedItemPosition = PowaPickChoiceActivity.getSelectedPosition(data).get(0);
						updateQuestion();
					}
					break;
				}

				case PROCESS_CHANGE_SECURITY_QUESTION : {
					// Logged for every return from the verification screen, successful or not.
					FlurryManager.getInstance().logEvent(SettingSecurityQuestionSetActivity.this, FlurryEvent.MYACCOUNT_USER_PROFILE_UPDATE);
					if ((Activity.RESULT_OK == resultCode)) {
						// Success is passed up to this screen's caller, and the early return skips
						// super.onActivityResult.
						setResult(resultCode, data);
						finish();
						return;
					}
					break;
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Shows inputToShow and gives it focus when the item at triggerPos is selected, and hides it
	 * and clears its focus for any other position.
	 */
	private class CustomQuestionListener implements AdapterView.OnItemSelectedListener {
		private final View inputToShow;
		private final int triggerPos;

		public CustomQuestionListener(View inputToShow, int triggerPos) {
			this.inputToShow = inputToShow;
			this.triggerPos = triggerPos;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (triggerPos == position){
				inputToShow.setVisibility(View.VISIBLE);
				inputToShow.requestFocus();
			}
			else {
				inputToShow.setVisibility(View.GONE);
				inputToShow.clearFocus();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
		

	}

	public static void startForResult(final Activity activity, final int requestCode, final String mobilePhone) {
		// The locale string decides the language of the returned question list.
		String locale = ZnapLocaleManager.getInstance(activity).getLocale().toString();
		SecurityQuestionRequest secRequest = new SecurityQuestionRequest();
		secRequest.setLocale(locale);
		// UiService runs this task before the activity opens and delivers its results as the
		// mApiResponses extra.
		GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.listSecurityChallengeInfo(secRequest));

		Intent nextScreenIntent = new Intent(activity, SettingSecurityQuestionSetActivity_.class);
		nextScreenIntent.putExtra("MOBILE_PHONE_NUMBER", mobilePhone);

		UiService.startProcessingActivity(activity, nextScreenIntent, task, "mApiResponses", requestCode);
	}
}
