/*
 * Wraps a single medium-rectangle banner from AdMob or Facebook, chosen by which id is non-empty,
 * and tracks whether it holds a usable ad. load creates and starts the view, and its callbacks set
 * loaded and the load time. isValid treats an ad as usable for 30 minutes. Callers show the view,
 * call markStale, and later call refresh, which reloads only when the ad isn't valid; events go to
 * the listener with source 2 for AdMob and 1 for Facebook.
 */
package app.ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AdManager;

public class MixedBannerAd {

	private AdView admobView;
	private com.facebook.ads.AdView facebookView;

	private Context context;

	private BannerListener listener;

	private String admobUnitId;
	private String facebookPlacementId;

	private boolean loaded;
	/**
	 * Time of the last successful load in milliseconds; it is also set when a load starts, but
	 * isValid reads it only while loaded is true.
	 */
	private long loadedTime;


	public MixedBannerAd(Context context) {
		this.context = context;
	}


	/**
	 * If both ids are set, both views are created and either network's load marks this ad loaded,
	 * while getView still returns the AdMob view.
	 */
	public void load() {
		loadedTime = System.currentTimeMillis();
		loaded = false;

		if (!TextUtils.isEmpty(admobUnitId)) {
			admobView = new AdView(context);
			admobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			admobView.setAdUnitId(admobUnitId);
			admobView.loadAd(AdManager.createAdRequest());
			admobView.setAdListener(new AdListener() {

				@Override
				public void onAdClicked() {
					super.onAdClicked();
					if (listener != null) {
						listener.onClicked(2);
					}
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (listener != null) {
						listener.onError2(AdManager.getErrorMessage(errorCode));
					}
				}

				@Override
				public void onAdImpression() {
					super.onAdImpression();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					loaded = true;
					loadedTime = System.currentTimeMillis();

					if (listener != null) {
						listener.onLoaded(2);
					}
				}
			});
		}

		if (!TextUtils.isEmpty(facebookPlacementId)) {
			facebookView = new com.facebook.ads.AdView(context, facebookPlacementId, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
			if (listener != null) {
				listener.onViewReady(facebookView);
			}
			facebookView.setAdListener(new com.facebook.ads.AdListener() {

				@Override
				public void onError(Ad ad, AdError adError) {
					if (listener != null) {
						listener.onError2(adError.getErrorMessage());
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {

					loaded = true;
					loadedTime = System.currentTimeMillis();

					if (listener != null) {
						listener.onLoaded(1);
					}
				}

				@Override
				public void onAdClicked(Ad ad) {
					if (listener != null) {
						listener.onClicked(1);
					}
				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}

			});
			facebookView.loadAd();
		}

		// loaded was just cleared, so refresh issues another load request on each view created
		// above.
		refresh();
	}



	public boolean isValid() {
		// 30 * 60 * 1000 is 1,800,000 ms, so an ad loaded at time t stays valid until t plus 30
		// minutes or until markStale.
		return loaded && System.currentTimeMillis() - loadedTime < 30 * 60 * 1000;
	}


	public void refresh() {
		// Exceptions from either SDK are caught and printed, so a refresh pass over the pool goes
		// on to the next ad.
		try {
			if (admobView != null) {
				if (!isValid()) {
					admobView.loadAd(AdManager.createAdRequest());
				}
			}
			if (facebookView != null) {
				if (!isValid()) {
					facebookView.loadAd();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void markStale() {
		loaded = false;
	}


	/**
	 * AdMob takes precedence; null means neither id was set.
	 */
	public View getView() {
		if (admobView != null) {
			return admobView;
		}
		if (facebookView != null) {
			return facebookView;
		}
		return null;
	}



	///---------------------------builder-----------------------------------------

	public static MixedBannerAd create(Context context, String admobId, String fId, BannerListener listener) {
		// The ids and listener are set before load because load reads them, and the Facebook view
		// is handed to the listener during load.
		MixedBannerAd ad = new MixedBannerAd(context);
		ad.setAdmobUnitId(admobId);
		ad.setFacebookPlacementId(fId);
		ad.setListener(listener);
		ad.load();
		return ad;
	}

	public void setListener(BannerListener listener) {
		this.listener = listener;
	}

	public void setAdmobUnitId(String admobUnitId) {
		this.admobUnitId = admobUnitId;
	}

	public void setFacebookPlacementId(String facebookPlacementId) {
		this.facebookPlacementId = facebookPlacementId;
	}

}
