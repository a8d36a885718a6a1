/*
 * Opens WebViewActivity once for each "sts" extra value, "0", "1" and "2". It checks that the
 * WebView loaded BuildConfig.WEB_URL followed by the page's path. It then fetches that URL and
 * looks for the page's title, so the page served by the stub server from setUp is what is
 * verified.
 */
package com.ixlano.sisterforstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixlano.sisterforstudent.BuildConfig;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The terms, privacy and academic-calendar pages, served by the university's web site. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    @Test
    public void eachStsLoadsItsServedPage() throws Exception {
        // Each row holds the sts extra, the path appended to WEB_URL, and the expected title text.
        String[][] pages = {{"0", "ketentuan-layanan", "Ketentuan Layanan"}, {"1", "kebijakan-privasi", "Kebijakan Privasi"},
                {"2", "kalender-akademik", "Kalender Akademik"}};
        for (String[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("sts", page[0]);
            WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(BuildConfig.WEB_URL + page[1], url);
            try (InputStream in = new URL(url).openStream()) {
                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole body as a single token.
                String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(html.contains("<title>" + page[2] + "</title>"));
            }
        }
    }
}
