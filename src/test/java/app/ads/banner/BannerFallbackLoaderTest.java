/*
 * Checks that the fallback banner loader tries the AdMob ids in order and then the Facebook ids,
 * and puts the first banner that loads into the container. It also checks that the loader reports
 * that banner's load and clicks and starts with Facebook under flag 2. It reports one error when
 * every id fails or when the container is null.
 */
package app.ads.banner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.ads.AdManager;
import app.ads.Events;

@RunWith(RobolectricTestRunner.class)
public class BannerFallbackLoaderTest {

    private static final String ADMOB = "ca-app-pub-1/2", FACEBOOK = "12_34";

    private final FrameLayout container = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
    private final Events events = new Events();

    private void start(String[] admobIds, String[] facebookIds, int flags) {
        BannerFallbackLoader.start(container, admobIds, facebookIds, flags, events);
        // Loads answer on the main looper, so each start is followed by an idle.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void loadsFirstGoodAdmobIdIntoContainerAndReportsClick() {
        // Only ADMOB, third in the list, loads; the two ids before it are passed over.
        start(new String[]{"", "malformed", ADMOB}, new String[]{FACEBOOK}, 0);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded 2", "clicked 2"), events.seen);
    }

    @Test
    public void fallsThroughToFacebookAndFlagTwoStartsThere() {
        start(new String[]{"malformed"}, new String[]{"", "bad", FACEBOOK}, 0);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        container.getChildAt(0).performClick();
        // One view-ready line appears for each Facebook AdView made, then the load of FACEBOOK as
        // code 1.
        assertEquals(Arrays.asList("view ready", "view ready", "loaded 1", "clicked 1"), events.seen);

        events.seen.clear();
        start(new String[]{ADMOB}, new String[]{FACEBOOK}, 2);
        // With flag 2, Facebook is tried first and fills, so ADMOB is never tried.
        assertEquals(Arrays.asList("view ready", "loaded 1"), events.seen);
    }

    @Test
    public void reportsErrorWhenEveryIdFailsOrContainerIsNull() {
        start(new String[]{"malformed"}, new String[]{"bad"}, 2);
        // Under flag 2 AdMob comes last, so the error reported is its invalid-request message.
        assertEquals(Arrays.asList("view ready", "error " + AdManager.getErrorMessage(AdRequest.ERROR_CODE_INVALID_REQUEST)),
                events.seen);
        assertEquals(0, container.getChildCount());

        events.seen.clear();
        // A null container is reported at once, with no idle needed.
        BannerFallbackLoader.start(null, new String[]{ADMOB}, new String[0], 0, events);
        assertEquals(Collections.singletonList("error BannerContainer can not null"), events.seen);
    }
}
