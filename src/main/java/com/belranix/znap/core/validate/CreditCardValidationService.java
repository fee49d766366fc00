/*
 * Checks a card number in three stages: CreditCard.getCardTypeByNum must recognise a type, the
 * number must match the regex tied to that type, and the digits must pass the Luhn checksum. A
 * number that fails Luhn is still accepted when a CreditCard built from it reports UNIONPAY.
 * Failure reasons are stored on a delegate.
 */
package com.belranix.znap.core.validate;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.CreditCard;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class CreditCardValidationService implements ValidationService {

    /**
     * With String.matches the whole input must match, so this accepts exactly 16 digits starting
     * with 4.
     */
    static final String REGX_VISA = "^4[0-9]{15}?";
    static final String REGX_MC = "^5[1-5][0-9]{14}$";
    static final String REGX_AMEX = "^3[47][0-9]{13}$";
    static final String REGX_DINERS_CLUB = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$";
    static final String REGX_DISCOVER = "^6(?:011|5[0-9]{2})[0-9]{12}$";
    static final String REGX_JCB = "^(?:2131|1800|35\\d{3})\\d{11}$";
    @Bean
    protected ValidationServiceImpl validationServiceDelegate;

    @Override
    public boolean isValid(String creditCardNum) {
        boolean isValid = false;
        // An empty number is rejected here, and a null one throws on isEmpty.
        if (!creditCardNum.isEmpty()) {
            AccountType accountType = CreditCard.getCardTypeByNum(creditCardNum.toString());
            if (accountType != null && validateCardNumber(creditCardNum, accountType)) {
                // This passes for every length except 15, and for 15-digit AMEX numbers, so Luhn
                // runs on those. Any other 15-digit number is rejected.
                if (16 == creditCardNum.length() || 15 != creditCardNum.length()
                        || AccountType.AMEX.equals(accountType)) {
                    // perform Luhn algorithm
                    int sum = 0;
                    boolean alternate = false;
                    // Luhn walks from the rightmost digit and doubles every second one. For
                    // 4111111111111111 the doubled digits are the leading 4 (giving 8) and seven
                    // 1s (giving 14), and the other eight 1s add 8, for a total of 30, which is
                    // divisible by 10, so the number passes.
                    for (int i = creditCardNum.length() - 1; i >= 0; i--) {
                        int n = creditCardNum.charAt(i) - '0';
                        if (alternate) {
                            n *= 2;
                            if (n > 9) {
                                // Adding 1 to the last digit of a doubled value above 9 is the
                                // same as adding its two digits: 7 doubled is 14, which becomes 4
                                // + 1 = 5.
                                n = (n % 10) + 1;
                            }
                        }
                        sum += n;
                        alternate = !alternate;
                    }
                    isValid = (sum % 10 == 0);

                    if (!isValid) {
                        CreditCard cc = new CreditCard(creditCardNum.toString());
                        isValid = (cc.getType() != null && cc.getType()
                                .equals(AccountType.UNIONPAY));
                    }
                } else {
                    isValid = AccountType.AMEX.equals(accountType);
                }
            }
        }
        return isValid;
    }

    /**
     * Returns true for any account type without a case below, so those types skip the pattern
     * check and rely on the length rule and Luhn alone.
     */
    private boolean validateCardNumber(String cardNumber, AccountType accountType) {
        boolean isMatched = true;

        switch (accountType) {
            case V:
                isMatched = validateCardNumberByRegex(cardNumber, REGX_VISA);
                break;
            case M:
                isMatched = validateCardNumberByRegex(cardNumber, REGX_MC);
                break;
            case A:
                isMatched = validateCardNumberByRegex(cardNumber, REGX_AMEX);
                break;
            case N:
                isMatched = validateCardNumberByRegex(cardNumber, REGX_DINERS_CLUB);
                break;
            case D:
                isMatched = validateCardNumberByRegex(cardNumber, REGX_DISCOVER);
                break;
            case J:
                isMatched = validateCardNumberByRegex(cardNumber, REGX_JCB);
                break;
            default:
                break;

        }

        return isMatched;
    }

    /**
     * String.matches compiles the pattern on every call and requires it to cover the whole number.
     */
    private boolean validateCardNumberByRegex(String cardNumber, String regx) {
        return cardNumber.matches(regx);
    }

    @Override
    public String getFailedReason() {
        return validationServiceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        validationServiceDelegate.setFailedReason(failedReason);
    }

}
