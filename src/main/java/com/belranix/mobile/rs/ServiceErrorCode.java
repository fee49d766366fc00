/*
 * Catalogue of REST error outcomes, each pairing a numeric service code, a short message and an
 * HTTP status. fromObject turns any object into a constant by looking up the simple name of its
 * runtime class among the constant names, so an exception class and its constant must share one
 * name. A null argument maps to NoError, and a name with no match gives null. fromException wraps
 * that lookup and falls back to UnknowSystemError, so its callers get a constant in every case.
 * The three values are set once in the constructor and read through getters.
 */
package com.belranix.mobile.rs;

/**
 * error code for REST services.
 * <br>please keep this list sorted by code
 */
public enum ServiceErrorCode {
    /**
     * Success entry that fromObject returns for a null argument; like PaymentInProgressWarning it
     * carries HTTP 202 rather than 400.
     */
    NoError(0, "no error", 202), // 202 Accepted
    /**
     * Shares its message with PaymentInProgressException but has code 10 and status 202, while
     * that constant has 30006 and 400, so the two are told apart by constant and not by message
     * text.
     */
    PaymentInProgressWarning(10, "payment in progress", 202), // 202 Accepted
    /**
     * Fallback that fromException returns when the class name matches no constant: code 101,
     * status 400.
     */
    UnknowSystemError(101, "unclassified", 400),
    ZnapServiceNotAvailableException(102, "service not available", 400),
    ZnapServiceNotSupportedException(103, "service not supported", 400),

