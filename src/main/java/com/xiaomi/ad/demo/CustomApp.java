/*
 * Application that holds the two ad position ids and a promotion flag, and a connectivity check
 * that is true only while an active network reports connected.
 */
package com.xiaomi.ad.demo;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CustomApp extends Application {

	// 广告位 id
	public String xiaomivideo = "game_video";
	public String xiaomipopup = "interstitial";
	public boolean promotionOpen;

	//判断是否有网络
	public boolean hasNetWork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
