package com.ixlano.sisterforstudent;

/**
 * Generated from pom.xml's properties by the build; each can be set with -D.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ixlano.sisterforstudent";
    public static final String BUILD_TYPE = "${app.buildType}";
    public static final boolean DEBUG = "debug".equals(BUILD_TYPE);
    public static final String SERVER_URL = "${server.url}";
    public static final String SOCKET_URL = "${socket.url}";
    public static final String STREAMS_KEY = "${streams.key}";
    public static final String IP_PUBLIC_URL = "${ip.public.url}";
    public static final String WEB_URL = "${web.url}";
}
