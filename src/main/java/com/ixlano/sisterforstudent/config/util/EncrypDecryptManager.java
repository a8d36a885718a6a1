package com.ixlano.sisterforstudent.config.util;

import com.ixlano.sisterforstudent.handler.EncrDencrHandler;

/**
 * Static form of EncrDencrHandler for the streams field: the same scheme and key.
 */
public class EncrypDecryptManager {

    public static String encrypt_value(String value) {
        return new EncrDencrHandler().getEncrypt(value);
    }

    public static String decrypt_value(String value) {
        return new EncrDencrHandler().getDecrypt(value);
    }
}
