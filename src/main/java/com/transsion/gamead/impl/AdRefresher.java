/*
 * Hands NetworkRefresher an AdRefreshReceiver bound to this refresher, so a returning network
 * reruns the ad load passed in.
 */
package com.transsion.gamead.impl;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.transsion.gamead.proguard.AdRefreshReceiver;

public final class AdRefresher extends NetworkRefresher {

    public AdRefresher(Context context, Runnable load) {
        super(context, load);
    }

    @Override
    BroadcastReceiver newReceiver() {
        return new AdRefreshReceiver(this);
    }
}
