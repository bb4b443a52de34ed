/*
 * Turns a string into one Base64 token and back. encrypt draws a fresh salt and IV, deriveKey
 * turns the password and that salt into the AES key, and decrypt splits the token at the fixed
 * salt and IV lengths to rebuild the same key. The two methods share only the copied password, so
 * each call runs the key derivation again.
 */
package com.brisavel.MyMatrixFamily.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based encryption of short strings: an AES-GCM key is derived with PBKDF2 from the
 * password and a random salt. The output is Base64 of salt, IV and cipher text, so decrypt needs
 * only the same password.
 */
public class DataEncrypter {
    /**
     * decrypt splits tokens at these fixed lengths, and the last three shape the key and tag, so
     * changing any of them makes earlier tokens unreadable.
     */
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    /**
     * GCM appends this 16-byte tag to the cipher text: a 5-byte text gives 16 + 12 + 21 = 49
     * bytes, or 68 Base64 characters.
     */
    private static final int TAG_BITS = 128;

    private final char[] mPassword;
    private final SecureRandom mRandom = new SecureRandom();

    public DataEncrypter(char[] password) {
        // The copy keeps the key source intact if the caller later clears its own array.
        mPassword = password.clone();
    }

    public String encrypt(String plainText) throws GeneralSecurityException {
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        // New random bytes per call make equal texts encrypt differently and keep each IV unique
        // under its key.
        mRandom.nextBytes(salt);
        mRandom.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(salt), new GCMParameterSpec(TAG_BITS, iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        ByteBuffer out = ByteBuffer.allocate(salt.length + iv.length + cipherText.length);
        out.put(salt).put(iv).put(cipherText);
        return Base64.encodeToString(out.array(), Base64.NO_WRAP);
    }

    /**
     * Throws when the text was not made by encrypt with the same password.
     */
    public String decrypt(String encrypted) throws GeneralSecurityException {
        // Text that is not valid Base64 fails here with IllegalArgumentException, not
        // GeneralSecurityException.
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        // Only salt and IV are checked here; a cipher text shorter than the tag is left to doFinal
        // to reject.
        if (data.length < SALT_LENGTH + IV_LENGTH) {
            throw new GeneralSecurityException("Encrypted text too short");
        }
        ByteBuffer in = ByteBuffer.wrap(data);
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        byte[] cipherText = new byte[data.length - SALT_LENGTH - IV_LENGTH];
        in.get(salt).get(iv).get(cipherText);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(salt), new GCMParameterSpec(TAG_BITS, iv));
        return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
    }

    private SecretKeySpec deriveKey(byte[] salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // The key derivation runs 10000 PBKDF2 rounds on every encrypt and decrypt call.
        byte[] key = factory.generateSecret(new PBEKeySpec(mPassword, salt, ITERATIONS, KEY_BITS)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
