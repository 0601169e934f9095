// Stand-in for Google's Mobile Ads SDK: a request and the extras it carries for each adapter.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /** Logs this request for an ad of the given kind and tells whether it fills: it does for any non-empty unit id. */
    public boolean fill(String adKind, String adUnitId) {
        // The SDK's AdRequest has no fill method; there the ad view or loader sends the request,
        // and filling depends on the network.
        Bundle extras = getNetworkExtrasBundle(AdMobAdapter.class);
        String npa = extras == null ? null : extras.getString("npa");
        Log.i("Ads", adKind + " ad request, unit " + adUnitId + ", npa=" + (npa == null ? "none" : npa));
        return adUnitId != null && !adUnitId.isEmpty();
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(networkExtras));
        }
    }
}
