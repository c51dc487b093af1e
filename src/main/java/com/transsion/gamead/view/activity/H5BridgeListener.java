/*
 * Passes CommonBridge's UI requests on to one H5Activity. A title style code becomes an
 * H5Activity.updateTitleBar call, and finish closes the activity. H5BridgeTest shows TITLE_NO_SHOW
 * hiding the whole title bar.
 */
package com.transsion.gamead.view.activity;

import com.transsion.gamead.view.webview.H5Bridge;

/** JavaScript calls arrive off the main thread, so each runs on the activity's UI thread. */
final class H5BridgeListener implements H5Bridge.CommonBridge.UIListener {

    private final H5Activity activity;

    H5BridgeListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void titleStyle(int style) {
        activity.runOnUiThread(() -> H5Activity.updateTitleBar(activity, style));
    }

    @Override
    public void finish() {
        activity.runOnUiThread(activity::finish);
    }
}
