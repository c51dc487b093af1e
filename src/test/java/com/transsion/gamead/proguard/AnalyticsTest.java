/*
 * Checks the events that EventTracker and the analytics callbacks produce. They are read back from
 * ShadowLog under the GameAnalytics tag, each as key=value; pairs sorted by key. Every test first
 * initialises the game core with app key "key", which each event carries as app_key. events() is
 * public and static so the H5 tests reuse it.
 */
package com.transsion.gamead.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.transsion.gamead.R;
import com.transsion.gamead.view.NoNetDialog;
import com.transsion.gamecore.GameCoreInitializer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The events that the analytics stand-in logged, oldest first. */
    public static List<String> events() {
        // Robolectric resets ShadowLog for each test, so this holds only the current test's
        // events, plus any from its setup.
        return ShadowLog.getLogsForTag("GameAnalytics").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void setUpGameCore() {
        GameCoreInitializer.init(RuntimeEnvironment.getApplication(), "key");
    }

    @Test
    public void trackSendsResultAndValueOnlyWhenNotEmpty() {
        // An empty result and a null value both leave their keys out, so the first event has only
        // action, app_key and target.
        EventTracker.track("Target", "Action", "", null);
        EventTracker.track("Target", "Action", "Result", "Value");
        assertEquals(List.of("action=Action;app_key=key;target=Target;",
                "action=Action;app_key=key;result=Result;target=Target;value=Value;"), events());
    }

    @Test
    public void floatBallAnalyticsTracksShowDismissAndClick() {
        FloatBallCallback callback = new FloatBallAnalytics();
        callback.show();
        callback.dismiss();
        callback.click(RuntimeEnvironment.getApplication());
        assertEquals(List.of("action=Show;app_key=key;target=FloatBall;", "action=Dismiss;app_key=key;target=FloatBall;",
                "action=Click;app_key=key;target=FloatBall;"), events());
    }

    @Test
    public void floatBallSubviewAnalyticsTracksShowAndDismiss() {
        FloatBallSubviewCallback callback = new FloatBallSubviewAnalytics();
        callback.show();
        callback.dismiss();
        assertEquals(List.of("action=Show;app_key=key;target=FloatBallSubview;",
                "action=Dismiss;app_key=key;target=FloatBallSubview;"), events());
    }

    @Test
    public void noNetDialogButtonDismissesItAndTracksTheClick() {
        // A Dialog needs an Activity context to be shown, so a Robolectric activity is set up
        // rather than the application.
        NoNetDialog dialog = new NoNetDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        dialog.findViewById(R.id.btn_no_net).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(NoNetDialog.dismissedByUser);
        // The action is lowercase click here, unlike the Click of the float ball events.
        assertEquals(List.of("action=click;app_key=key;target=NoNetDialog;"), events());
    }
}
