// Stand-in for Capacitor's BridgeWebChromeClient.
package com.getcapacitor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import java.util.Arrays;

public class BridgeWebChromeClient extends WebChromeClient {
    private final Bridge bridge;
    private ValueCallback<Uri[]> pending;
    private Uri photo;

    public BridgeWebChromeClient(Bridge bridge) { this.bridge = bridge; }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                     FileChooserParams params) {
        boolean camera = params.isCaptureEnabled()
            && Arrays.asList(params.getAcceptTypes()).contains("image/*");
        photo = camera ? bridge.activity.getContentResolver()
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()) : null;
        pending = callback;
        bridge.activity.startActivityForResult(camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photo) : params.createIntent(), 0);
        return true;
    }

    void onActivityResult(int resultCode, Intent data) {
        // Only the single URI from getData is passed back, unlike Capacitor, which also collects
        // multiple selections from clip data.
        pending.onReceiveValue(resultCode != Activity.RESULT_OK ? null
            : new Uri[]{photo != null ? photo : data.getData()});
    }
}
