package com.jaldefen.toolkit.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.jaldefen.logger.ILogger;

/**
 * Replacement for the maker's platform class: the digest of a text (UTF-8) as lowercase hex.
 */
public class HashUtil {

    private final ILogger logger;

    public HashUtil(ILogger logger) {
        this.logger = logger;
    }

    /** E.g. hash(text, "SHA-256") gives 64 hex characters. */
    public String hash(String text, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            if (logger != null)
                logger.error("Unknown hash algorithm " + algorithm, e);
            throw e;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
