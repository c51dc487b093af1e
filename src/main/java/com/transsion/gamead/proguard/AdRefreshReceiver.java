/*
 * Watches connectivity broadcasts and calls AdRefresher.refresh(owner) whenever the active network
 * switches to Wi-Fi or mobile data, but only records a switch to no network. State is kept across
 * broadcasts: the last classified network type, and the second at which each kind of switch was
 * last seen. This drops duplicate broadcasts within the same second and ignores repeated reports
 * of an unchanged type.
 */
package com.transsion.gamead.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.transsion.gamead.impl.AdRefresher;

public final class AdRefreshReceiver extends BroadcastReceiver {
    public final AdRefresher owner;

    public long wifiTimestamp = 0, mobileTimestamp = 0;
    public long noNetTimestamp = 0;
    /**
     * Starts at -3, which matches none of the classified values 0, 1 and -1, so the very first
     * broadcast always counts as a change and refreshes if a network is up.
     */
    public int lastNetworkType = -3;
    public SimpleDateFormat dateFormat;

    public AdRefreshReceiver(AdRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (dateFormat == null)
                dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            // Formats the current time as yyyyMMddhhmmss digits and parses them as a long, giving
            // a number that changes once per second; it is only compared for equality with the
            // stored timestamps.
            long currentTimestamp = Long.valueOf(dateFormat.format(new Date()));
            //防止出现多次通知的情况
            if (currentTimestamp == wifiTimestamp || currentTimestamp == mobileTimestamp || currentTimestamp == noNetTimestamp)
                return;
            
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            int current = -1;
            // A connected network that is neither Wi-Fi nor mobile leaves current at -1 and is
            // handled like no network.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    current = 0;
                else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    current = 1;
            }

            if (current == 0 && lastNetworkType != 0) { // Wifi connected
                wifiTimestamp = currentTimestamp;
                lastNetworkType = current;
                AdRefresher.refresh(owner);

            } else if (current == 1 && lastNetworkType != 1) { // Mobile connected
                mobileTimestamp = currentTimestamp;
                lastNetworkType = current;
                AdRefresher.refresh(owner);

            } else if (current == -1 && lastNetworkType != -1) { // No network
                noNetTimestamp = currentTimestamp;
                lastNetworkType = current;
            }
        }
    }
}
