/*
 * Manages RSA keys: the device key pair, a server public key that can be replaced at run time, and
 * a default server key bundled as a raw resource. loadKeys tries to fill all cached keys from
 * storage and generates and saves a new 2048-bit device pair when either device key file is
 * missing. The constructor runs it once, and each getter runs it again while its key is still
 * null. Device and server keys are kept as Base64 text in the app's private files, written by
 * saveKeyToFile and read back by loadKeyStringFromInternalFile. Parsing and algorithm failures
 * become unchecked exceptions.
 */
package com.belranix.znap.delib.v3.manager;

import android.content.Context;
import android.util.Base64;

import com.belranix.util.Preconditions;
import com.belranix.znap.delib.R;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

/**
 * Handles RSA keys: generating, storing and loading the device key pair and
 * the server public keys.
 */
@Deprecated
public final class PKIManager {

    private static final String TAG = PKIManager.class.getSimpleName();

    /**
     * Names of files in the app's internal storage, opened with openFileInput and openFileOutput.
     */
    private static final String PUBLIC_KEY_FILENAME = "public.key";
    private static final String PRIVATE_KEY_FILENAME = "private.key";
    private static final String SERVER_PUBLIC_KEY_FILENAME = "server_public.key";

    /**
     * Bundled fallback server key, read as plain text from a raw resource rather than with
     * readUTF.
     */
    private static final int SERVER_DEFAULT_PUBLIC_KEY_ID = R.raw.server_public_key;

    // key constants
    private static final int RSA_LENGTH = 2048;

    private static PKIManager INSTANCE = null;

    private final Context context;

    /**
     * Cached keys where null means not loaded, which makes the matching getter call loadKeys
     * again.
     */
    private PublicKey publicKey = null;
    private PrivateKey privateKey = null;
    private PublicKey serverDefaultPublicKey = null;
    private PublicKey serverPublicKey = null;

    private PKIManager(Context context) {
        Preconditions.checkNotNull(context);

        this.context = context;

        loadKeys(context);
    }

    /**
     * Lazy singleton: the Context from the first call is kept, and later ones are ignored.
     */
    public static PKIManager getInstance(Context context) {
        return INSTANCE == null ? (INSTANCE = new PKIManager(context))
                : INSTANCE;
    }

