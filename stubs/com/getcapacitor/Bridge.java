// Stand-in for Capacitor's Bridge.
package com.getcapacitor;

import android.app.Activity;
import android.webkit.WebView;

public class Bridge {
    final Activity activity;
    private final WebView webView;
    BridgeWebChromeClient chromeClient;

    Bridge(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        setWebChromeClient(new BridgeWebChromeClient(this));
        activity.setContentView(webView);
        // Real Capacitor serves these assets from a localhost address, not a file URL.
        webView.loadUrl("file:///android_asset/public/index.html");
    }

    public void setWebChromeClient(BridgeWebChromeClient client) {
        webView.setWebChromeClient(chromeClient = client);
    }
}
