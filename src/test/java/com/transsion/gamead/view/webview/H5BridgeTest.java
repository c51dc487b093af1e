/*
 * Calls the two JavaScript interfaces of a real H5Activity page directly, taken from its
 * ShadowWebView under their keys. It checks what each method answers and does: deep links, the
 * HTTP header, title styling, closing the page, listener callbacks, the advertising ID, event
 * tracing and campaign starts. The log is cleared after setup, so events() sees only what a test
 * causes. The game's StartInterface is reset after each test because ActivityPolicyManager keeps
 * one instance for the whole process.
 */
package com.transsion.gamead.view.webview;

import static com.transsion.gamead.proguard.AnalyticsTest.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.transsion.gamead.R;
import com.transsion.gamead.policy.activity.ActivityPolicyManager;
import com.transsion.gamead.view.activity.H5Activity;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.util.DeviceParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    private Activity activity;

    private H5Bridge.CommonBridge common;

    private H5Bridge.H5ActivityBridge activityBridge;

    @Before
    public void openPage() {
        GameCoreInitializer.init(RuntimeEnvironment.getApplication(), "key");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("key.url", "https://example.com");
        activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        H5WebView webView = activity.findViewById(R.id.wv);
        // These are the objects that addJsInterface registered, so their UI calls reach this
        // activity's listener.
        common = (H5Bridge.CommonBridge) shadowOf(webView).getJavascriptInterface(H5Bridge.COMMON_BRIDGE_KEY);
        activityBridge = (H5Bridge.H5ActivityBridge) shadowOf(webView).getJavascriptInterface(H5Bridge.H5_ACTIVITY_BRIDGE_KEY);
        ShadowLog.clear();
    }

    @After
    public void gameForgetsItsStartInterface() {
        ActivityPolicyManager.getInstance().startInterface = null;
    }

    /** JavaScript calls arrive on a thread of the web view's, then the main looper runs what they posted. */
    private static void fromJavaScript(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        // The join comes first so that the call has posted its runOnUiThread work before the
        // looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goByUrlOpensALinkThatAnAppTakes() {
        // With this set, Robolectric makes startActivity throw ActivityNotFoundException for an
        // intent no activity resolves, which is goByUrl's false path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.game.store";
        app.activityInfo.name = "com.game.store.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("store://game")), app);
        assertTrue(common.goByUrl("store://game"));
        assertEquals("store://game", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(common.goByUrl("nothing://here"));
        assertFalse(common.goByUrl(""));
    }

    @Test
    public void obtainHttpHeaderHoldsTheAppKey() {
        // The header is JSON holding the initialised app key.
        assertEquals("{\"appKey\":\"key\"}", common.obtainHttpHeader());
    }

    @Test
    public void titleStyleShowsOrHidesTheTitleBarAndShare() throws InterruptedException {
        View titleBar = activity.findViewById(R.id.rl_title);
        View share = activity.findViewById(R.id.ic_share);
        // TITLE_NO_SHOW hides the whole bar. TITLE_SHOW_NO_SHARED shows the bar with share
        // INVISIBLE, so its space is kept, and TITLE_SHOW_ALL shows both.
        fromJavaScript(() -> common.titleStyle(H5Bridge.CommonBridge.UIListener.TITLE_NO_SHOW));
        assertEquals(View.GONE, titleBar.getVisibility());
        fromJavaScript(() -> common.titleStyle(H5Bridge.CommonBridge.UIListener.TITLE_SHOW_NO_SHARED));
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(View.INVISIBLE, share.getVisibility());
        fromJavaScript(() -> common.titleStyle(H5Bridge.CommonBridge.UIListener.TITLE_SHOW_ALL));
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    @Test
    public void finishClosesThePage() throws InterruptedException {
        // finish is posted to the UI thread, so isFinishing holds only after fromJavaScript idles
        // the looper.
        fromJavaScript(common::finish);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redDotsAndPageLoadFinishReachTheListener() {
        List<String> heard = new ArrayList<>();
        common.setListener(new H5Bridge.CommonBridge.Listener() {
            @Override
            public void receiverRedDotsNumber(int redDotsNumber) {
                heard.add("dots " + redDotsNumber);
            }

            @Override
            public void receiverPageLoadFinish() {
                heard.add("loaded");
            }
        });
        // Both calls reach the listener in order without any looper idle.
        common.receiverRedDotsNumber(3);
        common.receiverPageLoadFinish();
        assertEquals(List.of("dots 3", "loaded"), heard);
    }

    @Test
    public void obtainGaidGivesTheAdvertisingId() {
        // Must equal whatever DeviceParams.gAId() gives in this environment.
        assertEquals(DeviceParams.gAId(), common.obtainGAID());
    }

    @Test
    public void traceTurnsJsonIntoAnEventAndIgnoresEmptyOrBadJson() {
        // The JSON keys become event keys, with app_key added. Empty and malformed input log
        // nothing and throw nothing.
        common.trace("{\"target\":\"Banner\",\"action\":\"click\",\"value\":\"7\"}");
        common.trace("");
        common.trace("not json");
        assertEquals(List.of("action=click;app_key=key;target=Banner;value=7;"), events());
    }

    @Test
    public void startActivityHandsTheCampaignToTheGameWhenItCanStartOne() {
        // It answers -1 while the game has set no StartInterface, and 1 once it has, after handing
        // the request on unchanged.
        assertEquals(-1, activityBridge.startActivity("com.game", 5, "{}"));
        List<String> started = new ArrayList<>();
        ActivityPolicyManager.getInstance().startInterface = (packageName, code, json) -> started.add(packageName + " " + code + " " + json);
        assertEquals(1, activityBridge.startActivity("com.game", 5, "{}"));
        assertEquals(List.of("com.game 5 {}"), started);
    }

    @Test
    public void obtainActivityResultAnswersTheStoredMark() {
        // A campaign never started answers 1, and one handed to the game by startActivity answers
        // 2. The mark is kept per code and package, so 55 and com.other still answer 1, since
        // buildKey gives each pair its own key.
        assertEquals(1, activityBridge.obtainActivityResult("com.game", 5));
        // A game start that does nothing is enough, since only startActivity's own bookkeeping is
        // checked.
        ActivityPolicyManager.getInstance().startInterface = (packageName, code, json) -> { };
        activityBridge.startActivity("com.game", 5, "{}");
        assertEquals(2, activityBridge.obtainActivityResult("com.game", 5));
        assertEquals(1, activityBridge.obtainActivityResult("com.game", 55));
        assertEquals(1, activityBridge.obtainActivityResult("com.other", 5));
    }
}
