/*
 * The float ball's show, dismiss and click events for a listener to receive; click also gets a
 * Context.
 */
package com.transsion.gamead.proguard;

import android.content.Context;

public interface FloatBallCallback {

    void show();

    void dismiss();

    void click(Context context);
}
