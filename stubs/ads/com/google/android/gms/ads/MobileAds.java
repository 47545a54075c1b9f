// Stand-in for the ad service's MobileAds (not the real SDK): there is no ad service here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/** Does nothing: no ad service is set up. */
	public static void initialize(Context context, String appId) {
	}
}
