/*
 * Runs each NetworkRefresher subclass through one connectivity script under Robolectric and counts
 * calls of its load action. The script pins the rules the receivers keep. There is no load when no
 * network is active, and one when Wi-Fi or mobile connects. A second broadcast in the same
 * wall-clock second, or a repeat of the same network, loads nothing, and so does anything after
 * stop(). Each network() call sets the shadow's active network, broadcasts CONNECTIVITY_ACTION and
 * idles the main looper, so the registered receiver has run before the assertion.
 */
package com.transsion.gamead.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RefresherTest {

    /**
     * Means no active network; network() turns it into a null NetworkInfo.
     */
    private static final int NONE = -1;

    private final Context context = RuntimeEnvironment.getApplication();

    private final AtomicInteger loads = new AtomicInteger();

    private void network(int type, boolean nextSecond) throws InterruptedException {
        // the receivers ignore a second broadcast within the same second
        long second = System.currentTimeMillis() / 1000;
        while (nextSecond && System.currentTimeMillis() / 1000 == second) Thread.sleep(10);
        // A null active network reads as disconnected; otherwise a CONNECTED NetworkInfo of the
        // given type is reported.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == NONE ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void check(Function<Runnable, NetworkRefresher> make) throws InterruptedException {
        NetworkRefresher refresher = make.apply(loads::incrementAndGet);
        refresher.start();
        network(NONE, false);
        assertEquals(0, loads.get());
        // nextSecond waits past the previous broadcast's second, so only the network change
        // decides whether it loads.
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(1, loads.get());
        network(ConnectivityManager.TYPE_MOBILE, false);
        assertEquals("a repeat in the same second", 1, loads.get());
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(2, loads.get());
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals("no change", 2, loads.get());
        // Dropping to no network first makes the final Wi-Fi a real change, so only stop() can
        // explain why no load follows.
        network(NONE, true);
        refresher.stop();
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(2, loads.get());
    }

    @Test
    public void adRefresherLoadsAgainWhenWifiOrMobileComesBack() throws InterruptedException {
        check(load -> new AdRefresher(context, load));
    }

    @Test
    public void rewardRefresherLoadsAgainWhenWifiOrMobileComesBack() throws InterruptedException {
        check(load -> new RewardRefresher(context, load));
    }

    @Test
    public void splashRefresherLoadsAgainWhenWifiOrMobileComesBack() throws InterruptedException {
        check(load -> new SplashRefresher(context, load));
    }
}
