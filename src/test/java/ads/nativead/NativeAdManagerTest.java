/*
 * Checks that the native manager loads one ad per network and lays each out on its overlay at the
 * places the template gives. It also checks that clicks are reported with the network code (2
 * AdMob, 1 Facebook) and that both networks reload after hideContainer. A second test checks that
 * each network's load failure reaches onAdFailed. Events records the callbacks in order.
 */
package ads.nativead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AdManager;
import app.ads.Events;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /**
     * Facebook placement ids here fill only in the form digits_digits, as 12_34 does; any other id
     * fails with a message naming it.
     */
    private static final String ADMOB = "ca-app-pub-1/2", FACEBOOK = "12_34";
    // element 2 (body) carries the optional font, empty rows are skipped
    private static final String TEMPLATE = "256,0,400,600,340,0,0|16,560,400,40,40,0,0|4,0,440,600,200,0,0||"
            + "8,440,650,160,50,-1,30|0,10,650,50,50,0,0|1,70,650,360,30,0,28|2,70,690,360,40,0,22,serif|";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Events events = new Events();

    // the view showing text, placed at x,y on the overlay (margins summed through the ad view it lies in)
    private static TextView textAt(ViewGroup overlay, String text, int x, int y) {
        ArrayList<View> found = new ArrayList<>();
        overlay.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so text left over from an ad shown earlier would fail the
        // test.
        assertEquals("views showing " + text, 1, found.size());
        int left = 0, top = 0;
        // Sums the margins from the text view up to the overlay, so every view on that path must
        // use FrameLayout.LayoutParams; for the advertiser name this gives 70,650, from the
        // template's row 1.
        for (View view = found.get(0); view != overlay; view = (View) view.getParent()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            left += params.leftMargin;
            top += params.topMargin;
        }
        assertEquals(x, left);
        assertEquals(y, top);
        return (TextView) found.get(0);
    }

    @Test
    public void rendersEachNetworkAtTemplatePlacesAndReportsClicks() {
        NativeAdManager.init(activity, new String[]{ADMOB}, new String[]{FACEBOOK}, 0, events);
        NativeAdManager.setPlacementId(TEMPLATE);
        ViewGroup overlay = Events.overlay(activity);
        shadowOf(getMainLooper()).idle();
        // AdMob's load answers before Facebook's, so code 2 comes first.
        assertEquals(Arrays.asList("loaded 2", "loaded 1"), events.seen);
        assertTrue(NativeAdManager.hasAnyAd());

        events.seen.clear();
        NativeAdManager.showAdmobAd();
        textAt(overlay, "Ad " + ADMOB, 70, 650);
        textAt(overlay, "Body of " + ADMOB, 70, 690);
        textAt(overlay, "Open " + ADMOB, 440, 650).performClick();

        NativeAdManager.showFacebookAd();
        textAt(overlay, "Ad " + FACEBOOK, 70, 650);
        textAt(overlay, "Body of " + FACEBOOK, 70, 690);
        textAt(overlay, "Open " + FACEBOOK, 440, 650).performClick();
        assertEquals(Arrays.asList("clicked 2", "clicked 1"), events.seen);

        events.seen.clear();
        // hideContainer empties and hides the overlay and drops the loaded ads, then loads both
        // networks again; their answers arrive on the next idle.
        NativeAdManager.hideContainer();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(0, overlay.getChildCount());
        assertFalse(NativeAdManager.hasAdmobAd());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded 2", "loaded 1"), events.seen);
        NativeAdManager.showRandomAd();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(overlay.getChildCount() > 0);
    }

    @Test
    public void reportsFailureOfEachNetwork() {
        NativeAdManager.init(activity, new String[]{"malformed"}, new String[]{"bad"}, 0, events);
        shadowOf(getMainLooper()).idle();
        // The AdMob failure carries AdManager's message for error code 1; the Facebook failure
        // carries the SDK's message, which names the id.
        assertEquals(Arrays.asList("error " + AdManager.getErrorMessage(1),
                "error Native ad failed to load: No fill for placement id bad"), events.seen);
        assertFalse(NativeAdManager.hasAnyAd());
    }
}
