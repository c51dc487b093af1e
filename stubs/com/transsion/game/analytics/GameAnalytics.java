/*
 * Stand-in for the analytics client, outside code that can't be had here: each event is written
 * to the Android log under the tag "GameAnalytics", every key with its value, sorted by key.
 */
package com.transsion.game.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class GameAnalytics {

    public static void tracker(Bundle bundle) {
        StringBuilder event = new StringBuilder();
        for (String key : new TreeSet<>(bundle.keySet())) {
            event.append(key).append('=').append(bundle.get(key)).append(';');
        }
        Log.i("GameAnalytics", event.toString());
    }
}
