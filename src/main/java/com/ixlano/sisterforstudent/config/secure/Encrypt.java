/*
 * Seals a text payload in several steps. The text is Base64-encoded, wrapped in a length-prefixed
 * string form and AES-CBC encrypted under a fresh IV. An HMAC-SHA256 is taken over the IV text and
 * the ciphertext text. The three parts go into a SecureData object, which Gson turns into JSON
 * that is Base64-encoded once more; bin2hex gives the lowercase hex MAC form that Decrypt
 * compares.
 */
package com.ixlano.sisterforstudent.config.secure;

import android.util.Base64;

import com.google.gson.Gson;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {
    /**
     * Writes two lowercase hex digits per byte and pads values below 16 with a zero, so {0x0A,
     * 0xFF} gives "0aff"; null gives null and an empty array gives "".
     */
    public static String bin2hex(byte[] data) {
        if (data == null)
            return null;
        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            if ((data[i] & 0xFF) < 16)
                str = str + "0" + Integer.toHexString(data[i] & 0xFF);
            else
                str = str + Integer.toHexString(data[i] & 0xFF);
        }
        return str;
    }

    public static String encrypt(byte[] byteKey, String inputJson) throws Exception {
        SecretKeySpec key = new SecretKeySpec(byteKey, "AES");
        String hasil = Base64.encodeToString(inputJson.getBytes("UTF-8"), Base64.NO_WRAP);
        // For input "{}" the Base64 text is "e30=", four bytes long, so the serialized form is
        // s:4:"e30=";.
        byte[] serialized = ("s:" + hasil.getBytes("UTF-8").length + ":\"" + hasil + "\";").getBytes("UTF-8");

        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is passed, so the cipher picks a random one and each call yields different
        // ciphertext.
        c.init(Cipher.ENCRYPT_MODE, key);

        byte[] iv = c.getIV();
        String encodedData = Base64.encodeToString(c.doFinal(serialized), Base64.NO_WRAP);

        // create hmac
        String ivString = Base64.encodeToString(iv, Base64.NO_WRAP);
        SecretKeySpec keyHmac = new SecretKeySpec(byteKey, "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(keyHmac);
        // These bytes equal ivString's UTF-8 bytes, which is what Decrypt feeds to its MAC.
        mac.update(Base64.encode(iv, Base64.NO_WRAP));
        byte[] macHmac = mac.doFinal(encodedData.getBytes("UTF-8"));
        String macHex = Encrypt.bin2hex(macHmac);
        SecureData secureData = new SecureData(ivString, encodedData, macHex);
        Gson gson = new Gson();
        String result = gson.toJson(secureData);
        return Base64.encodeToString(result.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
