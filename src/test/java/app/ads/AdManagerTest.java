/*
 * Checks that test devices reach every AdMob request once each, and that rollChance never succeeds
 * when given false.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void setupPutsEachTestDeviceOnceInEveryRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null app id and a repeated initialize are both accepted.
        AdManager.initialize(activity, null);
        AdManager.initialize(activity, "ca-app-pub-1~2");
        AdManager.addFacebookTestDevice("hash");
        AdManager.addTestDevice("device-a");
        AdManager.addTestDevice("device-b");
        // device-a is added a second time, and the assertion below expects it only once.
        AdManager.addTestDevice("device-a");

        assertEquals(Arrays.asList("device-a", "device-b"), AdManager.createAdRequest().getTestDevices());
        assertEquals(Arrays.asList("device-a", "device-b"), AdManager.createAdRequest().getTestDevices());
    }

    @Test
    public void rollChanceIsNeverTrueWithoutMatch() {
        boolean anyTrue = false;
        // With 200 rolls, rollChance(true) failing every time would be very unlikely; the last
        // assertion depends on that chance.
        for (int i = 0; i < 200; i++) {
            assertFalse(AdManager.rollChance(false));
            anyTrue |= AdManager.rollChance(true);
        }
        assertTrue(anyTrue);
    }
}
