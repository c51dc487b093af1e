/*
 * Hands NetworkRefresher a SplashRefreshReceiver bound to this refresher; RefresherTest runs it
 * through the same reload script as the others.
 */
package com.transsion.gamead.impl;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.transsion.gamead.proguard.SplashRefreshReceiver;

public final class SplashRefresher extends NetworkRefresher {

    public SplashRefresher(Context context, Runnable load) {
        super(context, load);
    }

    @Override
    BroadcastReceiver newReceiver() {
        return new SplashRefreshReceiver(this);
    }
}
