/*
 * Builds RsApiServiceInfo descriptors for the two pairing calls. Each static method finds the
 * matching PairingRESTService method by reflection, then stores it in a new descriptor together
 * with the request and the interface type, and returns that descriptor.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class PairingRESTServiceInfoFactory
{
	public static RsApiServiceInfo initPairingInfo(PairRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			// The lookup needs the exact name and a single PairRequest parameter. Renaming the
			// interface method or changing its signature makes this throw at runtime, not at
			// compile time.
			rsApiInfo.setApiMethod(PairingRESTService.class.getDeclaredMethod("initPairing", PairRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			// The checked exception becomes an unchecked IllegalArgumentException, so callers need
			// no throws clause. The original exception is not attached as the cause.
			throw (new IllegalArgumentException("[initPairing] info not correctly generated!"));
		}

		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(PairingRESTService.class);

		return (rsApiInfo);
	}

	public static RsApiServiceInfo confirmPairingInfo(PairRequest req)
	{
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

		try
		{
			rsApiInfo.setApiMethod(PairingRESTService.class.getDeclaredMethod("confirmPairing", PairRequest.class));
		}
		catch (NoSuchMethodException e)
		{
			throw (new IllegalArgumentException("[confirmPairing] info not correctly generated!"));
		}
		rsApiInfo.setZnapRequest(req);
		rsApiInfo.setApiInterfaceType(PairingRESTService.class);

		return (rsApiInfo);
	}
}
