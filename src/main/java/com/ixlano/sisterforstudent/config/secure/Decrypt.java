/*
 * Checks and opens one AES-CBC message. It recomputes an HMAC-SHA256 over the Base64 IV text and
 * the ciphertext text with the same key bytes, and compares it in constant time with the given hex
 * MAC. Only if they match does it decrypt the data and unwrap the serialized string payload back
 * to text.
 */
package com.ixlano.sisterforstudent.config.secure;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Decrypt {
    /**
     * byteKey serves as both the AES key and the HMAC key; inputIv and inputData are Base64 text,
     * and mac is hex text.
     */
    public static String decrypt(byte[] byteKey, String inputIv, String inputData, String mac) throws Exception {
        SecretKeySpec key = new SecretKeySpec(byteKey, "AES");
        byte[] iv = Base64.decode(inputIv.getBytes("UTF-8"), Base64.DEFAULT);

        byte[] databyte = Base64.decode(inputData.getBytes("UTF-8"), Base64.DEFAULT);

        SecretKeySpec keyHmac = new SecretKeySpec(byteKey, "HmacSHA256");
        Mac mac256 = Mac.getInstance("HmacSHA256");
        mac256.init(keyHmac);
        mac256.update(inputIv.getBytes("UTF-8"));
        // the sender's MAC is over the iv text followed by the value text, as Encrypt makes it
        byte[] macHmac = mac256.doFinal(inputData.getBytes("UTF-8"));
        // bin2hex gives lowercase hex, and the comparison is byte for byte, so a MAC sent in
        // uppercase is rejected.
        String expectedMac = Encrypt.bin2hex(macHmac);
        // The MAC is checked before decryption, so altered data is never fed to the cipher.
        if (!MessageDigest.isEqual(expectedMac.getBytes("UTF-8"), mac.getBytes("UTF-8"))) {
            throw new SecurityException("MAC tidak cocok");
        }


        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] decodeData = cipher.doFinal(databyte);

        // payload is serialized as s:<len>:"<base64>"; take the text between the quotes
        int start = 0, end;
        // If the plaintext has no quote byte, this scan runs off the array and throws.
        while (decodeData[start] != '"') {
            start++;
        }

        end = decodeData.length-1;
        // start+=1 steps past the quote, and the copy stops before the final byte.
        byte[] json = Arrays.copyOfRange(decodeData, start+=1, end);
        byte[] datatabel = new String(json).getBytes("UTF-8");
        return new String(Base64.decode(datatabel, Base64.DEFAULT));
    }
}
