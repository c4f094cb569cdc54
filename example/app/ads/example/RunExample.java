/*
 * Builds the example Activity under Robolectric, clicks its interstitial button and prints the
 * resulting view trees as indented text. run drains the main looper before and after the click,
 * then dumps the content view and, when one is showing, the latest dialog. print recurses through
 * a view, writing one line per view with its class name, any text, margins, layout size and a
 * hidden marker.
 */
package app.ads.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The host's part only: starts the example Activity, lets the main looper run, clicks the button, prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Runs everything already queued on the main looper, so work posted during setup happens
        // before the click.
        shadowOf(getMainLooper()).idle();
        activity.interstitialButton.performClick();
        // Drains again so callbacks queued by the click run before anything is printed.
        shadowOf(getMainLooper()).idle();

        System.out.println("\n--- screen ---");
        print(activity.findViewById(android.R.id.content), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("--- dialog ---");
        // getLatestDialog gives null when no dialog was created, and a dismissed dialog fails
        // isShowing, so neither is printed.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.findViewById(android.R.id.content), "");
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Only margin layout params carry a position; width and height print raw, so -1 means
        // MATCH_PARENT and -2 WRAP_CONTENT, as in "at 0,48 size -1x-2".
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            line.append(" at ").append(params.leftMargin).append(',').append(params.topMargin)
                    .append(" size ").append(params.width).append('x').append(params.height);
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
