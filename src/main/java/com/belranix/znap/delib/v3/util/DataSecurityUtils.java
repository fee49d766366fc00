package com.belranix.znap.delib.v3.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p/>
 * This Utility Class loads the library algorithm for encryption
 */
public final class DataSecurityUtils {
    /*****************************************************************************************
     * Constants
     ****************************************************************************************/

    // default algorithm AES
    public static final String AES = "AES/CBC/PKCS5Padding";
    // default algorithm RSA single
    public static final String RSAPADDING = "RSA/ECB/PKCS1Padding";
    // share parts of algorithms such as AES will use static IV
    private static final byte[] STATIC_IV = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x10};

    // default config for Base64: URL safe, no padding, no wrap
    public static final Integer BASE64_CONFIG = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /*****************************************************************************************
     * Methods implementation
     ****************************************************************************************/

    /**
     * This is the utility to generate a key pair from the given (pki/algorithm)
     *
     * @param pki       true for public/private key pair, false for key only.
     * @param keySpec   the key spec used in crypto API
     * @param keySize   the key size in bit
     *
     * @return the KeyPair
     */
    public static KeyPair generateKeyPair(Boolean pki, String keySpec, Integer keySize) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        KeyPair keyPair = null;
        // RSA for key pair creation
        if(RSAPADDING.equals(keySpec)) {
            keySpec = "RSA";
        }
        if (Boolean.TRUE.equals(pki)) {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(keySpec);
            kpg.initialize(keySize, new SecureRandom());    // let each algorithment handle this 1024, 2048 etc
            keyPair = kpg.generateKeyPair();
        }

        return keyPair;
    }

    /**
     * This is the utility to generate a private key from the given (pki/algorithm)
     *
     * @param pki          true for public/private key pair, false for key only. PKI needs key size but not SKI
     * @param algorithmKey the algorithm used for decryption
     * @param stringPrivateKey   the key string to be split and used by the algorithm
     *
     * @return the Privatekey
     */
    public static PrivateKey toPrivateKey(Boolean pki, String algorithmKey, final String stringPrivateKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        PrivateKey key = null;
        if (stringPrivateKey != null && !stringPrivateKey.equals("")) {
            byte[] keyBytes = Base64.decode(stringPrivateKey, BASE64_CONFIG);
            // get algorithm only
            int index = algorithmKey.indexOf("/");
            String algorithm;

            if (index >= 0) {
                algorithm = algorithmKey.substring(0, index);
            } else {
                algorithm = algorithmKey;
            }
            if (Boolean.TRUE.equals(pki)) {
                // Generate private key.
                KeyFactory kf = KeyFactory.getInstance(algorithm);
                key = kf.generatePrivate(getKeySpec(false, keyBytes));
            } else {
                throw new InvalidKeySpecException("Algorithm = " + algorithmKey + " has no private key without pki.");
            }
        }

        return key;
    }

    /**
     * This is the utility to convert public key to string format
     *
     * @param key the public key to be stringify
     *
     * @return the string format of public key
     */
    public static String toString(final PublicKey key) {
        if (key == null) {
            return "";
        }
        return new String(Base64.encode(key.getEncoded(), BASE64_CONFIG));
    }

    /**
     * This is the utility to generate a public key from given (pki/algorithm)
     *
     * @param pki        true for public/private key pair, false for key only
     * @param algorithmKey the algorithm used for decryption
     * @param stringPublicKey  the key string reconstructed by the algorithm into the public key
     *
     * @return the PublicKey
     */
    public static PublicKey toPublicKey(Boolean pki, String algorithmKey, final String stringPublicKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        PublicKey key = null;
        if (stringPublicKey != null && !stringPublicKey.equals("")) {
            byte[] keyBytes;
            keyBytes = Base64.decode(stringPublicKey, BASE64_CONFIG);
            // get algorithm only
            int index = algorithmKey.indexOf("/");
            String algorithm;

            if (index >= 0) {
                algorithm = algorithmKey.substring(0, index);
            } else {
                algorithm = algorithmKey;
            }
            if (Boolean.TRUE.equals(pki)) {
                // Generate public key.
                KeyFactory kf = KeyFactory.getInstance(algorithm);
                key = kf.generatePublic(getKeySpec(true, keyBytes));
            } else {
                throw new InvalidKeySpecException("Algorithm = " + algorithmKey + " has no public key without pki.");
            }

        }

        return key;
    }

    /**
     * This is the utility to convert private key to string format
     *
     * @param key the private key to be stringify
     *
     * @return the string format of private key
     */
    public static String toString(final PrivateKey key) {
        if (key == null) {
            return "";
        }
        return new String(Base64.encode(key.getEncoded(), BASE64_CONFIG));
    }

    /**
     * Hashes a byte array with SHA-256.
     *
     * @param input the bytes to be hashed
     *
     * @return the hashed bytes
     */
    public static final byte[] hash(byte[] input) throws NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(input);
        byte[] byteData = md.digest();

        return byteData;
    }

    /**
     * Converts a string to SHA256.
     *  @param input the string to be hashed
     *
     * @return the hashed string
     */
    public static final String hash(String input) throws NoSuchAlgorithmException {
        return hash("SHA-256", input);
    }

    /**
     * Converts a string to the hash value of the specific algorithm passed in.
     *
     * @param  algorithm the hash algorithm
     * @param  input     the string to be hashed
     *
     * @return              the hashed string
     */
    public static final String hash(String algorithm, String input) throws NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(input.getBytes());
        byte[] byteData = md.digest();

        // convert the byte to hex format method 1
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }

        return sb.toString();
    }

    /**
     * Generates a key string from algorithm name and key size. The public key and private is concat with ';'.
     *
     * @param pki          true for public/private key pair, false for key only
     * @param algorithmKey the algorithm used for encryption
     * @param keySize      the size of the key in bit
     *
     * @return the key string
     */
    public static String generateKey(Boolean pki, String algorithmKey, Integer keySize) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        String key;
        if (Boolean.TRUE.equals(pki)) {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(algorithmKey);
            kpg.initialize(keySize, new SecureRandom());    // let each algorithment handle this 1024, 2048 etc
            KeyPair keyPair = kpg.generateKeyPair();
            // generate 2 keys
            key = new String(Base64.encode(keyPair.getPublic().getEncoded(), BASE64_CONFIG), "UTF8") + ";"
                    + new String(Base64.encode(keyPair.getPrivate().getEncoded(), BASE64_CONFIG), "UTF8");
        } else { // Key Generator
            // get algorithm only
            int index = algorithmKey.indexOf("/");
            String algorithm;

            if (index <= 0) {
                algorithm = algorithmKey;
            } else {
                algorithm = algorithmKey.substring(0, index);
            }
            KeyGenerator kg = KeyGenerator.getInstance(algorithm);
            kg.init(keySize, new SecureRandom());   // let each algorithment handle this 128/192/256
            SecretKey keyGen = kg.generateKey();

            key = new String(Base64.encode(keyGen.getEncoded(), BASE64_CONFIG), "UTF8");
        }

        return key;
    }

    /**
     * generic decrypt method. This method will handle multi key (pki).
     *
     * @param pki          true pki/ false skipping pki
     * @param algorithmKey the algorithm to be used
     * @param key          the key to be used
     * @param input        the string to be decrypted
     *
     * @return the decrypted string
     */
    public static String decrypt(Boolean pki, String algorithmKey, String key, final String input) throws GeneralSecurityException,
            IOException {
        String result;
        if (input == null || input.length() == 0) {
            result = "";
        } else {
            byte[] keyBytes = Base64.decode(key, BASE64_CONFIG);

            // Get the symmetric cipher.
            Cipher cipher = Cipher.getInstance(algorithmKey);

            // get algorithm only
            int index = algorithmKey.indexOf("/");
            String algorithm;

            if (index >= 0) {
                algorithm = algorithmKey.substring(0, index);
            } else {
                algorithm = algorithmKey;
            }
            Key key1;

            if (Boolean.TRUE.equals(pki)) {
                KeyFactory kf1 = KeyFactory.getInstance(algorithm);
                key1 = kf1.generatePrivate(getKeySpec(false, keyBytes));
            } else {
                key1 = new SecretKeySpec(keyBytes, algorithm);
            }

            // some algorithm may require IV
            byte[] iv = getIv(algorithmKey);

            if (iv != null) {
                IvParameterSpec ivp = new IvParameterSpec(iv);

                cipher.init(Cipher.DECRYPT_MODE, key1, ivp);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key1);
            }

            ByteBuffer buffer;

            buffer = ByteBuffer.wrap(Base64.decode(input, BASE64_CONFIG));
            int rsaBlock = (Boolean.TRUE.equals(pki) && algorithmKey.startsWith("RSA"))
                    ? (((RSAKey) key1).getModulus().bitLength() + 7) / 8 : 256;
            // check for big data
            if (Boolean.TRUE.equals(pki) && buffer.remaining() > rsaBlock) {
                if (algorithmKey.startsWith("RSA")) {
                    byte[] chunk = new byte[rsaBlock];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(5 * 1024);
                    while (buffer.hasRemaining()) {
                        int bufferSize = Math.min(buffer.remaining(), chunk.length);
                        buffer.get(chunk, 0, bufferSize);
                        baos.write(cipher.doFinal(chunk, 0, bufferSize));
                    }
                    result = baos.toString("UTF8");
                } else {
                    throw new UnsupportedOperationException("Algorithm = " + algorithmKey + " do not support large data size.");
                }
            } else {
                result = new String(cipher.doFinal(buffer.array()), "UTF8");
            }
        }

        return result;
    }

    /**
     * generic encrypt method. Notice that RSA implementation should <= key size in bytes minus 11 per block
     *
     * @param pki          true pki/ false skipping pki
     * @param algorithmKey the algorithm to be used
     * @param key          the key to be used
     * @param input        the string to be encrypted
     */
    public static String encrypt(Boolean pki, String algorithmKey, final String key, final String input) throws GeneralSecurityException,
            UnsupportedEncodingException {
        String result;
        if (input == null || input.length() == 0) {
            result = "";
        } else {
            byte[] keyBytes = Base64.decode(key, BASE64_CONFIG);

            // Get the symmetric cipher.
            Cipher cipher = Cipher.getInstance(algorithmKey);

            // get algorithm only
            int index = algorithmKey.indexOf("/");
            String algorithm;

            if (index >= 0) {
                algorithm = algorithmKey.substring(0, index);
            } else {
                algorithm = algorithmKey;
            }

            Key key1;

            if (Boolean.TRUE.equals(pki)) {
                KeyFactory kf1 = KeyFactory.getInstance(algorithm);
                key1 = kf1.generatePublic(getKeySpec(true, keyBytes));
            } else {
                key1 = new SecretKeySpec(keyBytes, algorithm);
            }

            // some algorithm may require IV
            byte[] iv = getIv(algorithmKey);

            if (iv != null) {
                IvParameterSpec ivp = new IvParameterSpec(iv);

                cipher.init(Cipher.ENCRYPT_MODE, key1, ivp);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, key1);
            }

            ByteBuffer buffer = ByteBuffer.wrap(input.getBytes("UTF8"));

            int rsaBlock = (Boolean.TRUE.equals(pki) && algorithmKey.startsWith("RSA"))
                    ? (((RSAKey) key1).getModulus().bitLength() + 7) / 8 - 11 : 245;
            if (Boolean.TRUE.equals(pki) && buffer.remaining() > rsaBlock) {
                if (algorithmKey.startsWith("RSA")) {
                    byte[] chunk = new byte[rsaBlock];

                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        while (buffer.hasRemaining()) {
                            int chunkSize = Math.min(buffer.remaining(), chunk.length);
                            buffer.get(chunk, 0, chunkSize);
                            baos.write(cipher.doFinal(chunk, 0, chunkSize));
                        }
                        result = new String(Base64.encode(baos.toByteArray(), BASE64_CONFIG), "UTF8");
                    } catch (IOException ioe) {
                        throw new GeneralSecurityException("fail to encrypt data!", ioe);
                    }
                } else {
                    throw new UnsupportedOperationException("Algorithm = " + algorithmKey + " do not support large data size.");
                }
            } else {
                result = new String(Base64.encode(cipher.doFinal(buffer.array()), BASE64_CONFIG), "UTF8");
            }
        }

        return result;
    }

    // Following methods are private methods
    /*****************************************************************************************
     * Utils Methods
     ****************************************************************************************/
    /**
     * Returns the IV used in this key/algorithm.
     *
     * @return A byte array containing the IV.
     */
    private static byte[] getIv(String algorithm) {
        if (algorithm.equals("RSA/ECB/PKCS1Padding")) {
            return null;
        }

        return STATIC_IV;
    }

    /**
     * Gets the cipher key spec.
     *
     * @param publicKey true for an X.509 public key spec, false for a PKCS#8 private key spec
     */
    private static KeySpec getKeySpec(boolean publicKey, byte[] keyBytes) {
        if (publicKey) {
            return new X509EncodedKeySpec(keyBytes);
        } else {
            return new PKCS8EncodedKeySpec(keyBytes);
        }
    }

    private DataSecurityUtils(
    ) {}

}
