package ads.nativead;

/**
 * network- 1 for FB
 * 2 for AdMob
 */
public interface AdEventListener {
    void onAdLoaded(int network);
    void onAdFailed(String error);
    void onAdClicked(int network);
}
