/*
 * Shows a web page whose address arrives in the "key.url" intent extra, under a title bar with
 * back and share buttons and above a loading bar. onCreate inflates the layout only when that URL
 * is non-empty, wires the H5WebView to listener objects and starts loading. The static helpers
 * update progress, the title and the title bar mode, or reload the page. onNewIntent reloads when
 * a different URL arrives. Analytics events mark the start and end of loading, the first show and
 * share clicks.
 */
package com.transsion.gamead.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.gamead.R;
import com.transsion.gamead.proguard.EventTracker;
import com.transsion.gamead.view.webview.H5Bridge.CommonBridge.UIListener;
import com.transsion.gamead.view.webview.H5WebView;

public class H5Activity extends AppCompatActivity implements View.OnClickListener {
    public static final int NO_FLAGS = 0;

    private AppCompatTextView titleView;

    private AppCompatImageView backButton;

    private AppCompatImageView shareButton;

    private ConstraintLayout titleBar;

    private H5WebView webView;

    /**
     * Current page address; also the shared text and the value attached to every analytics event.
     */
    String url;

    String shareTitle;

    /**
     * Makes the show event fire only on the first onResume of this instance, not on each return to
     * the foreground.
     */
    private boolean shown = false;

    /**
     * Once set, further progress updates only keep the loading bar hidden; onNewIntent clears it
     * when a new URL is loaded.
     */
    private boolean loadingFinished = false;

