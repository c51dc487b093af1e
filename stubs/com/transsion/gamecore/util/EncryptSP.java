/*
 * Stand-in for the game core's preference store, outside code that can't be had here: ints kept
 * in the app's SharedPreferences, through the Context that the game core was set up with.
 */
package com.transsion.gamecore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.transsion.gamecore.GameCoreInitializer;

public final class EncryptSP {

    private static SharedPreferences preferences() {
        return GameCoreInitializer.get().context.getSharedPreferences("EncryptSP", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