    // znap rest
    ConstraintViolationException(10001, "invalid input parameter", 400),
    /**
     * Matching uses only the simple class name, so a java.lang.IllegalArgumentException from any
     * library lands here: fromObject gets the name IllegalArgumentException, valueOf finds this
     * constant, and the result is code 10001 with status 400. ConstraintViolationException and
     * InvalidInputParameterException share that code, so 10001 alone does not tell which of the
     * three was raised.
     */
    IllegalArgumentException(10001, "invalid input parameter", 400),
    InvalidInputParameterException(10001, "invalid input parameter", 400),
    UserExistException(10002, "user already exists", 400),
    /**
     * Because the package is ignored, any class named TimeoutException, including
     * java.util.concurrent.TimeoutException, maps here as code 10003.
     */
    TimeoutException(10003, "request expires", 400),
    PasswordOrUserNotMatchException(10004, "password or user not match", 400),
    ActivationCodeNotMatchException(10005, "activation code not match", 400),
    ExpiredException(10006, "sms code expired", 400),
    InvalidDeviceException(10007, "invalid device", 400),
    InvalidPairingAccountException(10008, "invalid pairing account", 400),
    InvalidPairingTransactionException(10009, "invalid pairing transaction", 400),
    DeviceNotPairException(10010, "device not paired", 400),
    InvalidUserException(10011, "invalid user", 400),
    CloneDefenseNumberNotSync(11000, "clone defense number not sync", 400),
    InvalidCloneDefenseNumberException(11001, "invalid clone defense number", 400),
    CaptchaException(11002, "captcha not matched", 400),
    SecurityQuestionsException(11003, "security questions error", 400),
    InvalidCurrencyException(11004, "invalid currency error", 400),
    ThreeDomainSecureException(11005, "3DS is not available", 400),
    InvalidAccountException(11006, "invalid account", 400),
    InvalidAccountStatusException(11007, "invalid account status", 400),
    InvalidPhoneNumberException(11008, "invalid phone number", 400),
    MobileExistsException(11009, "mobile number already in use", 400),
    EmailExistsException(11010, "email address exists", 400),
    InvalidEmailException(11011, "invalid email address", 400),
    InvalidOperationException(11012, "invalid operation", 400),
    OtpExpiredException(11013, "one time password expired", 400),
    OtpNotMatchException(11014, "one time password not match", 400),
    PasswordAttemptException(11015, "password authentication failure", 400),
    SecurityAttemptException(11016, "security question authentication failure", 400),
    AddressNotExistsException(11017, "address not exists", 400),
    SecurityQuestionAnswerNotMatchException(11018, "security question answer not match", 400),
    PrimaryAddressException(11019, "primary address exception", 400),
    UploadFileException(11020, "upload file exception", 400),
    MergeMultiPartException(11021, "merge multi part exception", 400),
    PuiNotExistException(11022, "personal user info not exist exception", 400),
    SameAsOldPasswordException(11023, "new password cannot be as same as recent passwords", 400),
    PKIException(11024, "PKI failure", 400),
    BillingAddressException(11025, "Billing address exception", 400),
    UserVerificationNotMatchException(11026, "verification code not match", 400),
    InvalidUserVerificationException(11027, "verification not exists", 400),
    UserRegistrationAddCreditAttemptResponse(11028, "user registration add credit card too many times", 400),
    TransactionNotExistsException(11029, "transaction not found", 400),
    RefundTransactedException(11030, "transaction has already been refunded", 400),
    FailToRefundException(11031, "fail to refund the transaction", 400),
    InsufficientLoyaltyPointException(11032, "insufficient loyalty point", 400),
    ProductOutOfStockException(11033, "out of stock", 400),
    /**
     * Reuses both code 11033 and the message of ProductOutOfStockException, so a client that reads
     * only the code and message sees the two as one error; only the constant name differs.
     */
    RetrievePowaAimInfoNotInStockException(11033, "out of stock", 400),
    PaymentMethodNotAcceptedException(11034, "merchant does not accept this payment method", 400),
    InvalidPosException(11035, "invalid POS", 400),
    StaffNotExistException(11036, "invalid Staff", 400),
    PosStaffNotLoginException(11037, "require staff login", 400),
    RefundLimitExceededException(11038, "refund limit exceeded", 400),
    AccountAlreadyInUseException(11039, "account is already in use", 400),
    UserRegistrationIncompleteException(11040, "registration not complete yet", 400),
    UserSuspendedException(11041, "user account is suspended", 400),
    UserFrozenException(11042, "user account is frozen", 400),
    ThreeDomainSecureAuthFailedException(11043, "3DS authentication failed", 400),
    ThreeDomainSecureNotSupportedException(11044, "3DS is not available, card is not enrolled or not supported", 400),
    DailyLimitOverflowException(11045, "daily limit is above the acceptable value", 400),
    DailyLimitUnderflowException(11046, "daily limit is below the acceptable value", 400),
    InvalidPosTransactionException(11047, "invalid pos transaction", 400),
    /**
     * Shares code 11047 with InvalidPosTransactionException but has its own message, so the code
     * alone does not tell the two apart.
     */
    RetrieveMerchantInfoFailureException(11047, "retrieve information from merchant failed", 400),
    TransactionIsCompletedException(11048, "transaction is already completed", 400),
    TransactionIsErrorException(11049, "transaction is error", 400),
    TransactionIsCancelledException(11050, "transaction is already cancelled", 400),
    TransactionIsFailedException(11051, "transaction is already failed", 400),
    ProductNotFoundException(11052, "invalid product", 400),
    /**
     * Shares code 11052 and its message with ProductNotFoundException.
     */
    RetrievePowaAimInfoSKUNotFoundException(11052, "invalid product", 400),
    InvalidExternalAccountException(11053, "invalid external acc", 400),
    CardAuthFailedException(11054, "card authentication failed", 400),
    LocaleNotSupportedException(11055, "locale is not supported", 400),
    UserVerificationAttemptExceedException(11056, "user verification attempt exceeded", 400),
    InvalidMemberStatusTransitionException(11057, "invalid member status", 400),
    LoyaltyProgramMembershipNotFoundException(11058, "loyalty program membership not found", 400),
    CatalogueCartConcurrentModificationException(11059, "catalogueCart have been modified", 400),
    CatalogueNotFoundException(11060, "catalogue could not be found", 400),
    CouponExceedMaxDownloadException(11061, "coupon exceed the maximun download limit", 400),
    CouponNotEnoughException(11062, "coupon is not enough", 400),
    CouponNotFoundException(11063, "coupon could not be found", 400),
    MerchantAlreadyFollowedException(11064, "merchant is already followed", 400),
    CatalogueNotActiveException(11065, "catalogue is not active", 400),
    DuplicateNameException(11066, "duplicate name", 400),
    CouponExceedMaxRedemptionException(11067, "exceed coupon max redemption", 400),
    RequirePasswordChangeException(11068, "require password change", 400),
    ProductExpiredInCartException(11069, "product expired in the user shopping cart", 400),
    MaxUnverifiedAccountExceedException(11070, "exceed max unverified account", 400),
    UnverifiedAccountPaymentLimitExceedException(11071, "exceed unverified account payment limit", 400),
    UserVerificationRetryLimitExceedException(11072, "exceed maximum verification retry limit", 400),
    UserVerificationLastAttemptException(11073, "1 verification attempt remaining", 400),
    /**
     * The lookup is exact and case-sensitive, so this constant matches only a class whose simple
     * name is spelled exactly PosAuthenticationExcetion. Renaming either side breaks the match,
     * and fromException then returns UnknowSystemError.
     */
    PosAuthenticationExcetion(11074, "fail to pair pos", 400),
    PosNotActiveException(11075, "pos is disabled", 400),
    MobileRegisteredException(11076, "mobile number registered", 400),
    EmailRegisteredException(11077, "email address registered", 400),
    ErrorTaxResponseException(11078, "tax service error", 400),
    UnknownTaxResponseTypeException(11079, "tax service exception", 400),
    ExactorSOAPException(11080, "tax service unavailable", 400),
    AccountTypeNotSupportedException(11081, "account type not supported", 400),
    InvalidLoyaltyExternalTokenException(11082, "invalid Loyalty external token", 400),
    AlreadyLinkedWithZnapException(11083, "already linked with znap", 400),
    TokenNotMatchWithZnapUserException(11084, "token not match with the znap user", 400),
    MultipleLinkedWithZnapException(11085, "user want to link two membership with same external loyalty program", 400),
    
