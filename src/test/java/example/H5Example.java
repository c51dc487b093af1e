/*
 * Opens one H5Activity page the way a host app would: initialise the game core with an app key,
 * then start H5Activity with the URL in the key.url extra. It then prints the title, which parts
 * of the page are shown, the URL the web view loaded and every event logged under the
 * GameAnalytics tag. It asserts nothing, so it only reports what the page did.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.transsion.gamead.R;
import com.transsion.gamead.view.activity.H5Activity;
import com.transsion.gamecore.GameCoreInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The README's start: the host app's part, with Robolectric as Android. Kept out of the plain test run. */
@RunWith(RobolectricTestRunner.class)
public class H5Example {

    @Test
    public void openThePage() {
        Application app = RuntimeEnvironment.getApplication();
        GameCoreInitializer.init(app, "example-app-key");
        // Setting the url system property on the JVM that runs the test opens a different page;
        // otherwise a fixed default is used.
        String url = System.getProperty("url", "https://example.com/");
        H5Activity page = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra("key.url", url)).setup().get();
        System.out.println("title: " + ((TextView) page.findViewById(R.id.title)).getText());
        System.out.println("title bar shown: " + page.findViewById(R.id.rl_title).isShown());
        System.out.println("share button shown: " + page.findViewById(R.id.ic_share).isShown());
        System.out.println("loading shown: " + page.findViewById(R.id.cl_loading_root).isShown());
        System.out.println("web view loaded: " + shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        ShadowLog.getLogsForTag("GameAnalytics").forEach(event -> System.out.println("event: " + event.msg));
    }
}
