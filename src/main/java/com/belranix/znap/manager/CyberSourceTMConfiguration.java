/*
 * Constants for CyberSourceTMManager: organisation ids, the profiling timeout passed to
 * setTimeout, and the risk-failure limit.
 */
package com.belranix.znap.manager;

public class CyberSourceTMConfiguration {
	public static final String	ORG_ID_DEBUG		=	"YOUR_DEBUG_ORG_ID";
	public static final String	ORG_ID_RELEASE		=	"YOUR_RELEASE_ORG_ID";
	public static final int		SESSION_TIME_OUT	=	10;
	public static final int		MAX_RETRY_COUNT		=	3;
}
