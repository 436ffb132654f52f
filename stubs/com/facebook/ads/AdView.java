// Stand-in for the ad service's banner: a plain grey View of the size's height; no ad is fetched.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Math.round(adSize.height * context.getResources().getDisplayMetrics().density)));
	}

	public void loadAd() {
	}
}
