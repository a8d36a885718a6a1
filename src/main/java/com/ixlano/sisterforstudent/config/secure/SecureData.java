package com.ixlano.sisterforstudent.config.secure;

/**
 * The encrypted envelope as JSON: {"iv", "value", "mac"}, all Base64 or hex text.
 */
public class SecureData {
    public String iv;
    public String value;
    public String mac;

    public SecureData(String iv, String value, String mac) {
        this.iv = iv;
        this.value = value;
        this.mac = mac;
    }
}
