/*
 * Builds an analytics Bundle from target and action and adds result and value only when they are
 * non-empty. It tags the Bundle with the app key when that can be read, then hands it to
 * GameAnalytics.tracker.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamecore.GameCoreInitializer;

public abstract class EventTracker {
    public static void track(String target, String action, String result, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        bundle.putString("action", action);
        if (!TextUtils.isEmpty(result)) {
            bundle.putString("result", result);
        }

        if (!TextUtils.isEmpty(value)) {
            bundle.putString("value", value);
        }

        // Any exception while reading the app key is swallowed, so the event is still sent, just
        // without app_key.
        try {
            bundle.putString("app_key", GameCoreInitializer.get().appKey);
        } catch (Exception e) {}

        GameAnalytics.tracker(bundle);
    }
}
