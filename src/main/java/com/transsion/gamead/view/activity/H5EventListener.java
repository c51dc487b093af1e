/*
 * Relays H5WebView page events to one H5Activity. Progress drives the loading indicator, and a
 * received title becomes both the bar text and shareTitle. A failed page load is retried through
 * reloadPage, and the reloaded flag lasts as long as this listener.
 */
package com.transsion.gamead.view.activity;

import com.transsion.gamead.view.webview.H5WebView;

final class H5EventListener implements H5WebView.EventListener {

    private final H5Activity activity;

    private boolean reloaded;

    H5EventListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        H5Activity.setLoadingProgress(activity, newProgress);
    }

    @Override
    public void onReceivedTitle(String title) {
        // Kept on the activity because the share button uses the latest title as subject and as
        // the first line of the shared text.
        activity.shareTitle = title;
        H5Activity.setTitleText(activity, title);
    }

    @Override
    public void onPageLoadFailed() {
        // once, so that a page that keeps failing does not reload in a loop
        if (!reloaded) {
            reloaded = true;
            H5Activity.reloadPage(activity);
        }
    }
}
