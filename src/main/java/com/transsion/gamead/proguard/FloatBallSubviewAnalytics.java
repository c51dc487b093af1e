/*
 * Reports the float ball subview's show and dismiss callbacks as EventTracker events with target
 * FloatBallSubview and no result or value.
 */
package com.transsion.gamead.proguard;

public final class FloatBallSubviewAnalytics implements FloatBallSubviewCallback {

    @Override
    public void show() {
        EventTracker.track("FloatBallSubview", "Show", "", "");
    }

    @Override
    public void dismiss() {
        EventTracker.track("FloatBallSubview", "Dismiss", "", "");
    }
}
