/*
 * Runs InterstitialLoadTask under Robolectric twice with one counting listener. With an ad unit
 * the failed load reaches onAdFailedToLoad once, with code 3. With an empty ad unit the listener
 * is not called again, and the failure shows up as one "Ads" log entry instead, carrying the
 * thrown exception.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adrequest.LoadRequest;
import android.content.Context;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoadTaskTest {
    @Test
    public void loadFailsThroughListenerAndLoaderErrorIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        // codes[0] counts listener calls and codes[1] keeps the last code; an array lets the
        // anonymous listener change them.
        int[] codes = {0, 0};
        InterstitialListener listener = new InterstitialListener() {
            @Override
            public void onAdFailedToLoad(int code, String message) {
                codes[0]++;
                codes[1] = code;
            }
        };
        new InterstitialLoadTask(context, "unit-1", new LoadRequest(), listener).run();
        assertEquals(1, codes[0]);
        assertEquals(3, codes[1]);

        // No ad unit: the loader throws IllegalStateException, which goes to the reporter.
        new InterstitialLoadTask(context, "", new LoadRequest(), listener).run();
        // Still 1, so the empty-unit run never reached the listener.
        assertEquals(1, codes[0]);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.startsWith("InterstitialAd.load"));
        assertTrue(logs.get(0).throwable instanceof IllegalStateException);
    }
}
