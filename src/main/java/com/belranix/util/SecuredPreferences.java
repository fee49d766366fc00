/*
 * Wraps a SharedPreferences so that every read and write goes through hashing and encryption. Each
 * name becomes the Base64 of its SHA-256 digest before it reaches the wrapped store. Each value is
 * turned into text and encrypted; ints, longs, floats and booleans pass through String.valueOf on
 * write and the matching parse method on read. Writes go through SecuredEditor, which buffers them
 * in the wrapped editor until commit or apply. Listener registration is passed straight through,
 * so listeners receive hashed names.
 */
package com.belranix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences that keep names and values unreadable in the preferences file: a name is
 * stored as its SHA-256 hash and a value, of any type, as its text AES-encrypted with a random IV,
 * under a key derived from the device's ANDROID_ID and the package name. Values written through
 * the wrapped preferences directly are not seen through this one, and the other way round.
 */
public final class SecuredPreferences implements SharedPreferences {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    /**
     * AES works on 16-byte blocks, so the IV is one block. encrypt puts it in front of the
     * ciphertext, and decrypt reads the same 16 bytes back.
     */
    private static final int IV_LENGTH = 16;
    private static final String UTF8 = "UTF-8";

    private final SharedPreferences preferences;
    /**
     * The key is derived once in wrap and shared by every encrypt and decrypt of this instance and
     * its editors. If ANDROID_ID or the package name changes, the derived key changes and stored
     * values no longer decrypt correctly.
     */
    private final SecretKeySpec key;

    private SecuredPreferences(SharedPreferences preferences, SecretKeySpec key) {
        this.preferences = preferences;
        this.key = key;
    }

    public static SharedPreferences wrap(Context context, SharedPreferences preferences) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // SHA-256 gives 32 bytes, so the key is an AES-256 key.
        return new SecuredPreferences(preferences, new SecretKeySpec(sha256(androidId + context.getPackageName()), "AES"));
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hashName(String name) {
        // The same name always maps to the same stored key, which is how get, contains and remove
        // find what put wrote. For example, 32 digest bytes always become 44 Base64 characters,
        // and NO_WRAP keeps them on one line.
        return Base64.encodeToString(sha256(name), Base64.NO_WRAP);
    }

    private String encrypt(String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // Each call uses a fresh random IV, so writing the same value twice stores different
            // text.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(UTF8));
            // For a 5-byte value, PKCS5 padding gives one 16-byte block. With the IV in front,
            // stored is 32 bytes, which becomes 44 Base64 characters.
            byte[] stored = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, stored, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(CIPHER);
            // The first 16 bytes are used as the IV and the rest as ciphertext, matching encrypt's
            // layout. A bad padding check surfaces as IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Set<String> decrypt(Set<String> stored) {
        Set<String> values = new HashSet<String>();
        for (String value : stored) {
            values.add(decrypt(value));
        }
        return values;
    }

    private String read(String name) {
        String stored = preferences.getString(hashName(name), null);
        // A missing name gives null, which each typed getter turns into its default.
        return stored == null ? null : decrypt(stored);
    }

    /**
     * The names come back hashed: only the values can be read back.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, ?> getAll() {
        Map<String, Object> values = new HashMap<String, Object>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Object value = entry.getValue();
            // Every value is cast to either Set or String. A value of another type written
            // directly to the wrapped preferences throws ClassCastException here.
            values.put(entry.getKey(), value instanceof Set ? decrypt((Set<String>) value) : decrypt((String) value));
        }
        return values;
    }

    @Override
    public String getString(String name, String defValue) {
        String value = read(name);
        return value == null ? defValue : value;
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        Set<String> stored = preferences.getStringSet(hashName(name), null);
        return stored == null ? defValues : decrypt(stored);
    }

    @Override
    public int getInt(String name, int defValue) {
        String value = read(name);
        // putInt stores String.valueOf text, so 42 is read back from "42". Text that does not
        // parse, such as a value written with putString under the same name, throws
        // NumberFormatException.
        return value == null ? defValue : Integer.parseInt(value);
    }

    @Override
    public long getLong(String name, long defValue) {
        String value = read(name);
        return value == null ? defValue : Long.parseLong(value);
    }

    @Override
    public float getFloat(String name, float defValue) {
        String value = read(name);
        return value == null ? defValue : Float.parseFloat(value);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        String value = read(name);
        // Boolean.parseBoolean never throws: any text other than "true", ignoring case, reads as
        // false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    @Override
    public boolean contains(String name) {
        return preferences.contains(hashName(name));
    }

    @Override
    public Editor edit() {
        return new SecuredEditor(preferences.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private final class SecuredEditor implements Editor {

        private final Editor editor;

        SecuredEditor(Editor editor) {
            this.editor = editor;
        }

        @Override
        public Editor putString(String name, String value) {
            // A null value removes the entry, so a later getString returns the default.
            if (value == null) {
                editor.remove(hashName(name));
            } else {
                editor.putString(hashName(name), encrypt(value));
            }
            return this;
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            if (values == null) {
                editor.remove(hashName(name));
            } else {
                // Each element is encrypted separately with its own IV, and decrypt(Set) reverses
                // them one by one. Element order is not kept.
                Set<String> stored = new HashSet<String>();
                for (String value : values) {
                    stored.add(encrypt(value));
                }
                editor.putStringSet(hashName(name), stored);
            }
            return this;
        }

        @Override
        public Editor putInt(String name, int value) {
            // Numbers and booleans share putString's path, so a name written with putInt can also
            // be read as text with getString.
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor putLong(String name, long value) {
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor putFloat(String name, float value) {
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            return putString(name, String.valueOf(value));
        }

        @Override
        public Editor remove(String name) {
            editor.remove(hashName(name));
            return this;
        }

        @Override
        public Editor clear() {
            // clear is passed through unchanged, so it also removes entries that were not written
            // through this wrapper.
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
