/*
 * Runs the Capacitor web app and, once super.onCreate has created the bridge, swaps its web chrome
 * client for a ChooserWebChromeClient.
 */
package com.sollevan.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge.setWebChromeClient(new ChooserWebChromeClient(bridge));
    }
}
