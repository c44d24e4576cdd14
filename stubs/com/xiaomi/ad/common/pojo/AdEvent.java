// Stand-in for the ad SDK (an ad service): something that happened to a shown ad; type 2 is
// its closing.
package com.xiaomi.ad.common.pojo;

public class AdEvent {

	public int mType;

	public AdEvent(int type) {
		mType = type;
	}
}
