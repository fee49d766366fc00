// Replacement server for the app's backends: the server side of the app's payload cryptography (delib DataSecurityUtils).
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;

/**
 * Base64 as the app writes it (URL safe, no padding, no wrap), AES/CBC/PKCS5Padding with the
 * app's static IV, RSA/ECB/PKCS1Padding in blocks (245 bytes of text, 256 of cipher text).
 */
final class Crypto {

    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] STATIC_IV = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static byte[] unb64(String text) {
        return text == null ? null : Base64.getUrlDecoder().decode(text.trim());
    }

    static byte[] random(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** A new AES-256 key in the app's Base64 form. */
    static String newKey() {
        return b64(random(32));
    }

    static byte[] sha256(byte[] input) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(input);
    }

    /** The app's DataSecurityUtils.hash(String): SHA-256 as lower-case hex. */
    static String sha256Hex(String input) throws GeneralSecurityException {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(input.getBytes(UTF8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String aesEncrypt(String key, String text) throws GeneralSecurityException {
        return b64(aes(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8)));
    }

    static String aesDecrypt(String key, String data) throws GeneralSecurityException {
        return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(unb64(data)), UTF8);
    }

    private static Cipher aes(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(mode, new SecretKeySpec(unb64(key), "AES"), new IvParameterSpec(STATIC_IV));
        return cipher;
    }

    /** Decrypts what the app encrypted with the server's public key, block by block. */
    static String rsaDecrypt(PrivateKey key, String data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] in = unb64(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 256) {
            byte[] block = cipher.doFinal(Arrays.copyOfRange(in, i, Math.min(in.length, i + 256)));
            out.write(block, 0, block.length);
        }
        return new String(out.toByteArray(), UTF8);
    }

    /** Encrypts for a device's RSA public key (X.509, app Base64), 245 bytes of text per block. */
    static String rsaEncrypt(String publicKey, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(unb64(publicKey))));
        byte[] in = text.getBytes(UTF8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 245) {
            byte[] block = cipher.doFinal(in, i, Math.min(245, in.length - i));
            out.write(block, 0, block.length);
        }
        return b64(out.toByteArray());
    }

    /** Reads a PKCS#8 PEM private key. */
    static PrivateKey privateKey(InputStream pem) throws IOException, GeneralSecurityException {
        String text = IOUtils.toString(pem, "UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
    }
}
