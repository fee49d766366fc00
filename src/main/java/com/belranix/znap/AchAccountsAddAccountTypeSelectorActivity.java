/*
 * Lets the user choose between the personal and business bank account labels in a single-choice
 * list. It pre-checks the entry equal to the incoming mAccountTypeSelected extra. A tap returns
 * the chosen label under AchAccountsAddActivity.sAccountTypeKey with RESULT_OK and finishes. The
 * title's help button clears the FAQ anchor before toggling the help panel.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belranix.znap.core.HelpBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity
public class AchAccountsAddAccountTypeSelectorActivity extends NeoZnapHelpBaseActivity {

    @Extra
    protected String mAccountTypeSelected;

    @StringRes
    @NotNull
    protected
    String account_new_ach_choose_account_type_header;

    @ViewById(R.id.lv_account_types)
    protected ListView mLvAccountTypes;

    @StringRes
    @NotNull
    protected
    String account_new_ach_input_type_personal;

    @StringRes
    @NotNull
    protected
    String account_new_ach_input_type_business;

    private List<String> mAccountTypes;

    public AchAccountsAddAccountTypeSelectorActivity() {
        super(R.layout.screen_ach_accounts_add_account_type_selector, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Insertion order fixes the list positions: personal is position 0 and business is
        // position 1. The pre-check loop below relies on these indexes.
        mAccountTypes = new ArrayList<String>();
        mAccountTypes.add(account_new_ach_input_type_personal);
        mAccountTypes.add(account_new_ach_input_type_business);

        initTitle(account_new_ach_choose_account_type_header, 0, R.drawable.btn_help, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_NONE);
                toggleHelp();
            }
        });

        mLvAccountTypes.setAdapter(new ArrayAdapter(this, R.layout.list_item_single_choice, mAccountTypes));
        mLvAccountTypes.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checks the first entry whose text equals the incoming extra. When the extra is null or
        // matches neither label, nothing is checked.
        for (int i = 0; i < mAccountTypes.size(); i++) {
            String tmpAtType = mAccountTypes.get(i);
            if (tmpAtType.equals(mAccountTypeSelected)) {
                mLvAccountTypes.setItemChecked(i, true);
                break;
            }
        }

    }

    /**
     * The clicked adapter item, which is the displayed label string rather than a type constant,
     * is sent back as the result.
     */
    @ItemClick(R.id.lv_account_types)
    protected void listItemClick(String tmpAccountTypeSelected) {
        Intent data = new Intent();
        data.putExtra(AchAccountsAddActivity.sAccountTypeKey, tmpAccountTypeSelected);
        setResult(RESULT_OK, data);
        finish();
    }
}
