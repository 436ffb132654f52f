// Stand-in for the ad service's NativeAdView: render gives a plain View in the attributes' background.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView {

	public enum Type {
		HEIGHT_100(100);

		/** The height in dp. */
		final int height;

		Type(int height) {
			this.height = height;
		}
	}

	public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
		View view = new View(context);
		view.setBackgroundColor(attributes.backgroundColor);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Math.round(type.height * context.getResources().getDisplayMetrics().density)));
		return view;
	}
}
