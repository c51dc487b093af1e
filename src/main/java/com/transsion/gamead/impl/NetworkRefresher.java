/*
 * start() registers, for CONNECTIVITY_ACTION, the receiver that the subclass builds in
 * newReceiver(), and stop() unregisters it. refresh(owner) is the static entry through which that
 * receiver runs the load action given at construction. The receiver field doubles as the started
 * flag, so a second start() or stop() does nothing. Because stop() clears it, a later start()
 * builds and registers a fresh receiver rather than reusing the old one.
 */
package com.transsion.gamead.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Loads an ad again when the network comes back: while started, its receiver listens for
 * connectivity changes and calls refresh(owner).
 */
public abstract class NetworkRefresher {

    private final Context context;

    private final Runnable load;

    private BroadcastReceiver receiver;

    NetworkRefresher(Context context, Runnable load) {
        this.context = context;
        this.load = load;
    }

    abstract BroadcastReceiver newReceiver();

    public void start() {
        if (receiver == null) {
            receiver = newReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static void refresh(NetworkRefresher owner) {
        owner.load.run();
    }
}
