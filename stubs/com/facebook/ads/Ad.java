// Stand-in for the ad service's Ad: not the real service, only what MainActivity calls.
package com.facebook.ads;

public interface Ad {
}
