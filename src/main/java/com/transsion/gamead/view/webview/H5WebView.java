/*
 * The constructor installs the settings and both clients. The page's progress, title and load
 * failures therefore reach whichever EventListener is set at the time, and are dropped while none
 * is. The CommonBridge is made once per view and kept, so a UIListener set through
 * setCommonBridgeUIListener reaches the same object that addJsInterface exposes to JavaScript. A
 * new H5ActivityBridge, by contrast, is made on each addJsInterface call. H5Activity wires these
 * up, and the tests drive the installed clients directly to imitate a page.
 */
package com.transsion.gamead.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The H5 page's web view: JavaScript on, the page's events to an EventListener, the H5Bridge objects. */
public class H5WebView extends WebView {

    public interface EventListener {

        void onProgressChanged(int newProgress);

        void onReceivedTitle(String title);

        /** The page itself (not one of its resources) failed to load. */
        void onPageLoadFailed();
    }

    private final H5Bridge.CommonBridge commonBridge;

    private EventListener eventListener;

    @SuppressLint("SetJavaScriptEnabled")
    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without JavaScript the page could not call the bridges that addJsInterface registers.
        getSettings().setJavaScriptEnabled(true);
        commonBridge = new H5Bridge.CommonBridge(context);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (eventListener != null) eventListener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (eventListener != null) eventListener.onReceivedTitle(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation") // the newer overload hands on only the page's own failures to this one
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error code, description and URL are dropped; the listener learns only that
                // the page failed, and H5EventListener then reloads it.
                if (eventListener != null) eventListener.onPageLoadFailed();
            }
        });
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface() {
        // Each object becomes a global JavaScript name under its key. Objects added this way are
        // visible only to pages loaded afterwards.
        addJavascriptInterface(commonBridge, H5Bridge.COMMON_BRIDGE_KEY);
        addJavascriptInterface(new H5Bridge.H5ActivityBridge(), H5Bridge.H5_ACTIVITY_BRIDGE_KEY);
    }

    public void setCommonBridgeUIListener(H5Bridge.CommonBridge.UIListener uiListener) {
        commonBridge.setUiListener(uiListener);
    }
}
