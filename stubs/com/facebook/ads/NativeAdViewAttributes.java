// Stand-in for the ad service's NativeAdViewAttributes: only the chained setters MainActivity calls.
// The stand-in's plain ad view shows the background colour alone.
package com.facebook.ads;

public class NativeAdViewAttributes {

	int backgroundColor;

	public NativeAdViewAttributes setBackgroundColor(int color) {
		backgroundColor = color;
		return this;
	}

	public NativeAdViewAttributes setTitleTextColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setButtonColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setButtonTextColor(int color) {
		return this;
	}
}
