/*
 * Checks the rectangle banner manager through one ad's life. Init loads every id, and showRandom
 * places nothing until loadConfig gives a layout. A shown rectangle is no longer ready, and hide
 * clears the overlay and reloads both networks.
 */
package app.ads.banner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ads.AdManager;
import app.ads.Events;
import app.ads.util.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

    // the only test that calls loadConfig, so showRandom meets no layout before it
    @Test
    public void rectanglesLoadShowOnceAndReloadAfterHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        // ADMOB fills, while "malformed" fails with AdManager's message for code 1; 12_34 fills
        // for Facebook.
        BannerManager.init(activity, new String[]{"ca-app-pub-1/2", "", "malformed"}, new String[]{"12_34"}, 0, events);
        ViewGroup overlay = Events.overlay(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(events.seen.contains("loaded 2"));
        assertTrue(events.seen.contains("loaded 1"));
        assertTrue(events.seen.contains("error " + AdManager.getErrorMessage(1)));

        BannerManager.showRandom();
        assertEquals(0, overlay.getChildCount());

        // Empty rows are skipped and a trailing font field is allowed; the row sets a top margin
        // of 120 and a height of 250 dp.
        BannerManager.loadConfig("|256,0,120,300,250,0,0,serif||");
        BannerManager.showAdmobRectangle();
        View admobView = overlay.getChildAt(0);
        assertTrue(admobView instanceof com.google.android.gms.ads.AdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) admobView.getLayoutParams();
        assertEquals(120, params.topMargin);
        assertEquals(DisplayUtil.dpToPx(250.0), params.height);
        // Showing takes the AdMob rectangle out of the ready set.
        assertFalse(BannerManager.hasAdmobReady());

        // Only the Facebook rectangle is still ready, so showRandom must pick it.
        BannerManager.showRandom();
        View facebookView = overlay.getChildAt(0);
        assertTrue(facebookView instanceof com.facebook.ads.AdView);
        events.seen.clear();
        facebookView.performClick();
        assertEquals(Arrays.asList("clicked 1"), events.seen);
        assertFalse(BannerManager.hasAnyReady());

        // hide empties the overlay and starts fresh loads for both networks, which answer on the
        // next idle.
        BannerManager.hide();
        assertEquals(0, overlay.getChildCount());
        shadowOf(getMainLooper()).idle();
        assertTrue(BannerManager.hasAdmobReady());
        assertTrue(BannerManager.hasFacebookReady());
    }
}
