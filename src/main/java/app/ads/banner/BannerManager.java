/*
 * Keeps a pool of preloaded 300x250 dp rectangle banners, one per AdMob or Facebook id, and shows
 * one of them in a full-screen overlay on the activity. init builds the overlay and starts every
 * ad loading. loadConfig must run before showRandom, which returns early without a layout config.
 * showRandom weights the networks that have a ready ad, the show methods pick one ready ad, place
 * it at the configured top margin and mark it stale, and hide empties the overlay and calls
 * loadAll to reload ads that are no longer valid.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;
import java.util.Vector;

import app.ads.AdManager;
import app.ads.util.DisplayUtil;
import ads.nativead.AdLayoutConfig;

public class BannerManager {

    /**
     * Full-screen overlay attached to the activity by init; placeView puts the chosen banner
     * inside it.
     */
    private static FrameLayout container;
    /**
     * Parsed layout rows from loadConfig; null until that runs.
     */
    private static AdLayoutConfig config;
    private static Vector<MixedBannerAd> admobBanners = new Vector<>();
    private static Vector<MixedBannerAd> facebookBanners = new Vector<>();
    private static int flags;
    private static Context context;

    public static int getFlags() {
        return flags;
    }

    /**
     * 0: mix
     * 1: admob weighted higher
     * 2: facebook weighted higher
     * 4: prefer the first ready ad over a random one
     */
    public static void setFlags(int flags) {
        BannerManager.flags = flags;
    }

    public static void setListener(final BannerListener listener) {

    }

    /**
     * context must be an Activity, because the overlay is attached with addContentView through a
     * cast.
     */
    public static void init(Context context,
                            String admobIds[],
                            String facebookIds[],
                            int flags,
                            final BannerListener listener) {
        BannerManager.context = context;
        // The pools are replaced rather than appended to, so calling init again drops earlier ads
        // from selection.
        admobBanners = new Vector<>();
        facebookBanners = new Vector<>();
        setFlags(flags);
        setListener(listener);
        container = new FrameLayout(context);
        ((Activity) context).addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        for (int i = 0; i < admobIds.length; i++) {
            if (TextUtils.isEmpty(admobIds[i])) {
                continue;
            }
            // create starts loading immediately; this wrapper forwards events to the caller's
            // listener and tags clicks and loads as source 2.
            MixedBannerAd ad = MixedBannerAd.create(context, admobIds[i], "", new BannerListener() {
                @Override
                public void onError2(String message) {
                    if (listener != null) {
                        listener.onError2(message);
                    }
                }

                @Override
                public void onClicked(int source) {
                    if (listener != null) {
                        listener.onClicked(2);
                    }
                }

                @Override
                public void onLoaded(int source) {
                    if (listener != null) {
                        listener.onLoaded(2);
                    }
                }

                @Override
                public void onViewReady(com.facebook.ads.AdView adView) {
                    if (listener != null) {
                        listener.onViewReady(adView);
                    }
                }
            });
            admobBanners.add(ad);
        }

        for (int i = 0; i < facebookIds.length; i++) {
            if (TextUtils.isEmpty(facebookIds[i])) {
                continue;
            }
            // Same forwarding as the AdMob wrapper, but clicks and loads are tagged as source 1.
            MixedBannerAd ad = MixedBannerAd.create(context, "", facebookIds[i], new BannerListener() {
                @Override
                public void onError2(String message) {
                    if (listener != null) {
                        listener.onError2(message);
                    }
                }

                @Override
                public void onClicked(int source) {
                    if (listener != null) {
                        listener.onClicked(1);
                    }
                }

                @Override
                public void onLoaded(int source) {
                    if (listener != null) {
                        listener.onLoaded(1);
                    }
                }

                @Override
                public void onViewReady(com.facebook.ads.AdView adView) {
                    if (listener != null) {
                        listener.onViewReady(adView);
                    }
                }
            });
            facebookBanners.add(ad);
        }

    }

    /**
     * Ready means loaded within the last 30 minutes and not marked stale by a show.
     */
    public static boolean hasAdmobReady() {
        for (int i = 0; i < admobBanners.size(); i++) {
            MixedBannerAd ad = admobBanners.get(i);
            if (ad.isValid()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAnyReady() {
        return hasFacebookReady() || hasAdmobReady();
    }

    public static boolean hasFacebookReady() {
        for (int i = 0; i < facebookBanners.size(); i++) {
            MixedBannerAd ad = facebookBanners.get(i);
            if (ad.isValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * After hiding, every invalid ad, including the one just shown and marked stale, is reloaded
     * so the pool refills for the next show.
     */
    public static void hide() {
        if(container!=null){
            container.setVisibility(View.GONE);
            container.removeAllViews();
            BannerManager.loadAll();
        }
    }

    /**
     * Ads that are still valid are left alone, so a fresh banner isn't discarded by a reload.
     */
    public static void loadAll() {
        for (int i = 0; i < admobBanners.size(); i++) {
            MixedBannerAd ad = admobBanners.get(i);
            if (ad != null) {
                if (!ad.isValid()) {
                    Log.d(AdManager.LOG_TAG, "Load new admob banner");
                    ad.refresh();
                }
            }
        }
        for (int i = 0; i < facebookBanners.size(); i++) {
            MixedBannerAd ad = facebookBanners.get(i);
            if (ad != null) {
                if (!ad.isValid()) {
                    ad.refresh();
                }
            }
        }
    }


    public static void showAdmobRectangle() {

        Vector<MixedBannerAd> readies = new Vector<>();
        for (int i = 0; i < admobBanners.size(); i++) {
            MixedBannerAd ad = admobBanners.get(i);
            if (ad != null) {
                if (ad.isValid()) {
                    readies.add(ad);
                }
            }
        }
        if (readies.size() > 0) {
            // Flag bit 4 makes rollChance return true 80 percent of the time, which takes the
            // first ready ad; without the bit the ad is always chosen at random among the ready
            // ones.
            boolean preferFirst = (getFlags() & 4) == 4;

            boolean useFirst = AdManager.rollChance(preferFirst);

            MixedBannerAd usedAd = readies.get(0);
            if (!useFirst) {
                usedAd = readies.get(new Random().nextInt(readies.size()));
            }
            placeView(usedAd.getView());

            // Marking the shown ad stale keeps it from being picked again until it reloads, for
            // example through hide and loadAll.
            usedAd.markStale();
        }
        else {
            Log.d(AdManager.LOG_TAG, "No admob Rectangle banner ads or no fill.");
        }
    }

    public static void showRandom() {

        // Without a layout config there is no position for the banner, so nothing is shown.
        if (config == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);

        boolean admobFirst = (getFlags() & 1) == 1;
        boolean fbFirst = (getFlags() & 2) == 2;

        // Each network with a ready ad adds 25 digits, or 50 if its flag bit is set, and one digit
        // is picked at random. With both ready and flags 1 there are 50 twos and 25 ones, so AdMob
        // wins with odds 2/3; with only one network ready, that network is always chosen.
        StringBuilder sources = new StringBuilder();

        if (hasAdmobReady()) {
            int n = 25;
            if (admobFirst) {
                n = 50;
            }
            for (int i = 0; i < n; i++) {
                sources.append(2);
            }
        }
        if (hasFacebookReady()) {
            int n = 25;
            if (fbFirst) {
                n = 50;
            }
            for (int i = 0; i < n; i++) {
                sources.append(1);
            }
        }
        // When neither network has a ready ad the string is empty and nothing is placed, though
        // the overlay has already been made visible.
        if (sources.length() > 0) {
            String strCommand = sources.toString();
            int randIndex = new Random().nextInt(strCommand.length());
            int source = Integer.parseInt(String.valueOf(strCommand.charAt(randIndex)));
            if (source == 1) {
                showFacebookRectangle();
            }
            else if (source == 2) {
                showAdmobRectangle();
            }
        }
    }

    public static void showFacebookRectangle() {


        // Uses the same selection as showAdmobRectangle over the Facebook pool, including the
        // flag-4 rule.
        Vector<MixedBannerAd> readies = new Vector<>();
        for (int i = 0; i < facebookBanners.size(); i++) {
            MixedBannerAd ad = facebookBanners.get(i);
            if (ad != null) {
                if (ad.isValid()) {
                    readies.add(ad);
                }
            }
        }
        if (readies.size() > 0) {
            boolean preferFirst = (getFlags() & 4) == 4;

            boolean useFirst = AdManager.rollChance(preferFirst);

            MixedBannerAd usedAd = readies.get(0);
            if (!useFirst) {
                usedAd = readies.get(new Random().nextInt(readies.size()));
            }
            placeView(usedAd.getView());

            usedAd.markStale();
        }
        else {
            Log.d(AdManager.LOG_TAG, "No admob Rectangle banner ads or no fill.");
        }
    }

    /**
     * Clears the overlay, then adds the view at 300 by 250 dp, centred horizontally, with its top
     * margin taken from the layout element of type 256.
     */
    private static void placeView(View view) {
        container.removeAllViews();
        // layout element that positions the rectangle banner
        AdLayoutConfig.Element element = config.findElement(256);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(300.0),
                DisplayUtil.dpToPx(250.0));
        // element.y is applied as a pixel margin as it stands, with no dp conversion.
        layoutParams.topMargin = element.y;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(view, layoutParams);
    }

    /**
     * Rows are separated by '|' and cells by ','. Each non-empty row needs seven integer cells
     * (type, x, y, width, height, color, text size) and may add an eighth font name, as in
     * "256,0,120,300,250,0,0". A missing or non-numeric cell throws and ends parsing.
     */
    public static void loadConfig(String configStr) {
        // Each call starts a new config, so rows from earlier calls are never merged in.
        config = new AdLayoutConfig();
        config.clear();
        String[] tmpRow = configStr.split("\\|");
        for (int i = 0; i < tmpRow.length; i++) {
            if (TextUtils.isEmpty(tmpRow[i])) {
                continue;
            }
            String[] tmpCell = tmpRow[i].split(",");

            AdLayoutConfig.Element ele = new AdLayoutConfig.Element();

            ele.type = Integer.parseInt(tmpCell[0]);
            ele.x = Integer.parseInt(tmpCell[1]);
            ele.y = Integer.parseInt(tmpCell[2]);
            ele.width = Integer.parseInt(tmpCell[3]);
            ele.height = Integer.parseInt(tmpCell[4]);
            ele.color = Integer.parseInt(tmpCell[5]);
            ele.textSize = Integer.parseInt(tmpCell[6]);
            if (tmpCell.length >= 8) {
                ele.fontName = tmpCell[7];
            }
            config.addElement(ele);
        }
    }


}
