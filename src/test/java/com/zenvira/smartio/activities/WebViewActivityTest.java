/*
 * Robolectric tests of WebViewActivity, which is finishing right after setup in every case here.
 * One test follows a main screen entry through to the VIEW intent and the dialog it produces. The
 * other checks that any other URL passes through unchanged, and that the WebViewClient sends links
 * out and reacts to load errors.
 */
package com.zenvira.smartio.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(Intent intent) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void mainScreenPrivacyEntryHandsOnItsDocumentWithItsDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry is found by its tag, which MainActivity.openPage passes on as the url extra.
        main.findViewById(android.R.id.content).findViewWithTag("https://blog.vendor.example/").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // This entry's URL is swapped for a different document before it is handed on, and a
        // dialog with a fixed title is shown.
        Intent view = shadowOf(open(page)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://docs.qq.com/doc/DUEFQQmpTdmlLWFV5", view.getDataString());
        assertEquals("隐私政策", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void otherUrlIsHandedOnUnchangedAndTheClientSendsLinksOutAndBlanksErrors() {
        WebViewActivity activity = open(new Intent().putExtra("url", "https://example.org/page"));
        assertEquals("https://example.org/page", shadowOf(activity).getNextStartedActivity().getDataString());
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Returning true means the WebView does not load the link itself; the link goes out as a
        // VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/link"));
        assertEquals("https://example.org/link", shadowOf(activity).getNextStartedActivity().getDataString());

        // Code -1, ERROR_UNKNOWN, loads nothing, while -2, ERROR_HOST_LOOKUP, replaces the page
        // with about:blank.
        client.onReceivedError(webView, -1, "ignored", "https://example.org/link");
        assertNull(shadowOf(webView).getLastLoadedUrl());

        client.onReceivedError(webView, -2, "host lookup", "https://example.org/link");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}
