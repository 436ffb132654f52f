// Stand-in for the ad service's AdSize: not the real service, only what MainActivity calls.
package com.facebook.ads;

public class AdSize {

	public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
	public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

	/** The height in dp. */
	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
