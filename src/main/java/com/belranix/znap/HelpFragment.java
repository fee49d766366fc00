/*
 * Shows a help page in a WebView, loading the address held in the cs_url string resource once the
 * views are bound.
 */
package com.belranix.znap;

import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

import com.belranix.znap.fragment.PmaBaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.screen_help)
public class HelpFragment extends PmaBaseFragment {
    @ViewById
    protected WebView webView;

    @Override
    public void onResume() {
        // Sets up the action bar each time the fragment resumes. This requires the host activity
        // to be a MasterActivity.
        super.onResume();

        ((MasterActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((MasterActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(R.string.account_new_completed_link_faq_learn_verification);
    }

    @AfterViews
    protected void loadFaq() {
        webView.loadUrl(getString(R.string.cs_url));
    }
}
