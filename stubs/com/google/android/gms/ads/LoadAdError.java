// Stand-in for Google's Mobile Ads SDK: an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
