package com.ixlano.sisterforstudent.config.secure;

public class Keys {
    // placeholder, supply the real key
    public static final byte[] databyte = new byte[32];
}
