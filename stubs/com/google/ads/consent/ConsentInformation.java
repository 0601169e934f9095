// Stand-in for Google's Consent SDK: the status lives in this stand-in's own shared preferences,
// and the EEA question is answered from the device locale's country.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class ConsentInformation {
    private static final String PREFS_NAME = "consent_stand_in";
    private static final String STATUS_KEY = "status";
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Fails unless a non-empty publisher id is given; else reports the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        boolean found = Arrays.stream(publisherIds).anyMatch(id -> id != null && !id.isEmpty());
        ConsentStatus status = getConsentStatus();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (found) {
                listener.onConsentInfoUpdated(status);
            } else {
                listener.onFailedToUpdateConsentInfo("No publisher id");
            }
        });
    }

    /** True in the EEA, and when the locale names no country. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // The SDK answers this from its last consent info update, not from the locale.
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() || EEA.contains(country);
    }

    /**
     * Package-private in this stub, unlike the SDK, where getConsentStatus and setConsentStatus
     * are public.
     */
    ConsentStatus getConsentStatus() {
        String status = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(STATUS_KEY, ConsentStatus.UNKNOWN.name());
        return ConsentStatus.valueOf(status);
    }

    void setConsentStatus(ConsentStatus status) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(STATUS_KEY, status.name()).apply();
    }
}
