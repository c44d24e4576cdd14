// Stand-in for the ad SDK (an ad service): what an ad reports to the app.
package com.xiaomi.ad;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public interface AdListener {
	void onAdLoaded();

	void onAdError(AdError adError);

	void onAdEvent(AdEvent event);
}
