/*
 * Opens a URL, such as an app's deep link, in whichever app handles it. It answers false instead
 * of throwing when the URL is empty or no app takes it.
 */
package com.transsion.gamead.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class DeepLinkUtil {

    /** Opens url with an ACTION_VIEW Intent; answers whether an app took it. */
    public static boolean goByUrl(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not an
        // Activity, such as the application.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
