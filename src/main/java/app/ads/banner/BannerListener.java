/*
 * Callbacks for banner errors, clicks and loads, and for handing over a Facebook AdView.
 */
package app.ads.banner;

public interface BannerListener {

    void onError2(String message);


    void onClicked(int source);

    void onLoaded(int source);

    void onViewReady(com.facebook.ads.AdView adView);
}
