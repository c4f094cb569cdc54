/*
 * Checks under Robolectric that interstitials load for both networks once the main looper runs,
 * show as a dialog, and load again after that dialog is dismissed.
 */
package ads.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    /**
     * Runs queued main-looper work first, then asserts that the most recent dialog is showing.
     */
    private static Dialog shownDialog() {
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void showsEachNetworkAndLoadsAgainAfterClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager.init(activity, new String[]{"ca-app-pub-1/2", ""}, new String[]{"12_34"}, 0);
        // Loads answer only when the main looper runs, so nothing is loaded right after init.
        assertFalse(InterstitialAdManager.hasAnyAd());
        shadowOf(getMainLooper()).idle();
        assertTrue(InterstitialAdManager.hasAdmobAd());
        assertTrue(InterstitialAdManager.hasFacebookAd());

        InterstitialAdManager.showAdmobAd();
        shownDialog().dismiss();
        // Dismissing the dialog closes the ad, and the reload this starts answers during this
        // idle.
        shadowOf(getMainLooper()).idle();
        assertTrue(InterstitialAdManager.hasAdmobAd());

        InterstitialAdManager.showFacebookAd();
        shownDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(InterstitialAdManager.hasFacebookAd());

        InterstitialAdManager.showRandomAd();
        shownDialog().dismiss();
    }
}
