/*
 * Configures the wizard that collects missing user details: passcode, name, mobile number, payment
 * account and address. After injection it fills two inherited lookup tables. One maps each
 * fragment class to its controller class, and the other maps each missing-info key to the fragment
 * that collects it. LinkedHashMap keeps the insertion order used here.
 */
package com.belranix.znap.manager;

import com.belranix.znap.AddressFragmentController;
import com.belranix.znap.AddressFragment_;
import com.belranix.znap.BasicUserInfoController;
import com.belranix.znap.BasicUserInfoFragment_;
import com.belranix.znap.CcAccountsAddController;
import com.belranix.znap.CcAccountsAddFragment_;
import com.belranix.znap.SensitiveInfoWizardInputPhoneController;
import com.belranix.znap.SetPasscodeController;
import com.belranix.znap.fragment.SensitiveInfoWizardInputPhoneFragment_;
import com.belranix.znap.fragment.SetPasscodeFragment_;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SensitiveInfoWizardManager
    extends WizardManager
{

    private final static String TAG = SensitiveInfoWizardManager.class.getSimpleName();

    @Override
    @AfterInject
    public void initManager() {
        fragmentControllerMap = new LinkedHashMap<>();
        fragmentControllerMap.put(SetPasscodeFragment_.class,
                SetPasscodeController.class);
        fragmentControllerMap.put(BasicUserInfoFragment_.class,
                BasicUserInfoController.class);
        fragmentControllerMap.put(SensitiveInfoWizardInputPhoneFragment_.class,
                SensitiveInfoWizardInputPhoneController.class);
        fragmentControllerMap.put(CcAccountsAddFragment_.class,
                CcAccountsAddController.class);
        fragmentControllerMap.put(AddressFragment_.class,
                AddressFragmentController.class);

        // Each of these five keys also appears in getDefaultMissingInfoKeyList, so every default
        // key resolves to a fragment.
        missingInfoKeyFragmentMap = new LinkedHashMap<>();
        missingInfoKeyFragmentMap.put("passcode", SetPasscodeFragment_.class);
        missingInfoKeyFragmentMap.put("mobileNumber",
                SensitiveInfoWizardInputPhoneFragment_.class);
        missingInfoKeyFragmentMap.put("name", BasicUserInfoFragment_.class);
        missingInfoKeyFragmentMap.put("account", CcAccountsAddFragment_.class);
        missingInfoKeyFragmentMap.put("address", AddressFragment_.class);
    }
    
    /**
     * Returns a new list on each call, so callers may change it. Its order (passcode, name,
     * mobileNumber, address, account) differs from the insertion order of
     * missingInfoKeyFragmentMap.
     */
    public static ArrayList<String> getDefaultMissingInfoKeyList() {
    	ArrayList<String> missingInfoList = new ArrayList<String>();
        missingInfoList.add("passcode");
        missingInfoList.add("name");
        missingInfoList.add("mobileNumber");

        missingInfoList.add("address");
        missingInfoList.add("account");
    	return missingInfoList;
    }
}
