/*
 * Picks, for each outgoing request, the keys and cipher transformations used to encrypt the
 * request and decrypt its response. getConfig first honours the skip-PKI setting, then tests for
 * one-time-key requests before paired-URL requests, and otherwise returns the shared NO_ENCRYPTION
 * instance, whose four fields are all null. One-time calls encrypt with RSA under the server
 * default public key and decrypt with an AES key kept in the AesStateMaintainer, which this class
 * may create and store there. Normal calls use the user AES key in both directions, except key
 * migration, which uses RSA with the server public key and the client private key.
 */
package com.belranix.znap.delib.sellatia;

import android.content.Context;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.belranix.util.Optional;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.PKIManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v4.AesStateMaintainer;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateRequest;

public class RsApiEncryptionConfig {
	// use to identify calls that don't need encryption.
	public static RsApiEncryptionConfig NO_ENCRYPTION = new RsApiEncryptionConfig(null, null, null, null);

	/**
	 * Get encryption configuration if encryption is
	 * needed on a specific request.
	 */
	public static RsApiEncryptionConfig getConfig(final Context context, final String url, final BaseZnapRequest znapRequest, final AesStateMaintainer aesKeyRequestHandler) {

		boolean isSkipPKI;

		// An absent setting counts as false, so encryption is skipped only when the setting is
		// present and true.
		Optional<Boolean> isSkipPKIOptional = DelibManager.isSkipPKI(context);

        // force no PKI = debug feature
		if (isSkipPKIOptional.isPresent()) {
			isSkipPKI = isSkipPKIOptional.get();
		} else {
			isSkipPKI = false;
		}

		if (isSkipPKI) {
			return NO_ENCRYPTION;
		}

		// MAIN conditional flow
		boolean isOneTimeEncryptionEnabled = isOneTimeEncryptionEnabled(url, znapRequest);
		// Order matters: a ConsumerCreateRequest sent to a URL containing "paired" gets the
		// one-time-key config, because this test runs before the normal one.
		if (isOneTimeEncryptionEnabled) {
			// used for registration, getting otp, verifying otp, password reset, pairing
			return createOneTimeKeyEncryptionConfig(context, znapRequest, aesKeyRequestHandler);
		} else {
			boolean isNormalEncryptionEnabled = isNormalEncryptionEnabled(url, znapRequest);
			if (isNormalEncryptionEnabled) {
				// used for for other API calls
				return createNormalEncryptionConfig(context, znapRequest, aesKeyRequestHandler);
			}
		}

		return NO_ENCRYPTION;
	}

	/**
	 * Whether the api call uses normal encryption
	 */
	private static boolean isNormalEncryptionEnabled(final String url, final BaseZnapRequest znapRequest) {
		// A plain substring test on the whole URL, so a match anywhere in the path or query string
		// qualifies.
		return url.contains("paired");
	}

	/**
	 * Whether the api call uses one time key encryption
	 */
	private static boolean isOneTimeEncryptionEnabled(final String url, final BaseZnapRequest znapRequest) {
		// A URL containing "pairings" is enough on its own; otherwise the runtime type of the
		// request decides.
		return url.contains("pairings") ||
				znapRequest instanceof ConsumerCreateRequest ||
				znapRequest instanceof GetOneTimePasswordRequest ||
				znapRequest instanceof VerifyOneTimePasswordRequest ||
				znapRequest instanceof ConsumerResetPasswordRequest;
	}

	/**
	 * Create encryption configuration for majority of internal API calls
	 * which is using:
	 * - normal AES key on both sides
	 */
	private static RsApiEncryptionConfig createNormalEncryptionConfig(final Context context, final BaseZnapRequest znapRequest, final AesStateMaintainer mAesKeyRequestHandler) {
		boolean migrationApiCall = znapRequest instanceof MigrateKeyRequest;
		// Migration is checked before the user key is read, so a MigrateKeyRequest never reaches
		// the AES user-key lookup.
		if (migrationApiCall) {
			return createMigrationEncryptionConfig(context);
		}

		// The same user key serves both directions, because AES/CBC is symmetric.
		String encryptKey = mAesKeyRequestHandler.getUserKey().get();
		String decryptKey = mAesKeyRequestHandler.getUserKey().get();

		return new RsApiEncryptionConfig(encryptKey, decryptKey, "AES/CBC/PKCS5Padding", "AES/CBC/PKCS5Padding");
	}

