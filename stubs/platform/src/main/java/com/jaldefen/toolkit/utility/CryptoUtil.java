package com.jaldefen.toolkit.utility;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.jaldefen.pm.dao.db.Global;

/**
 * Replacement for the maker's platform class: encrypts stored secrets (the SAP password) with
 * AES/GCM. The key is the Base64 value of the CRYPTO_KEY global setting (16, 24 or 32 bytes).
 * The encrypted text is Base64 of the random 12-byte IV followed by the cipher text.
 */
public class CryptoUtil {

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public String encrypt(String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        Global.generateRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
        byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + enc.length).put(iv).put(enc).array());
    }

    public String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] data = Base64.getDecoder().decode(encrypted);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        String key = Global.setting("CRYPTO_KEY");
        if (key == null)
            throw new GeneralSecurityException("The CRYPTO_KEY setting is missing");
        return new SecretKeySpec(Base64.getDecoder().decode(key.trim()), "AES");
    }
}
