package com.ixlano.sisterforstudent;

import static org.junit.Assert.assertEquals;

import com.ixlano.sisterforstudent.handler.EncrDencrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Streams;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void appAndServerReadEachOthersStreams() throws Exception {
        EncrDencrHandler app = new EncrDencrHandler();
        String request = "{\"username\":\"201810370311001\",\"password\":\"Rahasia#2024\"}";
        assertEquals(request, Streams.decrypt(app.getEncrypt(request)));

        String answer = "{\"nama\":\"Ayu Lestari\",\"data\":[1,2,3]}";
        assertEquals(answer, app.getDecrypt(Streams.encrypt(answer)));
    }
}
