// Stand-in for the Adobe AIR runtime's Java API (a host program): a context of a native
// extension. The AIR host hands it the activity that runs the app.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * AIR's FREContext has no setActivity; the runtime supplies it.
 */
public abstract class FREContext {

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
