package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.AppLogger;

/**
 * In-app web page: shows the URL given in the "address" extra. Links on the page open here too.
 */
public class ExternalLinksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_links);
        WebView webView = (WebView) findViewById(R.id.web_external_links);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String address = getIntent().getStringExtra("address");
        AppLogger.getInstance(getClass()).Log("onCreate() " + address);
        webView.loadUrl(address);
    }
}
