// Stand-in for the ad service's AdError: not the real service, only what MainActivity calls.
package com.facebook.ads;

public class AdError {
}
