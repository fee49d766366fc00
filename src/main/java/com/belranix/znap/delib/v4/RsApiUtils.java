package com.belranix.znap.delib.v4;

import android.os.Looper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.util.Maps;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.api.mobile.model.BeforePairingMobileRequest;
import com.sellatia.api.mobile.model.MobileRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Map;

/**
 * Static helpers only.
 */
public abstract class RsApiUtils {
	private static final String TAG = RsApiUtils.class.getSimpleName();
	/**
	 * This object mapper is shared among the encrypt(), decrypt() static utility methods.
	 */
	private static ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * Maps each supported cipher transformation to whether it uses public-key encryption. Only
	 * these two are accepted by encrypt() and decrypt().
	 */
	private static Map<String, Boolean> sIsPKIMap = Maps.newHashMap();

	static
	{
		sIsPKIMap.put("RSA/ECB/PKCS1Padding", true);
		sIsPKIMap.put("AES/CBC/PKCS5Padding", false);
	}

	/**
	 * <p>
	 * Encryption method that encrypt request body data object to ZnapRequest or its derived class.
	 * </p>
	 *
	 * @param cryptoMethod
	 * @param request
	 * @param encryptKeyString
	 *            the encryption key either public key PEM or AES key
	 * @return the encrypted data after inserted into ZnapRequest
	 */
	public static BaseZnapRequest encrypt(String cryptoMethod, BaseZnapRequest request, String encryptKeyString)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			Log.w(TAG, "Use of main UI thread for non-UI logic is not recommended");
		}

		// Any other transformation fails here, so the lookup in sIsPKIMap below always finds an
		// entry.
		Preconditions.checkArgument(cryptoMethod.equals("RSA/ECB/PKCS1Padding") || cryptoMethod.equals("AES/CBC/PKCS5Padding"));

		String encrypted = null;
		try
		{
			// The whole request becomes JSON, and that text is encrypted into the data field of a
			// new request.
			encrypted = objectMapper.writeValueAsString(request);
		}
		catch (JsonProcessingException e)
		{
			Log.w(TAG, e);
			throw new IllegalArgumentException(e);
		}

		BaseZnapRequest encryptedRequest = null;
		// Only the request's type is kept; the new request gets no field other than data.
		if (request instanceof ZnapRequest)
		{
			encryptedRequest = new ZnapRequest();
		}
		else if (request instanceof BeforePairingMobileRequest)
		{
			encryptedRequest = new BeforePairingMobileRequest();
		}
		else if (request instanceof MobileRequest)
		{
			encryptedRequest = new MobileRequest();
		}
		else
		{
			// this should not occur unless we deal with inheritance
			encryptedRequest = new ZnapRequest();
		}

		try
		{
			// Encoding and crypto failures become unchecked exceptions.
			encryptedRequest.setData(DataSecurityUtils.encrypt(sIsPKIMap.get(cryptoMethod), cryptoMethod, encryptKeyString, encrypted));
		}
		catch (UnsupportedEncodingException e)
		{
			Log.w(TAG, e);
			throw new RuntimeException(e);
		}
		catch (GeneralSecurityException e)
		{
			Log.w(TAG, e);
			throw new RuntimeException(e);
		}

		return encryptedRequest;
	}

	/**
	 * <p>
	 * Decrypt method encrypt request body data object to ZnapResponse or its derived class.
	 * </p>
	 *
	 * @param cryptoMethod
	 * @param response
	 * @param decryptKeyString
	 *            the encryption key either private key PEM or AES key
	 * @param clazz
	 *            the expected resulting data object type
	 * @return the decrypted data, not null when there is no throw
	 * @throws JsonProcessingException
	 *             when decryption result does not have the expected format
	 */
	public static <T> T decrypt(String cryptoMethod, ZnapResponse response, String decryptKeyString, Class<T> clazz) throws JsonProcessingException
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			Log.w(TAG, "Use of main UI thread for non-UI logic is not recommended");
		}

		Preconditions.checkArgument(cryptoMethod.equals("RSA/ECB/PKCS1Padding") || cryptoMethod.equals("AES/CBC/PKCS5Padding"));

		String decrypted;
		try
		{
			long startTime = System.currentTimeMillis();
			// The elapsed time is only logged.
			decrypted = DataSecurityUtils.decrypt(sIsPKIMap.get(cryptoMethod), cryptoMethod, decryptKeyString, response.getData());
			long elapsedTime = System.currentTimeMillis() - startTime;
			Log.v(TAG, "Decrpytion completed in " + (elapsedTime) + " ms");
		}
		catch (GeneralSecurityException e)
		{
			Log.w(TAG, e);
			throw new RuntimeException(e);
		}
		catch (IOException ioe)
		{
			// The data received from the server is probably not as expected, crash the app
			Log.w(TAG, ioe);
			throw new RuntimeException(ioe);
		}

		Log.logLongString(TAG, "raw data", decrypted);

		try
		{
			// JSON errors are rethrown as checked exceptions, so callers can tell a format
			// mismatch apart from a decryption failure. Other IO errors are unchecked.
			return objectMapper.reader(clazz).readValue(decrypted);
		}
		catch (JsonProcessingException e)
		{
			Log.w(TAG, "Decrypted data: " + decrypted);
			throw e;
		}
		catch (IOException e)
		{
			// Don't expect it
			Log.w(TAG, e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns an empty string if serialization fails.
	 */
	public static String writeAsJsonString(ZnapRequest object)
	{
		String output = "";
		try
		{
			output = objectMapper.writeValueAsString(object);
		}
		catch (JsonProcessingException e)
		{
			Log.w(TAG, e);
		}
		return output;
	}

	public static String writeAsJsonString(ZnapResponse object)
	{
		String output = "";
		try
		{
			output = objectMapper.writeValueAsString(object);
		}
		catch (JsonProcessingException e)
		{
			Log.w(TAG, e);
		}
		return output;
	}

	/**
	 * Unlike the writers, this passes parsing errors on to the caller.
	 */
	public static <T> T readJsonObject(String jsonObj, Class<T> clazz) throws JsonProcessingException, IOException
	{
		return objectMapper.reader().withType(clazz).readValue(jsonObj);
	}
}
