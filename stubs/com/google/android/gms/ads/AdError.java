// Stand-in for Google's Mobile Ads SDK.
package com.google.android.gms.ads;

/**
 * Empty here, unlike the SDK's AdError with its code, message and domain.
 */
public class AdError {
}
