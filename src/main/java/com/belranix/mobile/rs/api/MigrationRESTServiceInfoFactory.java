/*
 * Wraps a MigrateKeyRequest in an RsApiServiceInfo along with the reflected
 * MigrationRESTService.migrateKey method and the interface type; if that method's name or
 * parameter types change, the lookup fails and an IllegalArgumentException is thrown.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.lang.reflect.Method;

public abstract class MigrationRESTServiceInfoFactory {

	public static RsApiServiceInfo migrateKeyInfo(MigrateKeyRequest request) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			Method theMethod = MigrationRESTService.class.getDeclaredMethod("migrateKey", new Class[]{	String.class,
																										String.class,
																										MigrateKeyRequest.class});
			rsApiInfo.setApiMethod(theMethod);
		} catch (NoSuchMethodException nsm) {
			throw new IllegalArgumentException("[migrateKey] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(request);
		rsApiInfo.setApiInterfaceType(MigrationRESTService.class);
		return rsApiInfo;
	}


}
