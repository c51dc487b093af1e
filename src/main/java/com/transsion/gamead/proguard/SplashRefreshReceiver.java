/*
 * Connectivity receiver that calls SplashRefresher.refresh(owner) when the active network turns
 * into Wi-Fi or mobile data, and only records the state when no usable network remains. The last
 * classified type and the second of each kind of switch are kept in fields between broadcasts. A
 * repeat broadcast in the same second, or one reporting the type already held, therefore does
 * nothing.
 */
package com.transsion.gamead.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.transsion.gamead.impl.SplashRefresher;

public final class SplashRefreshReceiver extends BroadcastReceiver {
    public final SplashRefresher owner;
    public long wifiTimestamp = 0L, mobileTimestamp = 0L;
    public long noNetTimestamp = 0L;
    /**
     * Initial -3 differs from 0, 1 and -1, so the first broadcast always counts as a change.
     */
    public int lastNetworkType = -3;
    public SimpleDateFormat dateFormat;

    public SplashRefreshReceiver(SplashRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (this.dateFormat == null) {
                this.dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            }

            // Parsing the yyyyMMddhhmmss digits as a long yields a key that changes once per
            // second, compared only for equality with the stored timestamps.
            long currentTimestamp = Long.valueOf(this.dateFormat.format(new Date()));
            // Ignore repeated broadcasts within the same second
            if (currentTimestamp != this.wifiTimestamp && currentTimestamp != this.mobileTimestamp && currentTimestamp != this.noNetTimestamp) {
                ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // 0: wifi, 1: mobile, -1: no network
                int current = -1;
                // Connected networks of other types leave current at -1, the same as no network.
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        current = 0;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        current = 1;
                    }
                }

                if (current == 0 && this.lastNetworkType != 0) {
                    this.wifiTimestamp = currentTimestamp;
                    this.lastNetworkType = current;
                    SplashRefresher.refresh(this.owner);
                } else if (current == 1 && this.lastNetworkType != 1) {
                    this.mobileTimestamp = currentTimestamp;
                    this.lastNetworkType = current;
                    SplashRefresher.refresh(this.owner);
                } else if (current == -1 && this.lastNetworkType != -1) {
                    // Recording the loss without refreshing means the next Wi-Fi or mobile
                    // connection is seen as a change and refreshes.
                    this.noNetTimestamp = currentTimestamp;
                    this.lastNetworkType = current;
                }
            }
        }

    }
}
