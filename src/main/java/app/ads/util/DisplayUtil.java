/*
 * Converts dp to whole pixels by system density, truncating toward zero.
 */
package app.ads.util;

import android.content.res.Resources;

public class DisplayUtil {

	public static int dpToPx(double dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
