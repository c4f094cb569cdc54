/*
 * Shows an app's use of the ad library: it builds a layout with a banner container and an
 * interstitial button, sets the library up with an app id and a test device, then starts a
 * fallback banner, a rectangle, interstitials and a native ad. Each reports through a listener,
 * with network code 2 for AdMob and 1 for Facebook. The rectangle and the native ad are shown from
 * their own load callbacks.
 */
package app.ads.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ads.interstitial.InterstitialAdManager;
import ads.nativead.AdEventListener;
import ads.nativead.NativeAdManager;
import app.ads.AdManager;
import app.ads.banner.BannerFallbackLoader;
import app.ads.banner.BannerListener;
import app.ads.banner.BannerManager;

/** What an app does with the library: sets it up, asks for each kind of ad and shows it once it has loaded. */
public class ExampleActivity extends Activity {

    /**
     * Rows split on '|'; the first number picks the element (1 advertiser name, 2 body text, 8
     * call-to-action, as the native test shows) and the next two are its left and top margins, so
     * the body text sits at 70,690; the body row ends with a font name.
     */
    static final String NATIVE_TEMPLATE = "256,0,400,600,340,0,0|16,560,400,40,40,0,0|4,0,440,600,200,0,0"
            + "|8,440,650,160,50,-15906911,30|0,10,650,50,50,0,0|1,70,650,360,30,-16777216,28|2,70,690,360,40,-7829368,22,serif";

    FrameLayout bannerContainer;
    Button interstitialButton;
    /**
     * Each is set on the first load, since onLoaded fires once per network and would otherwise
     * show again.
     */
    private boolean rectangleShown, nativeShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        bannerContainer = new FrameLayout(this);
        root.addView(bannerContainer);
        interstitialButton = new Button(this);
        interstitialButton.setText("Show interstitial");
        interstitialButton.setOnClickListener(view -> InterstitialAdManager.showRandomAd());
        root.addView(interstitialButton);
        setContentView(root);

        AdManager.initialize(this, "ca-app-pub-3940256099942544~3347511713");
        // Each device added is put once into every request that AdManager.createAdRequest builds
        // afterwards.
        AdManager.addTestDevice("EXAMPLE-DEVICE");

        // Tries the AdMob ids in order, then the Facebook ids, and keeps the first banner that
        // loads in bannerContainer; flag 2 would start with Facebook, and onError2 fires once
        // every id has failed.
        BannerFallbackLoader.start(bannerContainer,
                new String[]{"not-an-admob-id", "ca-app-pub-3940256099942544/6300978111"},
                new String[]{"1234_5678"}, 0, new BannerListener() {
                    @Override
                    public void onError2(String message) {
                        System.out.println("fallback banner error: " + message);
                    }

                    @Override
                    public void onClicked(int source) {
                        System.out.println("fallback banner clicked, network " + source);
                    }

                    @Override
                    public void onLoaded(int source) {
                        System.out.println("fallback banner loaded, network " + source);
                    }

                    @Override
                    public void onViewReady(com.facebook.ads.AdView adView) {
                        System.out.println("fallback banner: Facebook view ready");
                    }
                });

        BannerManager.init(this, new String[]{"ca-app-pub-3940256099942544/1111111111"}, new String[]{"1234_1111"}, 0,
                new BannerListener() {
                    @Override
                    public void onError2(String message) {
                        System.out.println("rectangle error: " + message);
                    }

                    @Override
                    public void onClicked(int source) {
                        System.out.println("rectangle clicked, network " + source);
                    }

                    @Override
                    public void onLoaded(int source) {
                        System.out.println("rectangle loaded, network " + source);
                        if (!rectangleShown && BannerManager.hasAnyReady()) {
                            rectangleShown = true;
                            BannerManager.showRandom();
                        }
                    }

                    @Override
                    public void onViewReady(com.facebook.ads.AdView adView) {
                    }
                });
        // showRandom places nothing without a layout, so the layout is set here; this row puts the
        // rectangle 120 from the top and makes it 250 dp high.
        BannerManager.loadConfig("256,0,120,300,250,0,0");

        InterstitialAdManager.init(this, new String[]{"ca-app-pub-3940256099942544/1033173712"}, new String[]{"1234_2222"}, 0);

        NativeAdManager.init(this, new String[]{"ca-app-pub-3940256099942544/2247696110"}, new String[]{"1234_3333"}, 0,
                new AdEventListener() {
                    @Override
                    public void onAdLoaded(int network) {
                        System.out.println("native ad loaded, network " + network);
                        if (!nativeShown && NativeAdManager.hasAnyAd()) {
                            nativeShown = true;
                            NativeAdManager.showRandomAd();
                        }
                    }

                    @Override
                    public void onAdFailed(String error) {
                        System.out.println("native ad failed: " + error);
                    }

                    @Override
                    public void onAdClicked(int network) {
                        System.out.println("native ad clicked, network " + network);
                    }
                });
        // Passes NATIVE_TEMPLATE, which gives the place of each native element.
        NativeAdManager.setPlacementId(NATIVE_TEMPLATE);
    }
}
