/*
 * Drives H5Activity under Robolectric through its page life: opening the URL given as the key.url
 * extra, load progress, titles, back, sharing, new intents and a failed load. Setup initialises
 * the game core with app key "key", builds the activity with the URL and keeps its H5WebView. The
 * ShadowWebView of that view records loaded URLs and the clients the view installed. Tests call
 * those clients directly to imitate the page, and read analytics through AnalyticsTest.events().
 */
package com.transsion.gamead.view.activity;

import static com.transsion.gamead.proguard.AnalyticsTest.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transsion.gamead.R;
import com.transsion.gamead.view.webview.H5WebView;
import com.transsion.gamecore.GameCoreInitializer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private static final String URL = "https://example.com/page";

    private ActivityController<H5Activity> controller;

    private H5Activity activity;

    private H5WebView webView;

    @Before
    public void open() {
        GameCoreInitializer.init(RuntimeEnvironment.getApplication(), "key");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("key.url", URL);
        controller = Robolectric.buildActivity(H5Activity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.wv);
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void openLoadsTheUrlAndTracksShowOnce() {
        assertEquals(URL, web().getLastLoadedUrl());
        // Until the page sends a title, the bar reads Loading.
        assertEquals("Loading", title());
        // A pause and resume must not log show again; the list still holds a single show after the
        // round trip.
        controller.pause().resume();
        assertEquals(List.of("action=loading_begin;app_key=key;target=H5Activity;value=" + URL + ";",
                "action=show;app_key=key;result=1;target=H5Activity;value=" + URL + ";"), events());

        // Without key.url the activity sets up no web view at all.
        H5Activity empty = Robolectric.buildActivity(H5Activity.class).setup().get();
        assertNull(empty.findViewById(R.id.wv));
    }

    @Test
    public void progressMovesTheIndicatorAndHidesItAt100() {
        View loading = activity.findViewById(R.id.v_loading);
        web().getWebChromeClient().onProgressChanged(webView, 50);
        // At 50% the indicator's start margin is half the progress bar's width. The positive check
        // rules out both being zero, which would make the equality pass trivially.
        int margin = ((ViewGroup.MarginLayoutParams) loading.getLayoutParams()).getMarginStart();
        assertEquals(activity.findViewById(R.id.iv_loading_progress).getWidth() / 2, margin);
        assertTrue(margin > 0);
        // At 100 the whole loading area hides and loading_end is logged with the URL.
        web().getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.cl_loading_root).getVisibility());
        assertTrue(events().contains("action=loading_end;app_key=key;target=H5Activity;value=" + URL + ";"));
    }

    @Test
    public void titleShowsAndBecomesTheShareSubject() {
        web().getWebChromeClient().onReceivedTitle(webView, "Page");
        assertEquals("Page", title());
        assertEquals("Page", activity.shareTitle);
        // An empty title falls back to Loading.
        web().getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("Loading", title());
    }

    @Test
    public void backGoesBackInHistoryElseCloses() {
        web().setCanGoBack(true);
        // The back icon and the system back key take the same path. With history, both call
        // goBack, giving two invocations, and the activity stays open.
        activity.findViewById(R.id.ic_back).performClick();
        activity.onBackPressed();
        assertEquals(2, web().getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web().setCanGoBack(false);
        // With no history left, back finishes the activity instead.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTitleAndUrlToAChooser() {
        web().getWebChromeClient().onReceivedTitle(webView, "Page");
        activity.findViewById(R.id.ic_share).performClick();
        // The click starts a chooser that wraps the share Intent. Its text is the title, a
        // newline, then the URL, and its subject is the title.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Page\n" + URL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Page", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(events().contains("action=click;app_key=key;target=H5Activity_Shared;value=" + URL + ";"));
    }

    @Test
    public void newIntentWithAnotherUrlLoadsIt() {
        // A new intent on a running page loads the new URL into the same web view.
        controller.newIntent(new Intent().putExtra("key.url", URL + "2"));
        assertEquals(URL + "2", web().getLastLoadedUrl());

        ActivityController<H5Activity> empty = Robolectric.buildActivity(H5Activity.class).setup();
        H5Activity blank = empty.get();
        // A blank activity has no web view to load into, so a later URL is handled by a new
        // instance. Idling lets the posted recreation finish before the check.
        empty.newIntent(new Intent().putExtra("key.url", URL));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(blank, empty.get()); // recreated, so that onCreate sets up the page
    }

    @Test
    public void failedPageReloadsOnce() {
        // Loading about:blank first lets the last loaded URL show whether the failure reloaded
        // URL.
        webView.loadUrl("about:blank");
        web().getWebViewClient().onReceivedError(webView, -2, "failed", URL);
        assertEquals(URL, web().getLastLoadedUrl());
        webView.loadUrl("about:blank");
        // The second failure leaves about:blank in place, since the listener reloads only once.
        web().getWebViewClient().onReceivedError(webView, -2, "failed", URL);
        assertEquals("about:blank", web().getLastLoadedUrl());
    }
}
