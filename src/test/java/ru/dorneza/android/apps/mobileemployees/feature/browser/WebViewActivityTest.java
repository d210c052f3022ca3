package ru.dorneza.android.apps.mobileemployees.feature.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser screen shows the page it is given, sends allowed links out and tells of errors. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void theHelpPageOpensAndItsLinksAndErrorsAreHandled() {
        app.login();
        // help, as the tutorial asks for it: no address given, the user's documents from the server
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(caller, "Help", null, app.session().getActiveUserSession());
        Intent started = shadowOf(caller).getNextStartedActivity();
        String docs = started.getStringExtra(WebViewActivity.EXTRA_WEB_VIEW_URL);
        assertTrue(docs, docs.startsWith("http://127.0.0.1:") && docs.endsWith("/docs/"));

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals(docs, page.getLastLoadedUrl());
        assertEquals("Help", activity.getSupportActionBar().getTitle());

        // loading shows the overlay, the finished page hides it
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertTrue(activity.findViewById(R.id.waitingOverlay).isShown());
        WebViewClient client = page.getWebViewClient();
        page.getWebChromeClient().onProgressChanged(webView, 100);
        client.onPageFinished(webView, docs);
        assertFalse(activity.findViewById(R.id.waitingOverlay).isShown());

        // links of the allowed hosts go to the browser, others stay unopened
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://portal.example/news"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://portal.example/news", out.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a failed load: the page gives way to the blank text, and a dialog tells why
        client.onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", docs);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, webView.getVisibility());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.error_network),
                ((android.widget.TextView) error.findViewById(android.R.id.message)).getText().toString());

        // Refresh loads the page again
        webView.loadUrl("about:blank");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(docs, page.getLastLoadedUrl());
    }
}
