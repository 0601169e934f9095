// Stand-in for Google's Mobile Ads SDK: a banner placeholder, a solid amber strip, that a layout
// holds; its unit id is the layout's plain adUnitId attribute.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final String adUnitId;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adUnitId = attrs == null ? null : attrs.getAttributeValue(null, "adUnitId");
        setBackgroundColor(0xFFFFE082);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports the result to the listener set by then, on the main thread after the call has returned. */
    public void loadAd(AdRequest adRequest) {
        // Unlike the SDK's loadAd, which throws when the ad size or unit id is unset, this needs
        // no size, and a missing unit id only fails.
        boolean filled = adRequest.fill("banner", adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (filled) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
