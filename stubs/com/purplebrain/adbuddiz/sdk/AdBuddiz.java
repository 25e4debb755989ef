package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/**
 * Stand-in for the AdBuddiz ad SDK, which no package registry serves. It shows no ad and does
 * nothing, so that the screens run without the ad service.
 */
public class AdBuddiz {

	public static void setPublisherKey(String key) {
	}

	public static void cacheAds(Activity activity) {
	}

	public static void showAd(Activity activity) {
	}
}
