// Stand-in for the ad SDK (an ad service): a request with a non-empty position id loads an ad
// at once; an empty one reports an error. Showing an ad prints one line naming it and then
// reports its closing (event type 2).
package com.xiaomi.ad.puppet;

import android.content.Context;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

import java.util.HashMap;
import java.util.Map;

public class AdPuppetManager {

	private static final Map<String, AdListener> loaded = new HashMap<String, AdListener>();

	public static void requestInterstitialAd(Context context, String positionId, AdListener listener) {
		request(positionId, listener);
	}

	public static void requestGameVideoAd(Context context, String positionId, AdListener listener) {
		request(positionId, listener);
	}

	public static boolean isInterstitialAdReady(String positionId) {
		return loaded.containsKey(positionId);
	}

	public static boolean isGameVideoReady(String positionId) {
		return loaded.containsKey(positionId);
	}

	public static void showInterstitialAd(String positionId) {
		show("interstitial ad", positionId);
	}

	public static void showGameVideoAd(String positionId) {
		show("game video ad", positionId);
	}

	private static void request(String positionId, AdListener listener) {
		if (positionId == null || positionId.isEmpty()) {
			listener.onAdError(new AdError());
			return;
		}
		loaded.put(positionId, listener);
		listener.onAdLoaded();
	}

	private static void show(String kind, String positionId) {
		AdListener listener = loaded.remove(positionId);
		System.out.println("shown: " + kind + " " + positionId);
		listener.onAdEvent(new AdEvent(2));
	}
}
