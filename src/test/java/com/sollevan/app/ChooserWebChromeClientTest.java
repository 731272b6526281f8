/*
 * Robolectric tests for how MainActivity answers web file inputs, driving the installed chrome
 * client's onShowFileChooser with hand-built FileChooserParams. show opens the chooser, choose
 * also clicks one source in the alert dialog, and answer feeds a picker result back and checks
 * what the page received. Every Uri[] the client passes to the page callback is collected in
 * answers, so a test can prove it was answered exactly once.
 */
package com.sollevan.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooserWebChromeClientTest {
    /**
     * JUnit creates a new instance per test, so each test gets a fresh activity and an empty
     * answers list.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final WebView webView = (WebView) shadowOf(activity).getContentView();
    private final ArrayList<Uri[]> answers = new ArrayList<>();
    /**
     * Stands in for what a picker returns; tests expecting it check that the result's data Uri is
     * passed through unchanged.
     */
    private final Uri picked = Uri.parse("content://media/7");

    private Intent show(boolean capture, String... accept) {
        // A true return means the client keeps the callback and will answer later; the returned
        // intent is null when a dialog is shown instead of an activity.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, new FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return accept; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // Like the platform's intent, this carries only the first accept type, so a test can
            // tell when the client builds its own.
            public Intent createIntent() { return new Intent().setType(accept[0]); }
        }));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Item indexes follow the dialog order asserted below: 0 Camera, 1 Gallery, 2 Files.
     */
    private Intent choose(int item, String... accept) {
        show(false, accept);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answer(Intent started, Uri... expected) {
        // A null intent means nothing was launched, as after a dismissed dialog, so there is no
        // result to deliver.
        if (started != null) shadowOf(activity).receiveResult(started, MainActivity.RESULT_OK, new Intent().setData(picked));
        // Runs anything posted to the main looper before the answers are checked.
        shadowOf(activity.getMainLooper()).idle();
        // The expected list holds exactly one array, so a missing or repeated answer fails.
        assertArrayEquals(new Object[]{expected}, answers.toArray());
    }

    @Test
    public void startsTheWebAppWithTheChooser() {
        assertEquals("Sollevan", activity.getString(R.string.app_name));
        assertTrue(shadowOf(webView).getWebChromeClient() instanceof ChooserWebChromeClient);
        assertEquals("file:///android_asset/public/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void imageInputsAskForTheSource() {
        show(false, "text/plain", "*/*");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Add a photo from", dialog.getTitle());
        assertArrayEquals(new String[]{"Camera", "Gallery", "Files"}, dialog.getItems());
    }

    @Test
    public void cameraAnswersThePhotoUri() {
        Intent started = choose(0, "image/png");
        answer(started, (Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void galleryAnswersThePickedUriOnce() {
        Intent started = choose(1, "image/*");
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.getData());
        answer(started, picked);
    }

    @Test
    public void filesOpensADocumentOfTheOneAcceptType() {
        Intent started = choose(2, "image/png");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.getAction());
        assertEquals("image/png", started.getType());
        answer(started, picked);
        assertEquals("image/*", choose(2, "image/png", "image/gif").getType());
    }

    @Test
    public void cancellingAnswersNullOnce() {
        show(false, "");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The cast makes the varargs array itself null, expecting one null answer rather than an
        // array holding null.
        answer(null, (Uri[]) null);
    }

    @Test
    public void otherInputsAndCaptureRequestsGetNoDialog() {
        assertEquals("application/pdf", show(false, "application/pdf").getType());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, show(true, "image/*").getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