    @Override
    public final void onBackPressed() {
        // Steps back through the page history first and leaves the activity only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v == shareButton) {
            String title = shareTitle;
            String url = this.url;
            // Share text is the title, a newline and the URL, each part only if non-empty: title
            // "A" and url "B" give "A\nB", a URL alone gives just the URL.
            StringBuilder shareTextBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                shareTextBuilder.append(title);
            }
            if (!TextUtils.isEmpty(url)) {
                if (shareTextBuilder.length() > 0) {
                    shareTextBuilder.append('\n');
                }
                shareTextBuilder.append(url);
            }
            // Nothing is started when both parts are empty, but the click event below is still
            // tracked.
            if (shareTextBuilder.length() > 0) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextBuilder.toString());
                if (!TextUtils.isEmpty(title)) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                }
                shareIntent.setType("text/plain");
                Intent chooser = Intent.createChooser(shareIntent, null);
                // Exceptions from starting the chooser are swallowed, so a failed share does not
                // crash the page.
                try {
                    startActivity(chooser);
                } catch (Exception e) {}
            }
            EventTracker.track("H5Activity_Shared", "click", "", this.url);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("key.url");
        }
        // Without a URL no layout is set and every view field stays null, which the null checks on
        // webView elsewhere depend on.
        if (!TextUtils.isEmpty(url)) {
            this.setContentView(R.layout.activity_h5_layout);
            this.titleView = findViewById(R.id.title);
            this.backButton = findViewById(R.id.ic_back);
            this.shareButton = findViewById(R.id.ic_share);
            this.titleBar = findViewById(R.id.rl_title);
            this.webView = findViewById(R.id.wv);
            this.loadingView = findViewById(R.id.v_loading);
            this.loadingSocket = findViewById(R.id.iv_loading_socket);
            this.progressImage = findViewById(R.id.iv_loading_progress);
            this.loadingRoot = findViewById(R.id.cl_loading_root);
            this.backButton.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);
            this.webView.setEventListener(new H5EventListener(this));
            this.webView.addJsInterface();
            this.webView.setCommonBridgeUIListener(new H5BridgeListener(this));
            this.titleView.setText("Loading");
            if (this.webView != null) {
                this.webView.loadUrl(this.url);
            }
            EventTracker.track("H5Activity", "loading_begin", "", this.url);
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the previous URL so the page is reloaded only when the new intent actually changes
        // it.
        String url = this.url;
        // An intent without a non-empty URL leaves the current one in place.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("key.url"))) {
            this.url = intent.getStringExtra("key.url");
        }
        if (!TextUtils.isEmpty(this.url)) {
            if (!TextUtils.equals(url, this.url)) {
                this.setIntent(intent);
                if (this.webView != null) {
                    this.webView.loadUrl(this.url);
                } else {
                    // A null webView means onCreate skipped the layout, so the activity is rebuilt
                    // to run onCreate with the new intent.
                    this.recreate();
                    return;
                }
                this.loadingFinished = false;
                // progress still holds the old value, so passing 0 gives a negative offset that
                // moves the indicator back. For example, from 60 on a 200 px image, both margins
                // shrink by 120 px.
                this.updateLoadingProgress(0);
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            EventTracker.track("H5Activity", "show", "1", this.url);
        }
    }

    /**
     * Static entry points take the activity explicitly and assume onCreate has already set the
     * views they touch.
     */
    static void setLoadingProgress(H5Activity activity, int newProgress) {
        activity.updateLoadingProgress(newProgress);
    }

    static void reloadPage(H5Activity activity) {
        if (activity.webView != null) {
            activity.webView.loadUrl(activity.url);
        }

    }

    static void setTitleText(H5Activity activity, String title) {
        // An empty page title falls back to the same "Loading" text shown while the page loads.
        if (TextUtils.isEmpty(title)) {
            activity.titleView.setText("Loading");
        } else {
            activity.titleView.setText(title);
        }

    }

    /**
     * Last progress value applied to the indicator; margins move by the difference from it and are
     * not set absolutely.
     */
    private int progress;
    private View loadingView;
    private AppCompatImageView loadingSocket;
    private AppCompatImageView progressImage;
    private ConstraintLayout loadingRoot;

    // Moves the loading indicator by the progress delta; hides the loading view once 100 is reached
    private void updateLoadingProgress(int newProgress) {
        if (this.loadingFinished) {
            if (this.loadingRoot.getVisibility() != View.GONE) {
                this.loadingRoot.setVisibility(View.GONE);
            }

        } else if (newProgress < 100) {
            if (this.loadingRoot.getVisibility() != View.VISIBLE) {
                this.loadingRoot.setVisibility(View.VISIBLE);
            }

            int width = this.progressImage.getWidth();
            // Each percent of progress equals 1% of the progress image width. Going from 20 to 50
            // on a 300 px image adds 0.30 × 300 = 90 px to both margins, and the int cast drops
            // any fractional pixel at each step.
            float offset = (newProgress - this.progress) * (float)width * 0.01F;
            ViewGroup.LayoutParams layoutParams = this.loadingView.getLayoutParams();
            ConstraintLayout.LayoutParams params;
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                params = (ConstraintLayout.LayoutParams)layoutParams;
                params.setMarginStart((int)(offset + params.getMarginStart()));
                this.loadingView.setLayoutParams(params);
            }

            layoutParams = this.loadingSocket.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                params = (ConstraintLayout.LayoutParams)layoutParams;
                params.setMarginStart((int)(offset + params.getMarginStart()));
                this.loadingSocket.setLayoutParams(params);
            }

            this.progress = newProgress;
        } else {
            // Reaching 100 ends loading for this URL: loading_end is tracked once, and later calls
            // only keep the bar hidden.
            this.loadingFinished = true;
            this.loadingRoot.setVisibility(View.GONE);
            EventTracker.track("H5Activity", "loading_end", "", this.url);
        }

    }

    // mode 2: hide title bar, 1: title bar without share button, otherwise: title bar with share button
    static void updateTitleBar(H5Activity activity, int mode) {
        // Skips view changes once the activity is finishing or destroyed.
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                if (mode == UIListener.TITLE_NO_SHOW) {
                    activity.titleBar.setVisibility(View.GONE);
                } else if (mode == UIListener.TITLE_SHOW_NO_SHARED) {
                    activity.titleBar.setVisibility(View.VISIBLE);
                    activity.shareButton.setVisibility(View.INVISIBLE);
                } else {
                    activity.titleBar.setVisibility(View.VISIBLE);
                    activity.shareButton.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
