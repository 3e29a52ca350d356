/*
 * Hashes the password's UTF-8 bytes with SHA-256 and gives 64 lowercase hex characters.
 */
package com.zaltatro.picker.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password is sent only as its SHA-256 hex digest.
 */
public class PasswordHasher {
    public static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a byte as its unsigned value, so -1 gives ff and every byte gives
                // two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to be thrown.
            throw new IllegalStateException(e);
        }
    }
}
