/*
 * Builds EditMobileNumberFragment with its arguments, strings and views filled in. A builder
 * stores the phone number and the country response in a Bundle that becomes the arguments.
 * onCreate, with a private notifier current, loads three strings from the host activity and copies
 * those arguments into fields before super.onCreate. onCreateView keeps the root view, and
 * onViewCreated then fires onViewChanged, which finds five views through that root and calls
 * buildPage.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.widgets.AreaCodeSelector;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditMobileNumberFragment_
    extends EditMobileNumberFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder and injectFragmentArguments_ write and read string literals rather than these
     * constants, so these values must stay equal to those literals.
     */
    public final static String PHONE_NUMBER_ARG = "arg_phone_number";
    public final static String STATIC_DATA_COUNTRY_RESPONSE_ARG = "arg_country_response";
    /**
     * Root of this fragment's view. It is null until onCreateView runs, and findViewById depends
     * on it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so posted work runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ calls getActivity, so the fragment must already be attached; Android attaches it
        // before onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while contentView_ is unset, so lookups made before onCreateView give null
     * instead of failing.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root from the base class is used as it is. Otherwise the layout is inflated with
        // attachToRoot false, leaving the fragment manager to add it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_userprofile_edit_mobile_number, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.tag27_new_mobile_number_header = resources_.getString(R.string.tag27_new_mobile_number_header);
        this.setting_change_tel_btn_next = resources_.getString(R.string.setting_change_tel_btn_next);
        this.tag27_change_mobile_number_complete_message = resources_.getString(R.string.tag27_change_mobile_number_complete_message);
        injectFragmentArguments_();
    }

    /**
     * onViewCreated follows onCreateView, so contentView_ is set when the lookups in onViewChanged
     * run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EditMobileNumberFragment_.FragmentBuilder_ builder() {
        return new EditMobileNumberFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txt_areacode = ((TextView) hasViews.findViewById(R.id.txt_areacode));
        acSelector = ((AreaCodeSelector) hasViews.findViewById(R.id.acSelector));
        edt_password = ((TogglablePasswordViewHolder) hasViews.findViewById(R.id.edt_password));
        txt_phone_number = ((RegularTextView) hasViews.findViewById(R.id.txt_phone_number));
        edt_phone_number = ((RegularLabelInput) hasViews.findViewById(R.id.edt_phone_number));
        buildPage();
    }

    /**
     * Without arguments, phoneNumber and staticDataCountryResponse keep their initial values.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("arg_phone_number")) {
                phoneNumber = args_.getString("arg_phone_number");
            }
            if (args_.containsKey("arg_country_response")) {
                staticDataCountryResponse = ((StaticDataCountryResponse) args_.getSerializable("arg_country_response"));
            }
        }
    }

    /**
     * The base fragmentFinish runs later on the main thread, so the caller returns first, even
     * when it is already on that thread.
     */
    @Override
    public void fragmentFinish(final int resultCode, final Intent data) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                EditMobileNumberFragment_.super.fragmentFinish(resultCode, data);
            }

        });
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public EditMobileNumberFragment build() {
            // Returns the subclass, so that its onCreate performs the argument injection.
            EditMobileNumberFragment_ fragment_ = new EditMobileNumberFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public EditMobileNumberFragment_.FragmentBuilder_ phoneNumber(String phoneNumber) {
            // A null phoneNumber still adds the key, so injection then sets phoneNumber to null.
            args_.putString("arg_phone_number", phoneNumber);
            return this;
        }

        public EditMobileNumberFragment_.FragmentBuilder_ staticDataCountryResponse(StaticDataCountryResponse staticDataCountryResponse) {
            args_.putSerializable("arg_country_response", staticDataCountryResponse);
            return this;
        }

    }

}
