/*
 * Puts a full-screen splash view over the activity's content when it is created and keeps the
 * latest created instance in a static field. The static showPromotion uses that instance to add a
 * full-screen promotion overlay, whose close button removes it again, while removeSplash hides the
 * splash.
 */
package com.xiaomi.ad.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.melmerix.fengkuangdeyunfu.R;

public class AppEntry extends Activity {

	private static AppEntry current;
	private View splash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		splash = getLayoutInflater().inflate(R.layout.splash, null);
		addContentView(splash, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void removeSplash() {
		splash.setVisibility(View.GONE);
	}

	//显示自带推广, 关闭按钮将其移除
	public static void showPromotion() {
		// Reads the instance that onCreate stored, so it throws NullPointerException if no
		// AppEntry has been created yet.
		final View promotion = current.getLayoutInflater().inflate(R.layout.xprom, null);
		promotion.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) promotion.getParent()).removeView(promotion);
			}
		});
		current.addContentView(promotion, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
