/*
 * Replaces the WebView's image file picker with a Camera, Gallery or Files dialog, then passes the
 * pick on to the Capacitor bridge's own chooser. Requests that already ask for capture, or accept
 * no image types, skip the dialog. The chosen row index is wrapped with the page's original params
 * in SourceParams, which changes the accept types, capture flag and intent to match.
 */
package com.sollevan.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebChromeClient;

/** Asks Camera, Gallery or Files instead of jumping straight to the file explorer. */
public class ChooserWebChromeClient extends BridgeWebChromeClient {
    private static final int CAMERA = 0, GALLERY = 1, FILES = 2;

    public ChooserWebChromeClient(Bridge bridge) { super(bridge); }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                     FileChooserParams params) {
        if (params.isCaptureEnabled() || !acceptsImages(params.getAcceptTypes()))
            return super.onShowFileChooser(view, callback, params);

        // A one-element array so the lambdas can set it; the dismiss listener also runs after a
        // row is tapped, and this flag stops the callback from being answered a second time with
        // null.
        final boolean[] chosen = {false};
        new AlertDialog.Builder(view.getContext())
            .setTitle("Add a photo from")
            .setItems(new String[]{"Camera", "Gallery", "Files"},
                (dialog, which) -> {
                    chosen[0] = true;
                    // Hand off with a params object telling the bridge what to open.
                    super.onShowFileChooser(view, callback, new SourceParams(params, which));
                })
            // Cancelling must still answer the pending callback.
            .setOnDismissListener(d -> { if (!chosen[0]) callback.onReceiveValue(null); })
            .show();
        // Returning true tells WebView the callback will be answered later, by the row handler or
        // the dismiss listener.
        return true;
    }

    private static boolean acceptsImages(String[] accept) {
        if (accept == null || accept.length == 0) return true;
        for (String t : accept)
            if (t == null || t.isEmpty() || t.startsWith("image") || t.equals("*/*")) return true;
        return false;
    }

    private static class SourceParams extends FileChooserParams {
        private final FileChooserParams base;
        private final int source;
        SourceParams(FileChooserParams base, int source) { this.base = base; this.source = source; }

        @Override public int getMode() { return base.getMode(); }

        @Override public String[] getAcceptTypes() {
            return source == CAMERA ? new String[]{"image/*"} : base.getAcceptTypes();
        }

        @Override public boolean isCaptureEnabled() { return source == CAMERA; }
        @Override public CharSequence getTitle() { return base.getTitle(); }
        @Override public String getFilenameHint() { return base.getFilenameHint(); }

        @Override
        public Intent createIntent() {
            // Gallery ignores the page's accept types and picks only from the device's image
            // media.
            if (source == GALLERY) {
                return new Intent(Intent.ACTION_PICK)
                    .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE);
            String[] types = base.getAcceptTypes();
            boolean single = types != null && types.length == 1
                    && types[0] != null && !types[0].isEmpty();
            i.setType(single ? types[0] : "image/*");
            return i;
        }
    }
}
