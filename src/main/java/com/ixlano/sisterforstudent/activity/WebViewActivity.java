/*
 * Maps the extra to a title and a page slug, then loads the base web URL plus that slug in the
 * layout's WebView.
 */
package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.BuildConfig;
import com.ixlano.sisterforstudent.R;

/**
 * A page of the university's web site, chosen by the extra "sts": "0" terms of service, "1"
 * privacy policy, "2" academic calendar.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String page;
        // String.valueOf turns a missing extra into "null", so the switch cannot throw and falls
        // through to the calendar default.
        switch (String.valueOf(getIntent().getStringExtra("sts"))) {
            case "0":
                setTitle("Ketentuan Layanan");
                page = "ketentuan-layanan";
                break;
            case "1":
                setTitle("Kebijakan Privasi");
                page = "kebijakan-privasi";
                break;
            default:
                setTitle("Kalender Akademik");
                page = "kalender-akademik";
                break;
        }
        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links open inside this WebView instead of in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // The slug is appended directly, so WEB_URL must end with the separator that the path
        // needs.
        webView.loadUrl(BuildConfig.WEB_URL + page);
    }
}
