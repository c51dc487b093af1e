/*
 * Hands NetworkRefresher a RewardRefreshReceiver bound to this refresher; RefresherTest shows it
 * reloading when Wi-Fi or mobile data returns.
 */
package com.transsion.gamead.impl;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.transsion.gamead.proguard.RewardRefreshReceiver;

public final class RewardRefresher extends NetworkRefresher {

    public RewardRefresher(Context context, Runnable load) {
        super(context, load);
    }

    @Override
    BroadcastReceiver newReceiver() {
        return new RewardRefreshReceiver(this);
    }
}
