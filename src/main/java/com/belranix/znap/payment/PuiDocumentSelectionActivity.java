/*
 * Lets the user pick one document country for a PUI member and returns the choice together with
 * its index among the member's documents. The four-argument startProcessing finds the field label
 * for the unique key to use as the title. It converts the member's filtered document countries
 * from short to long names and passes the member alias as the subtitle to the seven-argument
 * overload, which fills the intent. A row tap calls returnResult, which maps the row back to a
 * document index through PuiKeyHelper and finishes with RESULT_OK.
 */
package com.belranix.znap.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.util.Lists;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.widget.pui.PuiKeyHelper;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.helpers.StaticDataHelper;
import com.belranix.znap.manager.StaticDataManager;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.springframework.util.CollectionUtils;

@EActivity(R.layout.activity_base_pick_choice)
public class PuiDocumentSelectionActivity extends PowaPickChoiceActivity {

	private static final String TAG = PuiDocumentSelectionActivity.class.getSimpleName();

	/**
	 * EXTRA_SELECTED_DOC_INDEX doubles as the result key under which returnResult puts the mapped
	 * document index.
	 */
	public static final String EXTRA_SUB_TITLE = "EXTRA_SUB_TITLE";
	public static final String EXTRA_MEMBER = "EXTRA_MEMBER";
	public static final String EXTRA_PUI_UNIQUE_KEY = "EXTRA_PUI_UNIQUE_KEY";
	public static final String EXTRA_SELECTED_DOC_INDEX = "EXTRA_SELECTED_DOC_INDEX";

	@Extra(EXTRA_SUB_TITLE)
	protected String mSubTitle = null;

	@Extra(EXTRA_MEMBER)
	protected PuiMember mPuiMember = null;

	/**
	 * Unique key of the field whose documents are listed; together with mPuiMember it rebuilds the
	 * row-to-document mapping in returnResult.
	 */
	@Extra(EXTRA_PUI_UNIQUE_KEY)
	protected String mPuiUniqueKey = null;

	@AfterViews
	protected void initActionBar() {

		// mTitle is held by the base class, and mSubTitle is the member alias when the screen is
		// launched through the four-argument startProcessing.
		restoreActionBar(mTitle, mSubTitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@AfterViews
	protected void initReturnResult() {

		// Any row tap ends the screen at once, so exactly one item is ever returned.
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				PuiDocumentSelectionActivity.this.returnResult(position);
			}
		});
	}

	/**
	 * Returns the selected item, its position and its document index as the
	 * activity result. There will be only one record selected.
	 *
	 * @param selectedItemIndex
	 *            Selected index
	 */
	public void returnResult(int selectedItemIndex) {
		ArrayList<Object> selectedDataList = new ArrayList<Object>();
		selectedDataList.add(mFiltered.get(selectedItemIndex));

		ArrayList<Integer> selectedPosition = new ArrayList<Integer>();
		selectedPosition.add(selectedItemIndex);

        // Maps the selected list position back to the member's document index
        ArrayList<Integer> docIndexMapping =
                PuiKeyHelper.getFilteredDocumentsIndexMapping(mPuiMember, mPuiUniqueKey);

        // The value stays -1 when the mapping is null or empty, the entry is null, or the lookup
        // throws. For example, mapping [0, 2, 5] with position 1 gives docIndex 2, while position
        // 3 is past the end, so get throws and -1 is returned.
        int docIndex = -1;
        try {
            if (!CollectionUtils.isEmpty(docIndexMapping) && docIndexMapping.get(selectedItemIndex) != null) {
                docIndex = docIndexMapping.get(selectedItemIndex);
            }
        } catch(Exception e) {
            Log.w(TAG, "Error when getting doc index");
        }

		// The item and its position go back as single-element lists under literal keys, beside the
		// document index.
		Intent resultIntent = new Intent();
		resultIntent.putExtra("EXTRA_SELECTED_ITEM", selectedDataList);
		resultIntent.putExtra("EXTRA_SELECTED_ITEM_POSITION", selectedPosition);
		resultIntent.putExtra(EXTRA_SELECTED_DOC_INDEX, docIndex);

		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * Base pick-choice settings go under literal keys, field is passed as EXTRA_DATA_LIST, and
	 * this screen's own three extras are added last.
	 */
	public static void startProcessing(Activity activity, int requestCode, String title, String subTitle, PuiMember puiMember, String puiUniqueKey, List<String> field) {

		Intent intent = new Intent(activity, PuiDocumentSelectionActivity_.class);
		intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AttributeCell_.class);
		intent.putExtra("EXTRA_TITLE", title);
		intent.putExtra("EXTRA_IS_INDEXABLE", false);
		intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(field));
		intent.putExtra("EXTRA_CELL_DATA_CLASS", AttributeCellData.class);
		intent.putExtra("EXTRA_BUTTON_TYPE", 1);
		intent.putExtra(PuiDocumentSelectionActivity.EXTRA_SUB_TITLE, subTitle);
		intent.putExtra(PuiDocumentSelectionActivity.EXTRA_MEMBER, puiMember);
		intent.putExtra(PuiDocumentSelectionActivity.EXTRA_PUI_UNIQUE_KEY, puiUniqueKey);

		activity.startActivityForResult(intent, requestCode);

	}

    public static void startProcessing(Activity activity, int requestCode, PuiMember puiMember, String puiUniqueKey) {

        // The title stays empty when no static field has this unique key; otherwise it is the
        // label of the first match.
        String title = "";

        List<PUIStaticData> puiStaticDataList = StaticDataManager.getInstance().getPuiFieldStructure();
        for(PUIStaticData puiStaticData : puiStaticDataList) {
            if(!TextUtils.isEmpty(puiStaticData.getUniqueKey()) && puiStaticData.getUniqueKey().equals(puiUniqueKey)) {
                title = puiStaticData.getLabel();
                break;
            }
        }

        // Short country names of the member's filtered documents, converted to long names for
        // display.
        List<String> countryListInShortName = PuiKeyHelper.getFilteredDocumentsCountryList(puiMember, puiUniqueKey);
        List<String> countryListInLongName = StaticDataHelper.countryListShortToLong(countryListInShortName );

        // The member alias becomes the subtitle, and the member and key travel along for
        // returnResult's mapping.
        PuiDocumentSelectionActivity.startProcessing(activity, requestCode, title, puiMember.getAlias(), puiMember, puiUniqueKey, countryListInLongName);

    }
}