    public void loadKeys(Context context) {
        // load public and private key, generate a new pair if either is missing
        try {
            // If the public file is read but the private file is missing, the second read's
            // FileNotFoundException still leads to generateKeyPair, which replaces both keys so
            // they stay a matching pair.
            String keyString = loadKeyStringFromInternalFile(context,
                PUBLIC_KEY_FILENAME);
            publicKey = DataSecurityUtils.toPublicKey(true, "RSA/ECB/PKCS1Padding",
                keyString);
            keyString = loadKeyStringFromInternalFile(context,
                PRIVATE_KEY_FILENAME);
            privateKey = DataSecurityUtils.toPrivateKey(true, "RSA/ECB/PKCS1Padding",
                keyString);
        } catch (FileNotFoundException e) {
            generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
        Log.v(TAG, "Public key loaded: " + DataSecurityUtils.toString(publicKey));
        Log.v(TAG, "Private key loaded.");

        // load server public key
        try {
            String keyString = loadKeyStringFromInternalFile(context,
                SERVER_PUBLIC_KEY_FILENAME);
            serverPublicKey = DataSecurityUtils.toPublicKey(true, "RSA/ECB/PKCS1Padding",
                keyString);
            Log.v(TAG, "Server public key loaded: " + keyString);
        } catch (FileNotFoundException e) {
            // A missing server key file is not an error: serverPublicKey keeps whatever it held,
            // which is null until a key has been set.
            Log.d(TAG, "Server public key does not exist.");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }

        // load server default public key
        String keyString = loadKeyStringFromRawResources(context,
            SERVER_DEFAULT_PUBLIC_KEY_ID);
        // The bundled key is parsed on every loadKeys call, so a bad resource makes the whole load
        // fail with a RuntimeException even after the device and server keys were read.
        try {
            serverDefaultPublicKey = DataSecurityUtils.toPublicKey(true, "RSA/ECB/PKCS1Padding",
                keyString);
            Log.v(TAG, "Server default public key loaded: " + keyString);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Any failure during the reload, including the RuntimeExceptions thrown by loadKeys, is
     * rethrown as IllegalStateException.
     */
    public PublicKey getPublicKey() {
        if (publicKey == null) {
            try {
                loadKeys(context);
            } catch (Exception e) {
                Log.w(TAG, e);
                throw new IllegalStateException(e);
            }
        }
        return publicKey;
    }

    public PrivateKey getPrivateKey() {
        if (privateKey == null) {
            try {
                loadKeys(context);
            } catch (Exception e) {
                Log.w(TAG, e);
                throw new IllegalStateException(e);
            }
        }
        return privateKey;
    }

    public PublicKey getServerDefaultPublicKey() {
        if (serverDefaultPublicKey == null) {
            try {
                loadKeys(context);
            } catch (Exception e) {
                Log.w(TAG, e);
                throw new IllegalStateException(e);
            }
        }
        return serverDefaultPublicKey;
    }

    /**
     * With useDefaultIfNotFound true and no cached server key, the bundled default is returned
     * without checking the file. With false, loadKeys runs, and the result can still be null if no
     * server key file exists.
     */
    public PublicKey getServerPublicKey(boolean useDefaultIfNotFound) {
        if (serverPublicKey == null) {
            if (useDefaultIfNotFound)
                return getServerDefaultPublicKey();
            try {
                loadKeys(context);
            } catch (Exception e) {
                Log.w(TAG, e);
                throw new IllegalStateException(e);
            }
        }
        return serverPublicKey;
    }

    public void setServerPublicKey(PublicKey serverPublicKey) {
        Log.v(TAG, "Setting server public key: " + DataSecurityUtils.toString(serverPublicKey));
        // The cache is updated before saving, so if saving throws, the in-memory key is already
        // replaced while the file may still hold the previous one.
        this.serverPublicKey = serverPublicKey;
        // save in file
        try {
            saveKeyToFile(context, serverPublicKey, SERVER_PUBLIC_KEY_FILENAME);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets server public key.
     * 
     * @param serverPublicKeyInBase64
     *            Base64 encoded RSA public key
     */
    public void setServerPublicKey(String serverPublicKeyInBase64) {
        Log.v(TAG, "Setting server public key: " + serverPublicKeyInBase64);

        try {
            // If the text is not a valid key, the exception is thrown before the assignment, so
            // the previous cached key and its file stay unchanged.
            serverPublicKey = DataSecurityUtils.toPublicKey(true, "RSA/ECB/PKCS1Padding",
                serverPublicKeyInBase64);
            saveKeyToFile(context, serverPublicKey, SERVER_PUBLIC_KEY_FILENAME);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * After this, getServerPublicKey(false) reloads and returns null, and getServerPublicKey(true)
     * falls back to the bundled key.
     */
    void clearServerPublicKey() {
        this.serverPublicKey = null;

        context.deleteFile(SERVER_PUBLIC_KEY_FILENAME);
        Log.d(TAG, "Server public key cleared.");
    }

    protected void generateKeyPair() {
        Log.d(TAG, "generate new key pair.");

        KeyPair kp;
        try {
            kp = DataSecurityUtils.generateKeyPair(true, "RSA/ECB/PKCS1Padding", RSA_LENGTH);
            // Fields are set before saving, so if a save fails, this pair stays in use in memory
            // while the files may be missing or incomplete.
            publicKey = kp.getPublic();
            privateKey = kp.getPrivate();
            // save in file
            saveKeyToFile(context, publicKey, PUBLIC_KEY_FILENAME);
            saveKeyToFile(context, privateKey, PRIVATE_KEY_FILENAME);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the key's encoded bytes as URL_SAFE Base64 through writeUTF, the length-prefixed
     * format that loadKeyStringFromInputStream reads with readUTF; MODE_PRIVATE replaces any
     * earlier file. A FileNotFoundException is only logged, so callers see success without a file,
     * while other IOExceptions propagate.
     */
    protected static void saveKeyToFile(Context context, Key key,
            String fileName) throws IOException {
        DataOutputStream dos = null;
        try {
            String keyStr = Base64.encodeToString(key.getEncoded(),
                Base64.URL_SAFE);
            Log.v(TAG, "Saving key to '" + fileName + "'.");
            dos = new DataOutputStream(context.openFileOutput(fileName,
                Context.MODE_PRIVATE));
            dos.writeUTF(keyStr);
        } catch (FileNotFoundException e) {
            Log.w(TAG, e);
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
    }

    protected static String loadKeyStringFromInternalFile(Context context,
            String fileName) throws FileNotFoundException {
        // The FileNotFoundException from openFileInput reaches the caller, and loadKeys relies on
        // it to detect a missing key file.
        return loadKeyStringFromInputStream(context.openFileInput(fileName),
            false);
    }

    protected static String loadKeyStringFromRawResources(Context context,
            int resourceId) {
        return loadKeyStringFromInputStream(
            context.getResources().openRawResource(resourceId), true);
    }

    /**
     * Logs any read error and returns null instead of throwing.
     */
    protected static String loadKeyStringFromInputStream(InputStream is,
            boolean fromResources) {
        DataInputStream dis = null;
        String keyStr = null;
        try {
            dis = new DataInputStream(is);
            if (fromResources) {
                // read all data in raw resources
                byte[] keyBytes = new byte[dis.available()];
                dis.read(keyBytes, 0, dis.available());
                keyStr = new String(keyBytes);
            } else {
                // read UTF8 string
                keyStr = DataInputStream.readUTF(dis);
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        } finally {
            // Closing the DataInputStream also closes the stream it wraps.
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
        return keyStr;
    }
}
