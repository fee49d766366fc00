package com.sellatia.api.mobile.model.payment.datatype;

/**
 * <p>The possible statuses per transaction</p>.
 *
 */
public enum TransactionStatus {


    /**
     * The single letters are the enum names used by name() and valueOf(String). The descriptive
     * constants below are only aliases, so renaming a letter changes the string form while the
     * aliases still compile.
     */
    I,
    C,
    F,
    P,
    E,
    H,
    J,
    X,
    D,
    T,
    R;

	/**
	 * Mobile Transaction Status - New.
	 */
	public static final TransactionStatus NEW 		 = I;
	
	/**
	 * Mobile Transaction Status - Completed.
	 */
	public static final TransactionStatus COMPLETED  = C;
	
	/**
	 * Mobile Transaction Status - Failed.
	 */
	public static final TransactionStatus FAILED     = F;
	
	/**
	 * Mobile Transaction Status - Pending.
	 */
	public static final TransactionStatus PENDING    = P;

	/**
	 * Mobile Transaction Error.
	 */
	public static final TransactionStatus ERROR      = E;
	
    /**
     * Mobile Transaction Status - Hold.
     */
    public static final TransactionStatus HOLD           = H;
	 
    /**
     * Mobile Transaction Status - Insufficient Funds.
     */
    public static final TransactionStatus INSUFFICIENT_FUNDS = J;
     

    /**
     * Mobile Transaction Status - Daily Limit.
     */
	public static final TransactionStatus OVER_DAILY_LIMIT  = D;
	
	/**
	 * Mobile Transaction Status - Card Expired.
	 */
	public static final TransactionStatus CARD_EXPIRED  = X;
    
	/**
	 * Mobile Transaction Status - Time Out.
	 */
	public static final TransactionStatus TIMED_OUT  = T;
	
	/**
	 * Mobile Transaction Status - Risk Check Failed.
	 */
	public static final TransactionStatus RISK_FAILED  = R;
    
    /**
     * Looks up a {@link TransactionStatus} by the name of the given {@link TransactionStatus}.
     * 
     * @return  the {@link TransactionStatus} with the same name.
     */
    public static TransactionStatus valueOf(TransactionStatus type) {
        // This round-trips through the name, so it returns the argument itself; a null argument
        // throws NullPointerException.
        return Enum.valueOf(TransactionStatus.class, type.toString());
    }
    
    /**
     * Gets the alias name of the status.
     * @param status - status associated with the enum
     */
    public static String getAlias(TransactionStatus status) {
        // Stays null for a null status.
        String alias = null;
        
        if(status != null) {
            // Each letter maps to its alias constant's name; for example J gives
            // "INSUFFICIENT_FUNDS" and D gives "OVER_DAILY_LIMIT".
            switch(status) {
                case I: alias = "NEW";                      break;
                case C: alias = "COMPLETED";                        break;
                case F: alias = "FAILED";                           break;
                case P: alias = "PENDING";                          break;
                case E: alias = "ERROR";                            break;                
                case H: alias = "HOLD";                             break;
                case J: alias = "INSUFFICIENT_FUNDS";               break;    
                case D: alias = "OVER_DAILY_LIMIT";                 break;
                case X: alias = "CARD_EXPIRED";                     break;
                case T: alias = "TIMED_OUT";                        break;    
                case R: alias = "RISK_FAILED";                      break;
                // Unreachable while every constant has a case; a letter added without a case would
                // return null.
                default: break;
            }
        }
        
        return alias;
    }
	
	
}
