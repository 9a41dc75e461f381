/*
 * Stores string values in a private SharedPreferences file, each encrypted with AES-CBC under a
 * key derived by SHA-256 from the secure key given to the constructor. Key names can optionally be
 * stored as their SHA-256 hash. Writes and reads must use the same secure key and encryptKeys
 * setting, or stored values are not found or do not decrypt.
 */
package com.norladex.chasephoto.Library;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences whose values are stored AES-encrypted with a key made from the given secure key;
 * with encryptKeys the keys are stored as their hash. A missing key reads "".
 */
public class SecurePreferences {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final SharedPreferences preferences;
    private final SecretKeySpec key;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // SHA-256 always gives 32 bytes, so any secure key string becomes a 256-bit AES key.
        this.key = new SecretKeySpec(sha256(secureKey), "AES");
        this.encryptKeys = encryptKeys;
    }

    public void put(String key, String value) {
        // A null value removes the entry, so getString then reads "".
        if (value == null) {
            removeValue(key);
            return;
        }
        try {
            // A fresh random 16-byte IV is used for each write, so the same value is stored as
            // different text each time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(UTF8));
            // Stored layout: the 16-byte IV followed by the ciphertext, encoded as Base64 without
            // line breaks.
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            preferences.edit().putString(toKey(key), Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key) {
        String stored = preferences.getString(toKey(key), null);
        if (stored == null)
            return "";
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV, and only the remaining bytes are decrypted.
            cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(bytes, 0, 16));
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), UTF8);
        } catch (Exception e) {
            // Any failure to decode or decrypt, such as a value written under another secure key,
            // reads "", the same as a missing key.
            return "";
        }
    }

    public void removeValue(String key) {
        preferences.edit().remove(toKey(key)).apply();
    }

    private String toKey(String key) {
        // With encryptKeys the name is hashed one way, so stored names cannot be listed back. The
        // same name always maps to the same entry.
        return encryptKeys ? Base64.encodeToString(sha256(key), Base64.NO_WRAP) : key;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
