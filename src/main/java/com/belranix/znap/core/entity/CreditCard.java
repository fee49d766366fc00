/*
 * Describes a payment card or account for display and validation, built either from server
 * AccountDetail records through createCards or from a raw card number. Static tables map status
 * letters to string resources, number prefixes and letter codes to AccountType, and AccountType to
 * small and normal icon resources and CVV lengths. getCardTypeByNum applies the prefix table for
 * the raw-number constructor and convert, and the icon and CVV lookups then work from the
 * resulting type. A null type, meaning the prefix was not recognised, finds no icon and a CVV
 * length of 0.
 */
package com.belranix.znap.core.entity;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.R;
import com.belranix.znap.core.helpers.DateTimeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CreditCard implements Serializable {

    private static final long serialVersionUID = 1L;


    private static final String TAG = CreditCard.class.getSimpleName();


    public static final int CARD_NUM_MIN_LENGTH = 12;
    public static final int CARD_NUM_MAX_LENGTH = 19;

    /**
     * Maps a one-letter account status code (A, U, S, D) to the string resource shown for it;
     * other codes give null.
     */
    public final static HashMap<String, Integer> sStatus = new HashMap<>();

    /**
     * Prefix-to-type table read by getCardTypeByNum; keys are one to three leading characters, and
     * because three-character keys are tried first, a longer key wins, so "35" beats "3" and "622"
     * beats "6".
     */
    public final static HashMap<String, AccountType> sCreditCardPrefixType = new HashMap<>();

    /**
     * Plain list of recognised prefixes in insertion order; getCardTypeByNum consults
     * sCreditCardPrefixType, not this list.
     */
    public final static ArrayList<String> sCreditCardNumPrefix = new ArrayList<>();

    static {
        sStatus.put("A", R.string.account_list_status_active); // A Active
        sStatus.put("U", R.string.account_list_status_unverified); // U Unverified
        sStatus.put("S", R.string.account_list_status_suspended); // S Suspended
        sStatus.put("D", R.string.account_verify_status_deleted); // D Deleted
    }

    static {
        // American Express 34, 37
        sCreditCardNumPrefix.add("34");
        sCreditCardNumPrefix.add("37");

        // Discover 65
        sCreditCardNumPrefix.add("65");

        // Mastercard
        sCreditCardNumPrefix.add("50");
        sCreditCardNumPrefix.add("51");
        sCreditCardNumPrefix.add("51");
        sCreditCardNumPrefix.add("52");
        sCreditCardNumPrefix.add("53");
        sCreditCardNumPrefix.add("54");
        sCreditCardNumPrefix.add("55");

        // Visa 4
        sCreditCardNumPrefix.add("4");

        // Diners Club 3
        sCreditCardNumPrefix.add("3");

        // JCB 35
        sCreditCardNumPrefix.add("35");

        // China UnionPay 620-623, 624-625
        sCreditCardNumPrefix.add("620");
        sCreditCardNumPrefix.add("621");
        sCreditCardNumPrefix.add("622");
        sCreditCardNumPrefix.add("623");
        sCreditCardNumPrefix.add("624");
        sCreditCardNumPrefix.add("625");
    }

    static {
        sCreditCardPrefixType.put("34", AccountType.AMEX);
        sCreditCardPrefixType.put("37", AccountType.AMEX);
        sCreditCardPrefixType.put("6", AccountType.DISCOVER);
        sCreditCardPrefixType.put("50", AccountType.MASTER);
        sCreditCardPrefixType.put("51", AccountType.MASTER);
        sCreditCardPrefixType.put("52", AccountType.MASTER);
        sCreditCardPrefixType.put("53", AccountType.MASTER);
        sCreditCardPrefixType.put("54", AccountType.MASTER);
        sCreditCardPrefixType.put("55", AccountType.MASTER);
        sCreditCardPrefixType.put("4", AccountType.VISA);
        sCreditCardPrefixType.put("3", AccountType.DINERCLUB);
        sCreditCardPrefixType.put("35", AccountType.JCB);
        sCreditCardPrefixType.put("620", AccountType.UNIONPAY);
        sCreditCardPrefixType.put("621", AccountType.UNIONPAY);
        sCreditCardPrefixType.put("622", AccountType.UNIONPAY);
        sCreditCardPrefixType.put("623", AccountType.UNIONPAY);
        sCreditCardPrefixType.put("624", AccountType.UNIONPAY);
        sCreditCardPrefixType.put("625", AccountType.UNIONPAY);

        // The "I" key maps to null, so get returns the same null as for an absent key, while
        // containsKey("I") reports true.
        sCreditCardPrefixType.put("I", null);
    }

    /**
     * Small icon drawable per AccountType, read through getCardTypeSmallResId; types missing here,
     * such as ACH_CURRENT, give null.
     */
    public static final HashMap<AccountType, Integer> cardTypeToId = new HashMap<>();

    static {
        cardTypeToId.put(AccountType.VISA, R.drawable.paymentmethod_small_visa_normal);
        cardTypeToId.put(AccountType.MASTER, R.drawable.paymentmethod_small_mastercard_normal);
        cardTypeToId.put(AccountType.AMEX, R.drawable.paymentmethod_small_amercianexpress_normal);
        cardTypeToId.put(AccountType.DINERCLUB, R.drawable.paymentmethod_small_dinersclub_normal);
        cardTypeToId.put(AccountType.DISCOVER, R.drawable.paymentmethod_small_discover_normal);
        cardTypeToId.put(AccountType.JCB, R.drawable.paymentmethod_small_jcb_normal);
        cardTypeToId.put(AccountType.UNIONPAY, R.drawable.paymentmethod_small_unionpay_normal);
        cardTypeToId.put(AccountType.EXTERNALWALLET, R.drawable.card_znap_wallet);
        cardTypeToId.put(AccountType.DEBIT_CARD, R.drawable.acct_bank);

    }


    /**
     * Normal-size counterpart of cardTypeToId, read through getCardTypeNormalResId; unlike the
     * small table it also covers ACH_CURRENT.
     */
    public final static HashMap<AccountType, Integer> cardTypeToIdNormal = new HashMap<>();

    static {
        cardTypeToIdNormal.put(AccountType.VISA, R.drawable.paymentmethod_visa_normal);
        cardTypeToIdNormal.put(AccountType.MASTER, R.drawable.paymentmethod_mastercard_normal);
        cardTypeToIdNormal.put(AccountType.AMEX, R.drawable.paymentmethod_americanexpress_normal);
        cardTypeToIdNormal.put(AccountType.DINERCLUB, R.drawable.paymentmethod_dinersclub_normal);
        cardTypeToIdNormal.put(AccountType.DISCOVER, R.drawable.paymentmethod_discover_normal);
        cardTypeToIdNormal.put(AccountType.JCB, R.drawable.paymentmethod_jcb_normal);
        cardTypeToIdNormal.put(AccountType.UNIONPAY, R.drawable.paymentmethod_unionpay_normal);
        cardTypeToIdNormal.put(AccountType.EXTERNALWALLET, R.drawable.card_znap_wallet);
        cardTypeToIdNormal.put(AccountType.DEBIT_CARD, R.drawable.acct_bank);
        cardTypeToIdNormal.put(AccountType.ACH_CURRENT, R.drawable.acct_bank);
    }

    /**
     * AMEX is 4 and the other card brands are 3, while UNIONPAY, EXTERNALWALLET and DEBIT_CARD are
     * 0; getCardTypeCVVLength also returns 0 for types absent here, including a null type.
     */
    public final static HashMap<AccountType, Integer> cardTypeToCVVLength = new HashMap<>();

    static {
        cardTypeToCVVLength.put(AccountType.VISA, 3);
        cardTypeToCVVLength.put(AccountType.MASTER, 3);
        cardTypeToCVVLength.put(AccountType.AMEX, 4);
        cardTypeToCVVLength.put(AccountType.DINERCLUB, 3);
        cardTypeToCVVLength.put(AccountType.DISCOVER, 3);
        cardTypeToCVVLength.put(AccountType.JCB, 3);
        cardTypeToCVVLength.put(AccountType.UNIONPAY, 0);
        cardTypeToCVVLength.put(AccountType.EXTERNALWALLET, 0);
        cardTypeToCVVLength.put(AccountType.DEBIT_CARD, 0);
    }


    private AccountType type;
    private String alias;
    private String payCode;
    private String receiveCode;
    private Date expireDate;
    private boolean defaultCard;
    /**
     * Holds the last four characters when built from a raw number, or the server's masked number
     * when built by createCards.
     */
    public String maskedCardNumber;
    public boolean isOverUnverifiedLimit;

    public static Integer getCardTypeSmallResId(AccountType type) {
        return cardTypeToId.get(type);
    }

    public static Integer getCardTypeNormalResId(AccountType type) {
        return cardTypeToIdNormal.get(type);
    }

    /**
     * Shortcut for a card with no expiry date or masked number, not default and not over the
     * unverified limit.
     */
    public CreditCard(AccountType type, String alias, String payCode, String receiveCode) {
        this(type, alias, payCode, receiveCode, null, null, false, false);
    }

    /**
     * isOverUnverifiedLimit is a Boolean stored into a boolean field, so passing null throws
     * NullPointerException on unboxing; createCards turns a null flag into false before calling
     * here.
     */
    public CreditCard(AccountType type, String alias, String payCode, String receiveCode,
                      Date expireDate, String maskedCard, boolean isDefault,
                      Boolean isOverUnverifiedLimit) {
        this.type = type;
        this.alias = alias;
        this.payCode = payCode;
        this.receiveCode = receiveCode;
        this.expireDate = expireDate;
        this.defaultCard = isDefault;
        this.maskedCardNumber = maskedCard;
        this.isOverUnverifiedLimit = isOverUnverifiedLimit;
    }


    /**
     * Builds a card from a typed number: type by prefix, a literal placeholder alias, and the last
     * four characters as the masked number when the number has more than three, otherwise null.
     * For example, "4111222233334444" gives VISA and "4444"; a null number throws
     * NullPointerException.
     */
    public CreditCard(String cardNum) {
        this(CreditCard.getCardTypeByNum(cardNum), "CardAlias", null, null, null,
                cardNum.length() > 3 ?
                        cardNum.substring(cardNum.length() - 4) :
                        null,
                false, false);

    }


    /**
     * Same mapping as the raw-number constructor, written into an AccountDetail instead of a
     * CreditCard; "12" gives a null type and a null masked number.
     */
    public static AccountDetail convert(String cardNum) {
        AccountDetail ad = new AccountDetail();
        ad.setType(CreditCard.getCardTypeByNum(cardNum));
        ad.setAlias("CardAlias");
        ad.setPayCode(null);
        ad.setReceiveCode(null);
        ad.setExpiryDate(null);
        ad.setMaskedAccountNumber(cardNum.length() > 3 ?
                cardNum.substring(cardNum.length() - 4) :
                null);
        ad.setDefaultAccount(false);
        ad.setOverUnverifiedLimit(false);
        return ad;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public AccountType getType() {
        return type;
    }

    public String getAlias() {
        return alias;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    /**
     * Copies each AccountDetail field by field in list order; the expiry date goes through
     * DateTimeHelper only when present and stays null otherwise.
     */
    public static ArrayList<CreditCard> createCards(List<AccountDetail> accountList) {
        ArrayList<CreditCard> cards = new ArrayList<>();
        for (int i = 0; i < accountList.size(); i++) {
            AccountDetail account = accountList.get(i);
            AccountType type = account.getType();
            String alias = account.getAlias();
            String payCode = account.getPayCode();
            String receiveCode = account.getReceiveCode();
            String maskedCardNumber = account.getMaskedAccountNumber();
            Date expireDate = account.getExpiryDate() == null ? null :
                    DateTimeHelper.getInstance().getMobileUseDate(account.getExpiryDate());

            boolean isDefault = account.getDefaultAccount();
            Boolean isOverUnverifiedLimit = account.getOverUnverifiedLimit() == null ? false :
                    account.getOverUnverifiedLimit();

            CreditCard card = new CreditCard(type, alias, payCode, receiveCode, expireDate,
                    maskedCardNumber, isDefault, isOverUnverifiedLimit);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Returns null for numbers of three characters or fewer without any lookup. Otherwise it tries
     * the first three, then two, then one character and keeps the first hit: "6221..." matches
     * "622" as UNIONPAY, "3712..." misses "371" and matches "37" as AMEX, "3001..." falls through
     * to "3" as DINERCLUB, and "6011..." falls through to "6" as DISCOVER.
     */
    public static AccountType getCardTypeByNum(String cardNumber) {
        AccountType type = null;

        int length = cardNumber.length();
        String cardTypeDigit;

        if (length > 3) {

            // Find card type in 3 digit
            cardTypeDigit = cardNumber.substring(0, 3);
            type = CreditCard.sCreditCardPrefixType.get(cardTypeDigit);

            if (type == null) {
                // Find card type in 2 digit
                cardTypeDigit = cardNumber.substring(0, 2);
                type = CreditCard.sCreditCardPrefixType.get(cardTypeDigit);
            }

            if (type == null) {
                // Find card type in 1 digit
                cardTypeDigit = cardNumber.substring(0, 1);
                type = CreditCard.sCreditCardPrefixType.get(cardTypeDigit);
            }

            if (type == null) {
                // no matching prefix: the card type stays unknown
                type = null;
            }
        }

        return type;
    }

    public Date getExpireDate() {
        return this.expireDate;
    }

    /**
     * The null check lets unknown and null types both yield 0 instead of throwing on unboxing.
     */
    public static int getCardTypeCVVLength(AccountType type) {
        Integer result = cardTypeToCVVLength.get(type);
        return result != null ? result : 0;
    }

    /**
     * Maps one-letter account type codes to AccountType; getAccountType returns null for codes not
     * listed.
     */
    public final static HashMap<String, AccountType> cardTypeMapping = new HashMap<>();

    static {
        cardTypeMapping.put("A", AccountType.AMEX);
        cardTypeMapping.put("V", AccountType.VISA);
        cardTypeMapping.put("M", AccountType.MASTER);
        cardTypeMapping.put("D", AccountType.DISCOVER);
        cardTypeMapping.put("N", AccountType.DINERCLUB);
        cardTypeMapping.put("J", AccountType.JCB);
        cardTypeMapping.put("U", AccountType.UNIONPAY);
        cardTypeMapping.put("T", AccountType.DEBIT_CARD);
        cardTypeMapping.put("X", AccountType.MCX_STORED_VALUE);
        cardTypeMapping.put("Z", AccountType.ZNAP_STORED_VALUE);
        cardTypeMapping.put("W", AccountType.EXTERNALWALLET);
    }

    public static AccountType getAccountType(String accountTypeCode) {
        return cardTypeMapping.get(accountTypeCode);
    }
}
