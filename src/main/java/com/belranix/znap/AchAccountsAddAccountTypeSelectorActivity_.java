/*
 * Prepares AchAccountsAddAccountTypeSelectorActivity and offers a builder for the intent that
 * opens it. onCreate makes onViewChangedNotifier_ current so that init_ can register this object,
 * read the selected-type extra and load three strings before the base onCreate. This class sets no
 * layout itself. When the base class calls a setContentView overload, the override notifies, and
 * onViewChanged binds the list and routes each item click to listItemClick. Callers build the
 * launch intent through intent(context), set the selected type with mAccountTypeSelected, and
 * start it normally or for a result.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AchAccountsAddAccountTypeSelectorActivity before its
 * onCreate. Once AchAccountsAddAccountTypeSelectorActivity sets its content view, binds the views
 * and clicks.
 */
public final class AchAccountsAddAccountTypeSelectorActivity_
    extends AchAccountsAddAccountTypeSelectorActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_ACCOUNT_TYPE_SELECTED_EXTRA = "mAccountTypeSelected";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored right after the base onCreate. A setContentView call made inside the base
        // onCreate still reaches onViewChanged, because the overrides notify through the field,
        // not through the current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_new_ach_choose_account_type_header = resources_.getString(R.string.account_new_ach_choose_account_type_header);
        this.account_new_ach_input_type_personal = resources_.getString(R.string.account_new_ach_input_type_personal);
        this.account_new_ach_input_type_business = resources_.getString(R.string.account_new_ach_input_type_business);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder bound to the given context and to this class.
     */
    public static AchAccountsAddAccountTypeSelectorActivity_.IntentBuilder_ intent(Context context) {
        return new AchAccountsAddAccountTypeSelectorActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLvAccountTypes = ((ListView) hasViews.findViewById(R.id.lv_account_types));
        {
            // The list is looked up again as an AdapterView to attach the item listener. If the
            // layout lacks lv_account_types, the field is null and no listener is set.
            AdapterView<?> view = ((AdapterView<?> ) hasViews.findViewById(R.id.lv_account_types));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter must hold Strings. The item at the clicked position is cast
                        // to String and handed to listItemClick, so any other item type throws
                        // ClassCastException.
                        AchAccountsAddAccountTypeSelectorActivity_.this.listItemClick(((String) parent.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ACCOUNT_TYPE_SELECTED_EXTRA)) {
                // Bundle.getString returns null when the key maps to a value that is not a String.
                mAccountTypeSelected = extras_.getString(M_ACCOUNT_TYPE_SELECTED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }

    /**
     * Fluent builder: each setter returns the same builder, so the extra can be chained before
     * start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AchAccountsAddAccountTypeSelectorActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, AchAccountsAddAccountTypeSelectorActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Only an activity can receive the result. Any other context just starts the screen.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                // ActivityCompat passes lastOptions on only where the platform supports options
                // for startActivityForResult.
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                // The requestCode is not used on this path, so no result comes back to the caller.
                context.startActivity(intent, lastOptions);
            }
        }

        public AchAccountsAddAccountTypeSelectorActivity_.IntentBuilder_ mAccountTypeSelected(String mAccountTypeSelected) {
            // Stored under the key injectExtras_ reads, so the value becomes mAccountTypeSelected
            // in the started activity. A null value is stored too, and the key check then injects
            // null.
            return super.extra(M_ACCOUNT_TYPE_SELECTED_EXTRA, mAccountTypeSelected);
        }

    }

}
