// Stand-in for the ad service's native ad: loadAd answers onAdLoaded at once; no ad is fetched.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

	AdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.onAdLoaded(this);
	}
}
