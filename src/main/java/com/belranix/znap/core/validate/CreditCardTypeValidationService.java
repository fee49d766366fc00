/*
 * Accepts a card number only when the account type that CreditCard.getCardTypeByNum derives from
 * it appears in a caller-supplied list. The list must be set through setAcceptedAccountType before
 * isValid runs, and failure reasons are kept on a delegate.
 */
package com.belranix.znap.core.validate;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.CreditCard;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class CreditCardTypeValidationService implements ValidationService {

    @Bean
    protected ValidationServiceImpl serviceDelegate;
    /**
     * Must be set before isValid is called; an empty list rejects every number.
     */
    private List<AccountType> acceptedAccountType;

    public void setAcceptedAccountType(List<AccountType> acceptedAccountType) {
        this.acceptedAccountType = acceptedAccountType;
    }

    @Override
    public boolean isValid(String stringToCheck) {
        Preconditions.checkNotNull(acceptedAccountType);
        AccountType accountType = CreditCard.getCardTypeByNum(stringToCheck.toString());
        // A number whose type cannot be determined is rejected; otherwise the list is scanned in
        // order with equals.
        if (accountType != null) {
            for (AccountType acceptType : acceptedAccountType) {
                if (accountType.equals(acceptType)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public String getFailedReason() {
        return serviceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        serviceDelegate.setFailedReason(failedReason);
    }
}
