package com.ixlano.sisterforstudent.handler;

import android.util.Base64;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.config.secure.Decrypt;
import com.ixlano.sisterforstudent.config.secure.Encrypt;
import com.ixlano.sisterforstudent.config.secure.Keys;
import com.ixlano.sisterforstudent.config.secure.SecureData;

/**
 * Wraps Encrypt and Decrypt with a key decoded from the Base64 text in Keys.databyte.
 */
public class EncrDencrHandler {
    private Encrypt encrypt;
    private Decrypt decrypt;

    public EncrDencrHandler(){
        this.encrypt = encrypt;
        this.decrypt = decrypt;
    }

    /**
     * Returns null when encryption throws. The exception is only printed, so callers must handle a
     * null result.
     */
    public String getEncrypt(String stringEncrypt) {
        String stringResult = null;
        byte[] key = Base64.decode(new String(Keys.databyte), Base64.DEFAULT);
        try {
            stringResult = Encrypt.encrypt(key, stringEncrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringResult;
    }

    /**
     * Expects Base64 of a JSON object with iv, value and mac. A decrypt failure, a wrong MAC
     * included, returns null. Malformed Base64 or JSON throws out of this method, because only the
     * decrypt call sits inside the try.
     */
    public String getDecrypt(String stringEncrypt){
        String stringResult = null;
        String datajson = new String(Base64.decode(stringEncrypt.getBytes(), Base64.DEFAULT));
        SecureData secureData = new Gson().fromJson(datajson, SecureData.class);
        byte[] key = Base64.decode(new String(Keys.databyte), Base64.DEFAULT);

        try {
            stringResult = Decrypt.decrypt(key, secureData.iv, secureData.value, secureData.mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringResult;
    }
}
