/*
 * Holds process-wide ad settings shared by the banner loaders: the AdMob banner size, a list of
 * AdMob test device ids and a Facebook switch. Loaders call createAdRequest for each AdMob load,
 * which copies every registered test device into the request. They call getErrorMessage to turn
 * AdMob failure codes into text, and rollChance supplies the weighted coin flip used when choosing
 * among ready banners.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;
import java.util.Vector;

import app.ads.util.AppUtil;

public class AdManager {

	public static final String LOG_TAG = "a";

	/**
	 * Read by the fallback loader for each AdMob view it creates, so a change affects only banners
	 * created afterwards.
	 */
	protected static AdSize adSize = AdSize.BANNER;
	private static Vector<String> testDevices = new Vector<String>();
	private static boolean facebookEnabled = false;


	public static void setAdSize(AdSize size) {
		adSize = size;
	}

	public static AdSize getAdSize() {
		return adSize;
	}

	public static void initialize(Context context, String admobId) {
		if (admobId != null && !TextUtils.isEmpty(admobId)) {
			MobileAds.initialize(context, admobId);
		}
		else {
			MobileAds.initialize(context);
		}
	}

	public static void addFacebookTestDevice(String id) {
		AdSettings.addTestDevice(id);
	}

	public static void addTestDevice(String id) {
		if (testDevices == null) {
			testDevices = new Vector<String>();
		}

		// Duplicate ids are ignored, so each device is added to requests only once however often
		// it is registered.
		if (!testDevices.contains(id)) {
			testDevices.add(id);
		}

	}

	public static AdRequest createAdRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		if (testDevices != null) {
			for (int i = 0; i < testDevices.size(); i++) {
				builder.addTestDevice(testDevices.get(i));
			}
		}
		return builder.build();
	}

	public static boolean shouldUseFacebook(Context context) {
		// Facebook is reported only when the switch is on and the named package is not installed
		// on the device.
		return facebookEnabled && !AppUtil.isAppInstalled(context, "com.facebook.katana");
	}

	public static boolean rollChance(boolean preferFirst) {
		StringBuilder chanceStr = new StringBuilder();
		// Builds a pool of 40 fours and 10 zeros and picks one character uniformly. With
		// preferFirst true the odds of true are 40/50, or 80 percent; with preferFirst false the
		// pool is ten zeros only, so the result is always false.
		int chances = 40;
		if (!preferFirst) {
			chances = 0;
		}

		for (int i = 0; i < chances; i++) {
			chanceStr.append(4);
		}
		for (int i = 0; i < 10; i++) {
			chanceStr.append(0);
		}

		if (chanceStr.length() > 0) {
			String chance = chanceStr.toString();
			int randIndex = new Random().nextInt(chance.length());
			int command = Integer.parseInt(String.valueOf(chance.charAt(randIndex)));

			if (command == 4) {
				return true;
			}
		}
		return false;
	}

	public static String getErrorMessage(int errorCode) {
		String error = "";
		// Codes not listed leave the result as the empty string.
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				error = "an invalid response was received from the ad server";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				error = "The ad request was unsuccessful due to network connectivity";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				error = "The ad request was successful, but no ad was returned due to lack of ad inventory";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				error = "ad unit ID was incorrect";
				break;
		}
		return error;
	}
}
