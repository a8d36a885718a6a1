package com.ixlano.sisterforstudent.config.secure;

import com.ixlano.sisterforstudent.BuildConfig;

public class Keys {
    // the Base64 text of the key, from the build's setting streams.key
    public static final byte[] databyte = BuildConfig.STREAMS_KEY.getBytes();
}
