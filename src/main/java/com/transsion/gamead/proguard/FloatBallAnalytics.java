/*
 * Reports the float ball's show, dismiss and click callbacks as EventTracker events with target
 * FloatBall; the empty result and value keys are left out.
 */
package com.transsion.gamead.proguard;

import android.content.Context;

public final class FloatBallAnalytics implements FloatBallCallback {

    @Override
    public void show() {
        EventTracker.track("FloatBall", "Show", "", "");
    }

    @Override
    public void dismiss() {
        EventTracker.track("FloatBall", "Dismiss", "", "");
    }

    @Override
    public void click(Context context) {
        EventTracker.track("FloatBall", "Click", "", "");
    }
}