	/*gear begin*/
    AccountAlreadyLinkedWithGearException(11086, "this payment account already linked with other gear", 400),
    AlreadyLinkedGearException(11087, "this gear already be linked", 400),
    GearNotFoundException(11088, "this gear could not be found", 400),
    GearNotInValidPeriodException(11089, "the event of the gear is not valid", 400),
    GearWithoutPairedAccountException(11090, "this gear didn't pair with a account", 400),
    NotInPairedStatusException(11091, "not in paired status, could not unpair it", 400),
    AccountNotBelongsToTheUserException(11092, "this account not belongs to the user", 400),
    AccountTypeNotAvailableToPairException(11093, "this account type can not pair to the gear", 400),
    GearEventBeforeStartDateException(11094, "the event not yet start", 400),
    GearEventExpiredException(11095, "the event already expired", 400),
    GearTransactionExceedPerTransactionLimitException(11096, "this transaction excced the per transaction limit of the event", 400),
    /*gear end*/
    PollTxTimeoutException(11097, "poll transaction timeout", 408),

    /**
     * Like PollTxTimeoutException just above, this entry reports HTTP 408 instead of 400.
     */
    ShoppingCartNoLongerValidException(11098, "shopping cart is no longer valid due to empty", 408),
    CountryNotFoundException(11099, "Country is not covered by the system", 400),

    AccountAlreadyVerifiedException(11100, "account is already verified", 400),
    PrimaryAddressCountryOfResidenceNotMatchException(11101, "primary address country of residence not match", 400),
    AccountVerificationException(11102, "account verification failed", 400),
    MaxReissueTestTransactionException(11103, "Max number of reissue test transaction reached", 400),
    CheckinPointNotActiveException(11104, "Checkin point is either inactive or deleted", 400),
    PhoneNumUnverifiedException(11105, "Phone Num is now unverified, couldn't receive otp", 400),
    RESTMethodDeprecatedException(11106, "Generic error code for REST deprecated methods", 400),
    CouponStoppedException(11107, "Coupon is already deactivated", 400),
    CouponExpiredException(11108, "Coupon is expired.", 400),
    RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException(11109, "Retrieve fail from PowaAim due to payment method and address", 400),
    CatalogueCartCalculationExpiredException(11110, "Calculation for the cart is expired.", 400),
    PosRecordNotAssignedToUserException(11111, "Current POS record is not assigned to the user.", 400),
    PosRecordNotInPayableStateException(11112, "Current POS record is not in a payable state.", 400),
    PosRecordLockedException(11113, "Current POS record is locked for payment.", 400),
    BeaconMappingNotFoundServiceException(11114, "Beacon mapping not found.", 400),
    CatalogueCartDeleteException(11115,"Featured catalogue cannot be removed",400),

