/*
 * Decides at start-up whether ads may be personalized, then hands off to MainActivity. onCreate
 * asks the consent service for the status tied to the publisher id. Its callback either goes
 * straight to initAdsAndStart or opens the consent form, whose listener also ends in
 * initAdsAndStart. That method initializes the Mobile Ads SDK, saves the choice to private shared
 * preferences, starts MainActivity and finishes this screen. A failed status request or a form
 * error falls back to non-personalized ads.
 */
package com.evvito.house_building_mod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {

  /**
   * PreviewActivity reads and writes the same file name and key, so the two pairs must stay equal.
   */
  public static final String PREFS_FILE = "Shodd0wufq";
  private static final String PERSONALIZED_KEY = "Cdckmxha";
	private ConsentForm consentForm;

	private void requestConsentInfo() {
		ConsentInformation consentInfo = ConsentInformation.getInstance(this);
		String[] publisherIds = {getString(R.string.publisherId)};
		consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				ConsentInformation consentInfo = ConsentInformation.getInstance(getBaseContext());
				// A choice is needed only where the location is in the EEA or unknown; anywhere
				// else personalized ads start without asking. A saved PERSONALIZED or
				// NON_PERSONALIZED status skips the form.
				if (consentInfo.isRequestLocationInEeaOrUnknown()) {
					switch(consentStatus) {
						case PERSONALIZED:
							initAdsAndStart(true);
							break;
						case NON_PERSONALIZED:
							initAdsAndStart(false);
							break;
						case UNKNOWN:
							showConsentForm();
							break;
					}
				}else
					initAdsAndStart(true);
			}

			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				// If the status can't be fetched, ads start non-personalized.
				initAdsAndStart(false);
			}
		});
	}

	private void initAdsAndStart(final boolean personalized) {
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				// commit() writes synchronously, so the flag is stored before the next activity
				// starts and reads it.
				getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, personalized).commit();
				startActivity(new Intent(ConsentActivity.this, MainActivity.class));
				// Finishing keeps Back from returning to this screen.
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityConsent);
		requestConsentInfo();
	}

	private void showConsentForm() {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(getString(R.string.privacyUrl));
		}catch(MalformedURLException e){ }
		// The form offers both ad options. It loads asynchronously, so it is shown from
		// onConsentFormLoaded rather than right after load().
		consentForm = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						consentForm.show();
					}

					@Override
					public void onConsentFormOpened() { }

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// A form closed with no choice starts non-personalized ads, as a form error does.
						if(!consentStatus.equals(ConsentStatus.PERSONALIZED))
							initAdsAndStart(false);
						if(consentStatus.equals(ConsentStatus.PERSONALIZED))
							initAdsAndStart(true);
					}

					@Override
					public void onConsentFormError(String errorDescription) {
						initAdsAndStart(false);
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
		consentForm.load();
	}
}
