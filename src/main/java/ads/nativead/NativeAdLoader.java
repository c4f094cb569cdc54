/*
 * Requests native ads from the Google ads SDK and the Facebook ads SDK and lays them out by hand
 * inside a container from pixel rectangles in an AdLayoutConfig. The static create method sets the
 * container, both ad IDs and the listener, then calls start, which builds an empty layout and
 * begins loading at once. The load callbacks store the ad that arrives and report it to the
 * AdEventListener with a network code of 2 for Google and 1 for Facebook. The caller then calls
 * renderUnifiedAd or renderNativeAd, which clear the container and rebuild every view from the
 * layout elements that parseLayout filled in.
 */
package ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {
    /**
     * Parent view for both render paths; each render first removes all of its children, so only
     * one ad is ever shown in it.
     */
    private ViewGroup container;
    /**
     * Set only by the Google load callback and cleared at the start of each Google request, so
     * hasUnifiedAd is false until a new ad arrives.
     */
    private UnifiedNativeAd unifiedAd;
    private Context context;
    private String adUnitId;
    private String nativeAdId;
    private NativeAd nativeAd;
    private AdLayoutConfig layoutConfig;
    private AdEventListener listener;
    /**
     * One flag covers both networks: it is set before the requests go out and cleared by the first
     * success or failure callback from either network.
     */
    private boolean loading;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    /**
     * The layout starts empty and loading begins at once, so parseLayout must run after this and
     * before any render call, since both use layoutConfig.
     */
    public void start() {
        layoutConfig = new AdLayoutConfig();
        loadAds();

    }

    public boolean hasUnifiedAd() {
        return unifiedAd != null;
    }

    public boolean isNativeAdLoaded() {
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    public void loadAds() {
        // A second call made while a request is pending does nothing, which prevents overlapping
        // requests.
        if (loading) return;
        loading = true;

        // Each network is requested only when its ID is non-empty; with both set, both requests
        // are sent in the same call.
        if (!TextUtils.isEmpty(getAdUnitId())) {
            unifiedAd = null;

            AdLoader.Builder adBuilder = new AdLoader.Builder(context, getAdUnitId());
            adBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // Stores the ad only; the caller hears about the load through onAdLoaded in
                    // the listener below.
                    unifiedAd = ad;
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            adBuilder.withNativeAdOptions(adOptions);

            AdLoader adLoader = adBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) listener.onAdClicked(2);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The numeric error code is turned into text by AdManager before it reaches
                    // the listener.
                    if (listener != null) listener.onAdFailed(AdManager.getErrorMessage(errorCode));
                    loading = false;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loading = false;
                    if (listener != null) listener.onAdLoaded(2);
                }
            }).build();
            adLoader.loadAd(AdManager.createAdRequest());
        }
        if (!TextUtils.isEmpty(getNativeAdId())) {
            // the field is only replaced once the new ad has loaded
            NativeAdBase fbAd = new NativeAd(context, getNativeAdId());
            fbAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loading = false;
                    if (listener != null) listener.onAdFailed("Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The cast is safe here because this listener is attached only to the NativeAd
                    // built just above.
                    nativeAd = (NativeAd) ad;
                    loading = false;
                    if (listener != null) listener.onAdLoaded(1);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(AdManager.LOG_TAG, "Native ad clicked!");
                    if (listener != null) listener.onAdClicked(1);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            fbAd.loadAd();
        }
    }

    public void renderUnifiedAd() {
        if (unifiedAd == null) return;

        // The ad view is rebuilt from scratch on every call, so calling this twice does not stack
        // duplicate views.
        container.removeAllViews();
        VideoController controller = unifiedAd.getVideoController();
        controller.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        AdLayoutConfig.Element eImg = layoutConfig.findElement(256);
        AdLayoutConfig.Element eIcon = layoutConfig.findElement(16);
        // Element 256 is the outer frame and element 16 is a box at its right edge, and the gap to
        // its right is used as a margin on both sides. For example, with a frame at x=0, width
        // 300, y=0, height 250 and a box at x=270, width 20, y=5, the left margin is 300-290=10,
        // newW is 300-20=280 and newH is 250-(5-0)=245.
        int iconMarginLeft = eImg.x + eImg.width - (eIcon.x + eIcon.width);
        int iconMarginTop = eIcon.y;
        int newW = eImg.width - iconMarginLeft * 2;
        int newH = eImg.height - (iconMarginTop - eImg.y);
        // Later children subtract adLeft and iconMarginTop from their layout coordinates because
        // their positions are relative to adView, not to the container.
        int adLeft = eImg.x + iconMarginLeft; //the asset views below are placed inside adView

        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(newW, newH);
        flp.leftMargin = adLeft;
        flp.topMargin = iconMarginTop;
        container.addView(adView, flp);
        //set mediaView
        MediaView mediaView = new MediaView(context);
        ImageView imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        AdLayoutConfig.Element e = layoutConfig.findElement(4);
        flp = new FrameLayout.LayoutParams(e.width, e.height);
        flp.leftMargin = e.x - adLeft;
        flp.topMargin = e.y - iconMarginTop;
        // The media view and the image view share the same rectangle; the check below hides
        // whichever one this ad does not use.
        adView.addView(mediaView, flp);
        adView.addView(imgView, flp);

        if (controller.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imgView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imgView);
            mediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedAd.getImages();
            // Ads without video and with an empty image list leave the image view blank.
            if (images.size() > 0) {
                imgView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        e = layoutConfig.findElement(8);
        flp = new FrameLayout.LayoutParams(e.width, e.height);
        flp.leftMargin = e.x - adLeft;
        flp.topMargin = e.y - iconMarginTop;
        Button text = new Button(context);
        text.setBackgroundColor(Color.TRANSPARENT);
        text.setGravity(Gravity.CENTER);
        text.setPadding(1, 1, 1, 1);
        text.setTextColor(e.color);
        // Text sizes from the layout are raw pixels, not scaled units.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.textSize);
        adView.addView(text, flp);
        adView.setCallToActionView(text);
        ((Button) adView.getCallToActionView()).setText(unifiedAd.getCallToAction());

        //set icon logo
        ImageView imgIcon = new ImageView(context);
        e = layoutConfig.findElement(0);
        flp = new FrameLayout.LayoutParams(e.width, e.height);
        flp.leftMargin = e.x - adLeft;
        flp.topMargin = e.y - iconMarginTop;
        adView.addView(imgIcon, flp);

        //check icon
        int leftMarginRest = 0;
        adView.setIconView(imgIcon);
        // With no icon, the icon view is hidden and its width is recorded so the headline and body
        // move left into the freed space.
        if (unifiedAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
            leftMarginRest = e.width; //subtract left margin of others
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        //set headline
        e = layoutConfig.findElement(1);
        TextView labelHeadLine = new TextView(context);
        flp = new FrameLayout.LayoutParams(e.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Using the example above with an icon element at x=20, width 40 and a headline at x=70, a
        // missing icon gives a left margin of 70-40-10=20 rather than 60.
        flp.leftMargin = e.x - leftMarginRest - adLeft;
        flp.topMargin = e.y - iconMarginTop;
        labelHeadLine.setTextColor(e.color);
        labelHeadLine.setSingleLine();
        labelHeadLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.textSize);
        adView.addView(labelHeadLine, flp);
        adView.setHeadlineView(labelHeadLine);
        ((TextView) adView.getHeadlineView()).setText(unifiedAd.getHeadline());

        //set body
        e = layoutConfig.findElement(2);
        TextView labelSub = new TextView(context);
        flp = new FrameLayout.LayoutParams(e.width, e.height);
        flp.leftMargin = e.x - leftMarginRest - adLeft;
        flp.topMargin = e.y - iconMarginTop;
        labelSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.textSize);
        labelSub.setTextColor(e.color);
        labelSub.setMaxLines(2);
        adView.addView(labelSub, flp);
        adView.setBodyView(labelSub);
        ((TextView) adView.getBodyView()).setText(unifiedAd.getBody());

        // This is called last, after every asset view has been assigned, so the SDK receives an ad
        // view whose asset views are already registered.
        adView.setNativeAd(unifiedAd);
    }

    public void renderNativeAd() {
        if (nativeAd == null) return;

        if (nativeAd != null && nativeAd.isAdLoaded()) {
            // Releases the views registered on the previous render before they are removed and
            // replaced.
            nativeAd.unregisterView();
            container.removeAllViews();

            // eImg is read here but not used in this path; the Facebook views are placed at layout
            // coordinates relative to the container, with no offset.
            AdLayoutConfig.Element eImg = layoutConfig.findElement(256);

            //add FB adChoices
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            // Element 16 holds the AdChoices view in this path, while the Google path uses the
            // same element only to work out margins.
            AdLayoutConfig.Element e = layoutConfig.findElement(16);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(e.width, e.height);
            flp.leftMargin = e.x;
            flp.topMargin = e.y;
            container.addView(adChoicesView, flp);

            //create media view
            com.facebook.ads.MediaView mainMediaView = new com.facebook.ads.MediaView(context);
            e = layoutConfig.findElement(4);
            flp = new FrameLayout.LayoutParams(e.width, e.height);
            flp.leftMargin = e.x;
            flp.topMargin = e.y;
            container.addView(mainMediaView, flp);

            e = layoutConfig.findElement(8);
            flp = new FrameLayout.LayoutParams(e.width, e.height);
            flp.leftMargin = e.x;
            flp.topMargin = e.y;
            Button text = new Button(context);
            text.setBackgroundColor(Color.TRANSPARENT);
            text.setGravity(Gravity.CENTER);
            text.setPadding(1, 1, 1, 1);
            text.setTextColor(e.color);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.textSize);
            container.addView(text, flp);

            // INVISIBLE rather than GONE keeps the button's rectangle reserved when the ad has no
            // call to action.
            text.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            text.setText(nativeAd.getAdCallToAction());

            e = layoutConfig.findElement(1);
            TextView labelHeadLine = new TextView(context);
            flp = new FrameLayout.LayoutParams(e.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.leftMargin = e.x;
            flp.topMargin = e.y;
            labelHeadLine.setTextColor(e.color);
            labelHeadLine.setSingleLine();
            labelHeadLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.textSize);
            container.addView(labelHeadLine, flp);
            // The headline slot shows the advertiser name, not a headline.
            labelHeadLine.setText(nativeAd.getAdvertiserName());

            e = layoutConfig.findElement(2);
            TextView labelSub = new TextView(context);
            flp = new FrameLayout.LayoutParams(e.width, e.height);
            flp.leftMargin = e.x;
            flp.topMargin = e.y;
            labelSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.textSize);
            labelSub.setTextColor(e.color);
            labelSub.setMaxLines(2);
            container.addView(labelSub, flp);
            labelSub.setText(nativeAd.getAdBodyText());


            e = layoutConfig.findElement(0);
            // No drawable is set here; the view is passed to registerViewForInteraction along with
            // the media view.
            ImageView labelIcon = new ImageView(context);
            flp = new FrameLayout.LayoutParams(e.width, e.height);
            flp.leftMargin = e.x;
            flp.topMargin = e.y;
            container.addView(labelIcon, flp);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(labelHeadLine);
            clickableViews.add(text);
            // Only the headline and the call-to-action button are registered as clickable; the
            // container is the view that is registered.
            nativeAd.registerViewForInteraction(container, mainMediaView, labelIcon, clickableViews);
        }

    }

    public void setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
    }

    /**
     * Each record separated by "|" is "type,x,y,width,height,color,textSize" with an optional
     * eighth font name. For example, "4,0,0,300,160,-1,14" gives a type 4 element at (0,0), 300 by
     * 160, with color int -1 and size 14. Empty records, such as one after a trailing "|", are
     * skipped. A record with fewer than seven fields throws an ArrayIndexOutOfBoundsException, and
     * a non-number throws a NumberFormatException.
     */
    public void parseLayout(String nativeAdTemplate) {
        // Earlier elements are dropped, so each call replaces the whole layout; layoutConfig only
        // exists after start has run.
        layoutConfig.clear();
        String[] s = nativeAdTemplate.split("\\|");
        AdLayoutConfig.Element elem;
        for (int i = 0; i < s.length; i++) {
            if (TextUtils.isEmpty(s[i])) continue;
            String[] parts = s[i].split(",");
            elem = new AdLayoutConfig.Element();
            elem.type = Integer.parseInt(parts[0]);
            elem.x = Integer.parseInt(parts[1]);
            elem.y = Integer.parseInt(parts[2]);
            elem.width = Integer.parseInt(parts[3]);
            elem.height = Integer.parseInt(parts[4]);
            elem.color = Integer.parseInt(parts[5]);
            elem.textSize = Integer.parseInt(parts[6]);
            if (parts.length >= 8) elem.fontName = parts[7];
            layoutConfig.addElement(elem);
        }
    }

    /**
     * The IDs and the listener are set before start because start loads at once, and its callbacks
     * read the listener. The container is only read at render time.
     */
    public static NativeAdLoader create(Context context, ViewGroup container, String adUnitId, String fbNativeAdId, AdEventListener listener) {
        NativeAdLoader instance = new NativeAdLoader(context);
        instance.setContainer(container);
        instance.setAdUnitId(adUnitId);
        instance.setNativeAdId(fbNativeAdId);
        instance.setListener(listener);
        instance.start();
        return instance;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