    //payment and billing admin
    DuplicateTransactionException(20001, "duplication transaction", 400),
    InvalidPayerAccountException(20002, "invalid payer account", 400),
    InvalidPayeeAccountException(20003, "invalid payee account", 400),
    InvalidLabelException(20004, "incorrect label", 400),
    InsufficientFundException(20005, "insufficient fund", 400),
    /**
     * The two PIN authentication entries are the only constants here with HTTP 403.
     */
    DeviceAuthFailureException(20006, "PIN Authentication Failure", 403),
    DeviceAuthRetryLockOutException(20007, "PIN Authentication Failure Ceiling", 403),
    ZnapExpiredException(20008, "expired label", 400),
    OneTimePaymentNotAllowException(20009, "payment not allow", 400),
    ProductExpiredInPaymentException(20010, "product expired in payment", 400),
    GatewayPaymentNotAcceptedException(20011, "this merchant does accept gateway payment", 400),
    DomesticFlightOnlyException(20012, "only applicable for passengers on domestic flight", 400),
    InternationalFlightOnlyException(20013, "only applicable for passengers on international flight", 400),
    InvalidAirportCodeException(20014, "Ineligible Airport Code", 400),
    AudioTagServiceException(20015, "invalid audio tag", 400),

    InvalidBillingException(30001, "invalid bill", 400),
    OverpayException(30002, "over pay", 400),
    AmountNotAllowException(30003, "invalid pay amount", 400),
    BillPaidException(30004, "bill paid", 400),
    ScheduleDateException(30005, "schedule date error", 400),
    PaymentInProgressException(30006, "payment in progress", 400);


    /**
     * The three values are assigned only in the constructor, and this enum has no setters, so each
     * constant keeps the code, message and status given in its declaration.
     */
    private int code;
    private String message;
    private int httpStatus;

    /**
     * Runs once for each constant when the enum class is initialised; the arguments come in the
     * order code, message, HTTP status.
     */
    ServiceErrorCode(int code, String message, int httpStatus) {
        this.code = code;
        this.message = message;
        this.httpStatus = httpStatus;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns 202 for NoError and PaymentInProgressWarning, 403 for the two PIN failures, 408 for
     * PollTxTimeoutException and ShoppingCartNoLongerValidException, and 400 for every other
     * constant.
     */
    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * Never returns null. A null exception gives NoError through fromObject, a class name with a
     * matching constant gives that constant, and any other name gives UnknowSystemError. For
     * example, an exception whose class is named OtpNotMatchException yields code 11014, while a
     * plain RuntimeException has no constant and yields code 101.
     */
    public static ServiceErrorCode fromException(Exception ex) {
        ServiceErrorCode code = fromObject(ex);
        // fromObject reports an unknown class name as null, which is replaced here by the
        // catch-all constant.
        if (code == null) {
            code = UnknowSystemError;
        }
        return code;
    }

    /**
     * Accepts any object, not only exceptions. It returns NoError for null, the constant whose
     * name equals the simple name of the runtime class, or null when no constant has that name;
     * callers that cannot handle null should use fromException.
     */
    public static ServiceErrorCode fromObject(Object obj) {
        ServiceErrorCode code = null;
        if (obj == null) {
            code = NoError;
        } else {
            // getClass gives the runtime type, so a subclass of a mapped exception is looked up
            // under its own simple name and does not inherit its parent's constant. The package is
            // dropped, so same-named classes in different packages map to the same constant.
            final String name = obj.getClass().getSimpleName();
            try {
                // Enum.valueOf throws IllegalArgumentException when no constant has this name; the
                // catch swallows it and code stays null.
                code = Enum.valueOf(ServiceErrorCode.class, name);
            } catch (Exception e) {
                // ignore if not found
            }
        }
        return code;
    }
}
