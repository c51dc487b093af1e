/*
 * Stand-in for the game core, outside code that can't be had here: the host app sets it up once
 * with its Context and app key; get() throws until then.
 */
package com.transsion.gamecore;

import android.content.Context;

public final class GameCoreInitializer {

    private static GameCoreInitializer instance;

    public final Context context;

    public final String appKey;

    private GameCoreInitializer(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static void init(Context context, String appKey) {
        instance = new GameCoreInitializer(context.getApplicationContext(), appKey);
    }

    public static GameCoreInitializer get() {
        if (instance == null) {
            throw new IllegalStateException("GameCoreInitializer.init was not called");
        }
        return instance;
    }
}
