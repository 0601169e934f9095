// Stand-in for Google's Mobile Ads SDK: what MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
