/*
 * Lets a verification screen work the same way for different methods: set its text for a currency,
 * check input by throwing UiInputException, and supply error messages.
 */
package com.belranix.znap.service.account;

import com.belranix.znap.core.entity.UiInputException;

public interface AccountVerificationActivityService {

    String getVerifyWrongMessage(Integer retry);

    String getVerifyWrongLastMessage();

    String getAccountDeletedMessage();

    void initUi(final String currencyCode);

    void validateUserInput() throws UiInputException;
}