	/**
	 * Create Encryption configuration for migration API calls which is using:
	 * - server public key on send side
	 * - client private key on decryption
	 */
	private static RsApiEncryptionConfig createMigrationEncryptionConfig(final Context context) {
		String encryptKey = DataSecurityUtils.toString(PKIManager.getInstance(context).getServerPublicKey(false));
		String decryptKey = DataSecurityUtils.toString(PKIManager.getInstance(context).getPrivateKey());
		// The request is encrypted with the server's public key and the response is decrypted with
		// the client's own private key.
		return new RsApiEncryptionConfig(encryptKey, decryptKey, "RSA/ECB/PKCS1Padding", "RSA/ECB/PKCS1Padding");
	}

	/**
	 * Create Encryption configuration for one time key calls, e.g. getting OTP, verify OTP and Pairing
	 */
	private static RsApiEncryptionConfig createOneTimeKeyEncryptionConfig(final Context context, final BaseZnapRequest znapRequest, final AesStateMaintainer mAesKeyRequestHandler) {
		// Confirm-pairing requests take a separate path because their response key may differ from
		// the stored random key.
		boolean isConfirmPairingRequest = znapRequest instanceof ConfirmPairingRequest || znapRequest instanceof ConsumerConfirmPairingRequest;
		if (isConfirmPairingRequest){
			return createConfirmPairingEncryptionConfig(context, mAesKeyRequestHandler);
		} else {
			String encryptKey = DataSecurityUtils.toString(PKIManager.getInstance(context).getServerDefaultPublicKey());

			// The first one-time call generates a random AES key and stores it in the shared
			// maintainer, and later one-time calls reuse that stored key.
			if (!mAesKeyRequestHandler.getRandomKey().isPresent()) {
				mAesKeyRequestHandler.setRandomKey(mAesKeyRequestHandler.genRandomKey().get());
			}

			String decryptKey = mAesKeyRequestHandler.getRandomKey().get();
			// Mixed pair: the request is encrypted with RSA under a public key, while the response
			// is decrypted with the AES key this client holds.
			return new RsApiEncryptionConfig(encryptKey, decryptKey, "RSA/ECB/PKCS1Padding", "AES/CBC/PKCS5Padding");
		}
	}
	
	private static RsApiEncryptionConfig createConfirmPairingEncryptionConfig(final Context context, final AesStateMaintainer mAesKeyRequestHandler) {
		String encryptKey = DataSecurityUtils.toString(PKIManager.getInstance(context).getServerDefaultPublicKey());
		String decryptKey;
		// Uses the tentative key when the maintainer reports a confirm-pairing state; otherwise it
		// uses the same random key as the other one-time calls.
		if (mAesKeyRequestHandler.getAndResetIsConfirmPairing()) {
			decryptKey = mAesKeyRequestHandler.getTentativeKey().get();
		} else {
			decryptKey = mAesKeyRequestHandler.getRandomKey().get();
		}
		return new RsApiEncryptionConfig(encryptKey, decryptKey, "RSA/ECB/PKCS1Padding", "AES/CBC/PKCS5Padding");
	}

	/**
	 * Keys are held as strings produced by DataSecurityUtils.toString or taken from the
	 * maintainer.
	 */
	private String encryptKey;
	private String decryptKey;
	private String encAlg;
	private String decAlg;
	
	/**
	 * Private, so instances come only from NO_ENCRYPTION and the static factory methods above.
	 */
	private RsApiEncryptionConfig(final String encryptKey, final String decryptKey, final String encAlg, final String decAlg) {
		super();
		this.encryptKey = encryptKey;
		this.decryptKey = decryptKey;
		this.encAlg = encAlg;
		this.decAlg = decAlg;
	}
	
	public String getEncryptKey() {
		return encryptKey;
	}
	
	public String getDecryptKey() {
		return decryptKey;
	}
	
	public String getEncAlg() {
		return encAlg;
	}
	
	public String getDecAlg() {
		return decAlg;
	}
}
