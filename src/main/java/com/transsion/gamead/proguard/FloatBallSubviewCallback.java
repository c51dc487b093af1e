/*
 * The float ball subview's show and dismiss events, which FloatBallSubviewAnalytics turns into
 * logged events.
 */
package com.transsion.gamead.proguard;

public interface FloatBallSubviewCallback {

    void show();

    void dismiss();
}
